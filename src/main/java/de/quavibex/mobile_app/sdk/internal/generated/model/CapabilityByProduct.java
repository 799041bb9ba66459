/*
 * Gson model pairing one product with the list of capabilities reported for it.
 * PostUserActionParams sends a list of these.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Capabilities the app has for one product.
 */
public class CapabilityByProduct {
  public static final String SERIALIZED_NAME_PRODUCT = "product";
  @SerializedName(SERIALIZED_NAME_PRODUCT)
  private ProductType product;

  public static final String SERIALIZED_NAME_CAPABILITIES = "capabilities";
  /**
   * The list is stored by reference and not copied, so later changes to the caller's list show up
   * in what gets serialized.
   */
  @SerializedName(SERIALIZED_NAME_CAPABILITIES)
  private List<ProductCapability> capabilities;

  /**
   * The fluent setters return this, so product and capabilities can be set in one chain.
   */
  public CapabilityByProduct product(ProductType product) {
    this.product = product;
    return this;
  }

  public ProductType getProduct() {
    return product;
  }

  public void setProduct(ProductType product) {
    this.product = product;
  }

  public CapabilityByProduct capabilities(List<ProductCapability> capabilities) {
    this.capabilities = capabilities;
    return this;
  }

  public List<ProductCapability> getCapabilities() {
    return capabilities;
  }

  public void setCapabilities(List<ProductCapability> capabilities) {
    this.capabilities = capabilities;
  }
}

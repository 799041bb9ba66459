/*
 * Gson request body for the user-action post. It lists the capabilities per product and,
 * separately, a list of meta capabilities.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app's capabilities per product.
 */
public class PostUserActionParams {
  public static final String SERIALIZED_NAME_CAPABILITY_BY_PRODUCTS = "capabilityByProducts";
  /**
   * One CapabilityByProduct per product, each with its own capability list, which serializes as
   * [{"product":..., "capabilities":[...]}].
   */
  @SerializedName(SERIALIZED_NAME_CAPABILITY_BY_PRODUCTS)
  private List<CapabilityByProduct> capabilityByProducts;

  public static final String SERIALIZED_NAME_META_CAPABILITIES = "metaCapabilities";
  /**
   * When null, the key is left out under Gson's defaults; an empty list is sent as [].
   */
  @SerializedName(SERIALIZED_NAME_META_CAPABILITIES)
  private List<MetaCapability> metaCapabilities;

  /**
   * Returns this, so new PostUserActionParams().capabilityByProducts(list).metaCapabilities(meta)
   * builds the whole body in one expression. Both lists are kept by reference.
   */
  public PostUserActionParams capabilityByProducts(List<CapabilityByProduct> capabilityByProducts) {
    this.capabilityByProducts = capabilityByProducts;
    return this;
  }

  public List<CapabilityByProduct> getCapabilityByProducts() {
    return capabilityByProducts;
  }

  public void setCapabilityByProducts(List<CapabilityByProduct> capabilityByProducts) {
    this.capabilityByProducts = capabilityByProducts;
  }

  public PostUserActionParams metaCapabilities(List<MetaCapability> metaCapabilities) {
    this.metaCapabilities = metaCapabilities;
    return this;
  }

  public List<MetaCapability> getMetaCapabilities() {
    return metaCapabilities;
  }

  public void setMetaCapabilities(List<MetaCapability> metaCapabilities) {
    this.metaCapabilities = metaCapabilities;
  }
}

/*
 * Holds a set of feature switches and nested settings that Gson maps to and from JSON, each field
 * keyed by the SERIALIZED_NAME constant just above it. Nested objects such as Hint and
 * IdentScanInfo are filled in through their own keyed fields. The first-ident TAN mode goes
 * through the enum's Adapter, which converts between constants and their wire strings. Each field
 * is written by a chaining method returning this or by a plain setter, and read back unchanged by
 * its getter. equals, hashCode and toString all walk the same fourteen fields, so a new field must
 * be added to all three.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Every Boolean here is boxed, so a key missing from the JSON leaves null, which is distinct from
 * an explicit false. Code that unboxes one, as in if (getTrueIdEnabled()), throws
 * NullPointerException on null.
 */
public class InternalConfiguration {
  /**
   * The key constants are public so code that builds or inspects raw JSON can use the same names
   * Gson uses. Changing a string changes the wire key while the Java field name stays the same.
   */
  public static final String SERIALIZED_NAME_APPOINTMENT_INFO = "appointmentInfo";
  @SerializedName(SERIALIZED_NAME_APPOINTMENT_INFO)
  private AppointmentInfo appointmentInfo;

  public static final String SERIALIZED_NAME_DIGITAL_SIGNING_ENABLED = "digitalSigningEnabled";
  @SerializedName(SERIALIZED_NAME_DIGITAL_SIGNING_ENABLED)
  private Boolean digitalSigningEnabled;

  public static final String SERIALIZED_NAME_ECHECK = "echeck";
  @SerializedName(SERIALIZED_NAME_ECHECK)
  private ECheck echeck;

  public static final String SERIALIZED_NAME_EIDENT_ENABLED = "eidentEnabled";
  @SerializedName(SERIALIZED_NAME_EIDENT_ENABLED)
  private Boolean eidentEnabled;

  public static final String SERIALIZED_NAME_EXTERNAL_MONEY_TRANSFER_PROVIDER_USED = "externalMoneyTransferProviderUsed";
  @SerializedName(SERIALIZED_NAME_EXTERNAL_MONEY_TRANSFER_PROVIDER_USED)
  private Boolean externalMoneyTransferProviderUsed;

  /**
   * Possible TAN (Transaction authentication number) mode for the first identification. 
   */
  @JsonAdapter(FirstIdentTanModeEnum.Adapter.class)
  public enum FirstIdentTanModeEnum {
    /**
     * The Java constant names drop the TAN_ prefix, and only the string in parentheses is read or
     * written as JSON. Renaming a constant leaves the wire format untouched, while editing the
     * string changes it.
     */
    VIA_2ND_FACTOR("TAN_VIA_2ND_FACTOR"),
    
    SKIPPED("TAN_SKIPPED");

    /**
     * Holds the wire string set once by the constructor; both lookup and serialization go through
     * it.
     */
    private String value;

    FirstIdentTanModeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string rather than the constant name, so toString of the surrounding
      // object shows TAN_SKIPPED rather than SKIPPED.
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive match on the wire
     * string. For example, "TAN_SKIPPED" gives SKIPPED. "tan_skipped" or a null argument matches
     * nothing, since b.value.equals(null) is false, and so reaches the throw.
     */
    public static FirstIdentTanModeEnum fromValue(String value) {
      for (FirstIdentTanModeEnum b : FirstIdentTanModeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // The message carries the rejected input, for example Unexpected value 'TAN_OTHER', which is
      // how an unknown mode surfaces during parsing.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<FirstIdentTanModeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final FirstIdentTanModeEnum enumeration) throws IOException {
        // Writes the wire string, so SKIPPED becomes the JSON string "TAN_SKIPPED".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public FirstIdentTanModeEnum read(final JsonReader jsonReader) throws IOException {
        // Expects a string token and maps it through fromValue. A value outside the two known
        // strings therefore throws from inside the read, and the enclosing InternalConfiguration
        // is not produced.
        String value = jsonReader.nextString();
        return FirstIdentTanModeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_FIRST_IDENT_TAN_MODE = "firstIdentTanMode";
  @SerializedName(SERIALIZED_NAME_FIRST_IDENT_TAN_MODE)
  private FirstIdentTanModeEnum firstIdentTanMode;

  public static final String SERIALIZED_NAME_HINT = "hint";
  @SerializedName(SERIALIZED_NAME_HINT)
  private Hint hint;

  public static final String SERIALIZED_NAME_IDENT_SCAN_INFO = "identScanInfo";
  @SerializedName(SERIALIZED_NAME_IDENT_SCAN_INFO)
  private IdentScanInfo identScanInfo;

  /**
   * The JSON key is myWebIdConfig even though the type is MyWebIdConfiguration; only the constant
   * decides the key.
   */
  public static final String SERIALIZED_NAME_MY_WEB_ID_CONFIG = "myWebIdConfig";
  @SerializedName(SERIALIZED_NAME_MY_WEB_ID_CONFIG)
  private MyWebIdConfiguration myWebIdConfig;

  public static final String SERIALIZED_NAME_PAY_IDENT_ENABLED = "payIdentEnabled";
  @SerializedName(SERIALIZED_NAME_PAY_IDENT_ENABLED)
  private Boolean payIdentEnabled;

  public static final String SERIALIZED_NAME_PRODUCT_SELECTION_ENABLED = "productSelectionEnabled";
  @SerializedName(SERIALIZED_NAME_PRODUCT_SELECTION_ENABLED)
  private Boolean productSelectionEnabled;

  public static final String SERIALIZED_NAME_TRUE_ID_ENABLED = "trueIdEnabled";
  @SerializedName(SERIALIZED_NAME_TRUE_ID_ENABLED)
  private Boolean trueIdEnabled;

  public static final String SERIALIZED_NAME_WAIT_UNTIL_CONFIRMED_BY_AGENT = "waitUntilConfirmedByAgent";
  @SerializedName(SERIALIZED_NAME_WAIT_UNTIL_CONFIRMED_BY_AGENT)
  private Boolean waitUntilConfirmedByAgent;

  public static final String SERIALIZED_NAME_WALLET_TEASER_ENABLED = "walletTeaserEnabled";
  @SerializedName(SERIALIZED_NAME_WALLET_TEASER_ENABLED)
  private Boolean walletTeaserEnabled;

  /**
   * Chaining form of setEcheck: it stores the value and returns this, so a call such as new
   * InternalConfiguration().echeck(e).hint(h) builds an instance in one expression.
   */
  public InternalConfiguration echeck(ECheck echeck) {

    this.echeck = echeck;
    return this;
  }

   /**
   * Get echeck
   * @return echeck
  **/
  @ApiModelProperty(value = "")

  public ECheck getEcheck() {
    // Returns the held instance itself, not a copy. It is null when the key was absent from the
    // JSON or the value was never set.
    return echeck;
  }


  public void setEcheck(ECheck echeck) {
    this.echeck = echeck;
  }


  /**
   * Replaces any IdentScanInfo held before. The object is stored as given, so later changes to it
   * also show up in this configuration.
   */
  public InternalConfiguration identScanInfo(IdentScanInfo identScanInfo) {

    this.identScanInfo = identScanInfo;
    return this;
  }

   /**
   * Get identScanInfo
   * @return identScanInfo
  **/
  @ApiModelProperty(value = "")

  public IdentScanInfo getIdentScanInfo() {
    return identScanInfo;
  }


  public void setIdentScanInfo(IdentScanInfo identScanInfo) {
    this.identScanInfo = identScanInfo;
  }


  public InternalConfiguration digitalSigningEnabled(Boolean digitalSigningEnabled) {

    this.digitalSigningEnabled = digitalSigningEnabled;
    return this;
  }

   /**
   * [optional] &#x60;true&#x60; if digital signing is enabled, otherwise &#x60;false&#x60;. 
   * @return digitalSigningEnabled
  **/
  @ApiModelProperty(value = "[optional] `true` if digital signing is enabled, otherwise `false`. ")

  public Boolean getDigitalSigningEnabled() {
    return digitalSigningEnabled;
  }


  public void setDigitalSigningEnabled(Boolean digitalSigningEnabled) {
    this.digitalSigningEnabled = digitalSigningEnabled;
  }


  public InternalConfiguration payIdentEnabled(Boolean payIdentEnabled) {

    this.payIdentEnabled = payIdentEnabled;
    return this;
  }

   /**
   * [optional] &#x60;true&#x60; if pay ident is enabled, otherwise &#x60;false&#x60;. 
   * @return payIdentEnabled
  **/
  @ApiModelProperty(value = "[optional] `true` if pay ident is enabled, otherwise `false`. ")

  public Boolean getPayIdentEnabled() {
    return payIdentEnabled;
  }


  public void setPayIdentEnabled(Boolean payIdentEnabled) {
    this.payIdentEnabled = payIdentEnabled;
  }


  public InternalConfiguration eidentEnabled(Boolean eidentEnabled) {

    this.eidentEnabled = eidentEnabled;
    return this;
  }

   /**
   * [optional] &#x60;true&#x60; if eident is enabled, otherwise &#x60;false&#x60;. 
   * @return eidentEnabled
  **/
  @ApiModelProperty(value = "[optional] `true` if eident is enabled, otherwise `false`. ")

  public Boolean getEidentEnabled() {
    return eidentEnabled;
  }


  public void setEidentEnabled(Boolean eidentEnabled) {
    this.eidentEnabled = eidentEnabled;
  }


  public InternalConfiguration trueIdEnabled(Boolean trueIdEnabled) {

    this.trueIdEnabled = trueIdEnabled;
    return this;
  }

   /**
   * [optional] &#x60;true&#x60; if TrueId is enabled, otherwise &#x60;false&#x60;. 
   * @return trueIdEnabled
  **/
  @ApiModelProperty(value = "[optional] `true` if TrueId is enabled, otherwise `false`. ")

  public Boolean getTrueIdEnabled() {
    return trueIdEnabled;
  }


  public void setTrueIdEnabled(Boolean trueIdEnabled) {
    this.trueIdEnabled = trueIdEnabled;
  }


  public InternalConfiguration externalMoneyTransferProviderUsed(Boolean externalMoneyTransferProviderUsed) {

    this.externalMoneyTransferProviderUsed = externalMoneyTransferProviderUsed;
    return this;
  }

   /**
   * [optional] ´true´ if the transaction occurs for one extern provider, ´false´ if the transaction is made intern, by FinTec Systems. 
   * @return externalMoneyTransferProviderUsed
  **/
  @ApiModelProperty(value = "[optional] ´true´ if the transaction occurs for one extern provider, ´false´ if the transaction is made intern, by FinTec Systems. ")

  public Boolean getExternalMoneyTransferProviderUsed() {
    return externalMoneyTransferProviderUsed;
  }


  public void setExternalMoneyTransferProviderUsed(Boolean externalMoneyTransferProviderUsed) {
    this.externalMoneyTransferProviderUsed = externalMoneyTransferProviderUsed;
  }


  public InternalConfiguration productSelectionEnabled(Boolean productSelectionEnabled) {

    this.productSelectionEnabled = productSelectionEnabled;
    return this;
  }

   /**
   * [optional] ´true´ if the app should use product-selection instead of an automatic product-selection made by the backend. 
   * @return productSelectionEnabled
  **/
  @ApiModelProperty(value = "[optional] ´true´ if the app should use product-selection instead of an automatic product-selection made by the backend. ")

  public Boolean getProductSelectionEnabled() {
    return productSelectionEnabled;
  }


  public void setProductSelectionEnabled(Boolean productSelectionEnabled) {
    this.productSelectionEnabled = productSelectionEnabled;
  }


  /**
   * Accepts only the enum, so a value outside the two wire strings cannot be stored this way,
   * though null is still accepted.
   */
  public InternalConfiguration firstIdentTanMode(FirstIdentTanModeEnum firstIdentTanMode) {

    this.firstIdentTanMode = firstIdentTanMode;
    return this;
  }

   /**
   * Possible TAN (Transaction authentication number) mode for the first identification. 
   * @return firstIdentTanMode
  **/
  @ApiModelProperty(required = true, value = "Possible TAN (Transaction authentication number) mode for the first identification. ")
  @Nonnull
  public FirstIdentTanModeEnum getFirstIdentTanMode() {
    // @Nonnull is not checked here: the field starts null and stays so until it is set or read
    // from JSON, so callers get null if the key was missing.
    return firstIdentTanMode;
  }


  public void setFirstIdentTanMode(FirstIdentTanModeEnum firstIdentTanMode) {
    this.firstIdentTanMode = firstIdentTanMode;
  }


  public InternalConfiguration waitUntilConfirmedByAgent(Boolean waitUntilConfirmedByAgent) {

    this.waitUntilConfirmedByAgent = waitUntilConfirmedByAgent;
    return this;
  }

   /**
   * Whether the process should be halted until agent confirms the user after TAN has been verified. 
   * @return waitUntilConfirmedByAgent
  **/
  @ApiModelProperty(required = true, value = "Whether the process should be halted until agent confirms the user after TAN has been verified. ")
  @Nonnull
  public Boolean getWaitUntilConfirmedByAgent() {
    // The same unchecked @Nonnull applies here: a missing key yields null, and unboxing that
    // throws NullPointerException.
    return waitUntilConfirmedByAgent;
  }


  public void setWaitUntilConfirmedByAgent(Boolean waitUntilConfirmedByAgent) {
    this.waitUntilConfirmedByAgent = waitUntilConfirmedByAgent;
  }


  public InternalConfiguration appointmentInfo(AppointmentInfo appointmentInfo) {

    this.appointmentInfo = appointmentInfo;
    return this;
  }

   /**
   * Get appointmentInfo
   * @return appointmentInfo
  **/
  @ApiModelProperty(value = "")

  public AppointmentInfo getAppointmentInfo() {
    return appointmentInfo;
  }


  public void setAppointmentInfo(AppointmentInfo appointmentInfo) {
    this.appointmentInfo = appointmentInfo;
  }


  public InternalConfiguration hint(Hint hint) {

    this.hint = hint;
    return this;
  }

   /**
   * Get hint
   * @return hint
  **/
  @ApiModelProperty(value = "")

  public Hint getHint() {
    return hint;
  }


  public void setHint(Hint hint) {
    this.hint = hint;
  }


  public InternalConfiguration myWebIdConfig(MyWebIdConfiguration myWebIdConfig) {

    this.myWebIdConfig = myWebIdConfig;
    return this;
  }

   /**
   * Get myWebIdConfig
   * @return myWebIdConfig
  **/
  @ApiModelProperty(value = "")

  public MyWebIdConfiguration getMyWebIdConfig() {
    return myWebIdConfig;
  }


  public void setMyWebIdConfig(MyWebIdConfiguration myWebIdConfig) {
    this.myWebIdConfig = myWebIdConfig;
  }


  public InternalConfiguration walletTeaserEnabled(Boolean walletTeaserEnabled) {

    this.walletTeaserEnabled = walletTeaserEnabled;
    return this;
  }

   /**
   * if true, show wallet teaser after finishing of user action
   * @return walletTeaserEnabled
  **/
  @ApiModelProperty(value = "if true, show wallet teaser after finishing of user action")

  public Boolean getWalletTeaserEnabled() {
    // Null when the key was absent, which a caller has to treat separately from false.
    return walletTeaserEnabled;
  }


  public void setWalletTeaserEnabled(Boolean walletTeaserEnabled) {
    this.walletTeaserEnabled = walletTeaserEnabled;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof keeps subclass instances from ever equalling a plain
    // InternalConfiguration, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InternalConfiguration internalConfiguration = (InternalConfiguration) o;
    // Compares all fourteen fields, in a different order from their declarations. Nested fields
    // defer to their own equals, so Hint and IdentScanInfo compare by content, while the enum
    // compares by identity.
    return Objects.equals(this.echeck, internalConfiguration.echeck) &&
        Objects.equals(this.identScanInfo, internalConfiguration.identScanInfo) &&
        Objects.equals(this.digitalSigningEnabled, internalConfiguration.digitalSigningEnabled) &&
        Objects.equals(this.payIdentEnabled, internalConfiguration.payIdentEnabled) &&
        Objects.equals(this.eidentEnabled, internalConfiguration.eidentEnabled) &&
        Objects.equals(this.trueIdEnabled, internalConfiguration.trueIdEnabled) &&
        Objects.equals(this.externalMoneyTransferProviderUsed, internalConfiguration.externalMoneyTransferProviderUsed) &&
        Objects.equals(this.productSelectionEnabled, internalConfiguration.productSelectionEnabled) &&
        Objects.equals(this.firstIdentTanMode, internalConfiguration.firstIdentTanMode) &&
        Objects.equals(this.waitUntilConfirmedByAgent, internalConfiguration.waitUntilConfirmedByAgent) &&
        Objects.equals(this.appointmentInfo, internalConfiguration.appointmentInfo) &&
        Objects.equals(this.hint, internalConfiguration.hint) &&
        Objects.equals(this.myWebIdConfig, internalConfiguration.myWebIdConfig) &&
        Objects.equals(this.walletTeaserEnabled, internalConfiguration.walletTeaserEnabled);
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen fields that equals compares, so two equal configurations always
    // hash alike. Leaving a field out of one list but not the other would break that.
    return Objects.hash(echeck, identScanInfo, digitalSigningEnabled, payIdentEnabled, eidentEnabled, trueIdEnabled, externalMoneyTransferProviderUsed, productSelectionEnabled, firstIdentTanMode, waitUntilConfirmedByAgent, appointmentInfo, hint, myWebIdConfig, walletTeaserEnabled);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InternalConfiguration {\n");
    
    // The lines follow the equals order rather than the declaration order, so the output starts
    // with echeck and ends with walletTeaserEnabled.
    sb.append("    echeck: ").append(toIndentedString(echeck)).append("\n");
    sb.append("    identScanInfo: ").append(toIndentedString(identScanInfo)).append("\n");
    sb.append("    digitalSigningEnabled: ").append(toIndentedString(digitalSigningEnabled)).append("\n");
    sb.append("    payIdentEnabled: ").append(toIndentedString(payIdentEnabled)).append("\n");
    sb.append("    eidentEnabled: ").append(toIndentedString(eidentEnabled)).append("\n");
    sb.append("    trueIdEnabled: ").append(toIndentedString(trueIdEnabled)).append("\n");
    sb.append("    externalMoneyTransferProviderUsed: ").append(toIndentedString(externalMoneyTransferProviderUsed)).append("\n");
    sb.append("    productSelectionEnabled: ").append(toIndentedString(productSelectionEnabled)).append("\n");
    sb.append("    firstIdentTanMode: ").append(toIndentedString(firstIdentTanMode)).append("\n");
    sb.append("    waitUntilConfirmedByAgent: ").append(toIndentedString(waitUntilConfirmedByAgent)).append("\n");
    sb.append("    appointmentInfo: ").append(toIndentedString(appointmentInfo)).append("\n");
    // A nested Hint spans several lines, and toIndentedString pushes its inner lines four spaces
    // further so they sit under this label. For example, "    hint: class Hint {" is followed by
    // localizedTitle indented by eight spaces.
    sb.append("    hint: ").append(toIndentedString(hint)).append("\n");
    sb.append("    myWebIdConfig: ").append(toIndentedString(myWebIdConfig)).append("\n");
    sb.append("    walletTeaserEnabled: ").append(toIndentedString(walletTeaserEnabled)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null instead of throwing from o.toString().
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

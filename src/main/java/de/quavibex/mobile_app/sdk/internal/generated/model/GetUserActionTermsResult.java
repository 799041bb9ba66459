package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Checkboxes to be accepted by user And notices to be shown to user [optional] will only be delivered for mobile apps, which are allowed to use internal features.
 */
@ApiModel(description = "Checkboxes to be accepted by user And notices to be shown to user [optional] will only be delivered for mobile apps, which are allowed to use internal features. ")
public class GetUserActionTermsResult {

  /**
   * The JSON key is kept in a public constant so the Gson field mapping and any code naming the
   * key use one string; renaming the field alone leaves the wire name unchanged.
   */
  public static final String SERIALIZED_NAME_LEGAL_TERMS_AND_NOTICES = "legalTermsAndNotices";
  @SerializedName(SERIALIZED_NAME_LEGAL_TERMS_AND_NOTICES)
  private LegalTerms legalTermsAndNotices;

  /**
   * Fluent setter returning this so calls can be chained; it accepts null even though the getter
   * is marked non-null.
   */
  public GetUserActionTermsResult legalTermsAndNotices(LegalTerms legalTermsAndNotices) {
    this.legalTermsAndNotices = legalTermsAndNotices;
    return this;
  }

   /**
   * Get legalTermsAndNotices
   * @return legalTermsAndNotices
  **/
  @ApiModelProperty(required = true, value = "")
  @Nonnull
  public LegalTerms getLegalTermsAndNotices() {
    // Marked non-null and required, but nothing here enforces it: an object built without the
    // setter, or parsed from JSON lacking the key, returns null.
    return legalTermsAndNotices;
  }

  public void setLegalTermsAndNotices(LegalTerms legalTermsAndNotices) {
    this.legalTermsAndNotices = legalTermsAndNotices;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance never equals a base instance and the
    // equality stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetUserActionTermsResult getUserActionTermsResult = (GetUserActionTermsResult) o;
    return Objects.equals(this.legalTermsAndNotices, getUserActionTermsResult.legalTermsAndNotices);
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, keeping equal objects at equal hash
    // codes.
    return Objects.hash(legalTermsAndNotices);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetUserActionTermsResult {\n");
    
    sb.append("    legalTermsAndNotices: ").append(toIndentedString(legalTermsAndNotices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Nested multi-line output gets four extra spaces after every line break, so a child object's
    // lines sit under its parent's field.
    return o.toString().replace("\n", "\n    ");
  }

}

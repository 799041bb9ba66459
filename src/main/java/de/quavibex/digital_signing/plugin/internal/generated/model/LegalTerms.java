/*
 * Groups the legal content of one step into standard terms, custom terms and legal notices, plus a
 * merge flag, as a Gson-mapped data object. The three lists start null. They are created only by
 * the first add call, or set whole by a setter or fluent method, which store the caller's list
 * itself. Nothing here orders or merges the lists; merge and each term's priority are only carried
 * along for the code that displays them. equals, hashCode and toString cover all four fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

public class LegalTerms {

  public static final String SERIALIZED_NAME_MERGE = "merge";
  @SerializedName(SERIALIZED_NAME_MERGE)
  private Boolean merge;

  public static final String SERIALIZED_NAME_STANDARD_TERMS = "standardTerms";
  @SerializedName(SERIALIZED_NAME_STANDARD_TERMS)
  private List<LegalTerm> standardTerms = null;

  public static final String SERIALIZED_NAME_CUSTOM_TERMS = "customTerms";
  @SerializedName(SERIALIZED_NAME_CUSTOM_TERMS)
  private List<LegalTerm> customTerms = null;

  public static final String SERIALIZED_NAME_LEGAL_NOTICES = "legalNotices";
  @SerializedName(SERIALIZED_NAME_LEGAL_NOTICES)
  private List<LegalNotice> legalNotices = null;

  public LegalTerms merge(Boolean merge) {

    this.merge = merge;
    return this;
  }

  /**
   * If true all terms and notices must be ordered by their priority before being displayed.
   *
   * @return merge
   */
  @Nonnull
  @ApiModelProperty(
      required = true,
      value =
          "If true all terms and notices must be ordered by their priority before being displayed.")
  public Boolean getMerge() {
    // Returns the boxed flag as stored; it is null until set or read from JSON, so unboxing it in
    // a condition throws NullPointerException before then.
    return merge;
  }

  public void setMerge(Boolean merge) {
    this.merge = merge;
  }

  public LegalTerms standardTerms(List<LegalTerm> standardTerms) {

    // Stores the given list, not a copy; addStandardTermsItem then appends into that same list,
    // and fails if it is unmodifiable.
    this.standardTerms = standardTerms;
    return this;
  }

  public LegalTerms addStandardTermsItem(LegalTerm standardTermsItem) {
    // The list exists only after the first item, so an instance built without standard terms keeps
    // standardTerms null rather than empty, and callers of getStandardTerms must check for null.
    if (this.standardTerms == null) {
      this.standardTerms = new ArrayList<LegalTerm>();
    }
    this.standardTerms.add(standardTermsItem);
    return this;
  }

  /**
   * Possible empty list of legal terms, which can or must be accepted by the end-user.
   *
   * @return standardTerms
   */
  @ApiModelProperty(
      value =
          "Possible empty list of legal terms, which can or must be accepted by the end-user.")
  public List<LegalTerm> getStandardTerms() {
    return standardTerms;
  }

  public void setStandardTerms(List<LegalTerm> standardTerms) {
    this.standardTerms = standardTerms;
  }

  public LegalTerms customTerms(List<LegalTerm> customTerms) {

    this.customTerms = customTerms;
    return this;
  }

  public LegalTerms addCustomTermsItem(LegalTerm customTermsItem) {
    if (this.customTerms == null) {
      this.customTerms = new ArrayList<LegalTerm>();
    }
    this.customTerms.add(customTermsItem);
    return this;
  }

  /**
   * Possible empty list of legal terms, which can or must be accepted by the end-user.
   *
   * @return customTerms
   */
  @ApiModelProperty(
      value =
          "Possible empty list of legal terms, which can or must be accepted by the end-user.")
  public List<LegalTerm> getCustomTerms() {
    return customTerms;
  }

  public void setCustomTerms(List<LegalTerm> customTerms) {
    this.customTerms = customTerms;
  }

  public LegalTerms legalNotices(List<LegalNotice> legalNotices) {

    this.legalNotices = legalNotices;
    return this;
  }

  public LegalTerms addLegalNoticesItem(LegalNotice legalNoticesItem) {
    if (this.legalNotices == null) {
      this.legalNotices = new ArrayList<LegalNotice>();
    }
    this.legalNotices.add(legalNoticesItem);
    return this;
  }

  /**
   * Notices to be shown to user
   *
   * @return legalNotices
   */
  @ApiModelProperty(value = "Notices to be shown to user")
  public List<LegalNotice> getLegalNotices() {
    return legalNotices;
  }

  public void setLegalNotices(List<LegalNotice> legalNotices) {
    this.legalNotices = legalNotices;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LegalTerms legalTerms = (LegalTerms) o;
    // Lists are equal only with the same elements in the same order, so the same terms in another
    // order make two instances unequal, and a null list never equals an empty one.
    return Objects.equals(this.merge, legalTerms.merge)
        && Objects.equals(this.standardTerms, legalTerms.standardTerms)
        && Objects.equals(this.customTerms, legalTerms.customTerms)
        && Objects.equals(this.legalNotices, legalTerms.legalNotices);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals; changing any list while the instance is a hash key
    // changes its hash.
    return Objects.hash(merge, standardTerms, customTerms, legalNotices);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LegalTerms {\n");
    sb.append("    merge: ").append(toIndentedString(merge)).append("\n");
    sb.append("    standardTerms: ").append(toIndentedString(standardTerms)).append("\n");
    sb.append("    customTerms: ").append(toIndentedString(customTerms)).append("\n");
    sb.append("    legalNotices: ").append(toIndentedString(legalNotices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Replaces each newline with a newline and four spaces, so a nested LegalTerm printed inside a
    // list keeps its lines one level deeper; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }
}

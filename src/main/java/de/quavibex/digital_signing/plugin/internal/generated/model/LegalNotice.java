/*
 * Gson model of a legal notice: an identifier, localized text, optional links and a priority used
 * for sorting. Each JSON key is kept in a public constant that the field's annotation reads, so
 * other code can refer to the same key. Values come in through Gson, the fluent methods or the
 * setters. equals, hashCode and toString all cover the same four fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

public class LegalNotice {

  /**
   * The annotation reads this constant, so changing the JSON key here changes both.
   */
  public static final String SERIALIZED_NAME_IDENTIFIER = "identifier";
  @SerializedName(SERIALIZED_NAME_IDENTIFIER)
  private String identifier;

  public static final String SERIALIZED_NAME_TEXT_LOCALIZED = "textLocalized";
  @SerializedName(SERIALIZED_NAME_TEXT_LOCALIZED)
  private String textLocalized;

  public static final String SERIALIZED_NAME_LINKS = "links";
  /**
   * Starts as null rather than an empty list; getLinks returns null until links are set or one is
   * added.
   */
  @SerializedName(SERIALIZED_NAME_LINKS)
  private List<NamedLink> links = null;

  public static final String SERIALIZED_NAME_PRIORITY = "priority";
  @SerializedName(SERIALIZED_NAME_PRIORITY)
  private Integer priority;

  public LegalNotice identifier(String identifier) {

    this.identifier = identifier;
    return this;
  }

  /**
   * Unique identifier of legal term.
   *
   * @return identifier
   */
  @Nonnull
  @ApiModelProperty(required = true, value = "Unique identifier of legal term. ")
  public String getIdentifier() {
    // @Nonnull only documents the API contract; Gson leaves the field null when the key is absent.
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public LegalNotice textLocalized(String textLocalized) {

    this.textLocalized = textLocalized;
    return this;
  }

  /**
   * Localized legal term text. May contain simple text markup tags such as \&quot;strong\&quot;.
   *
   * @return textLocalized
   */
  @Nonnull
  @ApiModelProperty(
      required = true,
      value =
          "Localized legal term text. May contain simple text markup tags such as \"strong\". ")
  public String getTextLocalized() {
    return textLocalized;
  }

  public void setTextLocalized(String textLocalized) {
    this.textLocalized = textLocalized;
  }

  public LegalNotice links(List<NamedLink> links) {

    this.links = links;
    return this;
  }

  /**
   * Creates the list on the first add, so adding works from the initial null state. Otherwise it
   * adds to whatever list was passed to links() or setLinks(), which must then be modifiable.
   */
  public LegalNotice addLinksItem(NamedLink linksItem) {
    if (this.links == null) {
      this.links = new ArrayList<NamedLink>();
    }
    this.links.add(linksItem);
    return this;
  }

  /**
   * Get links
   *
   * @return links
   */
  @ApiModelProperty(value = "")
  public List<NamedLink> getLinks() {
    return links;
  }

  public void setLinks(List<NamedLink> links) {
    this.links = links;
  }

  public LegalNotice priority(Integer priority) {

    this.priority = priority;
    return this;
  }

  /**
   * Defines sorting order
   *
   * @return priority
   */
  @Nonnull
  @ApiModelProperty(required = true, value = "Defines sorting order.")
  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LegalNotice legalTerm = (LegalNotice) o;
    // Lists compare element by element in order, and a null field equals only another null.
    return Objects.equals(this.identifier, legalTerm.identifier)
        && Objects.equals(this.textLocalized, legalTerm.textLocalized)
        && Objects.equals(this.links, legalTerm.links)
        && Objects.equals(this.priority, legalTerm.priority);
  }

  @Override
  public int hashCode() {
    return Objects.hash(identifier, textLocalized, links, priority);
  }

  @Override
  public String toString() {
    // Produces multi-line output; nested values go through toIndentedString, so their own lines
    // stay indented under this object.
    StringBuilder sb = new StringBuilder();
    sb.append("class LegalNotice {\n");
    sb.append("    identifier: ").append(toIndentedString(identifier)).append("\n");
    sb.append("    textLocalized: ").append(toIndentedString(textLocalized)).append("\n");
    sb.append("    links: ").append(toIndentedString(links)).append("\n");
    sb.append("    priority: ").append(toIndentedString(priority)).append("\n");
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
    // For example, a nested value that prints two lines gets four extra spaces before its second
    // line, matching the field indentation.
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Models one legal term that an end user may have to accept: an identifier, localized text,
 * optional named links, mandatory and selected flags and a sort priority, each read and written by
 * Gson under a fixed JSON key. Every field has a fluent method that sets it and returns the same
 * object for chaining, plus a getter and a setter. No method checks its input, so each field holds
 * whatever was last set and starts null. equals, hashCode and toString all cover the six fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/** Property \&quot;link\&quot; is deprecated. Please use \&quot;links\&quot; instead */
@ApiModel(description = "Property \"link\" is deprecated. Please use \"links\" instead ")
public class LegalTerm {

  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson uses for the field annotated right after
   * it, so renaming a Java field keeps the wire format while editing a constant changes it.
   */
  public static final String SERIALIZED_NAME_IDENTIFIER = "identifier";
  @SerializedName(SERIALIZED_NAME_IDENTIFIER)
  private String identifier;

  public static final String SERIALIZED_NAME_TEXT_LOCALIZED = "textLocalized";
  @SerializedName(SERIALIZED_NAME_TEXT_LOCALIZED)
  private String textLocalized;

  public static final String SERIALIZED_NAME_LINKS = "links";
  /**
   * links starts null, not empty, so getLinks returns null until a list is set or the first item
   * is added.
   */
  @SerializedName(SERIALIZED_NAME_LINKS)
  private List<NamedLink> links = null;

  public static final String SERIALIZED_NAME_MANDATORY = "mandatory";
  @SerializedName(SERIALIZED_NAME_MANDATORY)
  private Boolean mandatory;

  public static final String SERIALIZED_NAME_SELECTED = "selected";
  /**
   * selected keeps three states: true, false, and null for no decision yet; equals treats null as
   * different from false.
   */
  @SerializedName(SERIALIZED_NAME_SELECTED)
  private Boolean selected;

  public static final String SERIALIZED_NAME_PRIORITY = "priority";
  @SerializedName(SERIALIZED_NAME_PRIORITY)
  private Integer priority;

  public LegalTerm textLocalized(String textLocalized) {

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

  public LegalTerm links(List<NamedLink> links) {

    // Stores the caller's list itself, not a copy, so a later addLinksItem appends to that same
    // list and fails if it is unmodifiable.
    this.links = links;
    return this;
  }

  public LegalTerm addLinksItem(NamedLink linksItem) {
    // Creates the list only on the first add, so a term without links keeps a null list, which
    // Gson by default leaves out of its JSON.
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

  public LegalTerm mandatory(Boolean mandatory) {

    this.mandatory = mandatory;
    return this;
  }

  /**
   * true means that it is mandatory for the end-user to accept this legal term to continue the
   * process.
   *
   * @return mandatory
   */
  @Nonnull
  @ApiModelProperty(
      required = true,
      value =
          "true means that it is mandatory for the end-user to accept this legal term to continue the process. ")
  public Boolean getMandatory() {
    return mandatory;
  }

  public void setMandatory(Boolean mandatory) {
    this.mandatory = mandatory;
  }

  public LegalTerm identifier(String identifier) {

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
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public LegalTerm selected(Boolean selected) {

    this.selected = selected;
    return this;
  }

  /**
   * Whether this legal term was already confirmed or not. It is a triple-state boolean. If it is
   * null or omitted it means that no decision was made.
   *
   * @return selected
   */
  @ApiModelProperty(
      value =
          "Whether this legal term was already confirmed or not. It is a triple-state boolean. If it is null or omitted it means that no decision was made. ")
  public Boolean getSelected() {
    return selected;
  }

  public void setSelected(Boolean selected) {
    this.selected = selected;
  }

  public LegalTerm priority(Integer priority) {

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
    // priority is a boxed Integer that is null until set, so any sort by it must handle null
    // before unboxing.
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
    LegalTerm legalTerm = (LegalTerm) o;
    // Objects.equals treats two nulls as equal. Links compare element by element in order, and
    // since NamedLink does not override equals, two terms match on links only when they hold the
    // very same NamedLink objects.
    return Objects.equals(this.textLocalized, legalTerm.textLocalized)
        && Objects.equals(this.links, legalTerm.links)
        && Objects.equals(this.mandatory, legalTerm.mandatory)
        && Objects.equals(this.identifier, legalTerm.identifier)
        && Objects.equals(this.selected, legalTerm.selected)
        && Objects.equals(this.priority, legalTerm.priority);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals; adding to links while the term is a HashSet member or a
    // map key changes its hash.
    return Objects.hash(textLocalized, links, mandatory, identifier, selected, priority);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LegalTerm {\n");
    sb.append("    textLocalized: ").append(toIndentedString(textLocalized)).append("\n");
    sb.append("    links: ").append(toIndentedString(links)).append("\n");
    sb.append("    mandatory: ").append(toIndentedString(mandatory)).append("\n");
    sb.append("    identifier: ").append(toIndentedString(identifier)).append("\n");
    sb.append("    selected: ").append(toIndentedString(selected)).append("\n");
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
    // Indents each line after the first by four spaces, so a value printed as a, newline, b
    // becomes a, newline, four spaces, b.
    return o.toString().replace("\n", "\n    ");
  }
}

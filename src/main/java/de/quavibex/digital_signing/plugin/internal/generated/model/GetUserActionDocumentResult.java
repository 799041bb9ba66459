/*
 * Holds what a client receives about the documents of one user action: the PDF list, an optional
 * localized text, the legal terms, the signing configuration and the action status. Gson maps each
 * field from the JSON key in the matching SERIALIZED_NAME_ constant and nests
 * DocumentSigningConfiguration and the other model types. The documents list starts empty and can
 * be replaced whole or grown one item at a time. The other properties are set through chaining
 * methods or void setters. equals, hashCode and toString walk all five fields and delegate to the
 * nested objects' own implementations.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

public class GetUserActionDocumentResult {
  public static final String SERIALIZED_NAME_DOCUMENTS = "documents";
  /**
   * Initialized to an empty ArrayList so that addDocumentsItem works on a fresh instance. When
   * Gson builds the object from JSON that has no documents key, this empty list stays in place.
   */
  @SerializedName(SERIALIZED_NAME_DOCUMENTS)
  private List<PdfDocument> documents = new ArrayList<>();

  public static final String SERIALIZED_NAME_IDENT_ONLY_DOCUMENT_LOCALIZED_CONTENT = "identOnlyDocumentLocalizedContent";
  @SerializedName(SERIALIZED_NAME_IDENT_ONLY_DOCUMENT_LOCALIZED_CONTENT)
  private String identOnlyDocumentLocalizedContent;

  public static final String SERIALIZED_NAME_LEGAL_TERMS = "legalTerms";
  @SerializedName(SERIALIZED_NAME_LEGAL_TERMS)
  private LegalTerms legalTerms;

  public static final String SERIALIZED_NAME_SIGNING_CONFIGURATION = "signingConfiguration";
  @SerializedName(SERIALIZED_NAME_SIGNING_CONFIGURATION)
  private DocumentSigningConfiguration signingConfiguration;

  public static final String SERIALIZED_NAME_USER_ACTION_STATUS = "userActionStatus";
  @SerializedName(SERIALIZED_NAME_USER_ACTION_STATUS)
  private UserActionStatus userActionStatus;

  /**
   * Stores the given list reference itself, not a copy. Later changes the caller makes to that
   * list show up here, and addDocumentsItem appends to the caller's list.
   */
  public GetUserActionDocumentResult documents(List<PdfDocument> documents) {
    this.documents = documents;
    return this;
  }

  /**
   * Appends to whatever list documents currently refers to, so that list must be non-null and
   * modifiable. After documents(List.of(...)), for example, this add throws
   * UnsupportedOperationException.
   */
  public GetUserActionDocumentResult addDocumentsItem(PdfDocument documentsItem) {
    this.documents.add(documentsItem);
    return this;
  }

  /**
   * For an ident-only pay-ident this list will be empty. Otherwise this list contains the PDF document(s), which will be signed. 
   * @return documents
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "For an ident-only pay-ident this list will be empty. Otherwise this list contains the PDF document(s), which will be signed. ")

  public List<PdfDocument> getDocuments() {
    return documents;
  }


  public void setDocuments(List<PdfDocument> documents) {
    this.documents = documents;
  }


  public GetUserActionDocumentResult identOnlyDocumentLocalizedContent(String identOnlyDocumentLocalizedContent) {
    this.identOnlyDocumentLocalizedContent = identOnlyDocumentLocalizedContent;
    return this;
  }

  /**
   * For a qes pay-ident this property will be null. Otherwise this property will contain the localized content of the document,  which will be signed. 
   * @return identOnlyDocumentLocalizedContent
  **/
  @ApiModelProperty(required = true, value = "For a qes pay-ident this property will be null. Otherwise this property will contain the localized content of the document,  which will be signed. ")

  public String getIdentOnlyDocumentLocalizedContent() {
    // Unlike the other getters this one carries no @Nonnull, which matches the documented case
    // where it is null.
    return identOnlyDocumentLocalizedContent;
  }


  public void setIdentOnlyDocumentLocalizedContent(String identOnlyDocumentLocalizedContent) {
    this.identOnlyDocumentLocalizedContent = identOnlyDocumentLocalizedContent;
  }


  public GetUserActionDocumentResult legalTerms(LegalTerms legalTerms) {
    this.legalTerms = legalTerms;
    return this;
  }

  /**
   * Get legalTerms
   * @return legalTerms
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")

  public LegalTerms getLegalTerms() {
    return legalTerms;
  }


  public void setLegalTerms(LegalTerms legalTerms) {
    this.legalTerms = legalTerms;
  }


  public GetUserActionDocumentResult signingConfiguration(DocumentSigningConfiguration signingConfiguration) {
    this.signingConfiguration = signingConfiguration;
    return this;
  }

  /**
   * Get signingConfiguration
   * @return signingConfiguration
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")

  public DocumentSigningConfiguration getSigningConfiguration() {
    return signingConfiguration;
  }


  public void setSigningConfiguration(DocumentSigningConfiguration signingConfiguration) {
    this.signingConfiguration = signingConfiguration;
  }


  public GetUserActionDocumentResult userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  /**
   * Get userActionStatus
   * @return userActionStatus
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")

  public UserActionStatus getUserActionStatus() {
    return userActionStatus;
  }


  public void setUserActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetUserActionDocumentResult getUserActionDocumentResult = (GetUserActionDocumentResult) o;
    // List equality is element by element in order, so the same PDFs in a different order make two
    // results unequal. Nested objects are compared with their own equals.
    return Objects.equals(this.documents, getUserActionDocumentResult.documents) &&
        Objects.equals(this.identOnlyDocumentLocalizedContent, getUserActionDocumentResult.identOnlyDocumentLocalizedContent) &&
        Objects.equals(this.legalTerms, getUserActionDocumentResult.legalTerms) &&
        Objects.equals(this.signingConfiguration, getUserActionDocumentResult.signingConfiguration) &&
        Objects.equals(this.userActionStatus, getUserActionDocumentResult.userActionStatus);
  }

  @Override
  public int hashCode() {
    // Objects.hash combines the list's hash, which depends on element order, with the other four
    // fields, which keeps it consistent with equals.
    return Objects.hash(documents, identOnlyDocumentLocalizedContent, legalTerms, signingConfiguration, userActionStatus);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetUserActionDocumentResult {\n");
    // The list's toString prints its elements inside brackets. toIndentedString then shifts every
    // nested line by four spaces so each PdfDocument block stays under the documents label.
    sb.append("    documents: ").append(toIndentedString(documents)).append("\n");
    sb.append("    identOnlyDocumentLocalizedContent: ").append(toIndentedString(identOnlyDocumentLocalizedContent)).append("\n");
    sb.append("    legalTerms: ").append(toIndentedString(legalTerms)).append("\n");
    sb.append("    signingConfiguration: ").append(toIndentedString(signingConfiguration)).append("\n");
    sb.append("    userActionStatus: ").append(toIndentedString(userActionStatus)).append("\n");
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
    // Example: a nested value printing as "class A {\n    x: 1\n}" comes out as "class A {\n
    // x: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}

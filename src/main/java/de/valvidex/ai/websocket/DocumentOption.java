/*
 * One entry of the document options map: a country code with the document types available for it,
 * read by Jackson from country_code and document_types.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Holds country code and list of document types for one document option.
 */
public class DocumentOption {
    /**
     * Shared by the annotations and toString, so JSON names and printed names match; the type list
     * key is the plural document_types.
     */
    static final String FIELD_COUNTRY_CODE = "country_code";
    static final String FIELD_DOCUMENT_TYPE = "document_types";

    /**
     * Country code: de, ch,...
     */
    @JsonProperty(FIELD_COUNTRY_CODE)
    private String countryCode;

    /**
     * Lists the possible document types for this country.
     */
    @JsonProperty(FIELD_DOCUMENT_TYPE)
    List<DocumentType> documentTypes;

    /**
     * The list is stored as given, not copied or wrapped, so a null list, or later changes to the
     * caller's list, show through getDocumentTypes.
     */
    @JsonCreator
    public DocumentOption(
            @JsonProperty(FIELD_COUNTRY_CODE) final String countryCode,
            @JsonProperty(FIELD_DOCUMENT_TYPE) final List<DocumentType> documentTypes) {
        this.countryCode = countryCode;
        this.documentTypes = documentTypes;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<DocumentType> getDocumentTypes() {
        return documentTypes;
    }

    @Override
    public String toString() {
        return "{" +
                FIELD_COUNTRY_CODE + "=" + countryCode +
                ", " +
                FIELD_DOCUMENT_TYPE + "=" + documentTypes +
                "}";
    }
}

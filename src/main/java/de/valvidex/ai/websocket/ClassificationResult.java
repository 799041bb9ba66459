/*
 * One classification label with its probability, built either by Jackson from the classification
 * and probability JSON fields or from five separate parts joined into a single comma-separated
 * label.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds a single classification result
 */
public class ClassificationResult {
    /**
     * Classification result string and probability.
     * @see ClassificationResult#getClassification
     * @see ClassificationResult#getProbability
     */
    @JsonProperty(FIELD_CLASSIFICATION)
    private String classification;
    @JsonProperty(FIELD_PROBABILITY)
    private double probability;

    @JsonCreator
    public ClassificationResult(
            @JsonProperty(FIELD_CLASSIFICATION) final String classification,
            @JsonProperty(FIELD_PROBABILITY) final double probability) {
        this.classification = classification;
        this.probability = probability;
    }

    /**
     * Joins the parts with commas in a fixed order: front_back, country_code, document_type,
     * document_top, document_flip. For example, front, de, idcard, up, no with 0.9 gives the label
     * front,de,idcard,up,no. A null part appears as the text null.
     */
    public ClassificationResult(
            final String front_back,
            final String country_code,
            final String document_type,
            final String document_top,
            final String document_flip,
            final double probability){

        this.classification = front_back+","+country_code+","+document_type+","+document_top+","+document_flip;
        this.probability = probability;
    }
    public String getClassification() {
        return classification;
    }
    public double getProbability() {
        return probability;
    }

    /**
     * Shared by the JSON annotations and toString, so the field names in JSON and in the text form
     * stay the same.
     */
    static final String FIELD_CLASSIFICATION = "classification";
    static final String FIELD_PROBABILITY = "probability";

    @Override
    public String toString() {
        return "{" +
                FIELD_CLASSIFICATION + "=" + classification +
                ", " +
                FIELD_PROBABILITY + "=" + probability +
                "}";
    }
}

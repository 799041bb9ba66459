/*
 * Bundles two optional analytics sections, one for the ID document and one for portrait or
 * liveness detection, into a single object that Gson maps to JSON. Either section may be null.
 * equals and hashCode delegate to each section's own methods, and toString nests each section's
 * multi-line output with extra indentation.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PostSelfIdentAnalyticsParams {
    /**
     * The getter annotations mark both sections optional, and a missing JSON key leaves the field
     * null.
     */
    public static final String SERIALIZED_NAME_ID_DOCUMENT_ANALYTICS = "idDocumentAnalytics";
    @SerializedName(SERIALIZED_NAME_ID_DOCUMENT_ANALYTICS)
    private IdDocumentAnalytics idDocumentAnalytics;

    public static final String SERIALIZED_NAME_PORTRAIT_OR_LIVENESS_ANALYTICS = "portraitOrLivenessAnalytics";
    @SerializedName(SERIALIZED_NAME_PORTRAIT_OR_LIVENESS_ANALYTICS)
    private PortraitOrLivenessAnalytics portraitOrLivenessAnalytics;

    public PostSelfIdentAnalyticsParams idDocumentAnalytics(IdDocumentAnalytics idDocumentAnalytics) {
        this.idDocumentAnalytics = idDocumentAnalytics;
        return this;
    }

    /**
     * Get idDocumentAnalytics
     *
     * @return idDocumentAnalytics
     */
    @ApiModelProperty(value = "")
    public IdDocumentAnalytics getIdDocumentAnalytics() {
        return idDocumentAnalytics;
    }

    public void setIdDocumentAnalytics(IdDocumentAnalytics idDocumentAnalytics) {
        this.idDocumentAnalytics = idDocumentAnalytics;
    }

    public PostSelfIdentAnalyticsParams portraitOrLivenessAnalytics(PortraitOrLivenessAnalytics portraitOrLivenessAnalytics) {
        this.portraitOrLivenessAnalytics = portraitOrLivenessAnalytics;
        return this;
    }

    /**
     * Get portraitOrLivenessAnalytics
     *
     * @return portraitOrLivenessAnalytics
     */
    @ApiModelProperty(value = "")
    public PortraitOrLivenessAnalytics getPortraitOrLivenessAnalytics() {
        return portraitOrLivenessAnalytics;
    }

    public void setPortraitOrLivenessAnalytics(PortraitOrLivenessAnalytics portraitOrLivenessAnalytics) {
        this.portraitOrLivenessAnalytics = portraitOrLivenessAnalytics;
    }


    /**
     * Delegates to each section's equals, so equality goes as deep as theirs; for a
     * PortraitOrLivenessAnalytics section that means both timestamp and duration must match.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostSelfIdentAnalyticsParams postSelfIdentAnalyticsParams = (PostSelfIdentAnalyticsParams) o;
        return Objects.equals(this.idDocumentAnalytics, postSelfIdentAnalyticsParams.idDocumentAnalytics) &&
                Objects.equals(this.portraitOrLivenessAnalytics, postSelfIdentAnalyticsParams.portraitOrLivenessAnalytics);
    }

    @Override
    public int hashCode() {
        // Combines the sections' own hash codes, so it agrees with equals only as long as each
        // section keeps its own equals/hashCode contract.
        return Objects.hash(idDocumentAnalytics, portraitOrLivenessAnalytics);
    }

    /**
     * Each section prints as its own class block; a PortraitOrLivenessAnalytics section's field
     * lines gain four spaces through toIndentedString, so they sit eight spaces in and its closing
     * brace sits four spaces in.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PostSelfIdentAnalyticsParams {\n");
        sb.append("    idDocumentAnalytics: ").append(toIndentedString(idDocumentAnalytics)).append("\n");
        sb.append("    portraitOrLivenessAnalytics: ").append(toIndentedString(portraitOrLivenessAnalytics)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A missing section prints as null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

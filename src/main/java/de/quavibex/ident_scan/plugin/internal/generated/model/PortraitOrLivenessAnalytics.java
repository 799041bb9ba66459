/*
 * Records when the portrait or liveness detection step started and how long it took, as a
 * threetenbp OffsetDateTime and a BigDecimal, each bound to a JSON key by Gson. The fluent methods
 * and the setters write the same two fields, and equals, hashCode and toString all read both of
 * them.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Parameters to measure the process of the Portrait &amp; Liveness Detection
 */
@ApiModel(description = "Parameters to measure the process of the Portrait & Liveness Detection")
public class PortraitOrLivenessAnalytics {
    /**
     * OffsetDateTime.equals compares both the instant and the offset, so the same moment written
     * with two different offsets makes two otherwise identical instances unequal.
     */
    public static final String SERIALIZED_NAME_TIMESTAMP = "timestamp";
    @SerializedName(SERIALIZED_NAME_TIMESTAMP)
    private OffsetDateTime timestamp;
    /**
     * BigDecimal keeps fractional seconds exactly, but its equals also compares scale, so
     * durations of 1.5 and 1.50 make two otherwise identical instances unequal.
     */
    public static final String SERIALIZED_NAME_DURATION_IN_SECS = "durationInSecs";
    @SerializedName(SERIALIZED_NAME_DURATION_IN_SECS)
    private BigDecimal durationInSecs;

    public PortraitOrLivenessAnalytics timestamp(OffsetDateTime timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Start (seconds) of Portrait or Liveness Detection Step
     *
     * @return timestamp
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "Start (seconds) of Portrait or Liveness Detection Step")
    public OffsetDateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(OffsetDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public PortraitOrLivenessAnalytics durationInSecs(BigDecimal durationInSecs) {
        this.durationInSecs = durationInSecs;
        return this;
    }

    /**
     * Duration of Liveness Detection Step
     *
     * @return durationInSecs
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "Duration of Liveness Detection Step")
    public BigDecimal getDurationInSecs() {
        return durationInSecs;
    }

    public void setDurationInSecs(BigDecimal durationInSecs) {
        this.durationInSecs = durationInSecs;
    }


    /**
     * Both fields are compared with Objects.equals, so each type's own equality rules apply,
     * including the offset and scale cases noted at the fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PortraitOrLivenessAnalytics portraitOrLivenessAnalytics = (PortraitOrLivenessAnalytics) o;
        return Objects.equals(this.timestamp, portraitOrLivenessAnalytics.timestamp) &&
                Objects.equals(this.durationInSecs, portraitOrLivenessAnalytics.durationInSecs);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, and both types hash in line with their
        // own equals, so the contract holds.
        return Objects.hash(timestamp, durationInSecs);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PortraitOrLivenessAnalytics {\n");
        sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
        sb.append("    durationInSecs: ").append(toIndentedString(durationInSecs)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as null rather than throwing, and later lines of a nested value get
        // four extra spaces.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

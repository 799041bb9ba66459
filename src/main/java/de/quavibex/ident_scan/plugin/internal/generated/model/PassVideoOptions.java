/*
 * Holds two video settings for a step: whether recording is required and the maximum file size in
 * whole megabytes, each bound to a JSON key by Gson. The fluent methods and the setters write the
 * same fields, and equals, hashCode and toString read both of them.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Additional properties for video in current step.")
public class PassVideoOptions {
    public static final String SERIALIZED_NAME_RECORDING_REQUIRED = "recordingRequired";
    @SerializedName(SERIALIZED_NAME_RECORDING_REQUIRED)
    private Boolean recordingRequired;

    /**
     * The size limit is whole megabytes in a boxed Integer; a missing key gives null, not 0, so
     * any size comparison must handle null first.
     */
    public static final String SERIALIZED_NAME_MAX_SIZE_M_B = "maxSizeMB";
    @SerializedName(SERIALIZED_NAME_MAX_SIZE_M_B)
    private Integer maxSizeMB;

    public PassVideoOptions recordingRequired(Boolean recordingRequired) {
        this.recordingRequired = recordingRequired;
        return this;
    }

    /**
     * True if video of pass should be recorded.
     *
     * @return recordingRequired
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "True if video of pass should be recorded.")
    public Boolean getRecordingRequired() {
        return recordingRequired;
    }

    public void setRecordingRequired(Boolean recordingRequired) {
        this.recordingRequired = recordingRequired;
    }

    public PassVideoOptions maxSizeMB(Integer maxSizeMB) {
        this.maxSizeMB = maxSizeMB;
        return this;
    }

    /**
     * Maximum allowed video file size in MB
     *
     * @return maxSizeMB
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "Maximum allowed video file size in MB")
    public Integer getMaxSizeMB() {
        return maxSizeMB;
    }

    public void setMaxSizeMB(Integer maxSizeMB) {
        this.maxSizeMB = maxSizeMB;
    }


    /**
     * Both fields must match under Objects.equals; for example (true, 50) equals (true, 50) but
     * not (true, null).
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassVideoOptions passVideoOptions = (PassVideoOptions) o;
        return Objects.equals(this.recordingRequired, passVideoOptions.recordingRequired) &&
                Objects.equals(this.maxSizeMB, passVideoOptions.maxSizeMB);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal options in the same hash
        // bucket.
        return Objects.hash(recordingRequired, maxSizeMB);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PassVideoOptions {\n");
        sb.append("    recordingRequired: ").append(toIndentedString(recordingRequired)).append("\n");
        sb.append("    maxSizeMB: ").append(toIndentedString(maxSizeMB)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as null; any newline in a value's text is followed by four spaces so
        // its later lines stay indented.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

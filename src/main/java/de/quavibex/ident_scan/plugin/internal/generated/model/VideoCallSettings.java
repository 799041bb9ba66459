package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Gson model for video call parameters; all four values are declared required but stored as
 * nullable Integer.
 */
@ApiModel(
        description = "Specifies the settings for a video-call. "
)
public class VideoCallSettings {
    public static final String SERIALIZED_NAME_KILO_BITS_PER_SECOND = "kiloBitsPerSecond";
    @SerializedName(SERIALIZED_NAME_KILO_BITS_PER_SECOND)
    private Integer kiloBitsPerSecond;

    public static final String SERIALIZED_NAME_FRAMES_PER_SECOND = "framesPerSecond";
    @SerializedName(SERIALIZED_NAME_FRAMES_PER_SECOND)
    private Integer framesPerSecond;

    public static final String SERIALIZED_NAME_WIDTH = "width";
    @SerializedName(SERIALIZED_NAME_WIDTH)
    private Integer width;

    public static final String SERIALIZED_NAME_HEIGHT = "height";
    @SerializedName(SERIALIZED_NAME_HEIGHT)
    private Integer height;


    public VideoCallSettings kiloBitsPerSecond(Integer kiloBitsPerSecond) {

        this.kiloBitsPerSecond = kiloBitsPerSecond;
        return this;
    }

    /**
     * Control the video-call bandwith.
     *
     * @return kiloBitsPerSecond
     **/
    @ApiModelProperty(required = true, value = "Control the video-call bandwith.")
    @Nonnull
    public Integer getKiloBitsPerSecond() {
        // Marked non-null, but returns null if the value was never set or was missing in the
        // parsed JSON.
        return kiloBitsPerSecond;
    }


    public void setKiloBitsPerSecond(Integer kiloBitsPerSecond) {
        this.kiloBitsPerSecond = kiloBitsPerSecond;
    }


    public VideoCallSettings framesPerSecond(Integer framesPerSecond) {

        this.framesPerSecond = framesPerSecond;
        return this;
    }

    /**
     * Sets the frames per seconds, which should be used for the video-call.
     *
     * @return framesPerSecond
     **/
    @ApiModelProperty(required = true, value = "Sets the frames per seconds, which should be used for the video-call.")
    @Nonnull
    public Integer getFramesPerSecond() {
        return framesPerSecond;
    }


    public void setFramesPerSecond(Integer framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }


    public VideoCallSettings width(Integer width) {

        this.width = width;
        return this;
    }

    /**
     * Sets the width of the video-call.
     *
     * @return width
     **/
    @ApiModelProperty(required = true, value = "Sets the width of the video-call.")
    @Nonnull
    public Integer getWidth() {
        return width;
    }


    public void setWidth(Integer width) {
        this.width = width;
    }


    public VideoCallSettings height(Integer height) {

        this.height = height;
        return this;
    }

    /**
     * Sets the height of the video-call.
     *
     * @return height
     **/
    @ApiModelProperty(required = true, value = "Sets the height of the video-call.")
    @Nonnull
    public Integer getHeight() {
        return height;
    }


    public void setHeight(Integer height) {
        this.height = height;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison; subclasses never compare equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoCallSettings videoCallSettings = (VideoCallSettings) o;
        // Integer values compare by value through Objects.equals, so two separately boxed 30s are
        // equal.
        return Objects.equals(this.kiloBitsPerSecond, videoCallSettings.kiloBitsPerSecond) &&
                Objects.equals(this.framesPerSecond, videoCallSettings.framesPerSecond) &&
                Objects.equals(this.width, videoCallSettings.width) &&
                Objects.equals(this.height, videoCallSettings.height);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal settings always share a hash code.
        return Objects.hash(kiloBitsPerSecond, framesPerSecond, width, height);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VideoCallSettings {\n");
        sb.append("    kiloBitsPerSecond: ").append(toIndentedString(kiloBitsPerSecond)).append("\n");
        sb.append("    framesPerSecond: ").append(toIndentedString(framesPerSecond)).append("\n");
        sb.append("    width: ").append(toIndentedString(width)).append("\n");
        sb.append("    height: ").append(toIndentedString(height)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Only multi-line values get indented; the Integer fields print on one line.
        return o.toString().replace("\n", "\n    ");
    }

}

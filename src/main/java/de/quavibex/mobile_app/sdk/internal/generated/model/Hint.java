/*
 * Holds a localized dialog title and message that Gson maps to and from the JSON keys in the two
 * string constants. Each field is written either by a chaining method that returns this, so calls
 * can be strung together, or by a plain setter, and read back unchanged by its getter. equals,
 * hashCode and toString all cover both fields.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Hint
 */

public class Hint {
  public static final String SERIALIZED_NAME_LOCALIZED_MESSAGE = "localizedMessage";
  @SerializedName(SERIALIZED_NAME_LOCALIZED_MESSAGE)
  private String localizedMessage;

    public static final String SERIALIZED_NAME_LOCALIZED_TITLE = "localizedTitle";
  @SerializedName(SERIALIZED_NAME_LOCALIZED_TITLE)
  private String localizedTitle;

  public Hint localizedTitle(String localizedTitle) {

    this.localizedTitle = localizedTitle;
    return this;
  }

   /**
   * Localized title of dialog. 
   * @return localizedTitle
  **/
  @ApiModelProperty(required = true, value = "Localized title of dialog. ")
  @Nonnull
  public String getLocalizedTitle() {
    // @Nonnull is not checked here: the field is null until it is set or filled from JSON, so this
    // can return null.
    return localizedTitle;
  }


  public void setLocalizedTitle(String localizedTitle) {
    this.localizedTitle = localizedTitle;
  }


  public Hint localizedMessage(String localizedMessage) {

    this.localizedMessage = localizedMessage;
    return this;
  }

   /**
   * Localized dialog message. 
   * @return localizedMessage
  **/
  @ApiModelProperty(required = true, value = "Localized dialog message. ")
  @Nonnull
  public String getLocalizedMessage() {
    return localizedMessage;
  }


  public void setLocalizedMessage(String localizedMessage) {
    this.localizedMessage = localizedMessage;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail because the classes matched above; using getClass rather than
    // instanceof means a subclass instance never equals a Hint.
    Hint hint = (Hint) o;
    return Objects.equals(this.localizedTitle, hint.localizedTitle) &&
        Objects.equals(this.localizedMessage, hint.localizedMessage);
  }

  @Override
  public int hashCode() {
    return Objects.hash(localizedTitle, localizedMessage);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Hint {\n");
    
    sb.append("    localizedTitle: ").append(toIndentedString(localizedTitle)).append("\n");
    sb.append("    localizedMessage: ").append(toIndentedString(localizedMessage)).append("\n");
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
    // Indents the later lines of a multi-line value so they sit under the field label, so "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}

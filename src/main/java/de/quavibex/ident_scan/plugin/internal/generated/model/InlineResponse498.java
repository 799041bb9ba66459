/*
 * Carries an end-user message and an optional retry delay in seconds, bound by Gson to the JSON
 * keys localizedEndUserMessage and retryAllowedAfterInSec. The fluent methods and the setters
 * write the same two fields. equals, hashCode and toString all read both fields, so any new field
 * must be added to each of them.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class InlineResponse498 {
    /**
     * The getter marks the message required, yet Gson leaves this field null when the key is
     * missing from the JSON.
     */
    public static final String SERIALIZED_NAME_LOCALIZED_END_USER_MESSAGE = "localizedEndUserMessage";
    @SerializedName(SERIALIZED_NAME_LOCALIZED_END_USER_MESSAGE)
    private String localizedEndUserMessage;

    /**
     * The delay is a boxed Integer, so an absent key stays null rather than reading as 0 seconds;
     * callers must null-check it before unboxing or doing arithmetic.
     */
    public static final String SERIALIZED_NAME_RETRY_ALLOWED_AFTER_IN_SEC = "retryAllowedAfterInSec";
    @SerializedName(SERIALIZED_NAME_RETRY_ALLOWED_AFTER_IN_SEC)
    private Integer retryAllowedAfterInSec;

    public InlineResponse498 localizedEndUserMessage(String localizedEndUserMessage) {
        this.localizedEndUserMessage = localizedEndUserMessage;
        return this;
    }

    /**
     * end-user message in the current requested language (translated).
     *
     * @return localizedEndUserMessage
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "end-user message in the current requested language (translated).")
    public String getLocalizedEndUserMessage() {
        return localizedEndUserMessage;
    }

    public void setLocalizedEndUserMessage(String localizedEndUserMessage) {
        this.localizedEndUserMessage = localizedEndUserMessage;
    }

    public InlineResponse498 retryAllowedAfterInSec(Integer retryAllowedAfterInSec) {
        this.retryAllowedAfterInSec = retryAllowedAfterInSec;
        return this;
    }

    /**
     * Allow retry of this operation after this seconds.
     *
     * @return retryAllowedAfterInSec
     */
    @ApiModelProperty(value = "Allow retry of this operation after this seconds.")
    public Integer getRetryAllowedAfterInSec() {
        return retryAllowedAfterInSec;
    }

    public void setRetryAllowedAfterInSec(Integer retryAllowedAfterInSec) {
        this.retryAllowedAfterInSec = retryAllowedAfterInSec;
    }


    /**
     * Two responses are equal when both message and delay match, nulls included; for example, two
     * with the same message and no delay are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InlineResponse498 inlineResponse498 = (InlineResponse498) o;
        return Objects.equals(this.localizedEndUserMessage, inlineResponse498.localizedEndUserMessage) &&
                Objects.equals(this.retryAllowedAfterInSec, inlineResponse498.retryAllowedAfterInSec);
    }

    /**
     * Hashes exactly the two fields that equals compares, so equal responses give equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(localizedEndUserMessage, retryAllowedAfterInSec);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InlineResponse498 {\n");
        sb.append("    localizedEndUserMessage: ").append(toIndentedString(localizedEndUserMessage)).append("\n");
        sb.append("    retryAllowedAfterInSec: ").append(toIndentedString(retryAllowedAfterInSec)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as null, and any later lines of a multi-line message get four extra
        // spaces.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

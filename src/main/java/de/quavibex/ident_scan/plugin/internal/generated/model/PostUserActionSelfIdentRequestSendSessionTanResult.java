/*
 * Wraps a single required UserActionStatus under the JSON key userActionStatus, bound by Gson. The
 * fluent method and the setter write that field, and equals, hashCode and toString all read only
 * that field.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PostUserActionSelfIdentRequestSendSessionTanResult {
    /**
     * The getter marks the status required, yet Gson leaves this field null if the key is absent,
     * so callers should not assume a value.
     */
    public static final String SERIALIZED_NAME_USER_ACTION_STATUS = "userActionStatus";
    @SerializedName(SERIALIZED_NAME_USER_ACTION_STATUS)
    private UserActionStatus userActionStatus;

    public PostUserActionSelfIdentRequestSendSessionTanResult userActionStatus(UserActionStatus userActionStatus) {
        this.userActionStatus = userActionStatus;
        return this;
    }

    /**
     * Get userActionStatus
     *
     * @return userActionStatus
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "")
    public UserActionStatus getUserActionStatus() {
        return userActionStatus;
    }

    public void setUserActionStatus(UserActionStatus userActionStatus) {
        this.userActionStatus = userActionStatus;
    }


    /**
     * Instances are equal exactly when their statuses are equal under Objects.equals, and two null
     * statuses count as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostUserActionSelfIdentRequestSendSessionTanResult postUserActionSelfIdentRequestSendSessionTanResult = (PostUserActionSelfIdentRequestSendSessionTanResult) o;
        return Objects.equals(this.userActionStatus, postUserActionSelfIdentRequestSendSessionTanResult.userActionStatus);
    }

    @Override
    public int hashCode() {
        // Objects.hash of a single element gives 31 plus that element's hash, not the element's
        // own hash, but it still agrees with equals.
        return Objects.hash(userActionStatus);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PostUserActionSelfIdentRequestSendSessionTanResult {\n");
        sb.append("    userActionStatus: ").append(toIndentedString(userActionStatus)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null status prints as null, and later lines of a multi-line status text get four extra
        // spaces.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

/*
 * Reports the outcome of confirming a signing: whether the user action is a joint one, and which
 * joint user actions are still open. Gson fills both fields from the JSON keys shown; the fluent
 * methods and setters replace each field whole.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result of confirm-signing: whether the action is a joint one and which joint actions are still open.
 */
public class PostUserActionDocumentConfirmSigningResult {
  @SerializedName("isJointUserAction")
  private Boolean isJointUserAction;

  /**
   * Starts as an empty ArrayList rather than null, so a fresh instance reports no open actions; an
   * explicit JSON null or a setter call with null still stores null.
   */
  @SerializedName("openJointUserActions")
  private List<JointUserAction> openJointUserActions = new ArrayList<>();

  public PostUserActionDocumentConfirmSigningResult isJointUserAction(Boolean isJointUserAction) {
    this.isJointUserAction = isJointUserAction;
    return this;
  }

  public Boolean getIsJointUserAction() {
    return isJointUserAction;
  }

  public void setIsJointUserAction(Boolean isJointUserAction) {
    this.isJointUserAction = isJointUserAction;
  }

  public PostUserActionDocumentConfirmSigningResult openJointUserActions(List<JointUserAction> openJointUserActions) {
    // Stores the caller's list itself with no copy, and there is no add method, so appending means
    // changing the list passed in or the one returned by the getter.
    this.openJointUserActions = openJointUserActions;
    return this;
  }

  public List<JointUserAction> getOpenJointUserActions() {
    return openJointUserActions;
  }

  public void setOpenJointUserActions(List<JointUserAction> openJointUserActions) {
    this.openJointUserActions = openJointUserActions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionDocumentConfirmSigningResult other = (PostUserActionDocumentConfirmSigningResult) o;
    return Objects.equals(this.isJointUserAction, other.isJointUserAction) &&
        Objects.equals(this.openJointUserActions, other.openJointUserActions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isJointUserAction, openJointUserActions);
  }

  @Override
  public String toString() {
    return "class PostUserActionDocumentConfirmSigningResult {" + " isJointUserAction: " + isJointUserAction + " openJointUserActions: " + openJointUserActions + " }";
  }
}

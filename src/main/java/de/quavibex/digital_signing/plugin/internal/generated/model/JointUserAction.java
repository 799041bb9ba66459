/*
 * Gson model that pairs an action id with its user. Gson fills the fields by their serialized
 * names, and the fluent methods allow chained construction.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * A user action signed together with this one.
 */
public class JointUserAction {
  @SerializedName("actionId")
  private String actionId;

  @SerializedName("user")
  private JointUserActionUser user;

  public JointUserAction actionId(String actionId) {
    this.actionId = actionId;
    return this;
  }

  public String getActionId() {
    return actionId;
  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }

  public JointUserAction user(JointUserActionUser user) {
    this.user = user;
    return this;
  }

  public JointUserActionUser getUser() {
    return user;
  }

  public void setUser(JointUserActionUser user) {
    this.user = user;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JointUserAction other = (JointUserAction) o;
    // Equal only when both the id and the nested user are equal; the user's own equals compares
    // the first and last names.
    return Objects.equals(this.actionId, other.actionId) &&
        Objects.equals(this.user, other.user);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal objects hash alike.
    return Objects.hash(actionId, user);
  }

  @Override
  public String toString() {
    // The nested user prints through its own toString, and a null field prints as null.
    return "class JointUserAction {" + " actionId: " + actionId + " user: " + user + " }";
  }
}

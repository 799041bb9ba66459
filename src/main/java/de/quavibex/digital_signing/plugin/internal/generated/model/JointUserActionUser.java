/*
 * Gson model holding a first and last name, read from the firstname and lastname JSON keys. It has
 * chained and bean-style accessors, and its equality covers both names.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * The user of a joint user action.
 */
public class JointUserActionUser {
  @SerializedName("firstname")
  private String firstname;

  @SerializedName("lastname")
  private String lastname;

  /**
   * Fluent setter returning this, for example new JointUserActionUser().firstname(a).lastname(b).
   */
  public JointUserActionUser firstname(String firstname) {
    this.firstname = firstname;
    return this;
  }

  public String getFirstname() {
    return firstname;
  }

  public void setFirstname(String firstname) {
    this.firstname = firstname;
  }

  public JointUserActionUser lastname(String lastname) {
    this.lastname = lastname;
    return this;
  }

  public String getLastname() {
    return lastname;
  }

  public void setLastname(String lastname) {
    this.lastname = lastname;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JointUserActionUser other = (JointUserActionUser) o;
    // Objects.equals treats two nulls as equal, so two users with no names set compare equal.
    return Objects.equals(this.firstname, other.firstname) &&
        Objects.equals(this.lastname, other.lastname);
  }

  @Override
  public int hashCode() {
    // Built from the same two names as equals, so equal users hash alike.
    return Objects.hash(firstname, lastname);
  }

  @Override
  public String toString() {
    // Null names print as null.
    return "class JointUserActionUser {" + " firstname: " + firstname + " lastname: " + lastname + " }";
  }
}

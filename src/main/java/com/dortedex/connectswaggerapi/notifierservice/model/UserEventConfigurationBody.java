/*
 * A Gson-mapped holder for one Boolean flag under the JSON key "receiveNotifications", with a
 * fluent setter, a getter and a setter. The flag is boxed, so it has three states: true, false,
 * and null when unset. equals and hashCode treat null as a value of its own.
 */
package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class UserEventConfigurationBody {
  @SerializedName("receiveNotifications")
  private Boolean receiveNotifications = null;

  public UserEventConfigurationBody receiveNotifications(Boolean receiveNotifications) {
    this.receiveNotifications = receiveNotifications;
    return this;
  }

  /**
   * Returns the boxed value, so unboxing it into a primitive boolean throws a NullPointerException
   * while the flag is unset.
   */
  public Boolean isReceiveNotifications() {
    return receiveNotifications;
  }

  public void setReceiveNotifications(Boolean receiveNotifications) {
    this.receiveNotifications = receiveNotifications;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserEventConfigurationBody other = (UserEventConfigurationBody) o;
    return Objects.equals(this.receiveNotifications, other.receiveNotifications);
  }

  @Override
  public int hashCode() {
    return Objects.hash(receiveNotifications);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserEventConfigurationBody {\n");
    sb.append("    receiveNotifications: ").append(receiveNotifications).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

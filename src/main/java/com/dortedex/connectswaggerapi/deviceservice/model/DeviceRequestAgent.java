/*
 * Wraps one nullable id, read from and written to the JSON key "id", with a chaining setter, a
 * plain setter and value equality over that id.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class DeviceRequestAgent {
  @SerializedName("id")
  private String id = null;

  /**
   * Returns this so several setters can be chained while a request is built; setId stores the same
   * field without returning anything.
   */
  public DeviceRequestAgent id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceRequestAgent other = (DeviceRequestAgent) o;
    // Objects.equals counts two null ids as equal, so two new, unset instances are equal.
    return Objects.equals(this.id, other.id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceRequestAgent {\n");
    sb.append("    id: ").append(id).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

/*
 * Gson-mapped role with an id and a name, used as the element type of a folder's roles list.
 * Fluent setters return this, and equals, hashCode and toString cover both fields.
 */
package com.dortedex.connectswaggerapi.folderservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class RoleResponseBody {
  @SerializedName("id")
  private String id = null;

  @SerializedName("name")
  private String name = null;

  public RoleResponseBody id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public RoleResponseBody name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Both id and name must match, so the same id with a different name counts as a different
    // role, as does any subclass instance.
    RoleResponseBody other = (RoleResponseBody) o;
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.name, other.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RoleResponseBody {\n");
    // Prints each field on its own line; a null prints as the text null.
    sb.append("    id: ").append(id).append("\n");
    sb.append("    name: ").append(name).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

/*
 * Gson-mapped body for creating a folder: a name, a parent folder reference and attribute strings,
 * with no id or organization. Fluent setters return this for chaining, as in new
 * FolderToAddRequestBody().name(n).parent(new ReferenceDto().id(p)).
 */
package com.dortedex.connectswaggerapi.folderservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FolderToAddRequestBody {
  @SerializedName("name")
  private String name = null;

  @SerializedName("parent")
  private ReferenceDto parent = null;

  @SerializedName("attributes")
  private List<String> attributes = null;

  public FolderToAddRequestBody name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public FolderToAddRequestBody parent(ReferenceDto parent) {
    this.parent = parent;
    return this;
  }

  public ReferenceDto getParent() {
    return parent;
  }

  public void setParent(ReferenceDto parent) {
    this.parent = parent;
  }

  public FolderToAddRequestBody attributes(List<String> attributes) {
    this.attributes = attributes;
    return this;
  }

  /**
   * Starts a new list on the first add when none was set; otherwise it appends to whatever list
   * object was passed in earlier.
   */
  public FolderToAddRequestBody addAttributesItem(String attributesItem) {
    if (this.attributes == null) {
      this.attributes = new ArrayList<>();
    }
    this.attributes.add(attributesItem);
    return this;
  }

  public List<String> getAttributes() {
    return attributes;
  }

  public void setAttributes(List<String> attributes) {
    this.attributes = attributes;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The getClass check keeps subclasses from comparing equal; all three fields must match, and
    // nulls match nulls.
    FolderToAddRequestBody other = (FolderToAddRequestBody) o;
    return Objects.equals(this.name, other.name) &&
        Objects.equals(this.parent, other.parent) &&
        Objects.equals(this.attributes, other.attributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, parent, attributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FolderToAddRequestBody {\n");
    // Values are printed without quotes, so a null name and a name spelled null look the same.
    sb.append("    name: ").append(name).append("\n");
    sb.append("    parent: ").append(parent).append("\n");
    sb.append("    attributes: ").append(attributes).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

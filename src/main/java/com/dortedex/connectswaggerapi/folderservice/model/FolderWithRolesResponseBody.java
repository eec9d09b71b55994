/*
 * Gson-mapped folder with the same five fields as FolderResponseBody plus a list of roles, each a
 * RoleResponseBody with an id and a name. Both lists stay null when their keys are absent from the
 * JSON and are created lazily by their add methods. equals and hashCode use all six fields, and
 * toString prints them in declaration order.
 */
package com.dortedex.connectswaggerapi.folderservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FolderWithRolesResponseBody {
  @SerializedName("id")
  private String id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("organization")
  private ReferenceDto organization = null;

  @SerializedName("parent")
  private ReferenceDto parent = null;

  @SerializedName("attributes")
  private List<String> attributes = null;

  @SerializedName("roles")
  private List<RoleResponseBody> roles = null;

  public FolderWithRolesResponseBody id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public FolderWithRolesResponseBody name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public FolderWithRolesResponseBody organization(ReferenceDto organization) {
    this.organization = organization;
    return this;
  }

  public ReferenceDto getOrganization() {
    return organization;
  }

  public void setOrganization(ReferenceDto organization) {
    this.organization = organization;
  }

  public FolderWithRolesResponseBody parent(ReferenceDto parent) {
    this.parent = parent;
    return this;
  }

  public ReferenceDto getParent() {
    return parent;
  }

  public void setParent(ReferenceDto parent) {
    this.parent = parent;
  }

  public FolderWithRolesResponseBody attributes(List<String> attributes) {
    this.attributes = attributes;
    return this;
  }

  public FolderWithRolesResponseBody addAttributesItem(String attributesItem) {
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

  public FolderWithRolesResponseBody roles(List<RoleResponseBody> roles) {
    this.roles = roles;
    return this;
  }

  /**
   * Works like addAttributesItem: it makes a new ArrayList only when roles is null, so roles stays
   * null until something is added or set.
   */
  public FolderWithRolesResponseBody addRolesItem(RoleResponseBody rolesItem) {
    if (this.roles == null) {
      this.roles = new ArrayList<>();
    }
    this.roles.add(rolesItem);
    return this;
  }

  public List<RoleResponseBody> getRoles() {
    return roles;
  }

  public void setRoles(List<RoleResponseBody> roles) {
    this.roles = roles;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Roles compare in order through RoleResponseBody.equals, which checks id and name, so the
    // same roles listed in another order make two folders unequal.
    FolderWithRolesResponseBody other = (FolderWithRolesResponseBody) o;
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.organization, other.organization) &&
        Objects.equals(this.parent, other.parent) &&
        Objects.equals(this.attributes, other.attributes) &&
        Objects.equals(this.roles, other.roles);
  }

  @Override
  public int hashCode() {
    // Built from the six fields that equals compares, so two equal folders give the same hash;
    // changing any list element changes the hash too.
    return Objects.hash(id, name, organization, parent, attributes, roles);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FolderWithRolesResponseBody {\n");
    sb.append("    id: ").append(id).append("\n");
    sb.append("    name: ").append(name).append("\n");
    sb.append("    organization: ").append(organization).append("\n");
    sb.append("    parent: ").append(parent).append("\n");
    sb.append("    attributes: ").append(attributes).append("\n");
    // roles prints through the list's toString, which puts each RoleResponseBody's multi-line text
    // between brackets and commas.
    sb.append("    roles: ").append(roles).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

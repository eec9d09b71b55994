/*
 * Holds one folder member as Gson reads it from JSON: an hid, e-mail, names, a pending flag and a
 * list of roles. Each field has a fluent setter returning this for chaining, a getter and a plain
 * setter, and roles can also take items one by one. Every field starts null and stays null when
 * the JSON lacks its key.
 */
package com.dortedex.connectswaggerapi.userservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CollaboratorResponseDto {
  @SerializedName("hid")
  private String hid = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  /**
   * Boxed rather than primitive, so a missing value stays null and differs from false; its getter
   * is named isIsPending.
   */
  @SerializedName("isPending")
  private Boolean isPending = null;

  @SerializedName("roles")
  private List<RoleDto> roles = null;

  public CollaboratorResponseDto hid(String hid) {
    this.hid = hid;
    return this;
  }

  public String getHid() {
    return hid;
  }

  public void setHid(String hid) {
    this.hid = hid;
  }

  public CollaboratorResponseDto email(String email) {
    this.email = email;
    return this;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public CollaboratorResponseDto firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public CollaboratorResponseDto lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public CollaboratorResponseDto isPending(Boolean isPending) {
    this.isPending = isPending;
    return this;
  }

  public Boolean isIsPending() {
    return isPending;
  }

  public void setIsPending(Boolean isPending) {
    this.isPending = isPending;
  }

  public CollaboratorResponseDto roles(List<RoleDto> roles) {
    this.roles = roles;
    return this;
  }

  /**
   * Creates the list on first use. Items go into whatever list was set before, so adding to an
   * unmodifiable list handed to roles throws.
   */
  public CollaboratorResponseDto addRolesItem(RoleDto rolesItem) {
    if (this.roles == null) {
      this.roles = new ArrayList<>();
    }
    this.roles.add(rolesItem);
    return this;
  }

  public List<RoleDto> getRoles() {
    return roles;
  }

  public void setRoles(List<RoleDto> roles) {
    this.roles = roles;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Only the exact runtime class can match, so a subclass, or a UserResponseDto with the same
    // values, is never equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CollaboratorResponseDto other = (CollaboratorResponseDto) o;
    // Compares all six fields with null-safe equality. Roles compare element by element through
    // RoleDto.equals, so their order matters.
    return Objects.equals(this.hid, other.hid) &&
        Objects.equals(this.email, other.email) &&
        Objects.equals(this.firstName, other.firstName) &&
        Objects.equals(this.lastName, other.lastName) &&
        Objects.equals(this.isPending, other.isPending) &&
        Objects.equals(this.roles, other.roles);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects get equal hashes.
    return Objects.hash(hid, email, firstName, lastName, isPending, roles);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CollaboratorResponseDto {\n");
    sb.append("    hid: ").append(hid).append("\n");
    sb.append("    email: ").append(email).append("\n");
    sb.append("    firstName: ").append(firstName).append("\n");
    sb.append("    lastName: ").append(lastName).append("\n");
    sb.append("    isPending: ").append(isPending).append("\n");
    sb.append("    roles: ").append(roles).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

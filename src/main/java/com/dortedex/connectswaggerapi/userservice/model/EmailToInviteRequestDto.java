/*
 * Builds the body of a folder invite: the e-mail to invite and the roles to grant, each role given
 * as a ReferenceDto holding only an id. Gson writes it to JSON under the keys email and roleIds.
 * The fluent setters chain, so a request can be built in one expression.
 */
package com.dortedex.connectswaggerapi.userservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EmailToInviteRequestDto {
  @SerializedName("email")
  private String email = null;

  /**
   * Each entry becomes a JSON object with an id key, not a bare string, because ReferenceDto is
   * the item type.
   */
  @SerializedName("roleIds")
  private List<ReferenceDto> roleIds = null;

  public EmailToInviteRequestDto email(String email) {
    this.email = email;
    return this;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public EmailToInviteRequestDto roleIds(List<ReferenceDto> roleIds) {
    this.roleIds = roleIds;
    return this;
  }

  /**
   * Starts the list on the first added id, so a fresh request needs no list set beforehand.
   */
  public EmailToInviteRequestDto addRoleIdsItem(ReferenceDto roleIdsItem) {
    if (this.roleIds == null) {
      this.roleIds = new ArrayList<>();
    }
    this.roleIds.add(roleIdsItem);
    return this;
  }

  public List<ReferenceDto> getRoleIds() {
    return roleIds;
  }

  public void setRoleIds(List<ReferenceDto> roleIds) {
    this.roleIds = roleIds;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmailToInviteRequestDto other = (EmailToInviteRequestDto) o;
    return Objects.equals(this.email, other.email) &&
        Objects.equals(this.roleIds, other.roleIds);
  }

  @Override
  public int hashCode() {
    return Objects.hash(email, roleIds);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmailToInviteRequestDto {\n");
    sb.append("    email: ").append(email).append("\n");
    sb.append("    roleIds: ").append(roleIds).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

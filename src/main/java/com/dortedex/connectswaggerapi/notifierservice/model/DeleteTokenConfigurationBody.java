/*
 * A Gson-mapped body holding one token string under the JSON key "token", with a fluent setter, a
 * getter and a setter. equals and hashCode compare only token, null-safely, so two empty instances
 * are equal and hash alike.
 */
package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class DeleteTokenConfigurationBody {
  @SerializedName("token")
  private String token = null;

  /**
   * Returns this so calls chain, as in new DeleteTokenConfigurationBody().token(t).
   */
  public DeleteTokenConfigurationBody token(String token) {
    this.token = token;
    return this;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeleteTokenConfigurationBody other = (DeleteTokenConfigurationBody) o;
    return Objects.equals(this.token, other.token);
  }

  @Override
  public int hashCode() {
    return Objects.hash(token);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeleteTokenConfigurationBody {\n");
    sb.append("    token: ").append(token).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

/*
 * A Gson-mapped pair of platform and token strings under the JSON keys "platform" and "token",
 * both null until set. Each field has a fluent setter that returns this, plus a getter and a plain
 * setter. equals compares both fields with null-safe Objects.equals, and hashCode combines them,
 * so equal instances hash alike.
 */
package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class TokenConfigurationBody {
  @SerializedName("platform")
  private String platform = null;

  @SerializedName("token")
  private String token = null;

  /**
   * Chains with token, as in new TokenConfigurationBody().platform(p).token(t).
   */
  public TokenConfigurationBody platform(String platform) {
    this.platform = platform;
    return this;
  }

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public TokenConfigurationBody token(String token) {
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
    TokenConfigurationBody other = (TokenConfigurationBody) o;
    // Both fields must match; an instance with only a token set differs from one that also has a
    // platform.
    return Objects.equals(this.platform, other.platform) &&
        Objects.equals(this.token, other.token);
  }

  @Override
  public int hashCode() {
    return Objects.hash(platform, token);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TokenConfigurationBody {\n");
    sb.append("    platform: ").append(platform).append("\n");
    sb.append("    token: ").append(token).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

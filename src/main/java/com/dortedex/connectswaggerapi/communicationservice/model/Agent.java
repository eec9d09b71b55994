/*
 * A Gson-mapped value object with two string fields, the agent's id and its network status. Each
 * field has a fluent setter returning `this` for chaining, a getter and a plain setter. Equality,
 * hashing and `toString` all use both fields.
 */
package com.dortedex.connectswaggerapi.communicationservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * A communication agent of a folder.
 */
public class Agent {
  /**
   * Gson reads and writes this field under the JSON key "id".
   */
  @SerializedName("id")
  private String id = null;

  @SerializedName("networkStatus")
  private String networkStatus = null;

  /**
   * Returns `this` so that calls chain, as in `new Agent().id("a").networkStatus("connected")`.
   */
  public Agent id(String id) {
    this.id = id;
    return this;
  }

   /**
   * The ID of the communication agent.
   * @return id
  **/
  @Schema(description = "The ID of the communication agent.")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Agent networkStatus(String networkStatus) {
    this.networkStatus = networkStatus;
    return this;
  }

   /**
   * connected or disconnected.
   * @return networkStatus
  **/
  @Schema(description = "connected or disconnected.")
  public String getNetworkStatus() {
    return networkStatus;
  }

  public void setNetworkStatus(String networkStatus) {
    this.networkStatus = networkStatus;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass never equals an `Agent`, even with
    // the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Agent agent = (Agent) o;
    return Objects.equals(this.id, agent.id) &&
        Objects.equals(this.networkStatus, agent.networkStatus);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that `equals` compares, so equal agents share a hash code.
    return Objects.hash(id, networkStatus);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Agent {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    networkStatus: ").append(toIndentedString(networkStatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines of a nested value by four spaces, so "a\nb" renders as "a"
    // followed by "    b".
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Describes a token claim request as the token string, an optional nested Folder object and an
 * optional list of folder attribute strings, each mapped to JSON by Gson. Fluent methods return
 * this for chaining, and addFolderAttributesItem creates the list on demand. The equals, hashCode
 * and toString methods cover all three fields in the same order.
 */
package com.dortedex.connectswaggerapi.communicationservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * TokenClaim
 */

public class TokenClaim {
  @SerializedName("token")
  private String token = null;

  /**
   * A nested model whose own equals and toString are used when this object is compared or printed.
   */
  @SerializedName("folder")
  private Folder folder = null;

  @SerializedName("folderAttributes")
  private List<String> folderAttributes = null;

  public TokenClaim token(String token) {
    this.token = token;
    return this;
  }

   /**
   * The token that will be claimed.
   * @return token
  **/
  @Schema(required = true, description = "The token that will be claimed.")
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public TokenClaim folder(Folder folder) {
    this.folder = folder;
    return this;
  }

   /**
   * Get folder
   * @return folder
  **/
  @Schema(description = "")
  public Folder getFolder() {
    return folder;
  }

  public void setFolder(Folder folder) {
    this.folder = folder;
  }

  /**
   * Stores the caller's list reference rather than a copy.
   */
  public TokenClaim folderAttributes(List<String> folderAttributes) {
    this.folderAttributes = folderAttributes;
    return this;
  }

  /**
   * Creates an ArrayList when the field is null, then appends the item; duplicates and nulls are
   * kept as given.
   */
  public TokenClaim addFolderAttributesItem(String folderAttributesItem) {
    if (this.folderAttributes == null) {
      this.folderAttributes = new ArrayList<String>();
    }
    this.folderAttributes.add(folderAttributesItem);
    return this;
  }

   /**
   * Attributes for a new folder
   * @return folderAttributes
  **/
  @Schema(description = "Attributes for a new folder")
  public List<String> getFolderAttributes() {
    // Returns the live list, or null if none was set, so changes the caller makes to it affect
    // this object.
    return folderAttributes;
  }

  public void setFolderAttributes(List<String> folderAttributes) {
    this.folderAttributes = folderAttributes;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TokenClaim tokenClaim = (TokenClaim) o;
    // Folder is compared through its own equals, and the attribute lists are compared element by
    // element in order.
    return Objects.equals(this.token, tokenClaim.token) &&
        Objects.equals(this.folder, tokenClaim.folder) &&
        Objects.equals(this.folderAttributes, tokenClaim.folderAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals uses, keeping the two methods consistent.
    return Objects.hash(token, folder, folderAttributes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TokenClaim {\n");
    
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    // If Folder prints several lines, toIndentedString shifts the extra lines four spaces so they
    // nest under the "folder:" label.
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    folderAttributes: ").append(toIndentedString(folderAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints "null" for an unset field rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

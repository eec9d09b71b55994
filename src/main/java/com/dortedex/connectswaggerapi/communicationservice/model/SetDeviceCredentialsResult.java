/*
 * Wraps a single Gson-mapped flag that reports whether device credentials worked, with fluent and
 * bean setters and value-based equals, hashCode and toString.
 */
package com.dortedex.connectswaggerapi.communicationservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * SetDeviceCredentialsResult
 */

public class SetDeviceCredentialsResult {
  /**
   * A boxed Boolean, so it can be null when the key is absent; unboxing a null result into a
   * primitive boolean throws NullPointerException.
   */
  @SerializedName("credentialsWork")
  private Boolean credentialsWork = null;

  /**
   * Fluent setter that returns this so it can be chained after construction.
   */
  public SetDeviceCredentialsResult credentialsWork(Boolean credentialsWork) {
    this.credentialsWork = credentialsWork;
    return this;
  }

   /**
   * Indicates if the credentials works or not 
   * @return credentialsWork
  **/
  @Schema(required = true, description = "Indicates if the credentials works or not")
  public Boolean isCredentialsWork() {
    // Uses the "is" prefix from boolean naming while returning the boxed value, which can be null.
    return credentialsWork;
  }

  public void setCredentialsWork(Boolean credentialsWork) {
    this.credentialsWork = credentialsWork;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SetDeviceCredentialsResult setDeviceCredentialsResult = (SetDeviceCredentialsResult) o;
    // True when both flags are null or both hold the same value.
    return Objects.equals(this.credentialsWork, setDeviceCredentialsResult.credentialsWork);
  }

  @Override
  public int hashCode() {
    return Objects.hash(credentialsWork);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SetDeviceCredentialsResult {\n");
    
    sb.append("    credentialsWork: ").append(toIndentedString(credentialsWork)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints "null" for an unset flag rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

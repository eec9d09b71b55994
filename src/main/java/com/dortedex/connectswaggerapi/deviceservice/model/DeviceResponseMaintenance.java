/*
 * Holds a device's maintenance details as two strings, maintainer and operation, that Gson maps by
 * key. It offers chainable and plain setters, equality and hashing over both fields, and the same
 * indented toString format as DeviceResponse, so it prints cleanly when nested there.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Maintenance represents maintenance information for a device
 */
@Schema(description = "Maintenance represents maintenance information for a device")

public class DeviceResponseMaintenance   {
  /**
   * Both fields start null and stay null when their key is missing from the JSON, even though the
   * schema marks them as required.
   */
  @SerializedName("maintainer")
  private String maintainer = null;

  @SerializedName("operation")
  private String operation = null;

  public DeviceResponseMaintenance maintainer(String maintainer) {
    this.maintainer = maintainer;
    return this;
  }

   /**
   * Get maintainer
   * @return maintainer
  **/
  @Schema(required = true, description = "")
  public String getMaintainer() {
    return maintainer;
  }

  public void setMaintainer(String maintainer) {
    this.maintainer = maintainer;
  }

  public DeviceResponseMaintenance operation(String operation) {
    this.operation = operation;
    return this;
  }

   /**
   * Get operation
   * @return operation
  **/
  @Schema(required = true, description = "")
  public String getOperation() {
    return operation;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check means an instance of a subclass is never equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceResponseMaintenance deviceResponseMaintenance = (DeviceResponseMaintenance) o;
    return Objects.equals(this.maintainer, deviceResponseMaintenance.maintainer) &&
        Objects.equals(this.operation, deviceResponseMaintenance.operation);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, keeping hashes consistent for equal objects.
    return Objects.hash(maintainer, operation);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceResponseMaintenance {\n");
    
    sb.append("    maintainer: ").append(toIndentedString(maintainer)).append("\n");
    sb.append("    operation: ").append(toIndentedString(operation)).append("\n");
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
    // Indents the continuation lines of multi-line values by four spaces, matching the nesting in
    // DeviceResponse.toString.
    return o.toString().replace("\n", "\n    ");
  }
}

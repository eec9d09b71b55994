/*
 * Carries the optical-centre point nested inside a DeviceInfoRequest, with Gson mapping the two
 * fields to the JSON keys xCoordinate and yCoordinate. Both values are plain strings, so nothing
 * here parses or range-checks them, and either may stay null.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * DeviceInfoRequestOpticalCenter
 */
public class DeviceInfoRequestOpticalCenter {
  @SerializedName("xCoordinate")
  private String xCoordinate = null;

  @SerializedName("yCoordinate")
  private String yCoordinate = null;


  /**
   * Stores the value and returns this so calls chain, as in new
   * DeviceInfoRequestOpticalCenter().xCoordinate(x).yCoordinate(y).
   */
  public DeviceInfoRequestOpticalCenter xCoordinate(String xCoordinate) {
    
    this.xCoordinate = xCoordinate;
    return this;
  }

   /**
   * Get xCoordinate
   * @return xCoordinate
  **/
  @Schema(description = "")
  public String getXCoordinate() {
    return xCoordinate;
  }


  public void setXCoordinate(String xCoordinate) {
    this.xCoordinate = xCoordinate;
  }


  public DeviceInfoRequestOpticalCenter yCoordinate(String yCoordinate) {
    
    this.yCoordinate = yCoordinate;
    return this;
  }

   /**
   * Get yCoordinate
   * @return yCoordinate
  **/
  @Schema(description = "")
  public String getYCoordinate() {
    return yCoordinate;
  }


  public void setYCoordinate(String yCoordinate) {
    this.yCoordinate = yCoordinate;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means an instance of a subclass never compares equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceInfoRequestOpticalCenter deviceInfoRequestOpticalCenter = (DeviceInfoRequestOpticalCenter) o;
    // Two centres are equal when both strings match or are both null, which lets
    // DeviceInfoRequest.equals compare its opticalCenter field by value.
    return Objects.equals(this.xCoordinate, deviceInfoRequestOpticalCenter.xCoordinate) &&
        Objects.equals(this.yCoordinate, deviceInfoRequestOpticalCenter.yCoordinate);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, which keeps hashCode consistent with it.
    return Objects.hash(xCoordinate, yCoordinate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceInfoRequestOpticalCenter {\n");
    sb.append("    xCoordinate: ").append(toIndentedString(xCoordinate)).append("\n");
    sb.append("    yCoordinate: ").append(toIndentedString(yCoordinate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as null, and any newline in a value gets four extra spaces after it.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

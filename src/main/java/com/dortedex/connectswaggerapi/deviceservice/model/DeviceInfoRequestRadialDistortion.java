/*
 * Holds one named distortion coefficient, an entry of the radialDistortion list in
 * DeviceInfoRequest, with Gson mapping the two fields to coeffName and coeffValue. The value is a
 * string, so no numeric parsing or validation happens here.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * DeviceInfoRequestRadialDistortion
 */
public class DeviceInfoRequestRadialDistortion {
  @SerializedName("coeffName")
  private String coeffName = null;

  @SerializedName("coeffValue")
  private String coeffValue = null;


  /**
   * Stores the name and returns this for chaining, as in new
   * DeviceInfoRequestRadialDistortion().coeffName(n).coeffValue(v).
   */
  public DeviceInfoRequestRadialDistortion coeffName(String coeffName) {
    
    this.coeffName = coeffName;
    return this;
  }

   /**
   * Get coeffName
   * @return coeffName
  **/
  @Schema(description = "")
  public String getCoeffName() {
    return coeffName;
  }


  public void setCoeffName(String coeffName) {
    this.coeffName = coeffName;
  }


  public DeviceInfoRequestRadialDistortion coeffValue(String coeffValue) {
    
    this.coeffValue = coeffValue;
    return this;
  }

   /**
   * Get coeffValue
   * @return coeffValue
  **/
  @Schema(description = "")
  public String getCoeffValue() {
    return coeffValue;
  }


  public void setCoeffValue(String coeffValue) {
    this.coeffValue = coeffValue;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because this compares getClass, a subclass instance is never equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceInfoRequestRadialDistortion deviceInfoRequestRadialDistortion = (DeviceInfoRequestRadialDistortion) o;
    // Compares both fields null-safely, so the list comparison in DeviceInfoRequest matches
    // entries by content rather than by identity.
    return Objects.equals(this.coeffName, deviceInfoRequestRadialDistortion.coeffName) &&
        Objects.equals(this.coeffValue, deviceInfoRequestRadialDistortion.coeffValue);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals, so equal entries hash alike and the hash of the
    // containing list stays consistent.
    return Objects.hash(coeffName, coeffValue);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceInfoRequestRadialDistortion {\n");
    sb.append("    coeffName: ").append(toIndentedString(coeffName)).append("\n");
    sb.append("    coeffValue: ").append(toIndentedString(coeffValue)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as null rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

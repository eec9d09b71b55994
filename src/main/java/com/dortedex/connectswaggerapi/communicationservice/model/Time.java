/*
 * Holds one time value as the string sent under the JSON key "ISOString", with a fluent setter, a
 * bean setter and getter, and equals, hashCode and toString based on that string.
 */
package com.dortedex.connectswaggerapi.communicationservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Time
 */

public class Time {
  /**
   * The JSON key differs in case from the field name, so the annotation, not the field name,
   * decides the mapping.
   */
  @SerializedName("ISOString")
  private String isOString = null;

  /**
   * Fluent setter that returns this for chaining.
   */
  public Time isOString(String isOString) {
    this.isOString = isOString;
    return this;
  }

   /**
   * The current time in simplified extended ISO8601 format. See https://developer.mozilla.org/en-US/docs/Web/JavaScript/Reference/Global_Objects/Date/toISOString 
   * @return isOString
  **/
  @Schema(required = true, description = "The current time in simplified extended ISO8601 format. See https://developer.mozilla.org/en-US/docs/Web/JavaScript/Reference/Global_Objects/Date/toISOString")
  public String getIsOString() {
    // Returns the text exactly as it was stored; it is neither parsed nor checked against the ISO
    // 8601 format.
    return isOString;
  }

  public void setIsOString(String isOString) {
    this.isOString = isOString;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Time time = (Time) o;
    // Plain string equality, so two strings for the same instant written differently, for example
    // with and without milliseconds, are not equal.
    return Objects.equals(this.isOString, time.isOString);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isOString);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Time {\n");
    
    sb.append("    isOString: ").append(toIndentedString(isOString)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints "null" for an unset time rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

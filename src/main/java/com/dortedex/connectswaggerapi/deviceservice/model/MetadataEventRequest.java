/*
 * Has no state, so every instance equals every other one, hashes alike and prints an empty block.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * No caller reads or sets its fields, so none are written.
 */
public class MetadataEventRequest {
  /**
   * Compares only runtime classes, so an instance of a subclass is never equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return true;
  }

  /**
   * With no fields, Objects.hash() returns 1 for each instance, as equals requires.
   */
  @Override
  public int hashCode() {
    return Objects.hash();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetadataEventRequest {\n");
    sb.append("}");
    return sb.toString();
  }
}

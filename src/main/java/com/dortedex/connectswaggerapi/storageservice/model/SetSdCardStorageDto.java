/*
 * Carries an SD-card storage change as JSON: a retention period in days and one
 * SetSdCardSourceRecordConfiguration per source. Unlike SetRecorderStorageDto, it has no device id
 * field. Entries can be added one at a time or passed in as a whole list, and equals, hashCode and
 * toString use both fields.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SetSdCardStorageDto {
  @SerializedName("retentionTimeInDays")
  private Integer retentionTimeInDays = null;

  @SerializedName("sourceConfiguration")
  private List<SetSdCardSourceRecordConfiguration> sourceConfiguration = null;

  public SetSdCardStorageDto retentionTimeInDays(Integer retentionTimeInDays) {
    this.retentionTimeInDays = retentionTimeInDays;
    return this;
  }

  public Integer getRetentionTimeInDays() {
    return retentionTimeInDays;
  }

  public void setRetentionTimeInDays(Integer retentionTimeInDays) {
    this.retentionTimeInDays = retentionTimeInDays;
  }

  public SetSdCardStorageDto sourceConfiguration(List<SetSdCardSourceRecordConfiguration> sourceConfiguration) {
    this.sourceConfiguration = sourceConfiguration;
    return this;
  }

  /**
   * Creates an ArrayList the first time, then appends. A list set earlier through
   * sourceConfiguration or setSourceConfiguration receives the item directly, so it must allow
   * add.
   */
  public SetSdCardStorageDto addSourceConfigurationItem(SetSdCardSourceRecordConfiguration sourceConfigurationItem) {
    if (this.sourceConfiguration == null) {
      this.sourceConfiguration = new ArrayList<>();
    }
    this.sourceConfiguration.add(sourceConfigurationItem);
    return this;
  }

  /**
   * Returns the stored list, not a copy.
   */
  public List<SetSdCardSourceRecordConfiguration> getSourceConfiguration() {
    return sourceConfiguration;
  }

  public void setSourceConfiguration(List<SetSdCardSourceRecordConfiguration> sourceConfiguration) {
    this.sourceConfiguration = sourceConfiguration;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SetSdCardStorageDto other = (SetSdCardStorageDto) o;
    // Both fields must match. List equality checks entries in order, using each entry's own
    // equals.
    return Objects.equals(this.retentionTimeInDays, other.retentionTimeInDays) &&
        Objects.equals(this.sourceConfiguration, other.sourceConfiguration);
  }

  @Override
  public int hashCode() {
    return Objects.hash(retentionTimeInDays, sourceConfiguration);
  }

  @Override
  public String toString() {
    // Entries print through List.toString, as a bracketed, comma-separated run of class blocks.
    StringBuilder sb = new StringBuilder();
    sb.append("class SetSdCardStorageDto {\n");
    sb.append("    retentionTimeInDays: ").append(retentionTimeInDays).append("\n");
    sb.append("    sourceConfiguration: ").append(sourceConfiguration).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

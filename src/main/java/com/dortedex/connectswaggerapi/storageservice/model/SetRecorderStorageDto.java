/*
 * Carries a recorder storage change as JSON: the target recorder's device id, a retention period
 * in days, and one SetRecorderSourceRecordConfiguration per source. Entries can be added one at a
 * time with addSourceConfigurationItem, which creates the list on first use, or passed in as a
 * whole list. equals, hashCode and toString cover all three fields.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SetRecorderStorageDto {
  /**
   * Serialised under the key recorderDeviceId, while RecorderStorageDto uses the key recorderId;
   * the two are separate keys.
   */
  @SerializedName("recorderDeviceId")
  private String recorderDeviceId = null;

  @SerializedName("retentionTimeInDays")
  private Integer retentionTimeInDays = null;

  /**
   * Null until set. After one addSourceConfigurationItem call on a fresh object, it holds a
   * one-entry ArrayList.
   */
  @SerializedName("sourceConfiguration")
  private List<SetRecorderSourceRecordConfiguration> sourceConfiguration = null;

  public SetRecorderStorageDto recorderDeviceId(String recorderDeviceId) {
    this.recorderDeviceId = recorderDeviceId;
    return this;
  }

  public String getRecorderDeviceId() {
    return recorderDeviceId;
  }

  public void setRecorderDeviceId(String recorderDeviceId) {
    this.recorderDeviceId = recorderDeviceId;
  }

  public SetRecorderStorageDto retentionTimeInDays(Integer retentionTimeInDays) {
    this.retentionTimeInDays = retentionTimeInDays;
    return this;
  }

  public Integer getRetentionTimeInDays() {
    return retentionTimeInDays;
  }

  public void setRetentionTimeInDays(Integer retentionTimeInDays) {
    this.retentionTimeInDays = retentionTimeInDays;
  }

  public SetRecorderStorageDto sourceConfiguration(List<SetRecorderSourceRecordConfiguration> sourceConfiguration) {
    this.sourceConfiguration = sourceConfiguration;
    return this;
  }

  /**
   * Appends in call order and keeps duplicates, so adding two entries with the same
   * videoSourceIndex gives two entries. A list set earlier receives the item directly and must
   * allow add.
   */
  public SetRecorderStorageDto addSourceConfigurationItem(SetRecorderSourceRecordConfiguration sourceConfigurationItem) {
    if (this.sourceConfiguration == null) {
      this.sourceConfiguration = new ArrayList<>();
    }
    this.sourceConfiguration.add(sourceConfigurationItem);
    return this;
  }

  /**
   * Returns the stored list itself, so edits made through it change this object.
   */
  public List<SetRecorderSourceRecordConfiguration> getSourceConfiguration() {
    return sourceConfiguration;
  }

  public void setSourceConfiguration(List<SetRecorderSourceRecordConfiguration> sourceConfiguration) {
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
    SetRecorderStorageDto other = (SetRecorderStorageDto) o;
    // List equality depends on order, so the same entries in a different order compare unequal.
    return Objects.equals(this.recorderDeviceId, other.recorderDeviceId) &&
        Objects.equals(this.retentionTimeInDays, other.retentionTimeInDays) &&
        Objects.equals(this.sourceConfiguration, other.sourceConfiguration);
  }

  @Override
  public int hashCode() {
    return Objects.hash(recorderDeviceId, retentionTimeInDays, sourceConfiguration);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SetRecorderStorageDto {\n");
    sb.append("    recorderDeviceId: ").append(recorderDeviceId).append("\n");
    sb.append("    retentionTimeInDays: ").append(retentionTimeInDays).append("\n");
    sb.append("    sourceConfiguration: ").append(sourceConfiguration).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

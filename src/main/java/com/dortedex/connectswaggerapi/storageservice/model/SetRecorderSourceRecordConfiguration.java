/*
 * Pairs a video source index with optional motion and continuous recording settings, as one
 * JSON-mapped entry that SetRecorderStorageDto collects in its sourceConfiguration list. Each
 * field has a chaining method, a getter and a setter. equals, hashCode and toString cover all
 * three fields.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class SetRecorderSourceRecordConfiguration {
  /**
   * Boxed so that an absent index stays null rather than becoming the 0 a plain int would give.
   */
  @SerializedName("videoSourceIndex")
  private Integer videoSourceIndex = null;

  /**
   * Serialised as a nested object under its own key; its quality and trigger go through the enum
   * adapters in MotionSettings.
   */
  @SerializedName("motionSettings")
  private MotionSettings motionSettings = null;

  @SerializedName("continuousSettings")
  private ContinuousSettings continuousSettings = null;

  public SetRecorderSourceRecordConfiguration videoSourceIndex(Integer videoSourceIndex) {
    this.videoSourceIndex = videoSourceIndex;
    return this;
  }

  public Integer getVideoSourceIndex() {
    return videoSourceIndex;
  }

  public void setVideoSourceIndex(Integer videoSourceIndex) {
    this.videoSourceIndex = videoSourceIndex;
  }

  public SetRecorderSourceRecordConfiguration motionSettings(MotionSettings motionSettings) {
    this.motionSettings = motionSettings;
    return this;
  }

  public MotionSettings getMotionSettings() {
    return motionSettings;
  }

  public void setMotionSettings(MotionSettings motionSettings) {
    this.motionSettings = motionSettings;
  }

  public SetRecorderSourceRecordConfiguration continuousSettings(ContinuousSettings continuousSettings) {
    this.continuousSettings = continuousSettings;
    return this;
  }

  public ContinuousSettings getContinuousSettings() {
    return continuousSettings;
  }

  public void setContinuousSettings(ContinuousSettings continuousSettings) {
    this.continuousSettings = continuousSettings;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SetRecorderSourceRecordConfiguration other = (SetRecorderSourceRecordConfiguration) o;
    // Equality recurses into MotionSettings.equals, so two entries match only when their nested
    // motion settings match field by field.
    return Objects.equals(this.videoSourceIndex, other.videoSourceIndex) &&
        Objects.equals(this.motionSettings, other.motionSettings) &&
        Objects.equals(this.continuousSettings, other.continuousSettings);
  }

  @Override
  public int hashCode() {
    return Objects.hash(videoSourceIndex, motionSettings, continuousSettings);
  }

  /**
   * Nested settings print through their own toString, so a MotionSettings value appears as its own
   * class block within this output, and a null one prints as null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SetRecorderSourceRecordConfiguration {\n");
    sb.append("    videoSourceIndex: ").append(videoSourceIndex).append("\n");
    sb.append("    motionSettings: ").append(motionSettings).append("\n");
    sb.append("    continuousSettings: ").append(continuousSettings).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

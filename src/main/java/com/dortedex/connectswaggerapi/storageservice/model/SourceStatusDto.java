/*
 * Reports one video source's index together with its oldestRecording value, which is kept as a
 * plain string with no date parsing. It is a JSON-mapped bean with chaining methods, getters and
 * setters, and equals, hashCode and toString cover both fields.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class SourceStatusDto {
  @SerializedName("videoSourceIndex")
  private Integer videoSourceIndex = null;

  /**
   * Stored and compared as raw text, so two strings that name the same instant in different
   * formats count as unequal.
   */
  @SerializedName("oldestRecording")
  private String oldestRecording = null;

  public SourceStatusDto videoSourceIndex(Integer videoSourceIndex) {
    this.videoSourceIndex = videoSourceIndex;
    return this;
  }

  public Integer getVideoSourceIndex() {
    return videoSourceIndex;
  }

  public void setVideoSourceIndex(Integer videoSourceIndex) {
    this.videoSourceIndex = videoSourceIndex;
  }

  public SourceStatusDto oldestRecording(String oldestRecording) {
    this.oldestRecording = oldestRecording;
    return this;
  }

  public String getOldestRecording() {
    return oldestRecording;
  }

  public void setOldestRecording(String oldestRecording) {
    this.oldestRecording = oldestRecording;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SourceStatusDto other = (SourceStatusDto) o;
    // Both fields must match; through Objects.equals, a null on both sides counts as a match.
    return Objects.equals(this.videoSourceIndex, other.videoSourceIndex) &&
        Objects.equals(this.oldestRecording, other.oldestRecording);
  }

  @Override
  public int hashCode() {
    return Objects.hash(videoSourceIndex, oldestRecording);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SourceStatusDto {\n");
    sb.append("    videoSourceIndex: ").append(videoSourceIndex).append("\n");
    sb.append("    oldestRecording: ").append(oldestRecording).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

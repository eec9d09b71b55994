/*
 * Describes one recorder's storage as JSON-mapped data: an id, a quota, a retention period in
 * days, per-source details and the schedules on offer. Each field starts null and stays null until
 * a chaining method, a setter or Gson fills it. The two add*Item methods create their list on
 * first use. equals, hashCode and toString all cover the same five fields, so two objects read
 * from the same JSON compare equal.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecorderStorageDto {
  @SerializedName("recorderId")
  private String recorderId = null;

  /**
   * Boxed Double, compared with Double.equals through Objects.equals, so two NaN quotas count as
   * equal while 0.0 and -0.0 do not.
   */
  @SerializedName("quota")
  private Double quota = null;

  @SerializedName("retentionTimeInDays")
  private Integer retentionTimeInDays = null;

  @SerializedName("sources")
  private List<SourceStorageDetails> sources = null;

  @SerializedName("availableSchedules")
  private List<ScheduleDto> availableSchedules = null;

  public RecorderStorageDto recorderId(String recorderId) {
    this.recorderId = recorderId;
    return this;
  }

  public String getRecorderId() {
    return recorderId;
  }

  public void setRecorderId(String recorderId) {
    this.recorderId = recorderId;
  }

  public RecorderStorageDto quota(Double quota) {
    this.quota = quota;
    return this;
  }

  public Double getQuota() {
    return quota;
  }

  public void setQuota(Double quota) {
    this.quota = quota;
  }

  public RecorderStorageDto retentionTimeInDays(Integer retentionTimeInDays) {
    this.retentionTimeInDays = retentionTimeInDays;
    return this;
  }

  public Integer getRetentionTimeInDays() {
    return retentionTimeInDays;
  }

  public void setRetentionTimeInDays(Integer retentionTimeInDays) {
    this.retentionTimeInDays = retentionTimeInDays;
  }

  public RecorderStorageDto sources(List<SourceStorageDetails> sources) {
    this.sources = sources;
    return this;
  }

  /**
   * Creates the list if it is null, then appends. A list set earlier through sources or setSources
   * receives the item directly, so it must allow add.
   */
  public RecorderStorageDto addSourcesItem(SourceStorageDetails sourcesItem) {
    if (this.sources == null) {
      this.sources = new ArrayList<>();
    }
    this.sources.add(sourcesItem);
    return this;
  }

  public List<SourceStorageDetails> getSources() {
    return sources;
  }

  public void setSources(List<SourceStorageDetails> sources) {
    this.sources = sources;
  }

  public RecorderStorageDto availableSchedules(List<ScheduleDto> availableSchedules) {
    this.availableSchedules = availableSchedules;
    return this;
  }

  /**
   * Uses the same lazy creation as addSourcesItem. A null argument is appended as a null element,
   * not skipped.
   */
  public RecorderStorageDto addAvailableSchedulesItem(ScheduleDto availableSchedulesItem) {
    if (this.availableSchedules == null) {
      this.availableSchedules = new ArrayList<>();
    }
    this.availableSchedules.add(availableSchedulesItem);
    return this;
  }

  public List<ScheduleDto> getAvailableSchedules() {
    return availableSchedules;
  }

  public void setAvailableSchedules(List<ScheduleDto> availableSchedules) {
    this.availableSchedules = availableSchedules;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecorderStorageDto other = (RecorderStorageDto) o;
    // Fields are checked in declaration order, and evaluation stops at the first mismatch. The
    // nested lists compare by order, using each element's own equals.
    return Objects.equals(this.recorderId, other.recorderId) &&
        Objects.equals(this.quota, other.quota) &&
        Objects.equals(this.retentionTimeInDays, other.retentionTimeInDays) &&
        Objects.equals(this.sources, other.sources) &&
        Objects.equals(this.availableSchedules, other.availableSchedules);
  }

  @Override
  public int hashCode() {
    return Objects.hash(recorderId, quota, retentionTimeInDays, sources, availableSchedules);
  }

  /**
   * The nested lists print through List.toString, which calls each element's toString. Sources
   * therefore appear as embedded SourceStorageDetails class blocks inside brackets, and a null
   * list prints as null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RecorderStorageDto {\n");
    sb.append("    recorderId: ").append(recorderId).append("\n");
    sb.append("    quota: ").append(quota).append("\n");
    sb.append("    retentionTimeInDays: ").append(retentionTimeInDays).append("\n");
    sb.append("    sources: ").append(sources).append("\n");
    sb.append("    availableSchedules: ").append(availableSchedules).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

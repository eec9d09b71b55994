/*
 * Gson-mapped response model holding the TopicSchedule entries returned for a device's schedule.
 * Callers either replace the whole list with topicSchedules or setTopicSchedules, or append to the
 * current list. Equality, hashing and toString all derive from that list alone.
 */
package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * DeviceScheduleResponseBody represents the body of a DeviceScheduleResponse
 */
@Schema(description = "DeviceScheduleResponseBody represents the body of a DeviceScheduleResponse")


public class DeviceScheduleResponseBody {

  /**
   * Starts as an empty ArrayList so addTopicSchedulesItem works on a fresh instance. When the JSON
   * omits the key, Gson keeps this default because it runs the no-arg constructor.
   */
  @SerializedName("topicSchedules")
  private List<TopicSchedule> topicSchedules = new ArrayList<>();

  /**
   * Stores the given list itself, not a copy, so later adds also change the caller's list. A null
   * or unmodifiable list makes addTopicSchedulesItem throw.
   */
  public DeviceScheduleResponseBody topicSchedules(List<TopicSchedule> topicSchedules) {
    this.topicSchedules = topicSchedules;
    return this;
  }

  public DeviceScheduleResponseBody addTopicSchedulesItem(TopicSchedule topicSchedulesItem) {
    this.topicSchedules.add(topicSchedulesItem);
    return this;
  }

   /**
   * The schedules for the topics of the device
   * @return topicSchedules
  */
  @Schema(required = true, description = "The schedules for the topics of the device")
  public List<TopicSchedule> getTopicSchedules() {
    return topicSchedules;
  }

  public void setTopicSchedules(List<TopicSchedule> topicSchedules) {
    this.topicSchedules = topicSchedules;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceScheduleResponseBody deviceScheduleResponseBody = (DeviceScheduleResponseBody) o;
    // List equality is order-sensitive, so two bodies holding the same schedules in a different
    // order are not equal.
    return Objects.equals(this.topicSchedules, deviceScheduleResponseBody.topicSchedules);
  }

  @Override
  public int hashCode() {
    return Objects.hash(topicSchedules);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceScheduleResponseBody {\n");
    
    sb.append("    topicSchedules: ").append(toIndentedString(topicSchedules)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts nested lines right by four spaces. A TopicSchedule inside the list therefore prints
    // its fields one level deeper than the topicSchedules label.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Gson-mapped pair of a topic and its schedule string, used as an element of
 * DeviceScheduleResponseBody's list. Both fields start null and change only through the fluent
 * methods, the setters or JSON. equals, hashCode and toString all use both fields.
 */
package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Schedule for topic
 */
@Schema(description = "Schedule for topic")


public class TopicSchedule {

  @SerializedName("schedule")
  private String schedule = null;

  @SerializedName("topic")
  private String topic = null;

  /**
   * Returns this so that calls chain, as in new TopicSchedule().schedule(s).topic(t).
   */
  public TopicSchedule schedule(String schedule) {
    this.schedule = schedule;
    return this;
  }

   /**
   * The schedule
   * @return schedule
  */
  @Schema(required = true, description = "The schedule")
  public String getSchedule() {
    return schedule;
  }

  public void setSchedule(String schedule) {
    this.schedule = schedule;
  }

  public TopicSchedule topic(String topic) {
    this.topic = topic;
    return this;
  }

   /**
   * The topic
   * @return topic
  */
  @Schema(required = true, description = "The topic")
  public String getTopic() {
    return topic;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TopicSchedule topicSchedule = (TopicSchedule) o;
    // Both fields must match. Objects.equals treats two nulls as equal, so two unset instances
    // compare equal.
    return Objects.equals(this.schedule, topicSchedule.schedule) &&
        Objects.equals(this.topic, topicSchedule.topic);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(schedule, topic);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TopicSchedule {\n");
    
    sb.append("    schedule: ").append(toIndentedString(schedule)).append("\n");
    sb.append("    topic: ").append(toIndentedString(topic)).append("\n");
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
    // A schedule string that contains line breaks gets each continuation line indented four spaces
    // under its label.
    return o.toString().replace("\n", "\n    ");
  }

}

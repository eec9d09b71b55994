package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Request body for posting a device schedule: one iCal schedule for one topic. Both fields start
 * null and nothing here checks them before sending.
 */
public class ScheduleConfigurationBody {

  @SerializedName("schedule")
  private String schedule = null;

  @SerializedName("topic")
  private String topic = null;

  /**
   * Returns this so a body can be built in one chain, as new
   * ScheduleConfigurationBody().schedule(ics).topic(t).
   */
  public ScheduleConfigurationBody schedule(String schedule) {
    this.schedule = schedule;
    return this;
  }

   /**
   * iCal schedule for device  Requires a valid ical/ics definition Supports one calendar with multiple events Only takes the following event properties into consideration: DTSTART, DTEND, RRULE Any timezone needs to be specified using TZID in DTSTART and DTEND All DTSTART and DTEND properties needs to be in the same timezone
   * @return schedule
  */
  @Schema(required = true, description = "iCal schedule for device  Requires a valid ical/ics definition Supports one calendar with multiple events Only takes the following event properties into consideration: DTSTART, DTEND, RRULE Any timezone needs to be specified using TZID in DTSTART and DTEND All DTSTART and DTEND properties needs to be in the same timezone")
  public String getSchedule() {
    return schedule;
  }

  public void setSchedule(String schedule) {
    this.schedule = schedule;
  }

  public ScheduleConfigurationBody topic(String topic) {
    this.topic = topic;
    return this;
  }

   /**
   * Metadata topic to apply schedule for
   * @return topic
  */
  @Schema(required = true, description = "Metadata topic to apply schedule for")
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
    ScheduleConfigurationBody scheduleConfigurationBody = (ScheduleConfigurationBody) o;
    // Compares the schedule text exactly, so two calendars with the same events but different
    // property order or whitespace are not equal.
    return Objects.equals(this.schedule, scheduleConfigurationBody.schedule) &&
        Objects.equals(this.topic, scheduleConfigurationBody.topic);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares; adding a field to one without the other would
    // break hash-based collections.
    return Objects.hash(schedule, topic);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScheduleConfigurationBody {\n");
    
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
    return o.toString().replace("\n", "\n    ");
  }

}

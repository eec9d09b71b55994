/*
 * Holds an id and a topic string, mapped to the JSON keys "id" and "topic". Equality, hashing and
 * text form use both fields.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class EventTopicResponse {
  @SerializedName("id")
  private String id = null;

  @SerializedName("topic")
  private String topic = null;

  /**
   * Returns this so the id and topic setters can be chained.
   */
  public EventTopicResponse id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public EventTopicResponse topic(String topic) {
    this.topic = topic;
    return this;
  }

  public String getTopic() {
    return topic;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventTopicResponse other = (EventTopicResponse) o;
    // Both fields must be equal, with two nulls counting as equal; because getClass must match, a
    // DeviceResponseEventTopics holding the same values is not equal.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.topic, other.topic);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so the hash stays consistent with it.
    return Objects.hash(id, topic);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EventTopicResponse {\n");
    sb.append("    id: ").append(id).append("\n");
    sb.append("    topic: ").append(topic).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

/*
 * Holds an id and a topic string, both nullable and mapped to the JSON keys "id" and "topic";
 * equals, hashCode and toString all use both fields, so they stay consistent.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class DeviceResponseEventTopics {
  @SerializedName("id")
  private String id = null;

  @SerializedName("topic")
  private String topic = null;

  /**
   * Returns this, so calls such as new DeviceResponseEventTopics().id("a").topic("b") build an
   * instance in one expression.
   */
  public DeviceResponseEventTopics id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public DeviceResponseEventTopics topic(String topic) {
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
    DeviceResponseEventTopics other = (DeviceResponseEventTopics) o;
    // Both fields must match, with null equal to null; an EventTopicResponse holding the same
    // values is never equal because the classes differ.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.topic, other.topic);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal instances always hash alike.
    return Objects.hash(id, topic);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceResponseEventTopics {\n");
    sb.append("    id: ").append(id).append("\n");
    // A null field is printed as the text null.
    sb.append("    topic: ").append(topic).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

/*
 * Wraps one nullable topic string under the JSON key "topic", with a chaining setter, accessors
 * and equality, hashing and text form based on that topic.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class TopicRequest {
  @SerializedName("topic")
  private String topic = null;

  /**
   * Returns this so the topic can be set inline while the request is built.
   */
  public TopicRequest topic(String topic) {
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
    TopicRequest other = (TopicRequest) o;
    // Two requests are equal when their topics match; two unset requests, with topic null, are
    // also equal.
    return Objects.equals(this.topic, other.topic);
  }

  @Override
  public int hashCode() {
    return Objects.hash(topic);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TopicRequest {\n");
    sb.append("    topic: ").append(topic).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

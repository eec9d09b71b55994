/*
 * A Gson-mapped holder for a list of topic strings under the JSON key "topics", null until
 * assigned. The topics and setTopics methods keep the caller's list itself rather than a copy.
 * Equality and hashing follow List semantics, so order matters: [a, b] and [b, a] differ.
 */
package com.dortedex.connectswaggerapi.notifierservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserTopicResponseBody {
  @SerializedName("topics")
  private List<String> topics = null;

  public UserTopicResponseBody topics(List<String> topics) {
    this.topics = topics;
    return this;
  }

  /**
   * The first call on a fresh object replaces null with a new ArrayList, so repeated calls
   * accumulate items in call order.
   */
  public UserTopicResponseBody addTopicsItem(String topicsItem) {
    if (this.topics == null) {
      this.topics = new ArrayList<>();
    }
    this.topics.add(topicsItem);
    return this;
  }

  public List<String> getTopics() {
    return topics;
  }

  public void setTopics(List<String> topics) {
    this.topics = topics;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserTopicResponseBody other = (UserTopicResponseBody) o;
    return Objects.equals(this.topics, other.topics);
  }

  @Override
  public int hashCode() {
    return Objects.hash(topics);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserTopicResponseBody {\n");
    sb.append("    topics: ").append(topics).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

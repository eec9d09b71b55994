/*
 * Gson maps this class from the JSON keys "events" and "nextToken". A caller reads getNextToken
 * and passes it as nextToken in the next getSiteEvents call to fetch the following batch. Either
 * field is null when its key is absent from the JSON.
 */
package com.dortedex.connectswaggerapi.feedservice.model;

import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One batch of a site's events and the token of the next batch (null or absent on the last one).
 */
public class EventsResponseBody {
  @SerializedName("events")
  private List<GeneratedAxisConnectEvent> events = null;

  @SerializedName("nextToken")
  private String nextToken = null;

  public EventsResponseBody events(List<GeneratedAxisConnectEvent> events) {
    this.events = events;
    return this;
  }

  /**
   * Creates the list on first use, so adding works on a new body or one parsed without events. If
   * the list set earlier cannot be changed, add throws.
   */
  public EventsResponseBody addEventsItem(GeneratedAxisConnectEvent eventsItem) {
    if (this.events == null) {
      this.events = new ArrayList<>();
    }
    this.events.add(eventsItem);
    return this;
  }

  /**
   * May return null instead of an empty list when no events were set or parsed.
   */
  public List<GeneratedAxisConnectEvent> getEvents() {
    return events;
  }

  public void setEvents(List<GeneratedAxisConnectEvent> events) {
    this.events = events;
  }

  public EventsResponseBody nextToken(String nextToken) {
    this.nextToken = nextToken;
    return this;
  }

  public String getNextToken() {
    return nextToken;
  }

  public void setNextToken(String nextToken) {
    this.nextToken = nextToken;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventsResponseBody eventsResponseBody = (EventsResponseBody) o;
    // Compares the event lists with List.equals, element by element and in order, and the tokens
    // with null counted as equal to null.
    return Objects.equals(this.events, eventsResponseBody.events) &&
        Objects.equals(this.nextToken, eventsResponseBody.nextToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(events, nextToken);
  }

  @Override
  public String toString() {
    // A null list or token is printed as the text null.
    return "class EventsResponseBody {\n" +
        "    events: " + events + "\n" +
        "    nextToken: " + nextToken + "\n" +
        "}";
  }
}

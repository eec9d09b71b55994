/*
 * Holds one event record as a mutable bean that Gson maps to and from JSON using the keys in the
 * SerializedName annotations, while the Swagger Schema annotations describe each property for the
 * API documentation. Every property has a fluent method that sets it and returns this so calls can
 * be chained, plus a plain getter and setter. The two list properties also have add methods that
 * create their list on first use. equals and hashCode compare all fourteen fields, and toString
 * prints them in the same order, indenting multi-line nested values.
 */
package com.dortedex.connectswaggerapi.feedservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EventResponseBody {
  @SerializedName("action")
  private String action = null;

  @SerializedName("additional")
  private Additional additional = null;

  @SerializedName("correlationId")
  private String correlationId = null;

  /**
   * Unlike the other fields, this starts as an empty map rather than null, so putDataItem works on
   * a freshly constructed object; after data(null) or setData(null) it no longer does.
   */
  @SerializedName("data")
  private Map<String, Object> data = new HashMap<>();

  @SerializedName("eventType")
  private String eventType = null;

  @SerializedName("organizationId")
  private String organizationId = null;

  /**
   * Stays null until a list is set or an item is added, so getPermissionNodes can return null, and
   * equals treats null as different from an empty list.
   */
  @SerializedName("permissionNodes")
  private List<String> permissionNodes = null;

  @SerializedName("permissionUsers")
  private List<String> permissionUsers = null;

  @SerializedName("receivedTimestamp")
  private String receivedTimestamp = null;

  @SerializedName("resourceType")
  private String resourceType = null;

  @SerializedName("sourceEventId")
  private String sourceEventId = null;

  @SerializedName("timestamp")
  private String timestamp = null;

  @SerializedName("userHid")
  private String userHid = null;

  @SerializedName("version")
  private String version = null;

  public EventResponseBody action(String action) {
    this.action = action;
    return this;
  }

   /**
   * Type of action
   * @return action
  **/
  @Schema(description = "Type of action", required = true)
  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public EventResponseBody additional(Additional additional) {
    this.additional = additional;
    return this;
  }

   /**
   * Get additional
   * @return additional
  **/
  @Schema(description = "", required = true)
  public Additional getAdditional() {
    return additional;
  }

  public void setAdditional(Additional additional) {
    this.additional = additional;
  }

  public EventResponseBody correlationId(String correlationId) {
    this.correlationId = correlationId;
    return this;
  }

   /**
   * Id that links correlated events
   * @return correlationId
  **/
  @Schema(description = "Id that links correlated events", required = true)
  public String getCorrelationId() {
    return correlationId;
  }

  public void setCorrelationId(String correlationId) {
    this.correlationId = correlationId;
  }

  /**
   * Stores the caller's map reference as given, so later putDataItem calls write into that same
   * map and any outside change to it shows up here.
   */
  public EventResponseBody data(Map<String, Object> data) {
    this.data = data;
    return this;
  }

  public EventResponseBody putDataItem(String key, Object dataItem) {
    // Writing to a key that is already present replaces its old value; this throws
    // NullPointerException if data was set to null.
    this.data.put(key, dataItem);
    return this;
  }

   /**
   * Event specific data
   * @return data
  **/
  @Schema(description = "Event specific data", required = true)
  public Map<String, Object> getData() {
    return data;
  }

  public void setData(Map<String, Object> data) {
    this.data = data;
  }

  public EventResponseBody eventType(String eventType) {
    this.eventType = eventType;
    return this;
  }

   /**
   * Type of event as resolved by the preprocessor
   * @return eventType
  **/
  @Schema(description = "Type of event as resolved by the preprocessor", required = true)
  public String getEventType() {
    return eventType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public EventResponseBody organizationId(String organizationId) {
    this.organizationId = organizationId;
    return this;
  }

   /**
   * (Optional) Id of the organization the event occured in
   * @return organizationId
  **/
  @Schema(description = "(Optional) Id of the organization the event occured in")
  public String getOrganizationId() {
    return organizationId;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  public EventResponseBody permissionNodes(List<String> permissionNodes) {
    this.permissionNodes = permissionNodes;
    return this;
  }

  public EventResponseBody addPermissionNodesItem(String permissionNodesItem) {
    // Creates the list lazily, so on a fresh object adding "a" then "b" yields [a, b]; if a list
    // was set earlier, items go into that list instead.
    if (this.permissionNodes == null) {
      this.permissionNodes = new ArrayList<String>();
    }
    // Duplicates are kept and order follows the calls; a fixed-size or unmodifiable list passed to
    // permissionNodes or setPermissionNodes will reject this add.
    this.permissionNodes.add(permissionNodesItem);
    return this;
  }

   /**
   * Id:s of permissible nodes associated with the event
   * @return permissionNodes
  **/
  @Schema(description = "Id:s of permissible nodes associated with the event")
  public List<String> getPermissionNodes() {
    return permissionNodes;
  }

  public void setPermissionNodes(List<String> permissionNodes) {
    this.permissionNodes = permissionNodes;
  }

  public EventResponseBody permissionUsers(List<String> permissionUsers) {
    this.permissionUsers = permissionUsers;
    return this;
  }

  public EventResponseBody addPermissionUsersItem(String permissionUsersItem) {
    // Same lazy creation as for permission nodes, and the same null-versus-empty distinction
    // applies to getPermissionUsers.
    if (this.permissionUsers == null) {
      this.permissionUsers = new ArrayList<String>();
    }
    this.permissionUsers.add(permissionUsersItem);
    return this;
  }

   /**
   * Id:s of permissible users associated with the event
   * @return permissionUsers
  **/
  @Schema(description = "Id:s of permissible users associated with the event")
  public List<String> getPermissionUsers() {
    return permissionUsers;
  }

  public void setPermissionUsers(List<String> permissionUsers) {
    this.permissionUsers = permissionUsers;
  }

  public EventResponseBody receivedTimestamp(String receivedTimestamp) {
    this.receivedTimestamp = receivedTimestamp;
    return this;
  }

   /**
   * Timestamp of event when received by the Event Service (RFC3339)
   * @return receivedTimestamp
  **/
  @Schema(description = "Timestamp of event when received by the Event Service (RFC3339)", required = true)
  public String getReceivedTimestamp() {
    // Kept as a raw String; nothing here parses or checks that it follows the RFC3339 format named
    // in the schema.
    return receivedTimestamp;
  }

  public void setReceivedTimestamp(String receivedTimestamp) {
    this.receivedTimestamp = receivedTimestamp;
  }

  public EventResponseBody resourceType(String resourceType) {
    this.resourceType = resourceType;
    return this;
  }

   /**
   * Resource that triggered the event
   * @return resourceType
  **/
  @Schema(description = "Resource that triggered the event", required = true)
  public String getResourceType() {
    return resourceType;
  }

  public void setResourceType(String resourceType) {
    this.resourceType = resourceType;
  }

  public EventResponseBody sourceEventId(String sourceEventId) {
    this.sourceEventId = sourceEventId;
    return this;
  }

   /**
   * Id of event generated at the source
   * @return sourceEventId
  **/
  @Schema(description = "Id of event generated at the source", required = true)
  public String getSourceEventId() {
    return sourceEventId;
  }

  public void setSourceEventId(String sourceEventId) {
    this.sourceEventId = sourceEventId;
  }

  public EventResponseBody timestamp(String timestamp) {
    this.timestamp = timestamp;
    return this;
  }

   /**
   * Timestamp of event generated at the source (RFC3339)
   * @return timestamp
  **/
  @Schema(description = "Timestamp of event generated at the source (RFC3339)", required = true)
  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public EventResponseBody userHid(String userHid) {
    this.userHid = userHid;
    return this;
  }

   /**
   * Id of user who generated the event
   * @return userHid
  **/
  @Schema(description = "Id of user who generated the event", required = true)
  public String getUserHid() {
    return userHid;
  }

  public void setUserHid(String userHid) {
    this.userHid = userHid;
  }

  public EventResponseBody version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Event document version
   * @return version
  **/
  @Schema(description = "Event document version", required = true)
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain EventResponseBody, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventResponseBody eventResponseBody = (EventResponseBody) o;
    // Each Objects.equals is null-safe, so two null fields count as equal; maps compare by their
    // entries and lists by their elements in order.
    return Objects.equals(this.action, eventResponseBody.action) &&
        Objects.equals(this.additional, eventResponseBody.additional) &&
        Objects.equals(this.correlationId, eventResponseBody.correlationId) &&
        Objects.equals(this.data, eventResponseBody.data) &&
        Objects.equals(this.eventType, eventResponseBody.eventType) &&
        Objects.equals(this.organizationId, eventResponseBody.organizationId) &&
        Objects.equals(this.permissionNodes, eventResponseBody.permissionNodes) &&
        Objects.equals(this.permissionUsers, eventResponseBody.permissionUsers) &&
        Objects.equals(this.receivedTimestamp, eventResponseBody.receivedTimestamp) &&
        Objects.equals(this.resourceType, eventResponseBody.resourceType) &&
        Objects.equals(this.sourceEventId, eventResponseBody.sourceEventId) &&
        Objects.equals(this.timestamp, eventResponseBody.timestamp) &&
        Objects.equals(this.userHid, eventResponseBody.userHid) &&
        Objects.equals(this.version, eventResponseBody.version);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, which keeps equal objects hashing alike;
    // because every field is mutable, changing one while the object sits in a HashSet or HashMap
    // key makes it unfindable there.
    return Objects.hash(action, additional, correlationId, data, eventType, organizationId, permissionNodes, permissionUsers, receivedTimestamp, resourceType, sourceEventId, timestamp, userHid, version);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // With only action set to "x", the result reads "class EventResponseBody {", then "    action:
    // x", then one "null" line for each other field, then "}".
    sb.append("class EventResponseBody {\n");
    
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
    sb.append("    additional: ").append(toIndentedString(additional)).append("\n");
    sb.append("    correlationId: ").append(toIndentedString(correlationId)).append("\n");
    // The map is printed through its own toString, then re-indented so that any multi-line values
    // inside it stay under this label.
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
    sb.append("    eventType: ").append(toIndentedString(eventType)).append("\n");
    sb.append("    organizationId: ").append(toIndentedString(organizationId)).append("\n");
    sb.append("    permissionNodes: ").append(toIndentedString(permissionNodes)).append("\n");
    sb.append("    permissionUsers: ").append(toIndentedString(permissionUsers)).append("\n");
    sb.append("    receivedTimestamp: ").append(toIndentedString(receivedTimestamp)).append("\n");
    sb.append("    resourceType: ").append(toIndentedString(resourceType)).append("\n");
    sb.append("    sourceEventId: ").append(toIndentedString(sourceEventId)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    userHid: ").append(toIndentedString(userHid)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the literal text "null" so unset fields print visibly instead of throwing on
    // toString.
    if (o == null) {
      return "null";
    }
    // Indents only the lines after the first, because the first follows the field label on the
    // same line; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}

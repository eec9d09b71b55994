/*
 * Holds the body that DefaultApi.devicesPost sends to add a device, with Gson writing each field
 * under its @SerializedName key. The agent and folder fields both use the DeviceRequestAgent type,
 * name and serialNumber are plain strings, and videoManagementSystems is an optional list that can
 * be built item by item. As in the other models, the fluent methods and the setters write the same
 * fields, and equals, hashCode and toString cover all five.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Schema for handling adding of device
 */
@Schema(description = "Schema for handling adding of device")
public class DeviceRequest {
  /**
   * All fields start null. The required = true marks on the agent, folder, name and serialNumber
   * getters only document the schema; nothing in this class checks them before the object is sent.
   */
  @SerializedName("agent")
  private DeviceRequestAgent agent = null;

  @SerializedName("folder")
  private DeviceRequestAgent folder = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("serialNumber")
  private String serialNumber = null;

  /**
   * Held by reference, so addVideoManagementSystemsItem appends to whatever list was passed in
   * through the fluent method or the setter.
   */
  @SerializedName("videoManagementSystems")
  private List<DeviceRequestVideoManagementSystems> videoManagementSystems = null;


  public DeviceRequest agent(DeviceRequestAgent agent) {
    
    this.agent = agent;
    return this;
  }

   /**
   * Get agent
   * @return agent
  **/
  @Schema(required = true, description = "")
  public DeviceRequestAgent getAgent() {
    return agent;
  }


  public void setAgent(DeviceRequestAgent agent) {
    this.agent = agent;
  }


  /**
   * Takes the same DeviceRequestAgent type as agent, but the value is a separate object serialized
   * under the folder key.
   */
  public DeviceRequest folder(DeviceRequestAgent folder) {
    
    this.folder = folder;
    return this;
  }

   /**
   * Get folder
   * @return folder
  **/
  @Schema(required = true, description = "")
  public DeviceRequestAgent getFolder() {
    return folder;
  }


  public void setFolder(DeviceRequestAgent folder) {
    this.folder = folder;
  }


  public DeviceRequest name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Schema(required = true, description = "")
  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  public DeviceRequest serialNumber(String serialNumber) {
    
    this.serialNumber = serialNumber;
    return this;
  }

   /**
   * Get serialNumber
   * @return serialNumber
  **/
  @Schema(required = true, description = "")
  public String getSerialNumber() {
    return serialNumber;
  }


  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }


  public DeviceRequest videoManagementSystems(List<DeviceRequestVideoManagementSystems> videoManagementSystems) {
    
    this.videoManagementSystems = videoManagementSystems;
    return this;
  }

  /**
   * Creates the list on first use, so calling this on a new request gives a list of exactly one
   * item. Later calls append in call order, and equals and the JSON array keep that order.
   */
  public DeviceRequest addVideoManagementSystemsItem(DeviceRequestVideoManagementSystems videoManagementSystemsItem) {
    if (this.videoManagementSystems == null) {
      this.videoManagementSystems = new ArrayList<>();
    }
    this.videoManagementSystems.add(videoManagementSystemsItem);
    return this;
  }

   /**
   * Get videoManagementSystems
   * @return videoManagementSystems
  **/
  @Schema(description = "")
  public List<DeviceRequestVideoManagementSystems> getVideoManagementSystems() {
    return videoManagementSystems;
  }


  public void setVideoManagementSystems(List<DeviceRequestVideoManagementSystems> videoManagementSystems) {
    this.videoManagementSystems = videoManagementSystems;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because this compares getClass, subclass instances never equal a DeviceRequest.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceRequest deviceRequest = (DeviceRequest) o;
    // Compares field by field, null-safely. Two requests with the same systems in a different
    // order are unequal, because List.equals depends on order.
    return Objects.equals(this.agent, deviceRequest.agent) &&
        Objects.equals(this.folder, deviceRequest.folder) &&
        Objects.equals(this.name, deviceRequest.name) &&
        Objects.equals(this.serialNumber, deviceRequest.serialNumber) &&
        Objects.equals(this.videoManagementSystems, deviceRequest.videoManagementSystems);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal requests always hash alike.
    return Objects.hash(agent, folder, name, serialNumber, videoManagementSystems);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceRequest {\n");
    sb.append("    agent: ").append(toIndentedString(agent)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    videoManagementSystems: ").append(toIndentedString(videoManagementSystems)).append("\n");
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
    // Indents nested lines by four more spaces so that agent, folder and list entries sit under
    // their field labels; null prints as null.
    return o.toString().replace("\n", "\n    ");
  }

}

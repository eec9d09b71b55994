/*
 * Holds one device record that Gson fills from JSON and writes back to JSON. Each field is tied to
 * a JSON key by @SerializedName, and two nested enums use their own Gson adapters to map wire
 * strings to constants. Chainable setters return this, and each add*Item method creates its list
 * on first use. equals and hashCode compare all 28 fields in one shared order, and toString prints
 * them in that order, indenting nested models through toIndentedString. Nothing in the class
 * checks the fields that the schema marks as required.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Device info
 */
@Schema(description = "Device info")

public class DeviceResponse   {
  /**
   * Every field starts as null. Gson leaves a field untouched when its key is missing from the
   * JSON, so any getter here can return null.
   */
  @SerializedName("address")
  private String address = null;

  @SerializedName("certificateThumbprint")
  private String certificateThumbprint = null;

  /**
   * communicationAgent and folder share the type DeviceRequestAgent, though they are read from
   * different JSON keys.
   */
  @SerializedName("communicationAgent")
  private DeviceRequestAgent communicationAgent = null;

  /**
   * createdAt and updatedAt stay as raw strings. Nothing here parses or checks them as dates.
   */
  @SerializedName("createdAt")
  private String createdAt = null;

  @SerializedName("dewarp")
  private String dewarp = null;

  /**
   * A null list means the key was absent, which is not the same as an empty list. The two also
   * compare unequal in equals.
   */
  @SerializedName("eventTopics")
  private List<DeviceResponseEventTopics> eventTopics = null;

  @SerializedName("firmwareVersion")
  private String firmwareVersion = null;

  @SerializedName("folder")
  private DeviceRequestAgent folder = null;

  @SerializedName("id")
  private String id = null;

  @SerializedName("imageResolution")
  private String imageResolution = null;

  @SerializedName("maintenance")
  private DeviceResponseMaintenance maintenance = null;

  @SerializedName("model")
  private String model = null;

  @SerializedName("name")
  private String name = null;

  /**
   * networkStatus represent the network status of a device
   */
  @JsonAdapter(NetworkStatusEnum.Adapter.class)
  public enum NetworkStatusEnum {
    /**
     * Each constant holds its exact JSON string, and matching is case-sensitive. For example,
     * "agentDisconnected" reads as AGENTDISCONNECTED, while "AgentDisconnected" matches no
     * constant.
     */
    CONNECTED("connected"),
    
    DISCONNECTED("disconnected"),
    
    AGENTDISCONNECTED("agentDisconnected"),
    
    UNKNOWN("unknown");

    /**
     * This string, not the constant name, is what the adapter writes and what fromValue matches
     * against.
     */
    private String value;

    NetworkStatusEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string, so CONNECTED prints as "connected", including inside
      // DeviceResponse.toString.
      return String.valueOf(value);
    }

    /**
     * Scans values() in declaration order and returns the first constant whose string equals text.
     * A null or unknown text falls through and returns null instead of throwing.
     */
    public static NetworkStatusEnum fromValue(String text) {
      for (NetworkStatusEnum b : NetworkStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
 
    public static class Adapter extends TypeAdapter<NetworkStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final NetworkStatusEnum enumeration) throws IOException {
        // Writes the wire string, so DISCONNECTED is written as "disconnected".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public NetworkStatusEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognized string does not stop parsing. It becomes a null networkStatus, which
        // looks the same as a missing key.
        String value = jsonReader.nextString();
        return NetworkStatusEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("networkStatus")
  private NetworkStatusEnum networkStatus = null;

  @SerializedName("opticalCenter")
  private DeviceInfoRequestOpticalCenter opticalCenter = null;

  /**
   * organization has the same type as the elements of videoManagementSystems. organizationId is a
   * separate string field that nothing here keeps in sync with it.
   */
  @SerializedName("organization")
  private DeviceRequestVideoManagementSystems organization = null;

  @SerializedName("organizationId")
  private String organizationId = null;

  @SerializedName("radialDistortion")
  private List<DeviceInfoRequestRadialDistortion> radialDistortion = null;

  @SerializedName("recordedVideoProvider")
  private String recordedVideoProvider = null;

  @SerializedName("serialNumber")
  private String serialNumber = null;

  @SerializedName("systemSoc")
  private String systemSoc = null;

  @SerializedName("systemStatus")
  private String systemStatus = null;

  /**
   * tiltOrientation represent the tilt orientation of a device
   */
  @JsonAdapter(TiltOrientationEnum.Adapter.class)
  public enum TiltOrientationEnum {
    /**
     * Unlike the network status strings, these wire strings are capitalized. "Ceiling" maps to
     * CEILING, but "ceiling" maps to null.
     */
    NOTAPPLICABLE("NotApplicable"),
    
    CEILING("Ceiling"),
    
    DESK("Desk"),
    
    WALL("Wall");

    private String value;

    TiltOrientationEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Uses the same lookup as NetworkStatusEnum.fromValue: the first exact match wins, and unknown
     * or null text gives null.
     */
    public static TiltOrientationEnum fromValue(String text) {
      for (TiltOrientationEnum b : TiltOrientationEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
 
    public static class Adapter extends TypeAdapter<TiltOrientationEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TiltOrientationEnum enumeration) throws IOException {
        // Writes the wire string, so WALL is written as "Wall".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TiltOrientationEnum read(final JsonReader jsonReader) throws IOException {
        // A string that matches no constant becomes a null tiltOrientation instead of a parse
        // error.
        String value = jsonReader.nextString();
        return TiltOrientationEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("tiltOrientation")
  private TiltOrientationEnum tiltOrientation = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("updatedAt")
  private String updatedAt = null;

  @SerializedName("videoManagementSystems")
  private List<DeviceRequestVideoManagementSystems> videoManagementSystems = null;

  /**
   * Boxed Integer, so an absent count stays null and can be told apart from 0.
   */
  @SerializedName("videoSourceCount")
  private Integer videoSourceCount = null;

  @SerializedName("videoSourceProvider")
  private String videoSourceProvider = null;

  /**
   * Every chainable setter follows this pattern: assign, then return this. For example, new
   * DeviceResponse().name("a").serialNumber("b") sets both fields on one object.
   */
  public DeviceResponse address(String address) {
    this.address = address;
    return this;
  }

   /**
   * Get address
   * @return address
  **/
  @Schema(description = "")
  public String getAddress() {
    return address;
  }

  /**
   * Plain setters change the same field as the chainable ones but return nothing. Gson writes the
   * fields directly and does not call these.
   */
  public void setAddress(String address) {
    this.address = address;
  }

  public DeviceResponse certificateThumbprint(String certificateThumbprint) {
    this.certificateThumbprint = certificateThumbprint;
    return this;
  }

   /**
   * Get certificateThumbprint
   * @return certificateThumbprint
  **/
  @Schema(description = "")
  public String getCertificateThumbprint() {
    return certificateThumbprint;
  }

  public void setCertificateThumbprint(String certificateThumbprint) {
    this.certificateThumbprint = certificateThumbprint;
  }

  public DeviceResponse communicationAgent(DeviceRequestAgent communicationAgent) {
    this.communicationAgent = communicationAgent;
    return this;
  }

   /**
   * Get communicationAgent
   * @return communicationAgent
  **/
  @Schema(required = true, description = "")
  public DeviceRequestAgent getCommunicationAgent() {
    // This getter is marked required in the schema, but the field can still be null after parsing,
    // because nothing here enforces it.
    return communicationAgent;
  }

  public void setCommunicationAgent(DeviceRequestAgent communicationAgent) {
    this.communicationAgent = communicationAgent;
  }

  public DeviceResponse createdAt(String createdAt) {
    this.createdAt = createdAt;
    return this;
  }

   /**
   * Get createdAt
   * @return createdAt
  **/
  @Schema(description = "")
  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public DeviceResponse dewarp(String dewarp) {
    this.dewarp = dewarp;
    return this;
  }

   /**
   * Get dewarp
   * @return dewarp
  **/
  @Schema(description = "")
  public String getDewarp() {
    return dewarp;
  }

  public void setDewarp(String dewarp) {
    this.dewarp = dewarp;
  }

  /**
   * Stores the caller's list reference without copying it, so later changes to that list show up
   * in this object.
   */
  public DeviceResponse eventTopics(List<DeviceResponseEventTopics> eventTopics) {
    this.eventTopics = eventTopics;
    return this;
  }

  public DeviceResponse addEventTopicsItem(DeviceResponseEventTopics eventTopicsItem) {
    // Creates the list on the first add so appending works while the field is still null. Later
    // calls append to whatever list is already held, including one passed in from outside.
    if (this.eventTopics == null) {
      this.eventTopics = new ArrayList<>();
    }
    this.eventTopics.add(eventTopicsItem);
    return this;
  }

   /**
   * Get eventTopics
   * @return eventTopics
  **/
  @Schema(description = "")
  public List<DeviceResponseEventTopics> getEventTopics() {
    // Returns the live list, not a copy. Adding to it changes this object's equals and hashCode
    // results.
    return eventTopics;
  }

  public void setEventTopics(List<DeviceResponseEventTopics> eventTopics) {
    this.eventTopics = eventTopics;
  }

  public DeviceResponse firmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
    return this;
  }

   /**
   * Get firmwareVersion
   * @return firmwareVersion
  **/
  @Schema(description = "")
  public String getFirmwareVersion() {
    return firmwareVersion;
  }

  public void setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
  }

  public DeviceResponse folder(DeviceRequestAgent folder) {
    this.folder = folder;
    return this;
  }

   /**
   * Get folder
   * @return folder
  **/
  @Schema(required = true, description = "")
  public DeviceRequestAgent getFolder() {
    // Marked required in the schema, like communicationAgent. Nothing here checks that it is set.
    return folder;
  }

  public void setFolder(DeviceRequestAgent folder) {
    this.folder = folder;
  }

  public DeviceResponse id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(description = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public DeviceResponse imageResolution(String imageResolution) {
    this.imageResolution = imageResolution;
    return this;
  }

   /**
   * Get imageResolution
   * @return imageResolution
  **/
  @Schema(description = "")
  public String getImageResolution() {
    return imageResolution;
  }

  public void setImageResolution(String imageResolution) {
    this.imageResolution = imageResolution;
  }

  public DeviceResponse maintenance(DeviceResponseMaintenance maintenance) {
    this.maintenance = maintenance;
    return this;
  }

   /**
   * Get maintenance
   * @return maintenance
  **/
  @Schema(description = "")
  public DeviceResponseMaintenance getMaintenance() {
    return maintenance;
  }

  public void setMaintenance(DeviceResponseMaintenance maintenance) {
    this.maintenance = maintenance;
  }

  public DeviceResponse model(String model) {
    this.model = model;
    return this;
  }

   /**
   * Get model
   * @return model
  **/
  @Schema(description = "")
  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public DeviceResponse name(String name) {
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

  public DeviceResponse networkStatus(NetworkStatusEnum networkStatus) {
    this.networkStatus = networkStatus;
    return this;
  }

   /**
   * networkStatus represent the network status of a device
   * @return networkStatus
  **/
  @Schema(required = true, description = "networkStatus represent the network status of a device")
  public NetworkStatusEnum getNetworkStatus() {
    // A null result can mean the key was absent or that the server sent a status string with no
    // matching constant.
    return networkStatus;
  }

  public void setNetworkStatus(NetworkStatusEnum networkStatus) {
    this.networkStatus = networkStatus;
  }

  public DeviceResponse opticalCenter(DeviceInfoRequestOpticalCenter opticalCenter) {
    this.opticalCenter = opticalCenter;
    return this;
  }

   /**
   * Get opticalCenter
   * @return opticalCenter
  **/
  @Schema(description = "")
  public DeviceInfoRequestOpticalCenter getOpticalCenter() {
    return opticalCenter;
  }

  public void setOpticalCenter(DeviceInfoRequestOpticalCenter opticalCenter) {
    this.opticalCenter = opticalCenter;
  }

  public DeviceResponse organization(DeviceRequestVideoManagementSystems organization) {
    this.organization = organization;
    return this;
  }

   /**
   * Get organization
   * @return organization
  **/
  @Schema(description = "")
  public DeviceRequestVideoManagementSystems getOrganization() {
    return organization;
  }

  public void setOrganization(DeviceRequestVideoManagementSystems organization) {
    this.organization = organization;
  }

  public DeviceResponse organizationId(String organizationId) {
    this.organizationId = organizationId;
    return this;
  }

   /**
   * Get organizationId
   * @return organizationId
  **/
  @Schema(description = "")
  public String getOrganizationId() {
    return organizationId;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  /**
   * Stores the given list as-is, the same way eventTopics(list) does.
   */
  public DeviceResponse radialDistortion(List<DeviceInfoRequestRadialDistortion> radialDistortion) {
    this.radialDistortion = radialDistortion;
    return this;
  }

  public DeviceResponse addRadialDistortionItem(DeviceInfoRequestRadialDistortion radialDistortionItem) {
    // Same lazy creation as addEventTopicsItem. The first call turns null into a new ArrayList
    // with one item.
    if (this.radialDistortion == null) {
      this.radialDistortion = new ArrayList<>();
    }
    this.radialDistortion.add(radialDistortionItem);
    return this;
  }

   /**
   * Get radialDistortion
   * @return radialDistortion
  **/
  @Schema(description = "")
  public List<DeviceInfoRequestRadialDistortion> getRadialDistortion() {
    return radialDistortion;
  }

  public void setRadialDistortion(List<DeviceInfoRequestRadialDistortion> radialDistortion) {
    this.radialDistortion = radialDistortion;
  }

  public DeviceResponse recordedVideoProvider(String recordedVideoProvider) {
    this.recordedVideoProvider = recordedVideoProvider;
    return this;
  }

   /**
   * Get recordedVideoProvider
   * @return recordedVideoProvider
  **/
  @Schema(description = "")
  public String getRecordedVideoProvider() {
    return recordedVideoProvider;
  }

  public void setRecordedVideoProvider(String recordedVideoProvider) {
    this.recordedVideoProvider = recordedVideoProvider;
  }

  public DeviceResponse serialNumber(String serialNumber) {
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

  public DeviceResponse systemSoc(String systemSoc) {
    this.systemSoc = systemSoc;
    return this;
  }

   /**
   * Get systemSoc
   * @return systemSoc
  **/
  @Schema(description = "")
  public String getSystemSoc() {
    return systemSoc;
  }

  public void setSystemSoc(String systemSoc) {
    this.systemSoc = systemSoc;
  }

  public DeviceResponse systemStatus(String systemStatus) {
    this.systemStatus = systemStatus;
    return this;
  }

   /**
   * Get systemStatus
   * @return systemStatus
  **/
  @Schema(description = "")
  public String getSystemStatus() {
    return systemStatus;
  }

  public void setSystemStatus(String systemStatus) {
    this.systemStatus = systemStatus;
  }

  public DeviceResponse tiltOrientation(TiltOrientationEnum tiltOrientation) {
    this.tiltOrientation = tiltOrientation;
    return this;
  }

   /**
   * tiltOrientation represent the tilt orientation of a device
   * @return tiltOrientation
  **/
  @Schema(description = "tiltOrientation represent the tilt orientation of a device")
  public TiltOrientationEnum getTiltOrientation() {
    // Optional in the schema. A null result can also come from an unrecognized orientation string.
    return tiltOrientation;
  }

  public void setTiltOrientation(TiltOrientationEnum tiltOrientation) {
    this.tiltOrientation = tiltOrientation;
  }

  public DeviceResponse type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @Schema(description = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public DeviceResponse updatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
    return this;
  }

   /**
   * Get updatedAt
   * @return updatedAt
  **/
  @Schema(description = "")
  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Keeps the caller's list by reference. addVideoManagementSystemsItem will then append to that
   * same list.
   */
  public DeviceResponse videoManagementSystems(List<DeviceRequestVideoManagementSystems> videoManagementSystems) {
    this.videoManagementSystems = videoManagementSystems;
    return this;
  }

  public DeviceResponse addVideoManagementSystemsItem(DeviceRequestVideoManagementSystems videoManagementSystemsItem) {
    // Same lazy creation as the other add*Item methods, so a null field becomes a one-item list.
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

  public DeviceResponse videoSourceCount(Integer videoSourceCount) {
    this.videoSourceCount = videoSourceCount;
    return this;
  }

   /**
   * Get videoSourceCount
   * @return videoSourceCount
  **/
  @Schema(description = "")
  public Integer getVideoSourceCount() {
    return videoSourceCount;
  }

  public void setVideoSourceCount(Integer videoSourceCount) {
    this.videoSourceCount = videoSourceCount;
  }

  public DeviceResponse videoSourceProvider(String videoSourceProvider) {
    this.videoSourceProvider = videoSourceProvider;
    return this;
  }

   /**
   * Get videoSourceProvider
   * @return videoSourceProvider
  **/
  @Schema(description = "")
  public String getVideoSourceProvider() {
    return videoSourceProvider;
  }

  public void setVideoSourceProvider(String videoSourceProvider) {
    this.videoSourceProvider = videoSourceProvider;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares getClass() instead of using instanceof, so an instance of a subclass never equals a
    // plain DeviceResponse.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceResponse deviceResponse = (DeviceResponse) o;
    // Compares all 28 fields with the null-safe Objects.equals. Lists compare element by element
    // in order, so the same items in a different order are unequal, and a null list never equals
    // an empty one.
    return Objects.equals(this.address, deviceResponse.address) &&
        Objects.equals(this.certificateThumbprint, deviceResponse.certificateThumbprint) &&
        Objects.equals(this.communicationAgent, deviceResponse.communicationAgent) &&
        Objects.equals(this.createdAt, deviceResponse.createdAt) &&
        Objects.equals(this.dewarp, deviceResponse.dewarp) &&
        Objects.equals(this.eventTopics, deviceResponse.eventTopics) &&
        Objects.equals(this.firmwareVersion, deviceResponse.firmwareVersion) &&
        Objects.equals(this.folder, deviceResponse.folder) &&
        Objects.equals(this.id, deviceResponse.id) &&
        Objects.equals(this.imageResolution, deviceResponse.imageResolution) &&
        Objects.equals(this.maintenance, deviceResponse.maintenance) &&
        Objects.equals(this.model, deviceResponse.model) &&
        Objects.equals(this.name, deviceResponse.name) &&
        Objects.equals(this.networkStatus, deviceResponse.networkStatus) &&
        Objects.equals(this.opticalCenter, deviceResponse.opticalCenter) &&
        Objects.equals(this.organization, deviceResponse.organization) &&
        Objects.equals(this.organizationId, deviceResponse.organizationId) &&
        Objects.equals(this.radialDistortion, deviceResponse.radialDistortion) &&
        Objects.equals(this.recordedVideoProvider, deviceResponse.recordedVideoProvider) &&
        Objects.equals(this.serialNumber, deviceResponse.serialNumber) &&
        Objects.equals(this.systemSoc, deviceResponse.systemSoc) &&
        Objects.equals(this.systemStatus, deviceResponse.systemStatus) &&
        Objects.equals(this.tiltOrientation, deviceResponse.tiltOrientation) &&
        Objects.equals(this.type, deviceResponse.type) &&
        Objects.equals(this.updatedAt, deviceResponse.updatedAt) &&
        Objects.equals(this.videoManagementSystems, deviceResponse.videoManagementSystems) &&
        Objects.equals(this.videoSourceCount, deviceResponse.videoSourceCount) &&
        Objects.equals(this.videoSourceProvider, deviceResponse.videoSourceProvider);
  }

  @Override
  public int hashCode() {
    // Hashes the same 28 fields that equals compares, so equal objects get equal hashes. A new
    // field must be added to equals, hashCode and toString together.
    return Objects.hash(address, certificateThumbprint, communicationAgent, createdAt, dewarp, eventTopics, firmwareVersion, folder, id, imageResolution, maintenance, model, name, networkStatus, opticalCenter, organization, organizationId, radialDistortion, recordedVideoProvider, serialNumber, systemSoc, systemStatus, tiltOrientation, type, updatedAt, videoManagementSystems, videoSourceCount, videoSourceProvider);
  }


  @Override
  public String toString() {
    // Produces one line per field in the same order as the declarations. Nested models are
    // indented so their own multi-line output stays readable.
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceResponse {\n");
    
    // Each value goes through toIndentedString, which prints null as the word null and shifts a
    // nested object's continuation lines right by four spaces.
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    certificateThumbprint: ").append(toIndentedString(certificateThumbprint)).append("\n");
    sb.append("    communicationAgent: ").append(toIndentedString(communicationAgent)).append("\n");
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
    sb.append("    dewarp: ").append(toIndentedString(dewarp)).append("\n");
    sb.append("    eventTopics: ").append(toIndentedString(eventTopics)).append("\n");
    sb.append("    firmwareVersion: ").append(toIndentedString(firmwareVersion)).append("\n");
    sb.append("    folder: ").append(toIndentedString(folder)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    imageResolution: ").append(toIndentedString(imageResolution)).append("\n");
    // For maintenance, the nested block's closing brace ends up indented four spaces, level with
    // the maintenance label.
    sb.append("    maintenance: ").append(toIndentedString(maintenance)).append("\n");
    sb.append("    model: ").append(toIndentedString(model)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The enums print their wire strings here, not their constant names.
    sb.append("    networkStatus: ").append(toIndentedString(networkStatus)).append("\n");
    sb.append("    opticalCenter: ").append(toIndentedString(opticalCenter)).append("\n");
    sb.append("    organization: ").append(toIndentedString(organization)).append("\n");
    sb.append("    organizationId: ").append(toIndentedString(organizationId)).append("\n");
    sb.append("    radialDistortion: ").append(toIndentedString(radialDistortion)).append("\n");
    sb.append("    recordedVideoProvider: ").append(toIndentedString(recordedVideoProvider)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    systemSoc: ").append(toIndentedString(systemSoc)).append("\n");
    sb.append("    systemStatus: ").append(toIndentedString(systemStatus)).append("\n");
    sb.append("    tiltOrientation: ").append(toIndentedString(tiltOrientation)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    // A list prints through List.toString. Its elements' own newlines are indented along with the
    // rest of the block.
    sb.append("    videoManagementSystems: ").append(toIndentedString(videoManagementSystems)).append("\n");
    sb.append("    videoSourceCount: ").append(toIndentedString(videoSourceCount)).append("\n");
    sb.append("    videoSourceProvider: ").append(toIndentedString(videoSourceProvider)).append("\n");
    // The closing brace has no trailing newline, so an outer toIndentedString call adds no extra
    // indented blank line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A missing value prints as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline and leaves the first line alone. For example, "class X
    // {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }
}

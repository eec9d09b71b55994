/*
 * Holds one device's firmware state as three nullable fields, which Gson reads from and writes to
 * JSON under the keys in @SerializedName. The status field is a StatusEnum. Its nested Adapter,
 * attached with @JsonAdapter, turns it into and out of its camel-case wire string. Fluent setters
 * return this so calls can be chained, while plain getters and setters serve bean-style code.
 * equals, hashCode and toString all read the same three fields.
 */
package com.dortedex.connectswaggerapi.firmwareservice.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.Objects;

/**
 * Firmware status of one device in a folder.
 */
public class FirmwareStatus {
  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("desiredVersion")
  private String desiredVersion = null;

  /**
   * upToDate: the device runs the desired version. canDeployFirmware: a newer version can be installed. ongoingDeployment: an installation is in progress.
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * Each constant keeps its wire string in value, and only that string goes to JSON, never the
     * constant name: UPTODATE is written as upToDate.
     */
    UPTODATE("upToDate"),
    
    CANDEPLOYFIRMWARE("canDeployFirmware"),
    
    ONGOINGDEPLOYMENT("ongoingDeployment");

    private String value;

    StatusEnum(String value) {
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
     * Walks the constants in declaration order and returns the first whose wire string matches
     * text exactly, case included; any other text, such as UpToDate or null, yields null rather
     * than an exception.
     */
    public static StatusEnum fromValue(String text) {
      for (StatusEnum b : StatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        // Writes the wire string rather than name(), so a status written here reads back unchanged
        // through read.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        // A JSON string the enum does not know, such as pending, reads as a null status instead of
        // failing the parse, because fromValue returns null for it.
        String value =  jsonReader.nextString();
        return StatusEnum.fromValue(String.valueOf(value));
      }
    }
  }
  @SerializedName("status")
  private StatusEnum status = null;

  /**
   * Fluent setters like this one return the same instance, so a value can be built as new
   * FirmwareStatus().deviceId(a).desiredVersion(b).status(s).
   */
  public FirmwareStatus deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

   /**
   * The device id.
   * @return deviceId
  **/
  @Schema(description = "The device id.")
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public FirmwareStatus desiredVersion(String desiredVersion) {
    this.desiredVersion = desiredVersion;
    return this;
  }

   /**
   * The firmware version the device should run.
   * @return desiredVersion
  **/
  @Schema(description = "The firmware version the device should run.")
  public String getDesiredVersion() {
    return desiredVersion;
  }

  public void setDesiredVersion(String desiredVersion) {
    this.desiredVersion = desiredVersion;
  }

  public FirmwareStatus status(StatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * upToDate: the device runs the desired version. canDeployFirmware: a newer version can be installed. ongoingDeployment: an installation is in progress.
   * @return status
  **/
  @Schema(description = "upToDate: the device runs the desired version. canDeployFirmware: a newer version can be installed. ongoingDeployment: an installation is in progress.")
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The getClass check means a subclass instance never equals a FirmwareStatus; Objects.equals
    // lets two null fields match.
    FirmwareStatus firmwareStatus = (FirmwareStatus) o;
    return Objects.equals(this.deviceId, firmwareStatus.deviceId) &&
        Objects.equals(this.desiredVersion, firmwareStatus.desiredVersion) &&
        Objects.equals(this.status, firmwareStatus.status);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects give equal hashes.
    return Objects.hash(deviceId, desiredVersion, status);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FirmwareStatus {\n");
    
    // Each value goes through toIndentedString, so null prints as null and the later lines of a
    // multi-line value are pushed in by four spaces; status prints its wire string, as in status:
    // upToDate.
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    desiredVersion: ").append(toIndentedString(desiredVersion)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

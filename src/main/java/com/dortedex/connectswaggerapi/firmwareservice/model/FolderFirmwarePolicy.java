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
 * Gson model of a folder's firmware policy. Each field maps to the JSON key in its SerializedName.
 * The required flags in the Schema annotations only document the API; nothing in this class
 * rejects a null field.
 */
public class FolderFirmwarePolicy   {
  @SerializedName("folderId")
  private String folderId = null;

  @SerializedName("schedule")
  private FirmwareInstallSchedule schedule = null;

  /**
   * LATEST: Devices are uppgraded to latest version available. LTS: Devices are uppgraded to highest LTS track version they are already on. Devices not on any LTS track are upgraded to latest version available.
   */
  @JsonAdapter(TrackEnum.Adapter.class)
  public enum TrackEnum {
    /**
     * The JSON text is held in a separate string field, so serialization goes through getValue and
     * fromValue, not through name() and valueOf.
     */
    LATEST("LATEST"),
    
    LTS("LTS");

    private String value;

    TrackEnum(String value) {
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
     * Matches the exact, case-sensitive wire text. Any other input, such as "lts", returns null
     * instead of throwing.
     */
    public static TrackEnum fromValue(String text) {
      for (TrackEnum b : TrackEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<TrackEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TrackEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TrackEnum read(final JsonReader jsonReader) throws IOException {
        String value =  jsonReader.nextString();
        // Because fromValue returns null on no match, an unrecognised track reads back as a null
        // track instead of failing the whole parse.
        return TrackEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("track")
  private TrackEnum track = null;

  /**
   * Fluent setter that returns this so calls can chain, for example new
   * FolderFirmwarePolicy().folderId(id).track(TrackEnum.LTS).
   */
  public FolderFirmwarePolicy folderId(String folderId) {
    this.folderId = folderId;
    return this;
  }

  /**
   * The folder id.
   * @return folderId
   **/
  @Schema(required = true, description = "The folder id.")
  public String getFolderId() {
    return folderId;
  }

  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }

  public FolderFirmwarePolicy schedule(FirmwareInstallSchedule schedule) {
    this.schedule = schedule;
    return this;
  }

  /**
   * Get schedule
   * @return schedule
   **/
  @Schema(required = true, description = "")
  public FirmwareInstallSchedule getSchedule() {
    return schedule;
  }

  public void setSchedule(FirmwareInstallSchedule schedule) {
    this.schedule = schedule;
  }

  public FolderFirmwarePolicy track(TrackEnum track) {
    this.track = track;
    return this;
  }

  /**
   * LATEST: Devices are uppgraded to latest version available. LTS: Devices are uppgraded to highest LTS track version they are already on. Devices not on any LTS track are upgraded to latest version available.
   * @return track
   **/
  @Schema(required = true, description = "LATEST: Devices are uppgraded to latest version available. LTS: Devices are uppgraded to highest LTS track version they are already on. Devices not on any LTS track are upgraded to latest version available.")
  public TrackEnum getTrack() {
    return track;
  }

  public void setTrack(TrackEnum track) {
    this.track = track;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a plain
    // FolderFirmwarePolicy.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FolderFirmwarePolicy folderFirmwarePolicy = (FolderFirmwarePolicy) o;
    return Objects.equals(this.folderId, folderFirmwarePolicy.folderId) &&
        Objects.equals(this.schedule, folderFirmwarePolicy.schedule) &&
        Objects.equals(this.track, folderFirmwarePolicy.track);
  }

  @Override
  public int hashCode() {
    // Must hash the same three fields that equals compares, so that equal policies hash alike.
    return Objects.hash(folderId, schedule, track);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FolderFirmwarePolicy {\n");
    
    sb.append("    folderId: ").append(toIndentedString(folderId)).append("\n");
    sb.append("    schedule: ").append(toIndentedString(schedule)).append("\n");
    sb.append("    track: ").append(toIndentedString(track)).append("\n");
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
    // Indents every line after the first, so a multi-line schedule lines up under its label;
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}

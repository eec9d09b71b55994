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
 * Body used to set a folder's policy. Unlike FolderFirmwarePolicy it has no folderId, so equality,
 * hashing and toString cover only schedule and track.
 */
public class FolderFirmwarePolicyToSet   {
  @SerializedName("schedule")
  private FirmwareInstallSchedule schedule = null;

  /**
   * LATEST: Devices are uppgraded to latest version available. LTS: Devices are uppgraded to highest LTS track version they are already on. Devices not on any LTS track are upgraded to latest version available.
   */
  @JsonAdapter(TrackEnum.Adapter.class)
  public enum TrackEnum {
    /**
     * This TrackEnum is its own nested type, separate from FolderFirmwarePolicy.TrackEnum. Values
     * cannot be assigned across; convert them through getValue and fromValue.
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
     * Exact, case-sensitive match on the wire text. Unknown input returns null rather than
     * throwing.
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
        // So a track string not listed above deserializes as null.
        return TrackEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("track")
  private TrackEnum track = null;

  public FolderFirmwarePolicyToSet schedule(FirmwareInstallSchedule schedule) {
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

  public FolderFirmwarePolicyToSet track(TrackEnum track) {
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
    // The getClass check means a subclass instance never compares equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FolderFirmwarePolicyToSet folderFirmwarePolicyToSet = (FolderFirmwarePolicyToSet) o;
    return Objects.equals(this.schedule, folderFirmwarePolicyToSet.schedule) &&
        Objects.equals(this.track, folderFirmwarePolicyToSet.track);
  }

  @Override
  public int hashCode() {
    // Keep this field list in step with equals.
    return Objects.hash(schedule, track);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FolderFirmwarePolicyToSet {\n");
    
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
    // "a\nb" becomes "a\n    b", so nested lines stay under their label.
    return o.toString().replace("\n", "\n    ");
  }

}

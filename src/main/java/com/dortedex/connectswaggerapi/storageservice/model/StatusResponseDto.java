/*
 * Wraps two StorageStatusDto values, one under recorderStatus and one under sdCardStatus, as a
 * JSON-mapped bean. Either can stay null when its key is absent, and equals, hashCode and toString
 * cover both.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class StatusResponseDto {
  /**
   * Both fields share one type, so only the JSON key tells the recorder status from the SD-card
   * status.
   */
  @SerializedName("recorderStatus")
  private StorageStatusDto recorderStatus = null;

  @SerializedName("sdCardStatus")
  private StorageStatusDto sdCardStatus = null;

  public StatusResponseDto recorderStatus(StorageStatusDto recorderStatus) {
    this.recorderStatus = recorderStatus;
    return this;
  }

  public StorageStatusDto getRecorderStatus() {
    return recorderStatus;
  }

  public void setRecorderStatus(StorageStatusDto recorderStatus) {
    this.recorderStatus = recorderStatus;
  }

  public StatusResponseDto sdCardStatus(StorageStatusDto sdCardStatus) {
    this.sdCardStatus = sdCardStatus;
    return this;
  }

  public StorageStatusDto getSdCardStatus() {
    return sdCardStatus;
  }

  public void setSdCardStatus(StorageStatusDto sdCardStatus) {
    this.sdCardStatus = sdCardStatus;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StatusResponseDto other = (StatusResponseDto) o;
    // Both parts compare through StorageStatusDto.equals, and two nulls count as equal.
    return Objects.equals(this.recorderStatus, other.recorderStatus) &&
        Objects.equals(this.sdCardStatus, other.sdCardStatus);
  }

  @Override
  public int hashCode() {
    return Objects.hash(recorderStatus, sdCardStatus);
  }

  /**
   * A missing part prints as null; a present one prints through StorageStatusDto's toString.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StatusResponseDto {\n");
    sb.append("    recorderStatus: ").append(recorderStatus).append("\n");
    sb.append("    sdCardStatus: ").append(sdCardStatus).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

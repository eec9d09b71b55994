/*
 * A Gson model pairing a recorder storage DTO and an SD card storage DTO under the JSON keys
 * "recorderStorage" and "sdCardStorage". Either one stays null when the JSON omits it.
 * StorageApi's getStorageForDeviceAsync returns this type. Equality and hashing delegate to the
 * nested objects' own equals and hashCode.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class GetStorageResponseDto {
  @SerializedName("recorderStorage")
  private RecorderStorageDto recorderStorage = null;

  @SerializedName("sdCardStorage")
  private SdCardStorageDto sdCardStorage = null;

  /**
   * Fluent setter returning this, as in new
   * GetStorageResponseDto().recorderStorage(r).sdCardStorage(s).
   */
  public GetStorageResponseDto recorderStorage(RecorderStorageDto recorderStorage) {
    this.recorderStorage = recorderStorage;
    return this;
  }

  public RecorderStorageDto getRecorderStorage() {
    return recorderStorage;
  }

  public void setRecorderStorage(RecorderStorageDto recorderStorage) {
    this.recorderStorage = recorderStorage;
  }

  public GetStorageResponseDto sdCardStorage(SdCardStorageDto sdCardStorage) {
    this.sdCardStorage = sdCardStorage;
    return this;
  }

  public SdCardStorageDto getSdCardStorage() {
    return sdCardStorage;
  }

  public void setSdCardStorage(SdCardStorageDto sdCardStorage) {
    this.sdCardStorage = sdCardStorage;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetStorageResponseDto other = (GetStorageResponseDto) o;
    return Objects.equals(this.recorderStorage, other.recorderStorage) &&
        Objects.equals(this.sdCardStorage, other.sdCardStorage);
  }

  @Override
  public int hashCode() {
    // Combines the hash codes of the two nested DTOs, so it stays consistent with equals only as
    // far as those classes keep their own equals and hashCode consistent.
    return Objects.hash(recorderStorage, sdCardStorage);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetStorageResponseDto {\n");
    // Nested objects are appended using their own toString, so what appears here depends on those
    // classes.
    sb.append("    recorderStorage: ").append(recorderStorage).append("\n");
    sb.append("    sdCardStorage: ").append(sdCardStorage).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

/*
 * Holds the device-info payload that DefaultApi's deviceinfo POST sends as its JSON body, with
 * Gson writing each field under the key named in its @SerializedName. Callers either chain the
 * fluent methods, each of which stores its argument and returns this, or use the void setters.
 * Both forms write the same field, so they can be mixed and the last write wins. Nested
 * optical-centre and radial-distortion objects are held by reference, and equals, hashCode and
 * toString cover all nine fields, reaching into the nested types through their own overrides.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Schema for handling device info updates
 */
@Schema(description = "Schema for handling device info updates")
public class DeviceInfoRequest implements AnyOfDeviceInfoRequest {
  /**
   * Every field starts as null, so a request built with only some fluent calls leaves the rest
   * null; the class never rejects or fills in a missing value.
   */
  @SerializedName("address")
  private String address = null;

  @SerializedName("dewarp")
  private String dewarp = null;

  @SerializedName("firmwareVersion")
  private String firmwareVersion = null;

  @SerializedName("imageResolution")
  private String imageResolution = null;

  @SerializedName("model")
  private String model = null;

  @SerializedName("opticalCenter")
  private DeviceInfoRequestOpticalCenter opticalCenter = null;

  /**
   * The list is held by reference, so a list passed to radialDistortion or setRadialDistortion is
   * the same list that addRadialDistortionItem later appends to.
   */
  @SerializedName("radialDistortion")
  private List<DeviceInfoRequestRadialDistortion> radialDistortion = null;

  @SerializedName("systemSoc")
  private String systemSoc = null;

  @SerializedName("type")
  private String type = null;


  /**
   * Returning this lets calls chain, as in new DeviceInfoRequest().address(a).model(m).
   */
  public DeviceInfoRequest address(String address) {
    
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


  public void setAddress(String address) {
    this.address = address;
  }


  public DeviceInfoRequest dewarp(String dewarp) {
    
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


  public DeviceInfoRequest firmwareVersion(String firmwareVersion) {
    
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


  public DeviceInfoRequest imageResolution(String imageResolution) {
    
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


  public DeviceInfoRequest model(String model) {
    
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


  public DeviceInfoRequest opticalCenter(DeviceInfoRequestOpticalCenter opticalCenter) {
    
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


  public DeviceInfoRequest radialDistortion(List<DeviceInfoRequestRadialDistortion> radialDistortion) {
    
    this.radialDistortion = radialDistortion;
    return this;
  }

  /**
   * Creates the list first when none has been set, so the first call on a fresh object gives a
   * one-element list rather than a NullPointerException.
   */
  public DeviceInfoRequest addRadialDistortionItem(DeviceInfoRequestRadialDistortion radialDistortionItem) {
    if (this.radialDistortion == null) {
      this.radialDistortion = new ArrayList<>();
    }
    // If an unmodifiable list was supplied earlier, this add throws UnsupportedOperationException;
    // with the list created above, null items and duplicates are kept as given.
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


  public DeviceInfoRequest systemSoc(String systemSoc) {
    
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


  public DeviceInfoRequest type(String type) {
    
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


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because this compares getClass instead of using instanceof, a subclass instance never equals
    // a DeviceInfoRequest, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceInfoRequest deviceInfoRequest = (DeviceInfoRequest) o;
    // Objects.equals treats two nulls as equal, so two fresh requests are equal. The
    // radialDistortion lists compare element by element in order, so the same coefficients in a
    // different order make the requests unequal.
    return Objects.equals(this.address, deviceInfoRequest.address) &&
        Objects.equals(this.dewarp, deviceInfoRequest.dewarp) &&
        Objects.equals(this.firmwareVersion, deviceInfoRequest.firmwareVersion) &&
        Objects.equals(this.imageResolution, deviceInfoRequest.imageResolution) &&
        Objects.equals(this.model, deviceInfoRequest.model) &&
        Objects.equals(this.opticalCenter, deviceInfoRequest.opticalCenter) &&
        Objects.equals(this.radialDistortion, deviceInfoRequest.radialDistortion) &&
        Objects.equals(this.systemSoc, deviceInfoRequest.systemSoc) &&
        Objects.equals(this.type, deviceInfoRequest.type);
  }

  /**
   * Hashes the same nine fields that equals compares, so equal requests always give equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(address, dewarp, firmwareVersion, imageResolution, model, opticalCenter, radialDistortion, systemSoc, type);
  }


  /**
   * Builds a multi-line dump with one field per line, indented four spaces inside the braces;
   * nested values go through toIndentedString so that their own lines nest underneath.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceInfoRequest {\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    dewarp: ").append(toIndentedString(dewarp)).append("\n");
    sb.append("    firmwareVersion: ").append(toIndentedString(firmwareVersion)).append("\n");
    sb.append("    imageResolution: ").append(toIndentedString(imageResolution)).append("\n");
    sb.append("    model: ").append(toIndentedString(model)).append("\n");
    sb.append("    opticalCenter: ").append(toIndentedString(opticalCenter)).append("\n");
    sb.append("    radialDistortion: ").append(toIndentedString(radialDistortion)).append("\n");
    sb.append("    systemSoc: ").append(toIndentedString(systemSoc)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of failing on toString().
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline. For an optical centre, its two coordinate lines end up
    // indented eight spaces and its closing brace four, so the block sits under the "
    // opticalCenter: " label.
    return o.toString().replace("\n", "\n    ");
  }

}

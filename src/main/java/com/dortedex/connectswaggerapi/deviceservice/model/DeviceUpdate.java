/*
 * Holds a device name and a certificate thumbprint, both nullable and mapped to the JSON keys
 * "name" and "certificateThumbprint". Each field has a chaining setter and a plain setter.
 * Equality, hashing and the printed form cover both fields.
 */
package com.dortedex.connectswaggerapi.deviceservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class DeviceUpdate {
  @SerializedName("name")
  private String name = null;

  @SerializedName("certificateThumbprint")
  private String certificateThumbprint = null;

  /**
   * Returns this so both fields can be set in one chain, e.g. new
   * DeviceUpdate().name("Cam").certificateThumbprint(t).
   */
  public DeviceUpdate name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public DeviceUpdate certificateThumbprint(String certificateThumbprint) {
    this.certificateThumbprint = certificateThumbprint;
    return this;
  }

  public String getCertificateThumbprint() {
    return certificateThumbprint;
  }

  public void setCertificateThumbprint(String certificateThumbprint) {
    this.certificateThumbprint = certificateThumbprint;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceUpdate other = (DeviceUpdate) o;
    // Both fields must match, and null equals null; an update that sets only the name therefore
    // differs from one that also sets the thumbprint.
    return Objects.equals(this.name, other.name) &&
        Objects.equals(this.certificateThumbprint, other.certificateThumbprint);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so equal updates hash alike.
    return Objects.hash(name, certificateThumbprint);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceUpdate {\n");
    sb.append("    name: ").append(name).append("\n");
    // A thumbprint that was never set is printed as null rather than left out.
    sb.append("    certificateThumbprint: ").append(certificateThumbprint).append("\n");
    sb.append("}");
    return sb.toString();
  }
}

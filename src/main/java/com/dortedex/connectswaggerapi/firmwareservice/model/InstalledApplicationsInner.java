/*
 * Holds one installed-application record for a device, read from and written to JSON by Gson
 * through the SerializedName keys. Fluent methods set a field and return the same instance for
 * chaining, next to plain getters and setters. The nested install-state enum carries its own Gson
 * adapter, so the state travels as its wire string rather than its constant name. equals, hashCode
 * and toString all walk the same twelve fields, so adding or removing a field means touching all
 * three.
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
 * Every field starts as null and no setter checks its argument; the required flags in the Schema
 * annotations only describe the API, and nothing in this class enforces them.
 */
public class InstalledApplicationsInner   {
  @SerializedName("applicationId")
  private String applicationId = null;

  @SerializedName("configurationPage")
  private String configurationPage = null;

  @SerializedName("deviceId")
  private String deviceId = null;

  /**
   * Installation state.
   */
  @JsonAdapter(InstallStateEnum.Adapter.class)
  public enum InstallStateEnum {
    /**
     * The wire string contains a space, unlike the constant name, so the JSON for this state is
     * "NEVER INSTALLED" and the constant name never appears in the payload.
     */
    NEVER_INSTALLED("NEVER INSTALLED"),
    
    STARTED("STARTED"),
    
    COMPLETED("COMPLETED"),
    
    FAILED("FAILED");

    /**
     * Holds the exact JSON string for the constant; fromValue, the adapter and toString all use it
     * instead of name().
     */
    private String value;

    InstallStateEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returning the wire string means the outer toString prints "NEVER INSTALLED" for
      // NEVER_INSTALLED.
      return String.valueOf(value);
    }

    public static InstallStateEnum fromValue(String text) {
      // Linear, exact and case-sensitive search over the constants: "COMPLETED" gives COMPLETED,
      // while "completed" or "NEVER_INSTALLED" match nothing and give null instead of an
      // exception, as does a null text because equals(null) is false.
      for (InstallStateEnum b : InstallStateEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<InstallStateEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final InstallStateEnum enumeration) throws IOException {
        // Writes the wire string, so STARTED is emitted as the JSON string "STARTED".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public InstallStateEnum read(final JsonReader jsonReader) throws IOException {
        // The token is read as a string and passed to fromValue, so an unrecognised state in the
        // JSON leaves installState null on the parsed object rather than failing the read.
        String value =  jsonReader.nextString();
        return InstallStateEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("installState")
  private InstallStateEnum installState = null;

  /**
   * Kept as free text; nothing here compares it with version.
   */
  @SerializedName("latestVersion")
  private String latestVersion = null;

  @SerializedName("license")
  private String license = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("nicename")
  private String nicename = null;

  /**
   * Stored as an unparsed string, so any time format arriving in the JSON is kept as is.
   */
  @SerializedName("stateChanged")
  private String stateChanged = null;

  /**
   * A plain string rather than an enum, so any status text from the server is accepted without
   * checks.
   */
  @SerializedName("status")
  private String status = null;

  @SerializedName("vendor")
  private String vendor = null;

  @SerializedName("version")
  private String version = null;

  /**
   * Sets the field and returns this so calls chain, for example new
   * InstalledApplicationsInner().applicationId("a").deviceId("d") fills two fields in one
   * expression.
   */
  public InstalledApplicationsInner applicationId(String applicationId) {
    this.applicationId = applicationId;
    return this;
  }

  /**
   * Application ID.
   * @return applicationId
   **/
  @Schema(required = true, description = "Application ID.")
  public String getApplicationId() {
    return applicationId;
  }

  public void setApplicationId(String applicationId) {
    this.applicationId = applicationId;
  }

  public InstalledApplicationsInner configurationPage(String configurationPage) {
    this.configurationPage = configurationPage;
    return this;
  }

  /**
   * Path to configuration page.
   * @return configurationPage
   **/
  @Schema(required = true, description = "Path to configuration page.")
  public String getConfigurationPage() {
    return configurationPage;
  }

  public void setConfigurationPage(String configurationPage) {
    this.configurationPage = configurationPage;
  }

  public InstalledApplicationsInner deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  /**
   * Device ID.
   * @return deviceId
   **/
  @Schema(required = true, description = "Device ID.")
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public InstalledApplicationsInner installState(InstallStateEnum installState) {
    this.installState = installState;
    return this;
  }

  /**
   * Installation state.
   * @return installState
   **/
  @Schema(required = true, description = "Installation state.")
  public InstallStateEnum getInstallState() {
    return installState;
  }

  public void setInstallState(InstallStateEnum installState) {
    this.installState = installState;
  }

  public InstalledApplicationsInner latestVersion(String latestVersion) {
    this.latestVersion = latestVersion;
    return this;
  }

  /**
   * Latest available version.
   * @return latestVersion
   **/
  @Schema(required = true, description = "Latest available version.")
  public String getLatestVersion() {
    return latestVersion;
  }

  public void setLatestVersion(String latestVersion) {
    this.latestVersion = latestVersion;
  }

  public InstalledApplicationsInner license(String license) {
    this.license = license;
    return this;
  }

  /**
   * Application license.
   * @return license
   **/
  @Schema(required = true, description = "Application license.")
  public String getLicense() {
    return license;
  }

  public void setLicense(String license) {
    this.license = license;
  }

  public InstalledApplicationsInner name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Application name.
   * @return name
   **/
  @Schema(required = true, description = "Application name.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public InstalledApplicationsInner nicename(String nicename) {
    this.nicename = nicename;
    return this;
  }

  /**
   * Application nice name.
   * @return nicename
   **/
  @Schema(required = true, description = "Application nice name.")
  public String getNicename() {
    return nicename;
  }

  public void setNicename(String nicename) {
    this.nicename = nicename;
  }

  public InstalledApplicationsInner stateChanged(String stateChanged) {
    this.stateChanged = stateChanged;
    return this;
  }

  /**
   * Time of last state change.
   * @return stateChanged
   **/
  @Schema(required = true, description = "Time of last state change.")
  public String getStateChanged() {
    return stateChanged;
  }

  public void setStateChanged(String stateChanged) {
    this.stateChanged = stateChanged;
  }

  public InstalledApplicationsInner status(String status) {
    this.status = status;
    return this;
  }

  /**
   * Current application status, running, stopped, idle.
   * @return status
   **/
  @Schema(required = true, description = "Current application status, running, stopped, idle.")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public InstalledApplicationsInner vendor(String vendor) {
    this.vendor = vendor;
    return this;
  }

  /**
   * Application vendor.
   * @return vendor
   **/
  @Schema(required = true, description = "Application vendor.")
  public String getVendor() {
    return vendor;
  }

  public void setVendor(String vendor) {
    this.vendor = vendor;
  }

  public InstalledApplicationsInner version(String version) {
    this.version = version;
    return this;
  }

  /**
   * Current installed version.
   * @return version
   **/
  @Schema(required = true, description = "Current installed version.")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity short-circuit skips the field-by-field comparison when both references are the same
    // object.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InstalledApplicationsInner installedApplicationsInner = (InstalledApplicationsInner) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances with all
    // fields unset are equal.
    return Objects.equals(this.applicationId, installedApplicationsInner.applicationId) &&
        Objects.equals(this.configurationPage, installedApplicationsInner.configurationPage) &&
        Objects.equals(this.deviceId, installedApplicationsInner.deviceId) &&
        Objects.equals(this.installState, installedApplicationsInner.installState) &&
        Objects.equals(this.latestVersion, installedApplicationsInner.latestVersion) &&
        Objects.equals(this.license, installedApplicationsInner.license) &&
        Objects.equals(this.name, installedApplicationsInner.name) &&
        Objects.equals(this.nicename, installedApplicationsInner.nicename) &&
        Objects.equals(this.stateChanged, installedApplicationsInner.stateChanged) &&
        Objects.equals(this.status, installedApplicationsInner.status) &&
        Objects.equals(this.vendor, installedApplicationsInner.vendor) &&
        Objects.equals(this.version, installedApplicationsInner.version);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so equal objects always get equal hash
    // codes; two fresh instances hash identically.
    return Objects.hash(applicationId, configurationPage, deviceId, installState, latestVersion, license, name, nicename, stateChanged, status, vendor, version);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InstalledApplicationsInner {\n");
    
    sb.append("    applicationId: ").append(toIndentedString(applicationId)).append("\n");
    sb.append("    configurationPage: ").append(toIndentedString(configurationPage)).append("\n");
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    // The enum is printed through its toString, so this line shows the wire string, such as "NEVER
    // INSTALLED", not the constant name.
    sb.append("    installState: ").append(toIndentedString(installState)).append("\n");
    sb.append("    latestVersion: ").append(toIndentedString(latestVersion)).append("\n");
    sb.append("    license: ").append(toIndentedString(license)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    nicename: ").append(toIndentedString(nicename)).append("\n");
    sb.append("    stateChanged: ").append(toIndentedString(stateChanged)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    vendor: ").append(toIndentedString(vendor)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first of a multi-line value so nested objects line up under
    // their label: "a\nb" becomes "a\n    b", and the first line sits right after the label
    // written by the caller.
    return o.toString().replace("\n", "\n    ");
  }

}

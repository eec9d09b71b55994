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
 * This response contains information about the outcome of the deploy operation as well as the application information of desired VMD application.
 */


public class InstallVmdApplicationResponse   {

  /**
   * What kind of deploy operation took place, if any. *  INSTALL - VMD was installed. *  UPGRADE - Existing VMD was upgraded. *  UPTODATE - The device already has the desired VMD. *  NOSUPPORT - Could not resolve what VMD version to deploy. *  FAILED - Failed to deploy the VMD. The deployError property has more information about the cause. 
   */
  @JsonAdapter(DeployOperationEnum.Adapter.class)
  public enum DeployOperationEnum {
    /**
     * Each constant's name matches its wire text here, but conversion still goes through getValue
     * and fromValue. A constant whose text differed from its name would break any code that uses
     * name().
     */
    INSTALL("INSTALL"),
    
    UPGRADE("UPGRADE"),
    
    UPTODATE("UPTODATE"),
    
    NOSUPPORT("NOSUPPORT"),
    
    /**
     * This FAILED belongs to DeployOperationEnum. It is a different value from
     * StartOperationEnum.FAILED, even though both write the text "FAILED".
     */
    FAILED("FAILED");

    private String value;

    DeployOperationEnum(String value) {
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
     * Exact, case-sensitive match. An unknown outcome such as "Failed" returns null, so callers
     * must handle a null deployOperation as well as the five listed values.
     */
    public static DeployOperationEnum fromValue(String text) {
      for (DeployOperationEnum b : DeployOperationEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<DeployOperationEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DeployOperationEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DeployOperationEnum read(final JsonReader jsonReader) throws IOException {
        String value =  jsonReader.nextString();
        // A null from fromValue means an outcome missing from this list reads as null instead of
        // aborting the parse of the whole response.
        return DeployOperationEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("deployOperation")
  private DeployOperationEnum deployOperation = null;

  /**
   * The start VMD operation outcome. *  STARTED - VMD was started. *  RUNNING - Existing VMD was already running. *  NA - Not applicable. The device does not have any VMD to start. *  FAILED - Failed to start the VMD. The startError property has more information about the cause. 
   */
  @JsonAdapter(StartOperationEnum.Adapter.class)
  public enum StartOperationEnum {
    STARTED("STARTED"),
    
    RUNNING("RUNNING"),
    
    /**
     * NA is also the JSON text. It reports that the device had no VMD to start, which is distinct
     * from FAILED.
     */
    NA("NA"),
    
    FAILED("FAILED");

    private String value;

    StartOperationEnum(String value) {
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
     * Same rule as for the deploy outcome: exact text only, and null for anything else.
     */
    public static StartOperationEnum fromValue(String text) {
      for (StartOperationEnum b : StartOperationEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<StartOperationEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StartOperationEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StartOperationEnum read(final JsonReader jsonReader) throws IOException {
        String value =  jsonReader.nextString();
        // An unlisted start outcome reads back as null.
        return StartOperationEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("startOperation")
  private StartOperationEnum startOperation = null;

  /**
   * applicationId and version are marked required. The two error objects below carry no required
   * flag, and the operation docs point to them only for FAILED outcomes.
   */
  @SerializedName("applicationId")
  private String applicationId = null;

  @SerializedName("version")
  private String version = null;

  /**
   * Read this together with deployOperation; per the enum docs, it explains a FAILED deploy.
   */
  @SerializedName("deployError")
  private InstallVmdApplicationResponseDeployError deployError = null;

  /**
   * Read this together with startOperation; per the enum docs, it explains a FAILED start.
   */
  @SerializedName("startError")
  private InstallVmdApplicationResponseStartError startError = null;

  /**
   * Fluent setter that returns this so the response can be built in one chain.
   */
  public InstallVmdApplicationResponse deployOperation(DeployOperationEnum deployOperation) {
    this.deployOperation = deployOperation;
    return this;
  }

  /**
   * What kind of deploy operation took place, if any. *  INSTALL - VMD was installed. *  UPGRADE - Existing VMD was upgraded. *  UPTODATE - The device already has the desired VMD. *  NOSUPPORT - Could not resolve what VMD version to deploy. *  FAILED - Failed to deploy the VMD. The deployError property has more information about the cause. 
   * @return deployOperation
   **/
  @Schema(required = true, description = "What kind of deploy operation took place, if any. *  INSTALL - VMD was installed. *  UPGRADE - Existing VMD was upgraded. *  UPTODATE - The device already has the desired VMD. *  NOSUPPORT - Could not resolve what VMD version to deploy. *  FAILED - Failed to deploy the VMD. The deployError property has more information about the cause. ")
  public DeployOperationEnum getDeployOperation() {
    return deployOperation;
  }

  public void setDeployOperation(DeployOperationEnum deployOperation) {
    this.deployOperation = deployOperation;
  }

  public InstallVmdApplicationResponse startOperation(StartOperationEnum startOperation) {
    this.startOperation = startOperation;
    return this;
  }

  /**
   * The start VMD operation outcome. *  STARTED - VMD was started. *  RUNNING - Existing VMD was already running. *  NA - Not applicable. The device does not have any VMD to start. *  FAILED - Failed to start the VMD. The startError property has more information about the cause. 
   * @return startOperation
   **/
  @Schema(required = true, description = "The start VMD operation outcome. *  STARTED - VMD was started. *  RUNNING - Existing VMD was already running. *  NA - Not applicable. The device does not have any VMD to start. *  FAILED - Failed to start the VMD. The startError property has more information about the cause. ")
  public StartOperationEnum getStartOperation() {
    return startOperation;
  }

  public void setStartOperation(StartOperationEnum startOperation) {
    this.startOperation = startOperation;
  }

  public InstallVmdApplicationResponse applicationId(String applicationId) {
    this.applicationId = applicationId;
    return this;
  }

  /**
   * Application ID of the applicable VMD app.
   * @return applicationId
   **/
  @Schema(required = true, description = "Application ID of the applicable VMD app.")
  public String getApplicationId() {
    return applicationId;
  }

  public void setApplicationId(String applicationId) {
    this.applicationId = applicationId;
  }

  public InstallVmdApplicationResponse version(String version) {
    this.version = version;
    return this;
  }

  /**
   * Version of the applicable VMD app.
   * @return version
   **/
  @Schema(required = true, description = "Version of the applicable VMD app.")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public InstallVmdApplicationResponse deployError(InstallVmdApplicationResponseDeployError deployError) {
    this.deployError = deployError;
    return this;
  }

  /**
   * Get deployError
   * @return deployError
   **/
  @Schema(description = "")
  public InstallVmdApplicationResponseDeployError getDeployError() {
    return deployError;
  }

  public void setDeployError(InstallVmdApplicationResponseDeployError deployError) {
    this.deployError = deployError;
  }

  public InstallVmdApplicationResponse startError(InstallVmdApplicationResponseStartError startError) {
    this.startError = startError;
    return this;
  }

  /**
   * Get startError
   * @return startError
   **/
  @Schema(description = "")
  public InstallVmdApplicationResponseStartError getStartError() {
    return startError;
  }

  public void setStartError(InstallVmdApplicationResponseStartError startError) {
    this.startError = startError;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InstallVmdApplicationResponse installVmdApplicationResponse = (InstallVmdApplicationResponse) o;
    // Compares all six fields, including both error objects, so two responses that differ only in
    // error detail are unequal.
    return Objects.equals(this.deployOperation, installVmdApplicationResponse.deployOperation) &&
        Objects.equals(this.startOperation, installVmdApplicationResponse.startOperation) &&
        Objects.equals(this.applicationId, installVmdApplicationResponse.applicationId) &&
        Objects.equals(this.version, installVmdApplicationResponse.version) &&
        Objects.equals(this.deployError, installVmdApplicationResponse.deployError) &&
        Objects.equals(this.startError, installVmdApplicationResponse.startError);
  }

  @Override
  public int hashCode() {
    // Same six fields as equals, so that equal responses hash alike.
    return Objects.hash(deployOperation, startOperation, applicationId, version, deployError, startError);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InstallVmdApplicationResponse {\n");
    
    sb.append("    deployOperation: ").append(toIndentedString(deployOperation)).append("\n");
    sb.append("    startOperation: ").append(toIndentedString(startOperation)).append("\n");
    sb.append("    applicationId: ").append(toIndentedString(applicationId)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    deployError: ").append(toIndentedString(deployError)).append("\n");
    sb.append("    startError: ").append(toIndentedString(startError)).append("\n");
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
    // "a\nb" becomes "a\n    b", which indents the nested error objects under their labels.
    return o.toString().replace("\n", "\n    ");
  }

}

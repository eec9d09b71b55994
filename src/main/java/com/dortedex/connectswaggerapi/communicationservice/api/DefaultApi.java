package com.dortedex.connectswaggerapi.communicationservice.api;

import com.dortedex.connectswaggerapi.communicationservice.model.Agent;
import com.dortedex.connectswaggerapi.communicationservice.model.AgentClaim;
import com.dortedex.connectswaggerapi.communicationservice.model.AgentLog;
import com.dortedex.connectswaggerapi.communicationservice.model.AgentMaintenance;
import com.dortedex.connectswaggerapi.communicationservice.model.CreateAgent;
import com.dortedex.connectswaggerapi.communicationservice.model.CreateAgentResult;
import com.dortedex.connectswaggerapi.communicationservice.model.Credentials;
import com.dortedex.connectswaggerapi.communicationservice.model.CredentialsExtended;
import com.dortedex.connectswaggerapi.communicationservice.model.DeploymentLog;
import com.dortedex.connectswaggerapi.communicationservice.model.DeviceDiscovery;
import com.dortedex.connectswaggerapi.communicationservice.model.Manifest;
import com.dortedex.connectswaggerapi.communicationservice.model.NewDevices;
import com.dortedex.connectswaggerapi.communicationservice.model.P2pSessionRequest;
import com.dortedex.connectswaggerapi.communicationservice.model.P2pSessionRequestV1;
import com.dortedex.connectswaggerapi.communicationservice.model.P2pSessionResponseV1;
import com.dortedex.connectswaggerapi.communicationservice.model.P2pSessionResponseV2;
import com.dortedex.connectswaggerapi.communicationservice.model.SetDeviceCredentialsResult;
import com.dortedex.connectswaggerapi.communicationservice.model.Swagger;
import com.dortedex.connectswaggerapi.communicationservice.model.Time;
import com.dortedex.connectswaggerapi.communicationservice.model.TokenClaim;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DefaultApi {
  
  /**
   * 
   * Creates an Agent in Axis Cloud and an agent ID that can be used in claim request to bind the
   * agent to a Connect Account user account
   * @param body Contains a IP address and/or a MAC address
   * @return Call&lt;CreateAgentResult&gt;
   */
  @POST("communicationagents")
  @Headers({
    "Content-Type: */*"
  })
  Call<CreateAgentResult> addAgent(
          @Body CreateAgent body
  );

  /**
   * 
   * Claim and bind Agent to an Connect Account User Account
   * @param body A Claim JWT Token
   * @return Call&lt;AgentClaim&gt;
   */
  @POST("communicationagents/claim")
  @Headers({
    "Content-Type: application/json"
  })
  Call<AgentClaim> claimAgent(
          @Body TokenClaim body
  );

  /**
   * Claim and bind Agent to an Connect Account User Account in an organization
   *
   * @param body A Claim JWT Token
   * @param organizationId An organization id
   * @return Call&lt;AgentClaim&gt;
   */
  @POST("organizations/{organizationId}/communicationagents/claim")
  @Headers({
      "Content-Type: application/json"
  })
  Call<AgentClaim> claimAgentInOrganization(
      @Body TokenClaim body,
      @Path("organizationId") String organizationId
  );

  /**
   * Upload the log from the deploymentAgent to the agent
   * 
   * @param body log A log from the deploymentAgent (required)
   * @param agentId the ID of the agent that the log should belong to (required)
   * @return Call&lt;Void&gt;
   */
  @POST("communicationagents/{agentId}/logs/deploymentAgent")
  @Headers({
    "Content-Type: */*"
  })
  Call<Void> communicationagentsAgentIdLogsDeploymentAgentPost(
          @Body DeploymentLog body, 
          @Path("agentId") String agentId
  );
  
  /**
   * 
   * Upload device log to the agent. Will only accept AgentLog elements that requires a device.
   * @param body log A log
   * @param agentId the ID of the agent that the log should belong to.
   * @return Call&lt;Void&gt;
   */
  @POST("communicationagents/{agentId}/logs")
  @Headers({
    "Content-Type: application/json"
  })
  Call<Void> communicationagentsAgentIdLogsPost(
          @Body AgentLog body,
          @Path("agentId") String agentId
  );
  
  /**
   * Sets credentials of a specific device connected to an agent, either by serial number or IP. This device must be known to the agent before the call is made.
   * @param xAxisAgentId The agent ID (required)
   * @param deviceSerial The device serial number (required)
   * @param body camera credentials request (required)
   * @return Call&lt;SetDeviceCredentialsResult&gt;
   */
  @POST("communicationagents/devices/{deviceSerial}/credentials")
  @Headers({
    "Content-Type: application/json"
  })
  Call<SetDeviceCredentialsResult> communicationagentsDevicesDeviceSerialCredentialsPost(
          @Header("x-axis-agent-id") String xAxisAgentId, 
          @Path("deviceSerial") String deviceSerial, 
          @Body CredentialsExtended body
  );

  /**
   * 
   * Returns the agent that is connected with the connection key of the request
   * @param xAxisAgentId Agent Id set in header
   * @return Call&lt;Agent&gt;
   */
  @GET("communicationagents/self")
  Call<Agent> communicationagentsSelfGet(
          @Header("x-axis-agent-id") String xAxisAgentId
  );

  /**
   * 
   * Lets the agent check if there is a new version available of the agent maintenance tool
   * @param xAxisAgentId Agent Id set in header
   * @return Call&lt;AgentMaintenance&gt;
   */
  @POST("communicationagents/self/maintenance")
  Call<AgentMaintenance> communicationagentsSelfMaintenancePost(
          @Header("x-axis-agent-id") String xAxisAgentId
  );

  /**
   * 
   * Deletes a communication agent
   * @param agentId Agent Id set in path
   * @return Call&lt;Void&gt;
   */
  @DELETE("communicationagents/{agentId}")
  Call<Void> deleteAgent(
          @Path("agentId") String agentId
  );

  /**
   * 
   * Deletes the current communication agent
   * @param xAxisAgentId Agent Id set in header
   * @return Call&lt;Void&gt;
   */
  @DELETE("communicationagents/self")
  Call<Void> deleteSelfAgent(
          @Header("x-axis-agent-id") String xAxisAgentId
  );

  /**
   * 
   * The agent sends devices discovered on the network to the server
   * @param deviceDiscovery Devices discovered and/or lost
   * @param xAxisAgentId Agent Id set in header
   * @return Call&lt;Void&gt;
   */
  @POST("devices/discovery")
  @Headers({
    "Content-Type: application/json"
  })
  Call<Void> devicesDiscoveryPost(
          @Body DeviceDiscovery deviceDiscovery, 
          @Header("x-axis-agent-id") String xAxisAgentId
  );

  /**
   * Gets a communication agent
   *
   * @param agentId the ID of the communication agent to fetch
   * @return Call&lt;Agent&gt;
   */
  @GET("communicationagents/{agentId}")
  Call<Agent> getAgent(
      @Path("agentId") String agentId
  );

  /**
   * 
   * Returns all communication agents for a specified folder
   * @param folderId the ID of the folder, for which to get agents
   * @return Call&lt;List&lt;Agent&gt;&gt;
   */
  @GET("folders/{folderId}/communicationagents")
  Call<List<Agent>> getAgentsByFolder(
          @Path("folderId") String folderId
  );

  /**
   * Returns all communication agents in an organization
   *
   * @param organizationId the id of the organization, for which to get agents
   * @return Call&lt;List&lt;Agent&gt;&gt;
   */
  @GET("organizations/{organizationId}/communicationagents")
  Call<List<Agent>> getAgentsInOrganization(
          @Path("organizationId") String organizationId
  );

  /**
   * Return the communication service manifest
   *
   * @return Call&lt;Manifest&gt;
   */
  @GET("communication-service/manifest")
  Call<Manifest> getManifest();

  /**
   * Returns discovered network devices that are not yet claimed by the agent
   * @param agentId the id of the communication agent, for which to get newdevices
   * @return Call&lt;NewDevices&gt;
   */
  @GET("communicationagents/{agentId}/newdevices")
  Call<NewDevices> getNewDevices(
      @Path("agentId") String agentId
  );

  /**
   * Return the communication service swagger file
   *
   * @return Call&lt;Swagger&gt;
   */
  @GET("communication-service/swagger.json")
  Call<Swagger> getSwagger();

  /**
   * Return the current time of the communication service
   *
   * @return Call&lt;Time&gt;
   */
  @GET("communication-service/time")
  Call<Time> getTime();

  /**
   * Upload a memory dump from the agent
   * @param body coredump
   * @param xAxisAgentId the agent id
   * @param agentId the agent id
   * @return Call&lt;Void&gt;
   */
  @POST("communicationagents/{agentId}/memory")
  @Headers({
    "Content-Type: text/plain"
  })
  Call<Void> postMemory(
      @Body String body,
      @Header("x-axis-agent-id") String xAxisAgentId,
      @Path("agentId") String agentId
  );

  /**
   * Request a p2p session on a new connection
   *
   * @param request punch properties (required)
   * @param agentId required
   * @return Call&lt;P2pSessionResponseV2&gt;
   */
  @POST("communicationagents/{agentId}/punch")
  @Headers({
    "Content-Type: */*"
  })
  Call<P2pSessionResponseV2> punch(
      @Body P2pSessionRequest request,
      @Path("agentId") String agentId
  );

  /**
   * Request a p2p session address
   * @param request punch properties (required)
   * @return Call&lt;P2pSessionResponseV1&gt;
   */
  @POST("punch")
  @Headers({
    "Content-Type: */*"
  })
  Call<P2pSessionResponseV1> punchLegacy(
          @Body P2pSessionRequestV1 request
  );

  /**
   * 
   * Remove default credentials from agent
   * @param axisAgentId The agent ID (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("communicationagents/{agentId}/credentials")
  Call<Void> removeDefaultCredentials(
          @Path("agentId") String axisAgentId
  );

  /**
   * 
   * Sets default credentials to agent
   * @param body agent credentials request with agent password (required)
   * @param agentId The agent ID (required)
   * @return Call&lt;Void&gt;
   */
  @POST("communicationagents/{agentId}/credentials")
  @Headers({
    "Content-Type: application/json"
  })
  Call<Void> setDefaultCredentials(
          @Body Credentials body,
          @Path("agentId") String agentId
  );

  /**
   * 
   * Sets credentials of a specific device connected to an agent, either by serial number or IP. This device must be known to the agent before the call is made.
   * @param axisAgentId The agent ID (required)
   * @param deviceSerial The device serial number (required)
   * @param body camera credentials request (required)
   * @return Call&lt;SetDeviceCredentialsResult&gt;
   */
  @POST("communicationagents/{agentId}/devices/{deviceSerial}/credentials")
  @Headers({
    "Content-Type: application/json"
  })
  Call<SetDeviceCredentialsResult> setDeviceCredentials(
          @Path("agentId") String axisAgentId, 
          @Path("deviceSerial") String deviceSerial, 
          @Body CredentialsExtended body
  );
  
}

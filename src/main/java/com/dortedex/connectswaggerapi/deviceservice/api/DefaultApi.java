package com.dortedex.connectswaggerapi.deviceservice.api;

import com.dortedex.connectswaggerapi.deviceservice.model.ArrayOfDevicesResponse;
import com.dortedex.connectswaggerapi.deviceservice.model.DeleteScheduleRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceInfoRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse;
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceStatusRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceUpdate;
import com.dortedex.connectswaggerapi.deviceservice.model.EventTopicResponse;
import com.dortedex.connectswaggerapi.deviceservice.model.GetSchedulesRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.ManifestResponse;
import com.dortedex.connectswaggerapi.deviceservice.model.MetadataEventRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.PostScheduleRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.SystemStatusChanged;
import com.dortedex.connectswaggerapi.deviceservice.model.TopicRequest;
import com.dortedex.connectswaggerapi.deviceservice.model.V2DeviceAddRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DefaultApi {
  /**
   * Retrieves all the devices belonging to the input AgentID
   * 
   * @param agentId AgentID of the communication agent (required)
   * @return Call&lt;ArrayOfDevicesResponse&gt;
   */
  @GET("communicationagents/{agentId}/devices")
  Call<ArrayOfDevicesResponse> communicationagentsAgentIdDevicesGet(
    @retrofit2.http.Path("agentId") String agentId
  );

  /**
   * Sends device information
   * 
   * @param deviceInfoRequest  (required)
   * @param agentId AgentID of the communication agent (required)
   * @param deviceSerial Serial number of the device (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("communicationagents/{agentId}/devices/{deviceSerial}/deviceinfo")
  Call<Void> communicationagentsAgentIdDevicesDeviceSerialDeviceinfoPost(
    @retrofit2.http.Body DeviceInfoRequest deviceInfoRequest, @retrofit2.http.Path("agentId") String agentId, @retrofit2.http.Path("deviceSerial") String deviceSerial
  );

  /**
   * Changes the status of an assigned device
   * 
   * @param deviceStatusRequest  (required)
   * @param agentId AgentID of the communication agent (required)
   * @param deviceSerial Serial number of the device (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("communicationagents/{agentId}/devices/{deviceSerial}/devicestatus")
  Call<Void> communicationagentsAgentIdDevicesDeviceSerialDevicestatusPost(
    @retrofit2.http.Body DeviceStatusRequest deviceStatusRequest, @retrofit2.http.Path("agentId") String agentId, @retrofit2.http.Path("deviceSerial") String deviceSerial
  );

  /**
   * Sends the system status of an assigned device
   * 
   * @param systemStatusChanged Device Health Payload model (required)
   * @param agentId AgentID of the communication agent (required)
   * @param deviceSerial Serial number of the device (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("communicationagents/{agentId}/devices/{deviceSerial}/systemstatus")
  Call<Void> communicationagentsAgentIdDevicesDeviceSerialSystemstatusPost(
    @retrofit2.http.Body SystemStatusChanged systemStatusChanged, @retrofit2.http.Path("agentId") String agentId, @retrofit2.http.Path("deviceSerial") String deviceSerial
  );

  /**
   * Delete schedules for device
   * 
   * @param deleteScheduleRequest  (required)
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @HTTP(method = "DELETE", path = "devices/{id}/schedule", hasBody = true)
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> deleteDeviceSchedule(
    @retrofit2.http.Body DeleteScheduleRequest deleteScheduleRequest, @retrofit2.http.Path("id") String id
  );

  /**
   * Retrieves a list of devices
   * 
   * @return Call&lt;ArrayOfDevicesResponse&gt;
   */
  @GET("devices")
  Call<ArrayOfDevicesResponse> devicesGet();

  /**
   * Deletes the device using the device id provided
   * 
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("devices/{id}")
  Call<Void> devicesIdDelete(
    @retrofit2.http.Path("id") String id
  );

  /**
   * Gets the available event topics for the device
   * 
   * @param id Device Id (required)
   * @return Call&lt;List&lt;EventTopicResponse&gt;&gt;
   */
  @GET("devices/{id}/eventtopics")
  Call<List<EventTopicResponse>> devicesIdEventtopicsGet(
    @retrofit2.http.Path("id") String id
  );

  /**
   * Posts event topics for the device
   * 
   * @param topicRequest  (required)
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("devices/{id}/eventtopics")
  Call<Void> devicesIdEventtopicsPost(
    @retrofit2.http.Body TopicRequest topicRequest, @retrofit2.http.Path("id") String id
  );

  /**
   * Deletes an enabled event topic
   * 
   * @param id Device Id (required)
   * @param topicId Event Topic Id (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("devices/{id}/eventtopics/{topicId}")
  Call<Void> devicesIdEventtopicsTopicIdDelete(
    @retrofit2.http.Path("id") String id, @retrofit2.http.Path("topicId") String topicId
  );

  /**
   * Gets the details for an enabled event topic
   * 
   * @param id Device Id (required)
   * @param topicId Event Topic Id (required)
   * @return Call&lt;EventTopicResponse&gt;
   */
  @GET("devices/{id}/eventtopics/{topicId}")
  Call<EventTopicResponse> devicesIdEventtopicsTopicIdGet(
    @retrofit2.http.Path("id") String id, @retrofit2.http.Path("topicId") String topicId
  );

  /**
   * Retrieves the matching device using the provided id
   * 
   * @param id Device Id (required)
   * @return Call&lt;DeviceResponse&gt;
   */
  @GET("devices/{id}")
  Call<DeviceResponse> devicesIdGet(
    @retrofit2.http.Path("id") String id
  );

  /**
   * Updates the matching device using the provided id
   * 
   * @param deviceUpdate Update device request (required)
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("devices/{id}")
  Call<Void> devicesIdPost(
    @retrofit2.http.Body DeviceUpdate deviceUpdate, @retrofit2.http.Path("id") String id
  );

  /**
   * Adds a new device entry
   * 
   * @param deviceRequest  (required)
   * @return Call&lt;DeviceResponse&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("devices")
  Call<DeviceResponse> devicesPost(
    @retrofit2.http.Body DeviceRequest deviceRequest
  );

  /**
   * Retrieves a list of devices associated to the provided folder
   * 
   * @param id Folder Id (required)
   * @return Call&lt;ArrayOfDevicesResponse&gt;
   */
  @GET("folders/{id}/devices")
  Call<ArrayOfDevicesResponse> foldersIdDevicesGet(
    @retrofit2.http.Path("id") String id
  );

  /**
   * Get schedules for device
   * 
   * @param id Device Id (required)
   * @return Call&lt;GetSchedulesRequest&gt;
   */
  @GET("devices/{id}/schedule")
  Call<GetSchedulesRequest> getDeviceSchedule(
    @retrofit2.http.Path("id") String id
  );

  /**
   * View the OpenAPI Specification JSON
   * 
   * @return Call&lt;Void&gt;
   */
  @GET("swagger/swagger.json")
  Call<Void> getSwagger();

  /**
   * Endpoint for health checking
   * 
   * @return Call&lt;Void&gt;
   */
  @GET("health")
  Call<Void> healthGet();

  /**
   * Returns manifest data
   * 
   * @return Call&lt;ManifestResponse&gt;
   */
  @GET("manifest")
  Call<ManifestResponse> manifestGet();

  /**
   * Retrieves a list of devices associated to the provided organization
   * 
   * @param id Organization Id (required)
   * @return Call&lt;ArrayOfDevicesResponse&gt;
   */
  @GET("organizations/{id}/devices")
  Call<ArrayOfDevicesResponse> organizationsIdDevicesGet(
    @retrofit2.http.Path("id") String id
  );

  /**
   * Post schedules for device
   * 
   * @param postScheduleRequest  (required)
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("devices/{id}/schedule")
  Call<Void> postDeviceSchedule(
    @retrofit2.http.Body PostScheduleRequest postScheduleRequest, @retrofit2.http.Path("id") String id
  );

  /**
   * Sends a metadata event for the device
   * 
   * @param metadataEventRequest  (required)
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("devices/{id}/events")
  Call<Void> postMetadataEvent(
    @retrofit2.http.Body MetadataEventRequest metadataEventRequest, @retrofit2.http.Path("id") String id
  );

  /**
   * Deletes the device using the device id provided
   * 
   * @param id Device Id (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("v2/devices/{id}")
  Call<Void> v2DevicesIdDelete(
    @retrofit2.http.Path("id") String id
  );

  /**
   * Adds a new device entry
   * 
   * @param v2DeviceAddRequest  (required)
   * @return Call&lt;DeviceResponse&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/devices")
  Call<DeviceResponse> v2DevicesPost(
    @retrofit2.http.Body V2DeviceAddRequest v2DeviceAddRequest
  );

  /**
   * Retrieves a list of devices associated the provided video management system
   * 
   * @param id Video Management System Id (required)
   * @return Call&lt;ArrayOfDevicesResponse&gt;
   */
  @GET("videomanagementsystems/{id}/devices")
  Call<ArrayOfDevicesResponse> videomanagementsystemsIdDevicesGet(
    @retrofit2.http.Path("id") String id
  );

}

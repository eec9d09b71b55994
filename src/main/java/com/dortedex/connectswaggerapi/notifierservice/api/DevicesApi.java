/*
 * Retrofit calls for one device's schedule at devices/{deviceId}/schedule: POST sends a
 * ScheduleConfigurationBody, GET returns a DeviceScheduleResponseBody of per-topic schedules, and
 * DELETE sends a DeleteScheduleConfigurationBody. In each call, Retrofit URL-encodes deviceId and
 * substitutes it into the path.
 */
package com.dortedex.connectswaggerapi.notifierservice.api;

import com.dortedex.connectswaggerapi.notifierservice.model.DeleteScheduleConfigurationBody;
import com.dortedex.connectswaggerapi.notifierservice.model.DeviceScheduleResponseBody;
import com.dortedex.connectswaggerapi.notifierservice.model.ScheduleConfigurationBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DevicesApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("devices/{deviceId}/schedule")
    Call<Void> postDeviceSchedule(@Body ScheduleConfigurationBody scheduleConfigurationBody, @Path("deviceId") String deviceId);

    @GET("devices/{deviceId}/schedule")
    Call<DeviceScheduleResponseBody> getDeviceSchedule(@Path("deviceId") String deviceId);

    @HTTP(method = "DELETE", path = "devices/{deviceId}/schedule", hasBody = true)
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> deleteDeviceSchedule(@Body DeleteScheduleConfigurationBody deleteScheduleConfigurationBody, @Path("deviceId") String deviceId);

}

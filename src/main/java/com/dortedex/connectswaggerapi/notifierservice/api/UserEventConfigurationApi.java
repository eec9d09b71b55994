/*
 * Reads and writes the user event configuration at usereventconfiguration. The same
 * UserEventConfigurationBody type serves as the GET response and the POST body, so a fetched
 * object can be edited and posted back.
 */
package com.dortedex.connectswaggerapi.notifierservice.api;

import com.dortedex.connectswaggerapi.notifierservice.model.UserEventConfigurationBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserEventConfigurationApi {
    @GET("usereventconfiguration")
    Call<UserEventConfigurationBody> getUserEventConfiguration();

    @Headers({
            "Content-Type:application/json"
    })
    @POST("usereventconfiguration")
    Call<Void> postUserEventConfiguration(@Body UserEventConfigurationBody userEventConfigurationBody);

}

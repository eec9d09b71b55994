/*
 * Retrofit calls for the appnotificationtopics resource: POST and DELETE both send a
 * TopicsConfiguration as JSON, and GET reads back a UserTopicResponseBody.
 */
package com.dortedex.connectswaggerapi.notifierservice.api;

import com.dortedex.connectswaggerapi.notifierservice.model.TopicsConfiguration;
import com.dortedex.connectswaggerapi.notifierservice.model.UserTopicResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AppNotificationTopicsApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("appnotificationtopics")
    Call<Void> postAppNotificationTopics(@Body TopicsConfiguration topicsConfiguration);

    @HTTP(method = "DELETE", path = "appnotificationtopics", hasBody = true)
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> deleteAppNotificationTopics(@Body TopicsConfiguration topicsConfiguration);

    @GET("appnotificationtopics")
    Call<UserTopicResponseBody> getAppNotificationTopics();

}

package com.dortedex.connectswaggerapi.feedservice.api;

import com.dortedex.connectswaggerapi.feedservice.model.EventsResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface EventsApi {
  /**
   * Gets a batch of the events of a site (folder), newest first
   * 
   * @param folderId ID of the site or folder (required)
   * @param eventTypes Event types to include (optional)
   * @param resourceTypes Resource types to include (optional)
   * @param limit Maximum number of events in the batch (optional)
   * @param from Only events at or after this time, ISO 8601 (optional)
   * @param to Only events at or before this time, ISO 8601 (optional)
   * @param deviceId Only events of this device (optional)
   * @param nextToken Token of the batch to fetch, from the previous response (optional)
   * @return Call&lt;EventsResponseBody&gt;
   */
  @GET("folders/{folderId}/events")
  Call<EventsResponseBody> getSiteEvents(
    @retrofit2.http.Path("folderId") String folderId, @retrofit2.http.Query("eventTypes") List<String> eventTypes, @retrofit2.http.Query("resourceTypes") List<String> resourceTypes, @retrofit2.http.Query("limit") Integer limit, @retrofit2.http.Query("from") String from, @retrofit2.http.Query("to") String to, @retrofit2.http.Query("deviceId") String deviceId, @retrofit2.http.Query("nextToken") String nextToken
  );

}

/*
 * Declares a Retrofit service for maintenance messages, with create, read, update and delete
 * requests on one collection path. A single message is addressed by a messageId path segment.
 * Every method returns an unexecuted Call.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.MaintenanceMessageRestObj;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface MaintenancemessagesApi {
    
    @DELETE("maintenance/messages/{messageId}")
    Call<Void> deleteMaintenanceMessage(@retrofit2.http.Path("messageId") Integer messageId
    );


    /**
     * The response for the whole collection is converted into the same MaintenanceMessageRestObj
     * type used for a single message.
     */
    @GET("maintenance/messages")
    Call<MaintenanceMessageRestObj> getAllMessages();


    @GET("maintenance/messages/{messageId}")
    Call<MaintenanceMessageRestObj> getMaintenanceMessage(@retrofit2.http.Path("messageId") Integer messageId
    );


    /**
     * Content-Type application/json becomes the media type of the converted message body.
     */
    @Headers("Content-Type:application/json")
    @POST("maintenance/messages")
    Call<MaintenanceMessageRestObj> insertMaintenanceMessage(@retrofit2.http.Body MaintenanceMessageRestObj maintenanceMessage
    );


    @Headers("Content-Type:application/json")
    @PUT("maintenance/messages/{messageId}")
    Call<MaintenanceMessageRestObj> updateMaintenanceMessage(@retrofit2.http.Body MaintenanceMessageRestObj maintenanceMessage, @retrofit2.http.Path("messageId") Integer messageId
    );

}

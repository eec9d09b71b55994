/*
 * Retrofit calls for the session service under auth: the OIDC callback, token and session lookups,
 * and logout, invalidation and renewal. Calls on an existing session pass its ID in the
 * X-Session-Id header, while the others pass an Authorization header or a path ID. Calls typed
 * Void expose only the status and headers.
 */
package com.dortedex.connectswaggerapi.sessionservice.api;

import com.dortedex.connectswaggerapi.sessionservice.model.SessionResponseDto;
import com.dortedex.connectswaggerapi.sessionservice.model.UrlDto;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthApi {
    @GET("auth")
    Call<Void> getAuth();

    /**
     * Retrofit leaves a null query value out of the URL, so a callback can send, for example, only
     * error.
     */
    @GET("auth/oidc/callback")
    Call<Void> getAuthOidcCallbackWithStateCodeSessionStateError(@Query("state") String state, @Query("code") String code, @Query("sessionState") String sessionState, @Query("error") String error);

    @GET("auth/token")
    Call<Void> getAuthToken(@Header("Authorization") String authorization);

    @GET("auth/machines/{machineUserId}/session")
    Call<SessionResponseDto> getAuthMachinesByMachineUserIdSession(@Path("machineUserId") String machineUserId);

    @GET("auth/apiuser/session")
    Call<SessionResponseDto> getAuthApiuserSession(@Header("Authorization") String authorization);

    @DELETE("auth/invalidate")
    Call<Void> deleteAuthInvalidate(@Header("X-Session-Id") String xSessionId);

    @GET("auth/init-logout")
    Call<UrlDto> getAuthInitLogout(@Header("X-Session-Id") String xSessionId);

    @GET("auth/verify-logout")
    Call<UrlDto> getAuthVerifyLogout(@Header("X-Session-Id") String xSessionId);

    @POST("auth/renew")
    Call<Void> postAuthRenew(@Header("X-Session-Id") String xSessionId);

}

/*
 * Retrofit calls that mirror AuthApi's calls under different paths: mostly under sessions, plus
 * oidc/callback, apiuser/session and machines/{machineUserId}/session at the root. Calls bound to
 * a session send X-Session-Id, while the token and API-user calls send Authorization.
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

public interface SessionsApi {
    @GET("sessions")
    Call<Void> getSessions();

    @GET("sessions/token")
    Call<Void> getSessionsToken(@Header("Authorization") String authorization);

    /**
     * sessions/renew is exposed both as this GET and as a POST in postSessionsRenew, and both send
     * the session ID header.
     */
    @GET("sessions/renew")
    Call<Void> getSessionsRenew(@Header("X-Session-Id") String xSessionId);

    @GET("sessions/verify-logout")
    Call<UrlDto> getSessionsVerifyLogout(@Header("X-Session-Id") String xSessionId);

    @GET("sessions/init-logout")
    Call<UrlDto> getSessionsInitLogout(@Header("X-Session-Id") String xSessionId);

    @DELETE("sessions/invalidate")
    Call<Void> deleteSessionsInvalidate(@Header("X-Session-Id") String xSessionId);

    /**
     * Retrofit drops null query values, so any of the four parameters may be omitted.
     */
    @GET("oidc/callback")
    Call<Void> getOidcCallbackWithStateCodeSessionStateError(@Query("state") String state, @Query("code") String code, @Query("sessionState") String sessionState, @Query("error") String error);

    @POST("sessions/renew")
    Call<Void> postSessionsRenew(@Header("X-Session-Id") String xSessionId);

    @GET("apiuser/session")
    Call<SessionResponseDto> getApiuserSession(@Header("Authorization") String authorization);

    /**
     * machineUserId is URL-encoded into the path, and this call sends no credential header.
     */
    @GET("machines/{machineUserId}/session")
    Call<SessionResponseDto> getMachinesByMachineUserIdSession(@Path("machineUserId") String machineUserId);

}

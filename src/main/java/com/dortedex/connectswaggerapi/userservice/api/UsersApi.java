/*
 * Declares the Retrofit call that fetches the signed-in user; a null language value leaves the
 * Accept-Language header out.
 */
package com.dortedex.connectswaggerapi.userservice.api;

import com.dortedex.connectswaggerapi.userservice.model.UserResponseDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UsersApi {
    /**
     * The signed-in user.
     */
    @GET("users/self")
    Call<UserResponseDto> getUsersSelf(@Header("Accept-Language") String acceptLanguage);
}

/*
 * Retrofit calls that add or remove push tokens at apppushtokens. Adding sends a
 * TokenConfigurationBody, while removal sends its own DeleteTokenConfigurationBody, both as JSON.
 */
package com.dortedex.connectswaggerapi.notifierservice.api;

import com.dortedex.connectswaggerapi.notifierservice.model.DeleteTokenConfigurationBody;
import com.dortedex.connectswaggerapi.notifierservice.model.TokenConfigurationBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AppPushTokensApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("apppushtokens")
    Call<Void> postAppPushTokens(@Body TokenConfigurationBody tokenConfigurationBody);

    @HTTP(method = "DELETE", path = "apppushtokens", hasBody = true)
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> deleteAppPushTokens(@Body DeleteTokenConfigurationBody deleteTokenConfigurationBody);

}

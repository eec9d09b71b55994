package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.Cmd;
import com.dortedex.connectswaggerapi.firmwareservice.model.InlineResponse200;
import com.dortedex.connectswaggerapi.firmwareservice.model.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Authenticates with x-access-token, not x-session-id. Command path segments are separated by ':'
 * or '/'. setAdminCmd returns one InlineResponse200 per element of the response list.
 */
public interface ServiceAdministrationApi {
  /**
   * Execute admin commands.
   * Path segments of the command string are separated with &#39;:&#39;, or &#39;/&#39;, or &#39;#x2f;&#39; for some special  characters
   *
   * @param requestBody  Request Body (required)
   * @param xAccessToken (required)
   * @return Call&lt;List&lt;InlineResponse200&gt;&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("admin/cmd")
  Call<List<InlineResponse200>> setAdminCmd(@Body Cmd requestBody,
                                            @Header("x-access-token") String xAccessToken
                                            );

  /**
   * Get user role information if logged in user has role.
   *
   * @param xAccessToken (required)
   * @return Call&lt;UserInfo&gt;
   */
  @GET("admin/userinfo")
  Call<UserInfo> getUserInfo(@Header("x-access-token") String xAccessToken);
}

package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.FeatureSelector;
import com.dortedex.connectswaggerapi.firmwareservice.model.FeatureToggleInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * These admin routes authenticate with x-access-token instead of x-session-id.
 * getFeatureEnabledForOrganization sends no auth header, and its answer is carried only by the
 * HTTP status. getFeatures returns a list even though it names a single feature. The body-carrying
 * calls take the body first, the token second and the feature last.
 */
public interface FeatureToggleApi {

  /**
   * Get all enabled features.
   *
   * @param xAccessToken (required)
   * @return Call&lt;List&lt;FeatureToggleInfo&gt;&gt;
   */
  @GET("admin/features")
  Call<List<FeatureToggleInfo>> getAllFeatures(@Header("x-access-token") String xAccessToken);

  /**
   * Get Feature information.
   *
   * @param feature      (required)
   * @param xAccessToken (required)
   * @return Call&lt;List&lt;FeatureToggleInfo&gt;&gt;
   */
  @GET("admin/features/{feature}")
  Call<List<FeatureToggleInfo>> getFeatures(@Path("feature") String feature,
                                            @Header("x-access-token") String xAccessToken);

  /**
   * Disabled the feature to specific organization/user.
   *
   * @param requestBody  Request Body (required)
   * @param xAccessToken (required)
   * @param feature      (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @HTTP(method = "DELETE", path = "admin/features/{feature}", hasBody = true)
  Call<Void> deleteFeature(@Body FeatureSelector requestBody, @Header("x-access-token") String xAccessToken, @Path("feature") String feature);

  /**
   * Get information if the feature is enabled for the specified organization.
   * An organization that is enabled for this feature is able to access routes in the api with the tag \&quot;FeatureToggle
   *
   * @param organizationId (required)
   * @param feature        (required)
   * @return Call&lt;Void&gt;
   */
  @GET("organization/{organizationId}/features/{feature}")
  Call<Void> getFeatureEnabledForOrganization(@Path("organizationId") String organizationId, @Path("feature") String feature);

  /**
   * Allow the feature to specific organization/user.
   *
   * @param requestBody  Request Body (required)
   * @param xAccessToken (required)
   * @param feature      (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("admin/features/{feature}")
  Call<Void> setFeature(@Body FeatureSelector requestBody, @Header("x-access-token") String xAccessToken, @Path("feature") String feature);

}

package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.SynthetizationRuleRestObj;
import com.dortedex.lib.productinformation.generated.model.SynthetizationTestReportRestObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit client for synthetization rules, keyed by Integer ruleId. Running a rule and starting
 * or stopping a test run are body-less PUTs that return a test report. In updateRule, the rule
 * travels as the JSON body, while enabled and verified are separate query flags; a null flag is
 * left out of the URL.
 */
public interface SynthetizationsApi {
  /**
   * delete rule
   */
  @DELETE("synthetizations/{ruleId}")
  Call<Void> deleteRule(@Path("ruleId") Integer ruleId);

  /**
   * get all synthetization rules. 
   */
  @GET("synthetizations")
  Call<SynthetizationRuleRestObj> getAllSynthetizations();

  /**
   * Get synthetization solely by id
   */
  @GET("synthetizations/{ruleId}")
  Call<SynthetizationRuleRestObj> getSynthetizationById(@Path("ruleId") Integer ruleId);

  /**
   * Retrieves the test report of a rule. 
   */
  @GET("synthetizations/{ruleId}/testreport")
  Call<SynthetizationTestReportRestObj> getSynthetizationReportByRuleId(@Path("ruleId") Integer ruleId);

  /**
   * Inserts a rule to the system. 
   */
  @Headers("Content-Type:application/json")
  @POST("synthetizations")
  Call<SynthetizationRuleRestObj> insertRule(@Body SynthetizationRuleRestObj rule);

  /**
   * Run the specified rule. 
   */
  @PUT("synthetizations/{ruleId}/run")
  Call<SynthetizationTestReportRestObj> runSynthetizationRule(@Path("ruleId") Integer ruleId);

  /**
   * Starts a test run of the specified rule. 
   */
  @PUT("synthetizations/{ruleId}/testrun/start")
  Call<SynthetizationTestReportRestObj> startTestRunForSynthetization(@Path("ruleId") Integer ruleId);

  /**
   * Stops the test run of the specified rule. 
   */
  @PUT("synthetizations/{ruleId}/testrun/stop")
  Call<SynthetizationTestReportRestObj> stopTestRunForSynthetization(@Path("ruleId") Integer ruleId);

  /**
   * updates a rule 
   */
  @Headers("Content-Type:application/json")
  @PUT("synthetizations/{ruleId}")
  Call<SynthetizationRuleRestObj> updateRule(@Body SynthetizationRuleRestObj rule, @Path("ruleId") Integer ruleId, @Query("enabled") Boolean enabled, @Query("verified") Boolean verified);
}

/*
 * Reads and writes settings at one fixed usersettings path with no id in the request. A single PUT
 * both creates and updates, and it returns a UserSettingsRestObj.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.UserSettingsRestObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface UsersettingsApi {
  /**
   * Creates or updates the user settings.
   */
  @Headers("Content-Type:application/json")
  @PUT("usersettings")
  Call<UserSettingsRestObj> createOrUpdateUserSettings(@Body UserSettingsRestObj value);

  /**
   * Gets the user settings.
   */
  @GET("usersettings")
  Call<UserSettingsRestObj> getUserSettings();
}

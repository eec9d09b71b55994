/*
 * Declares a Retrofit service for property definitions: create, read and update, attaching and
 * removing categories, tags and units, allowed and distinct values, usage statistics, permissions,
 * and a cleanup flow. Some endpoints address a property by a String propertyKey and others by a
 * propertyId. getActionsForCleaningUpPropertyValues returns the actions and
 * performPropertyValuesCleanup triggers the cleanup, both under the same propertyId. Each method
 * returns an unexecuted Call, and null query values are left out of the URL.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.AllowedPropertyValueRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyPermissionRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyUsageStatisticsRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyValueActionRestObj;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface PropertiesApi {
    
    /**
     * PUT with no body, so Retrofit sends an empty request body. Both the key and the category are
     * single percent-encoded path segments.
     */
    @PUT("properties/{propertyKey}/categories/{category}")
    Call<Void> addCategoryToProperty(@retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("category") String category
    );


    /**
     * Same shape as addCategoryToProperty, with a tag key as the second segment.
     * removeTagFromProperty reverses it on the same path.
     */
    @PUT("properties/{propertyKey}/tags/{tagKey}")
    Call<Void> addTagToProperty(@retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("tagKey") String tagKey
    );


    /**
     * Attaches a unit by its abbreviation in the path. Any "/" in the abbreviation is
     * percent-encoded.
     */
    @PUT("properties/{propertyKey}/units/{unitAbbreviation}")
    Call<Void> addUnitToProperty(@retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("unitAbbreviation") String unitAbbreviation
    );


    /**
     * The list of keys is converted into a single body, and its media type is set to
     * application/json with charset utf-8.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("properties/declareusage")
    Call<Void> declareUsageOfProperties(@retrofit2.http.Body java.util.List<String> propertykeys
    );


    /**
     * Reads the cleanup actions for a property by numeric id; the matching POST is
     * performPropertyValuesCleanup.
     */
    @GET("properties/{propertyId}/cleanupactions")
    Call<PropertyValueActionRestObj> getActionsForCleaningUpPropertyValues(@retrofit2.http.Path("propertyId") Integer propertyId
    );


    /**
     * itemId is a path segment after addable. version and sortOrder are optional.
     */
    @GET("properties/addable/{itemId}")
    Call<PropertyRestObj> getAddableProperties(@retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Query("version") String version, @retrofit2.http.Query("sortOrder") String sortOrder
    );


    /**
     * All six filters are optional. The Boolean ones are sent as "true" or "false" when non-null.
     */
    @GET("properties")
    Call<PropertyRestObj> getAllProperties(@retrofit2.http.Query("sortOrder") String sortOrder, @retrofit2.http.Query("category") String category, @retrofit2.http.Query("tagKey") String tagKey, @retrofit2.http.Query("filterOnParentCategories") Boolean filterOnParentCategories, @retrofit2.http.Query("includeDeprecatedProperties") Boolean includeDeprecatedProperties, @retrofit2.http.Query("includeDeletedProperties") Boolean includeDeletedProperties
    );


    /**
     * Takes the same filters as getAllProperties except sortOrder, and returns usage statistics
     * instead of definitions.
     */
    @GET("properties/usagestats")
    Call<PropertyUsageStatisticsRestObj> getAllPropertiesUsageStatistics(@retrofit2.http.Query("category") String category, @retrofit2.http.Query("tagKey") String tagKey, @retrofit2.http.Query("filterOnParentCategories") Boolean filterOnParentCategories, @retrofit2.http.Query("includeDeprecatedProperties") Boolean includeDeprecatedProperties, @retrofit2.http.Query("includeDeletedProperties") Boolean includeDeletedProperties
    );


    /**
     * The property is addressed by key, and the response is converted into an
     * AllowedPropertyValueRestObj.
     */
    @GET("properties/{propertyKey}/allowedvalues")
    Call<AllowedPropertyValueRestObj> getAllowedValues(@retrofit2.http.Path("propertyKey") String propertyKey
    );


    /**
     * Addressed by numeric id rather than by key.
     */
    @GET("properties/{propertyId}")
    Call<PropertyRestObj> getPropertyById(@retrofit2.http.Path("propertyId") Integer propertyId
    );


    /**
     * Per-property counterpart of getAllPropertiesUsageStatistics, addressed by id.
     */
    @GET("properties/{propertyId}/usagestats")
    Call<PropertyUsageStatisticsRestObj> getPropertyUsageStatistics(@retrofit2.http.Path("propertyId") Integer propertyId
    );


    /**
     * Returns a raw String, which needs a String-capable converter on the Retrofit instance.
     */
    @GET("properties/{propertyKey}/distinctvalues")
    Call<String> getValueDistinct(@retrofit2.http.Path("propertyKey") String propertyKey
    );


    /**
     * The body is sent as application/json; the reply is converted back into a PropertyRestObj.
     */
    @Headers("Content-Type:application/json")
    @POST("properties")
    Call<PropertyRestObj> insertProperty(@retrofit2.http.Body PropertyRestObj property
    );


    /**
     * POST with no body, so Retrofit sends an empty request body. The property id is the only
     * input.
     */
    @POST("properties/{propertyId}/performcleanup")
    Call<Void> performPropertyValuesCleanup(@retrofit2.http.Path("propertyId") Integer propertyId
    );


    /**
     * DELETE on the same path that addCategoryToProperty uses with PUT.
     */
    @DELETE("properties/{propertyKey}/categories/{category}")
    Call<Void> removeCategoryFromProperty(@retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("category") String category
    );


    /**
     * DELETE on the same path that addTagToProperty uses with PUT.
     */
    @DELETE("properties/{propertyKey}/tags/{tagKey}")
    Call<Void> removeTagFromProperty(@retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("tagKey") String tagKey
    );


    /**
     * Unlike addUnitToProperty, the path has no unit segment, so only the property key is sent.
     */
    @DELETE("properties/{propertyKey}/units")
    Call<Void> removeUnitFromProperty(@retrofit2.http.Path("propertyKey") String propertyKey
    );


    /**
     * The whole permission list goes as one application/json body for the property id in the path.
     */
    @Headers("Content-Type:application/json")
    @PUT("properties/{propertyId}/permissions")
    Call<Void> setPropertyPermissions(@retrofit2.http.Body java.util.List<PropertyPermissionRestObj> propertyPermissions, @retrofit2.http.Path("propertyId") Integer propertyId
    );


    @PUT("properties/{propertyKey}/allowedvalues")
    Call<AllowedPropertyValueRestObj> updateAllowedValues(@retrofit2.http.Path("propertyKey") String propertyKey
    );


    /**
     * propertyId is a String here, while getPropertyById takes an Integer. Either value is placed
     * as text into the same kind of path segment.
     */
    @Headers("Content-Type:application/json")
    @PUT("properties/{propertyId}")
    Call<PropertyRestObj> updateProperty(@retrofit2.http.Body PropertyRestObj property, @retrofit2.http.Path("propertyId") String propertyId
    );

}

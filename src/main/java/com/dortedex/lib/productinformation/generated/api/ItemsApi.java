/*
 * Declares a Retrofit service interface whose methods each describe one HTTP request on item
 * resources: items, their property values and review comments, relations between two items and the
 * properties on those relations, item states, and firmware version lists. Retrofit generates the
 * implementation, and each method returns an unexecuted Call that runs with execute() or
 * enqueue(); a Call runs only once unless it is cloned. All paths are relative, so they resolve
 * against the base URL the Retrofit instance was built with. Null query arguments are left out of
 * the URL, while a null path or body argument makes Retrofit throw IllegalArgumentException when
 * the request is built.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.Item;
import com.dortedex.lib.productinformation.generated.model.ItemHeadRestObj;
import com.dortedex.lib.productinformation.generated.model.ItemPropertyValueRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyValueActionRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyValueHeadRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyValueRestObj;
import com.dortedex.lib.productinformation.generated.model.PubApiFirmwareRestObj;
import com.dortedex.lib.productinformation.generated.model.RelationConflictRestObj;
import com.dortedex.lib.productinformation.generated.model.RelationPropertyRestObj;
import com.dortedex.lib.productinformation.generated.model.RelationRestObj;
import com.dortedex.lib.productinformation.generated.model.ReviewCommentRestObj;
import com.dortedex.lib.productinformation.generated.model.Version;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ItemsApi {
    
    @Headers("Content-Type:*/*")
    @POST("items/{sourceItemId}/relations/{relationType}/{relatedItemId}/properties")
    Call<RelationPropertyRestObj> addRelationProperty(@retrofit2.http.Body RelationPropertyRestObj relationProperty, @retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId
    );


    @POST("items/{sourceItemId}/relations/{relationType}/{relatedItemId}")
    Call<Void> addSingleRelation(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId
    );


    /**
     * PUT with no body. cascade is sent as "true" or "false", or left out entirely when null.
     */
    @PUT("items/{itemid}/state/{stateIdentifier}")
    Call<Void> changeItemState(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("stateIdentifier") Integer stateIdentifier, @retrofit2.http.Query("cascade") Boolean cascade
    );


    /**
     * version is the only query value and is optional. The response body is converted into a
     * PropertyValueRestObj.
     */
    @PUT("items/{itemid}/properties/{propertyKey}/state/{stateIdentifier}")
    Call<PropertyValueRestObj> changePropertyValueState(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("stateIdentifier") Integer stateIdentifier, @retrofit2.http.Query("version") String version
    );


    /**
     * Deletes by a single id. The Void response means any response body is discarded.
     */
    @DELETE("items/{itemid}")
    Call<Void> deleteItem(@retrofit2.http.Path("itemid") Integer itemid
    );


    /**
     * itemIds is one String query value, so the caller must encode several ids into it. Unlike the
     * List-typed fields parameters, it never repeats.
     */
    @DELETE("items")
    Call<Void> deleteItems(@retrofit2.http.Query("itemIds") String itemIds
    );


    /**
     * All three path values are required; the comment is addressed under its item and property
     * key.
     */
    @DELETE("items/{itemid}/properties/{propertyKey}/comments/{commentId}")
    Call<Void> deletePropertyReviewComment(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("commentId") Integer commentId
    );


    /**
     * Both query flags are optional. With clearDescendantOverridingValues null, the parameter is
     * simply absent from the URL.
     */
    @DELETE("items/{itemid}/properties/{propertyKey}")
    Call<Void> deletePropertyValue(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("clearDescendantOverridingValues") Boolean clearDescendantOverridingValues, @retrofit2.http.Query("version") String version
    );


    /**
     * Uses the relation path of getOneRelationProperty with DELETE, so the same four identifiers
     * pick the property to remove.
     */
    @DELETE("items/{sourceItemId}/relations/{relationType}/{relatedItemId}/properties/{propertyKey}")
    Call<Void> deleteRelationProperty(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId, @retrofit2.http.Path("propertyKey") String propertyKey
    );


    /**
     * Uses the same path as addSingleRelation; only the HTTP method differs.
     */
    @DELETE("items/{sourceItemId}/relations/{relationType}/{relatedItemId}")
    Call<Void> deleteSingleRelation(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId
    );


    /**
     * The response must deserialize as a JSON-style array into a List of Version.
     */
    @GET("items/{itemId}/versions")
    Call<java.util.List<Version>> getAllFirmwareVersionForItem(@retrofit2.http.Path("itemId") Integer itemId
    );


    /**
     * Returns conflicts for one relation, identified by source item, relation type and related
     * item.
     */
    @GET("items/{sourceItemId}/relations/{relationType}/{relatedItemId}/conflicts")
    Call<RelationConflictRestObj> getConflicts(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId
    );


    /**
     * fields is a List, so each element becomes its own repeated pair, for example
     * fields=a&fields=b; null elements are skipped. Every other query value is optional.
     */
    @GET("items/{itemid}")
    Call<Item> getItemDetails(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Query("relatedType") String relatedType, @retrofit2.http.Query("tagKey") String tagKey, @retrofit2.http.Query("changedAfter") String changedAfter, @retrofit2.http.Query("fields") java.util.List<String> fields, @retrofit2.http.Query("ownerId") Integer ownerId, @retrofit2.http.Query("version") String version, @retrofit2.http.Query("includeDeletedProperties") Boolean includeDeletedProperties, @retrofit2.http.Query("includeInvertedRelations") Boolean includeInvertedRelations, @retrofit2.http.Query("excludeNotSupportedProperties") Boolean excludeNotSupportedProperties
    );


    /**
     * All 27 filters are positional query parameters, so callers pass null for each one they don't
     * use, and adding or reordering one here shifts every call site. Example: type "x", pageLimit
     * 50, pageNum 2 and the rest null gives items?type=x&pageLimit=50&pageNum=2, following the
     * parameter order.
     */
    @GET("items")
    Call<java.util.List<Item>> getItemsOfAType(@retrofit2.http.Query("type") String type, @retrofit2.http.Query("categories") String categories, @retrofit2.http.Query("includeSubcategories") Boolean includeSubcategories, @retrofit2.http.Query("includeProperties") Boolean includeProperties, @retrofit2.http.Query("propertyConditions") String propertyConditions, @retrofit2.http.Query("propertyFilterMap") String propertyFilterMap, @retrofit2.http.Query("supportedFilterMap") String supportedFilterMap, @retrofit2.http.Query("state") String state, @retrofit2.http.Query("fields") java.util.List<String> fields, @retrofit2.http.Query("includeLargeTextValues") Boolean includeLargeTextValues, @retrofit2.http.Query("relatedType") String relatedType, @retrofit2.http.Query("partNumber") String partNumber, @retrofit2.http.Query("tagKey") String tagKey, @retrofit2.http.Query("changedAfter") String changedAfter, @retrofit2.http.Query("q") String q, @retrofit2.http.Query("orderBy") String orderBy, @retrofit2.http.Query("pageLimit") Integer pageLimit, @retrofit2.http.Query("pageNum") Integer pageNum, @retrofit2.http.Query("handled") Boolean handled, @retrofit2.http.Query("ownerId") Integer ownerId, @retrofit2.http.Query("itemId") String itemId, @retrofit2.http.Query("parentId") String parentId, @retrofit2.http.Query("includeDeletedProperties") Boolean includeDeletedProperties, @retrofit2.http.Query("vendor") String vendor, @retrofit2.http.Query("vendorType") String vendorType, @retrofit2.http.Query("includeInvertedRelations") Boolean includeInvertedRelations, @retrofit2.http.Query("excludeNotSupportedProperties") Boolean excludeNotSupportedProperties
    );


    @GET("items/{itemId}/latestversions")
    Call<java.util.List<PubApiFirmwareRestObj>> getLatestPublishedFirmwareVersionForItem(@retrofit2.http.Path("itemId") Integer itemId
    );


    /**
     * includePropertiesFromBothRelations is the only optional value; the four path values are
     * required.
     */
    @GET("items/{sourceItemId}/relations/{relationType}/{relatedItemId}/properties/{propertyKey}")
    Call<RelationPropertyRestObj> getOneRelationProperty(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("includePropertiesFromBothRelations") Boolean includePropertiesFromBothRelations
    );


    /**
     * hwid and version are optional filters. The result is a List of ItemPropertyValueRestObj.
     */
    @GET("items/{itemid}/properties/{propertyKey}/descendantvalues")
    Call<java.util.List<ItemPropertyValueRestObj>> getOverridingPropertyValues(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("hwid") String hwid, @retrofit2.http.Query("version") String version
    );


    /**
     * Unlike the other relation paths, this one has no relationType segment; only the two item ids
     * are used.
     */
    @GET("items/{sourceItemId}/relations/{relatedItemId}/properties/addable")
    Call<RelationPropertyRestObj> getPropertiesAddableAsRelationProperties(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relatedItemId") Integer relatedItemId
    );


    /**
     * Lists the review comments for one property of an item, optionally narrowed by version.
     */
    @GET("items/{itemid}/properties/{propertyKey}/comments")
    Call<java.util.List<ReviewCommentRestObj>> getPropertyReviewComments(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("version") String version
    );


    /**
     * Shares its path with insertPropertyValue, updatePropertyValue and deletePropertyValue; the
     * HTTP method selects the operation.
     */
    @GET("items/{itemid}/properties/{propertyKey}")
    Call<PropertyValueRestObj> getPropertyValue(@retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("fields") java.util.List<String> fields, @retrofit2.http.Query("version") String version, @retrofit2.http.Query("includeDeletedProperties") Boolean includeDeletedProperties
    );


    /**
     * A GET on a setParent path that returns a list of PropertyValueActionRestObj.
     * removeProperties and bringInheritedProperties are Strings rather than Booleans, so their
     * text is sent as is.
     */
    @GET("items/{itemId}/setParent/{newParentId}")
    Call<java.util.List<PropertyValueActionRestObj>> getPropertyValueActionsWhenChangingParent(@retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Path("newParentId") Integer newParentId, @retrofit2.http.Query("removeProperties") String removeProperties, @retrofit2.http.Query("bringInheritedProperties") String bringInheritedProperties
    );


    /**
     * Takes 11 optional query values after the required itemId. fields repeats once per list
     * element, as in getItemDetails.
     */
    @GET("items/{itemId}/properties")
    Call<PropertyValueRestObj> getPropertyValues(@retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Query("propertyGroupId") Integer propertyGroupId, @retrofit2.http.Query("propertyGroupCollectionId") Integer propertyGroupCollectionId, @retrofit2.http.Query("includeEmptyGroups") Boolean includeEmptyGroups, @retrofit2.http.Query("fields") java.util.List<String> fields, @retrofit2.http.Query("tagKey") String tagKey, @retrofit2.http.Query("ownerId") Integer ownerId, @retrofit2.http.Query("changedAfter") String changedAfter, @retrofit2.http.Query("version") String version, @retrofit2.http.Query("includeDeletedProperties") Boolean includeDeletedProperties, @retrofit2.http.Query("includeLargeTextValues") Boolean includeLargeTextValues, @retrofit2.http.Query("excludeNotSupportedProperties") Boolean excludeNotSupportedProperties
    );


    /**
     * Returns every property on one relation, while getOneRelationProperty adds a propertyKey
     * segment for a single one.
     */
    @GET("items/{sourceItemId}/relations/{relationType}/{relatedItemId}/properties")
    Call<RelationPropertyRestObj> getRelationProperties(@retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId, @retrofit2.http.Query("includePropertiesFromBothRelations") Boolean includePropertiesFromBothRelations
    );


    /**
     * Returns relations of all types, whereas getRelationsByType narrows them by a relationType
     * path segment and takes the same three query filters.
     */
    @GET("items/{itemId}/relations")
    Call<RelationRestObj> getRelations(@retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Query("relatedType") String relatedType, @retrofit2.http.Query("relationview") String relationview, @retrofit2.http.Query("includeInvertedRelations") Boolean includeInvertedRelations
    );


    @GET("items/{itemId}/relations/{relationType}")
    Call<RelationRestObj> getRelationsByType(@retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Query("relatedType") String relatedType, @retrofit2.http.Query("relationview") String relationview, @retrofit2.http.Query("includeInvertedRelations") Boolean includeInvertedRelations
    );


    /**
     * Sends an ItemHeadRestObj but expects a full Item in the response.
     */
    @Headers("Content-Type:*/*")
    @POST("items")
    Call<Item> insertItem(@retrofit2.http.Body ItemHeadRestObj item
    );


    /**
     * The comment body goes to the property's comments collection; version is optional.
     */
    @Headers("Content-Type:*/*")
    @POST("items/{itemId}/properties/{propertyKey}/comments")
    Call<ReviewCommentRestObj> insertPropertyReviewComment(@retrofit2.http.Body ReviewCommentRestObj reviewComment, @retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("version") String version
    );


    /**
     * POST on the same path that updatePropertyValue uses with PUT; the body and query values are
     * identical.
     */
    @Headers("Content-Type:*/*")
    @POST("items/{itemid}/properties/{propertyKey}")
    Call<PropertyValueRestObj> insertPropertyValue(@retrofit2.http.Body PropertyValueHeadRestObj propertyValue, @retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("clearDescendantOverridingValues") Boolean clearDescendantOverridingValues, @retrofit2.http.Query("version") String version
    );


    /**
     * The two cascade flags are independent optional query values.
     */
    @Headers("Content-Type:*/*")
    @PUT("items/{itemid}")
    Call<Item> updateItem(@retrofit2.http.Body ItemHeadRestObj item, @retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Query("cascadeProjectId") Boolean cascadeProjectId, @retrofit2.http.Query("cascadeProductDataMaintainerId") Boolean cascadeProductDataMaintainerId
    );


    /**
     * Needs all three path values to address one existing comment.
     */
    @Headers("Content-Type:*/*")
    @PUT("items/{itemid}/properties/{propertyKey}/comments/{commentId}")
    Call<ReviewCommentRestObj> updatePropertyReviewComment(@retrofit2.http.Body ReviewCommentRestObj reviewComment, @retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Path("commentId") Integer commentId
    );


    @Headers("Content-Type:*/*")
    @PUT("items/{itemid}/properties/{propertyKey}")
    Call<PropertyValueRestObj> updatePropertyValue(@retrofit2.http.Body PropertyValueHeadRestObj propertyValue, @retrofit2.http.Path("itemid") Integer itemid, @retrofit2.http.Path("propertyKey") String propertyKey, @retrofit2.http.Query("clearDescendantOverridingValues") Boolean clearDescendantOverridingValues, @retrofit2.http.Query("version") String version
    );


    /**
     * The whole list is converted into a single request body. Nothing is returned except the HTTP
     * status.
     */
    @Headers("Content-Type:*/*")
    @PUT("items/{itemId}/properties")
    Call<Void> updatePropertyValues(@retrofit2.http.Body java.util.List<PropertyValueHeadRestObj> propertyValues, @retrofit2.http.Path("itemId") Integer itemId, @retrofit2.http.Query("clearDescendantOverridingValues") Boolean clearDescendantOverridingValues, @retrofit2.http.Query("version") String version
    );


    /**
     * Same path as getOneRelationProperty and deleteRelationProperty, with the new content in the
     * body.
     */
    @Headers("Content-Type:*/*")
    @PUT("items/{sourceItemId}/relations/{relationType}/{relatedItemId}/properties/{propertyKey}")
    Call<RelationPropertyRestObj> updateRelationProperty(@retrofit2.http.Body RelationPropertyRestObj relationProperty, @retrofit2.http.Path("sourceItemId") Integer sourceItemId, @retrofit2.http.Path("relationType") String relationType, @retrofit2.http.Path("relatedItemId") Integer relatedItemId, @retrofit2.http.Path("propertyKey") String propertyKey
    );

}

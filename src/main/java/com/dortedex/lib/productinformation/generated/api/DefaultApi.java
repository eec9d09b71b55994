package com.dortedex.lib.productinformation.generated.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DefaultApi {
    /**
     * Clear the JPA cache.
     * @return Call&lt;Void&gt;
     */
    
    @GET("admin/maintenance/clearjpacache")
    Call<Void> clear();

    /**
     * Forcefully restart AFI RabbitMQ listener.
     * @return Call&lt;Void&gt;
     */
    
    @POST("admin/maintenance/restartafirabbitmqlistener")
    Call<Void> forceRestartOfAFIRabbitmqListener();

    /**
     * Execute a LDAP query.
     * @param name Name of the LDAP query
     * @param filter Filter value (optional)
     * @param showMultipleValues Whether to show properties with multiple attribute values (optional)
     * @return Call&lt;String&gt;
     */
    
    @GET("admin/maintenance/ldap")
    Call<String> getLDAPQuery(
                    @Query("name") String name, @Query("filter") String filter, @Query("showMultipleValues") Boolean showMultipleValues
    );

    /**
     * Returns all details of a user.
     * @param username Username (required)
     * @return Call&lt;String&gt;
     */
    
    @GET("admin/maintenance/userdetails/{username}")
    Call<String> getUserAllDetails(
                    @Path("username") String username
    );

    /**
     * Returns the groups of a user.
     * @param username Username (required)
     * @param name User group name
     * @param showMultipleValues Show user groups with multiple attribute values (optional)
     * @return Call&lt;String&gt;
     */
    
    @GET("admin/maintenance/usergroups/{username}")
    Call<String> getUserGroups(
                    @Path("username") String username, @Query("name") String name, @Query("showMultipleValues") Boolean showMultipleValues
    );

    /**
     * Returns all groups of a user.
     * @param username Username (required)
     * @return Call&lt;List&lt;String&gt;&gt;
     */
    
    @GET("admin/maintenance/usersallgroups/{username}")
    Call<List<String>> getUsersAllGroups(
                    @Path("username") String username
    );

    /**
     * Check that the server works correctly.
     * @return Call&lt;Void&gt;
     */
    
    @GET("healthcheck")
    Call<Void> healthCheck();

    /**
     * Batch property update.
     * @param verifyOnly Whether to only verify (optional)
     * @return Call&lt;Void&gt;
     */
    
    @POST("admin/maintenance/propertybatchupdate")
    Call<Void> propertybatchupdate(
                    @Query("verifyOnly") Boolean verifyOnly
    );

    /**
     * Reindexing of the search index.
     * @param rootNode Root node to reindex from (optional)
     * @return Call&lt;Void&gt;
     */
    
    @PUT("admin/maintenance/search-index")
    Call<Void> testSearchIndex(
                    @Query("rootNode") Integer rootNode
    );

}

/*
 * Declares a Retrofit service for projects: create, read, update and delete by numeric projectId,
 * a listing filtered by userId, and two adgroups endpoints. One adgroups endpoint searches by a
 * filter text and returns a String; the other reads one group by name.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ProjectAdGroupRestObj;
import com.dortedex.lib.productinformation.generated.model.ProjectRestObj;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ProjectsApi {
    
    @DELETE("projects/{projectId}")
    Call<Void> deleteProject(@retrofit2.http.Path("projectId") Integer projectId
    );


    /**
     * Returns a raw String, so the Retrofit instance must have a converter that yields String.
     */
    @GET("projects/adgroups")
    Call<String> findProjectAdGroups(@retrofit2.http.Query("filter") String filter
    );


    /**
     * groupname is percent-encoded into one segment, so a "/" inside it does not add a path level.
     */
    @GET("projects/adgroups/{groupname}")
    Call<ProjectAdGroupRestObj> getProjectAdGroupDescription(@retrofit2.http.Path("groupname") String groupname
    );


    @GET("projects/{projectId}")
    Call<ProjectRestObj> getProjectById(@retrofit2.http.Path("projectId") Integer projectId
    );


    /**
     * userId is optional; with null the request is just projects with no query.
     */
    @GET("projects")
    Call<ProjectRestObj> getProjects(@retrofit2.http.Query("userId") String userId
    );


    /**
     * The body is sent as application/json, and the server's reply is converted back into a
     * ProjectRestObj.
     */
    @Headers("Content-Type:application/json")
    @POST("projects")
    Call<ProjectRestObj> insertProject(@retrofit2.http.Body ProjectRestObj project
    );


    @Headers("Content-Type:application/json")
    @PUT("projects/{projectId}")
    Call<ProjectRestObj> updateProject(@retrofit2.http.Body ProjectRestObj project, @retrofit2.http.Path("projectId") Integer projectId
    );

}

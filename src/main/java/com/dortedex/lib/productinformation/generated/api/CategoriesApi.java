package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CategoriesApi {
    /**
     * Create a new Category
     * @param category Category contents (required)
     * @return Call&lt;Category&gt;
     */
    
    @POST("categories")
    @Headers({
        "Content-Type:application/json",
    })
    Call<Category> createCategory(
                    @Body Category category
    );

    /**
     * Get all categories or all filtered by categoryGroup
     * @param categoryGroup Filter by category group (optional)
     * @return Call&lt;Category&gt;
     */
    
    @GET("categories")
    Call<Category> getCategories(
                    @Query("categoryGroup") String categoryGroup
    );

    /**
     * Get all main level categories
     * @return Call&lt;List&lt;Category&gt;&gt;
     */
    
    @GET("categories/all")
    Call<List<Category>> getMainCategories();

    /**
     * Put a Category into a category group
     * @param categoryIdString Reference to the Category to add to the category group (required)
     * @param groupIdString Reference to the category group to place the Category in (required)
     * @param displayOrder Display order of the Category (optional)
     * @return Call&lt;Void&gt;
     */
    
    @PUT("categories/{categoryIdString}/groups/{groupIdString}")
    Call<Void> putCategoryInGroup(
                    @Path("categoryIdString") String categoryIdString, @Path("groupIdString") String groupIdString, @Query("displayOrder") Integer displayOrder
    );

    /**
     * Removes a category from a category group
     * @param categoryIdString Reference to the Category to be removed from the category group (required)
     * @param groupIdString Reference to the category group to remove the Category from (required)
     * @return Call&lt;Void&gt;
     */
    
    @DELETE("categories/{categoryIdString}/groups/{groupIdString}")
    Call<Void> removeCategoryFromGroup(
                    @Path("categoryIdString") String categoryIdString, @Path("groupIdString") String groupIdString
    );

    /**
     * Update a Category
     * @param category Category contents (required)
     * @return Call&lt;Category&gt;
     */
    
    @PUT("categories")
    @Headers({
        "Content-Type:application/json",
    })
    Call<Category> updateCategory(
                    @Body Category category
    );

}

package com.lanvato.app.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;

/**
 * A company whose name matches the searched keyword (search.php): a result row with its category.
 */
public class SearchModels extends Showroom {
    @SerializedName("category_id")
    @Expose
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }
}

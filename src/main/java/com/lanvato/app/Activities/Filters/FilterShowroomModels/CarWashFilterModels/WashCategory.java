/*
 * One entry of the "wash_category" list: Gson maps "wash_category_id" and "wash_category_name"
 * onto the two string fields, which plain getters and setters read and replace with no checks.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarWashFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WashCategory {
    @SerializedName("wash_category_id")
    @Expose
    private String washCategoryId;
    @SerializedName("wash_category_name")
    @Expose
    private String washCategoryName;

    public String getWashCategoryId() {
        return washCategoryId;
    }

    public void setWashCategoryId(String washCategoryId) {
        this.washCategoryId = washCategoryId;
    }

    public String getWashCategoryName() {
        return washCategoryName;
    }

    public void setWashCategoryName(String washCategoryName) {
        this.washCategoryName = washCategoryName;
    }
}

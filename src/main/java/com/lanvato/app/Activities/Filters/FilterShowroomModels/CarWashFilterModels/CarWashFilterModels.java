/*
 * Wraps the list Gson reads from the snake_case JSON key "wash_category"; the getter returns that
 * list itself, or null when the key was missing.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarWashFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarWashFilterModels {
    @SerializedName("wash_category")
    @Expose
    private List<WashCategory> washCategory = null;

    public List<WashCategory> getWashCategory() {
        return washCategory;
    }

    public void setWashCategory(List<WashCategory> washCategory) {
        this.washCategory = washCategory;
    }
}

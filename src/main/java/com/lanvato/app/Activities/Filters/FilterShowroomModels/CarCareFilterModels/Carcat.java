/*
 * Gson model of one car-care category, an id and a display name read from "id" and "name", each
 * null when its key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarCareFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A car-care category of the "Carcat" list (get_data_carcare.php).
 */
public class Carcat {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

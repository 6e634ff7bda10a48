/*
 * Gson model of one repair kind, with an id and a display name read from "id" and "name", each
 * null when its key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRepairFilterModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of repair, from the "RepairType" list (get_data_carrepair.php).
 */
public class RepairType {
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

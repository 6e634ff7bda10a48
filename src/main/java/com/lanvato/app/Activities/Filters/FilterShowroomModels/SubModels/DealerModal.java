package com.lanvato.app.Activities.Filters.FilterShowroomModels.SubModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A model of the chosen make, from the "dealerModal" list (getmodel_dealer.php).
 */
public class DealerModal {
    @SerializedName("model_id")
    @Expose
    private String modelId;
    @SerializedName("model_name")
    @Expose
    private String modelName;

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }
}

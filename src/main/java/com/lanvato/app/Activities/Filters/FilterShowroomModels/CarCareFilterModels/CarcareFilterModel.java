/*
 * Gson fills the two lists from the JSON keys "CarSize" and "Carcat", which must match exactly,
 * including case; the getters hand back the stored lists themselves, not copies.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarCareFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarcareFilterModel {
    @SerializedName("CarSize")
    @Expose
    private List<CarSize> carSize = null;
    @SerializedName("Carcat")
    @Expose
    private List<Carcat> carcat = null;

    public List<CarSize> getCarSize() {
        return carSize;
    }

    public void setCarSize(List<CarSize> carSize) {
        this.carSize = carSize;
    }

    public List<Carcat> getCarcat() {
        return carcat;
    }

    public void setCarcat(List<Carcat> carcat) {
        this.carcat = carcat;
    }
}

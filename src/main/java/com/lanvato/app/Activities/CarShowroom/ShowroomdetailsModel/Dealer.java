/*
 * Gson model of one car in a dealer's stock; each field is filled from the JSON key named in its
 * annotation and is null when that key is absent. Price, mileage and year arrive as strings, so
 * any number handling falls to the caller. FavDealer extends this class with the favourite's own
 * keys.
 */
package com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One car of a dealer's or rental company's stock (an element of "dealer"). */
public class Dealer {

    @SerializedName("deal_id")
    @Expose
    private String dealId;

    @SerializedName("brand_name")
    @Expose
    private String brandName;

    @SerializedName("model_name")
    @Expose
    private String modelName;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("mileage")
    @Expose
    private String mileage;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("transmission")
    @Expose
    private String transmission;

    /**
     * Each element maps one photo object; the list is null when the JSON has no "images" key.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images;

    public String getDealId() {
        return dealId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPrice() {
        return price;
    }

    public String getMileage() {
        return mileage;
    }

    public String getYear() {
        return year;
    }

    public String getTransmission() {
        return transmission;
    }

    public List<Image> getImages() {
        return images;
    }
}

/*
 * Read-only car record that Gson fills through the serialized names, with no setters; absent keys
 * leave fields null. Every field carries @Expose, so all fields are read whether or not the Gson
 * instance requires that annotation. Year, price and mileage stay as the text that was sent, with
 * no parsing.
 */
package com.lanvato.app.Models.CarItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One car's data (an element of "caritem"). */
public class Caritem {

    @SerializedName("mob")
    @Expose
    private String mob;

    @SerializedName("brand_name")
    @Expose
    private String brandName;

    @SerializedName("model_name")
    @Expose
    private String modelName;

    @SerializedName("transmission")
    @Expose
    private String transmission;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("mileage")
    @Expose
    private String mileage;

    /**
     * The favourite value is kept as sent; nothing here interprets it.
     */
    @SerializedName("favourite")
    @Expose
    private String favourite;

    public String getMob() {
        return mob;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getYear() {
        return year;
    }

    public String getRegion() {
        return region;
    }

    public String getPrice() {
        return price;
    }

    public String getMileage() {
        return mileage;
    }

    public String getFavourite() {
        return favourite;
    }
}

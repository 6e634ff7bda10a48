/*
 * Read-only result entry filled by Gson through the serialized names, holding company fields and
 * car fields in one type. Keys a reply lacks leave their fields null. So a company result has null
 * price, brand, year, mileage and transmission, and deal_id and rent_id are set only when the
 * reply sends them. Every field carries @Expose, so all fields are read even by a Gson that
 * requires the annotation.
 */
package com.lanvato.app.Models.FilteredResultsmodel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One result of a filter search: a company, or a car with its company. Serializable, because the
 * result list travels to the result screen as an Intent extra.
 */
public class Showroom implements Serializable {
    /**
     * All fields are Strings, which are Serializable, so default serialization covers the whole
     * object; a field of a non-serializable type would make putting the list in an Intent fail. No
     * serialVersionUID is declared, so one is computed from the class shape.
     */
    @SerializedName("showroom_id")
    @Expose
    private String showroomId;
    @SerializedName("showroom_name")
    @Expose
    private String showroomName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("ofrom")
    @Expose
    private String ofrom;
    @SerializedName("oto")
    @Expose
    private String oto;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("mileage")
    @Expose
    private String mileage;
    @SerializedName("transmission")
    @Expose
    private String transmission;
    @SerializedName("deal_id")
    @Expose
    private String dealId;
    @SerializedName("rent_id")
    @Expose
    private String rentId;

    public String getShowroomId() {
        return showroomId;
    }

    public String getShowroomName() {
        return showroomName;
    }

    public String getImage() {
        return image;
    }

    public String getRating() {
        return rating;
    }

    public String getDistance() {
        return distance;
    }

    public String getOfrom() {
        return ofrom;
    }

    public String getOto() {
        return oto;
    }

    public String getPrice() {
        return price;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getYear() {
        return year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getDealId() {
        return dealId;
    }

    public String getRentId() {
        return rentId;
    }
}

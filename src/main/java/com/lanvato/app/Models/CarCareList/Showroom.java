/*
 * Read-only company entry of the distance listing, which Gson fills through the serialized names,
 * with no setters; keys the reply lacks leave their fields null. Rating is a Double here, unlike
 * the string ratings of the other company models, so callers get a number or null rather than
 * text.
 */
package com.lanvato.app.Models.CarCareList;

import com.google.gson.annotations.SerializedName;

/**
 * A company of the distance-sorted listing (searchByDistance.php); its rating is a number.
 */
public class Showroom {
    @SerializedName("showroom_id")
    private String showroomId;
    @SerializedName("showroom_name")
    private String showroomName;
    @SerializedName("image")
    private String image;
    @SerializedName("distance")
    private String distance;
    @SerializedName("rating")
    private Double rating;
    @SerializedName("ofrom")
    private String ofrom;
    @SerializedName("oto")
    private String oto;

    public String getShowroomId() {
        return showroomId;
    }

    public String getShowroomName() {
        return showroomName;
    }

    public String getImage() {
        return image;
    }

    public String getDistance() {
        return distance;
    }

    public Double getRating() {
        return rating;
    }

    public String getOfrom() {
        return ofrom;
    }

    public String getOto() {
        return oto;
    }

}

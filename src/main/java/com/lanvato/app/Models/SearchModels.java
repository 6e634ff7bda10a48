package com.lanvato.app.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A company whose name matches the searched keyword (search.php).
 */
public class SearchModels {
    @SerializedName("showroom_id")
    @Expose
    private String showroomId;
    @SerializedName("showroom_name")
    @Expose
    private String showroomName;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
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

    public String getShowroomId() {
        return showroomId;
    }

    public String getShowroomName() {
        return showroomName;
    }

    public String getCategoryId() {
        return categoryId;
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
}

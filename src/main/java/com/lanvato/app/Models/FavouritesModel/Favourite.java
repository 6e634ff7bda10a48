/*
 * Read-only favourite company filled by Gson through the serialized names, with no setters.
 * Besides the company's id, name, picture, rating, ofrom and oto, each entry carries its
 * category's id and name. Rating is a string here, unlike the Double in the distance listing
 * model, and absent keys leave fields null.
 */
package com.lanvato.app.Models.FavouritesModel;

import com.google.gson.annotations.SerializedName;

/**
 * A company the user keeps as a favourite (check_favourites.php), with its category.
 */
public class Favourite {
    @SerializedName("showroom_id")
    private String showroomId;
    @SerializedName("showroom_name")
    private String showroomName;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("image")
    private String image;
    @SerializedName("rating")
    private String rating;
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

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }

    public String getRating() {
        return rating;
    }

    public String getOfrom() {
        return ofrom;
    }

    public String getOto() {
        return oto;
    }

}

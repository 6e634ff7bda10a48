package com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel;

import com.google.gson.annotations.SerializedName;

/**
 * A car the user keeps as a favourite (favourites_products.php): a showroom's car, with the car's
 * id and its showroom.
 */
public class FavDealer extends Dealer {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("showroom_id")
    private String showroomId;
    @SerializedName("showroom_name")
    private String showroomName;

    public String getProductId() {
        return productId;
    }

    public String getShowroomId() {
        return showroomId;
    }

    public String getShowroomName() {
        return showroomName;
    }

}

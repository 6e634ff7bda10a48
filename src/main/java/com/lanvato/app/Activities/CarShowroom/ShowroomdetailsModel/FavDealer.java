package com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A car the user keeps as a favourite (favourites_products.php), with its showroom.
 */
public class FavDealer {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("showroom_id")
    private String showroomId;
    @SerializedName("showroom_name")
    private String showroomName;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("model_name")
    private String modelName;
    @SerializedName("price")
    private String price;
    @SerializedName("mileage")
    private String mileage;
    @SerializedName("year")
    private String year;
    @SerializedName("transmission")
    private String transmission;
    @SerializedName("images")
    private List<Image> images;

    public String getProductId() {
        return productId;
    }

    public String getShowroomId() {
        return showroomId;
    }

    public String getShowroomName() {
        return showroomName;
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

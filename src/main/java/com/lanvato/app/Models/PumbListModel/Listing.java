/*
 * Map-ready record of a petrol station or inspection centre. Gson fills the fields from the
 * listing JSON, and the class is a ClusterItem, so the maps clustering utility places and groups
 * it by getPosition. The service list supplies a pin's label through getServiceName.
 * ListingsDetail, PumbMapListing and the other Listing class extend it without adding anything.
 */
package com.lanvato.app.Models.PumbListModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
import com.lanvato.app.Models.PetrolDetailsModel.Service;
import java.util.List;

/**
 * A petrol station (type "P") or vehicle inspection centre (type "C") of get_special_listings.php,
 * placed on the map by its lat/long; service lists what it offers.
 */
public class Listing implements ClusterItem {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("title_eng")
    private String titleEng;
    @SerializedName("ofrom")
    private String ofrom;
    @SerializedName("oto")
    private String oto;
    @SerializedName("distance")
    private String distance;
    @SerializedName("image")
    private String image;
    @SerializedName("phone")
    private String phone;
    @SerializedName("web")
    private String web;
    /**
     * Coordinates arrive as text and are parsed only when getPosition is called.
     */
    @SerializedName("lat")
    private String lat;
    /**
     * The JSON key is long, a Java keyword, so the field takes an underscore and the
     * SerializedName maps it back.
     */
    @SerializedName("long")
    private String _long;
    @SerializedName("service")
    private List<Service> service;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public String getOfrom() {
        return ofrom;
    }

    public String getOto() {
        return oto;
    }

    public String getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeb() {
        return web;
    }

    public String getLat() {
        return lat;
    }

    public String getLong() {
        return _long;
    }

    public List<Service> getService() {
        return service;
    }

    /** The name of the first service, the one a petrol station's pin shows; "" when it has none. */
    public String getServiceName() {
        // A null list and an empty list both give "", so callers can set the label without a null
        // check; only the first service counts, so a list of two services gives the first one's
        // name.
        return service == null || service.isEmpty() ? "" : service.get(0).getName();
    }

    @Override
    public LatLng getPosition() {
        // Parsing runs on every call: a null lat or long throws NullPointerException and
        // non-numeric text throws NumberFormatException, so each listing handed to the clusterer
        // needs both coordinates as decimal text.
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(_long));
    }
}

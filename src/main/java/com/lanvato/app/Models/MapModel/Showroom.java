/*
 * Gson model for one showroom on a map, holding name, distance, image, coordinates, id and rating.
 * It implements ClusterItem so the maps clustering utility can group showroom markers, and
 * getPosition turns the stored string coordinates into a LatLng.
 */
package com.lanvato.app.Models.MapModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

public class Showroom implements ClusterItem {

@SerializedName("showroom_name")
@Expose
private String showroomName;
@SerializedName("distance")
@Expose
private String distance;
@SerializedName("image")
@Expose
private String image;
@SerializedName("showroom_lat")
@Expose
private String showroomLat;
@SerializedName("showroom_lng")
@Expose
private String showroomLng;
@SerializedName("showroom_id")
@Expose
private String showroomId;
/**
 * An Integer, so a missing "rating" key leaves null, and unboxing it to int would throw.
 */
@SerializedName("rating")
@Expose
private Integer rating;

public String getShowroomId() {
return showroomId;
}

public void setShowroomId(String showroomId) {
this.showroomId = showroomId;
}

public Integer getRating() {
return rating;
}

public void setRating(Integer rating) {
this.rating = rating;
}

public String getShowroomName() {
return showroomName;
}

public void setShowroomName(String showroomName) {
this.showroomName = showroomName;
}

public String getDistance() {
return distance;
}

public void setDistance(String distance) {
this.distance = distance;
}

public String getImage() {
return image;
}

public void setImage(String image) {
this.image = image;
}

public String getShowroomLat() {
return showroomLat;
}

public void setShowroomLat(String showroomLat) {
this.showroomLat = showroomLat;
}

public String getShowroomLng() {
return showroomLng;
}

public void setShowroomLng(String showroomLng) {
this.showroomLng = showroomLng;
}

@Override
public LatLng getPosition() {

    // Builds a new LatLng on each call; for example "12.5" and "-3.25" give LatLng(12.5, -3.25),
    // while a null or non-numeric string makes parseDouble throw.
    return new LatLng(Double.parseDouble(getShowroomLat()),Double.parseDouble(getShowroomLng()));

}
}

/*
 * Gson model for a response with a "caritem" list and a "gallery" list; either field stays null
 * when its key is absent from the JSON.
 */
package com.lanvato.app.Models.CarItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarItemModel {

@SerializedName("caritem")
@Expose
private List<Caritem> caritem = null;
@SerializedName("gallery")
@Expose
private List<Gallery> gallery = null;

public List<Caritem> getCaritem() {
return caritem;
}

public void setCaritem(List<Caritem> caritem) {
this.caritem = caritem;
}

public List<Gallery> getGallery() {
return gallery;
}

public void setGallery(List<Gallery> gallery) {
this.gallery = gallery;
}

}

/*
 * Gson model for a showroom details response: one showroom object plus lists of services, added
 * images, opening days and service gallery images, each read from the JSON key in its
 * SerializedName. The lists start as null, so a key missing from the response leaves null rather
 * than an empty list. Accessors return and replace the stored lists as they are.
 */
package com.lanvato.app.Models.DetailsPageModelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailspageModel {

@SerializedName("showroom")
@Expose
private Showroom showroom;
@SerializedName("showroom_service")
@Expose
private List<ShowroomService> showroomService = null;
@SerializedName("showroom_addimage")
@Expose
private List<ShowroomAddimage> showroomAddimage = null;
@SerializedName("showroom_days")
@Expose
private List<ShowroomDay> showroomDays = null;
/**
 * The key is spelled "service_galery" and must match the server's key exactly, or Gson leaves this
 * field null.
 */
@SerializedName("service_galery")
@Expose
private List<ServiceGalery> serviceGalery = null;

public Showroom getShowroom() {
return showroom;
}

public void setShowroom(Showroom showroom) {
this.showroom = showroom;
}

public List<ShowroomService> getShowroomService() {
return showroomService;
}

public void setShowroomService(List<ShowroomService> showroomService) {
this.showroomService = showroomService;
}

public List<ShowroomAddimage> getShowroomAddimage() {
return showroomAddimage;
}

public void setShowroomAddimage(List<ShowroomAddimage> showroomAddimage) {
this.showroomAddimage = showroomAddimage;
}

public List<ShowroomDay> getShowroomDays() {
return showroomDays;
}

public void setShowroomDays(List<ShowroomDay> showroomDays) {
this.showroomDays = showroomDays;
}

public List<ServiceGalery> getServiceGalery() {
return serviceGalery;
}

public void setServiceGalery(List<ServiceGalery> serviceGalery) {
this.serviceGalery = serviceGalery;
}

}

/*
 * Gson fills these fields by reflection from the keys named in each SerializedName. The accessors
 * then pass the values through unchanged, with no parsing or checks. A key absent from the JSON
 * leaves its field null. With a plain new Gson() instance, @Expose has no effect, because Gson
 * reads it only when built with excludeFieldsWithoutExposeAnnotation.
 */
package com.lanvato.app.Models.DetailsPageModelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Showroom record from the details response. Every value, including coordinates and phone numbers,
 * is kept as the string the JSON gives. It shares its simple name with
 * com.lanvato.app.Models.MapModel.Showroom, so the import decides which class is used.
 */
public class Showroom {

@SerializedName("showroom_id")
@Expose
private String showroomId;
@SerializedName("showroom_name")
@Expose
private String showroomName;
@SerializedName("showroom_address")
@Expose
private String showroomAddress;
/**
 * Kept as text, like the longitude below; any caller needing a number has to parse it and handle a
 * null or non-numeric value.
 */
@SerializedName("showroom_lat")
@Expose
private String showroomLat;
@SerializedName("showroom_lng")
@Expose
private String showroomLng;
@SerializedName("showroom_image")
@Expose
private String showroomImage;
@SerializedName("showroom_email")
@Expose
private String showroomEmail;
/**
 * The first phone number and the mobile number come from separate keys and can be set
 * independently.
 */
@SerializedName("showroom_phone1")
@Expose
private String showroomPhone1;
@SerializedName("showroom_mobile")
@Expose
private String showroomMobile;
@SerializedName("showroom_manager")
@Expose
private String showroomManager;
@SerializedName("showroom_website")
@Expose
private String showroomWebsite;
/**
 * The key and the field name are the same here, so SerializedName only restates it; the key still
 * has to match the server's exactly.
 */
@SerializedName("fb")
@Expose
private String fb;
@SerializedName("twitter")
@Expose
private String twitter;
@SerializedName("youtube")
@Expose
private String youtube;
@SerializedName("snapchat")
@Expose
private String snapchat;
@SerializedName("instagram")
@Expose
private String instagram;
@SerializedName("gplus")
@Expose
private String gplus;

public String getShowroomId() {
return showroomId;
}

public void setShowroomId(String showroomId) {
this.showroomId = showroomId;
}

public String getShowroomName() {
return showroomName;
}

public void setShowroomName(String showroomName) {
this.showroomName = showroomName;
}

public String getShowroomAddress() {
return showroomAddress;
}

public void setShowroomAddress(String showroomAddress) {
this.showroomAddress = showroomAddress;
}

public String getShowroomLat() {
return showroomLat;
}

/**
 * Accepts any string, including null or an empty one.
 */
public void setShowroomLat(String showroomLat) {
this.showroomLat = showroomLat;
}

public String getShowroomLng() {
return showroomLng;
}

public void setShowroomLng(String showroomLng) {
this.showroomLng = showroomLng;
}

public String getShowroomImage() {
return showroomImage;
}

public void setShowroomImage(String showroomImage) {
this.showroomImage = showroomImage;
}

public String getShowroomEmail() {
return showroomEmail;
}

public void setShowroomEmail(String showroomEmail) {
this.showroomEmail = showroomEmail;
}

public String getShowroomPhone1() {
return showroomPhone1;
}

public void setShowroomPhone1(String showroomPhone1) {
this.showroomPhone1 = showroomPhone1;
}

public String getShowroomMobile() {
return showroomMobile;
}

public void setShowroomMobile(String showroomMobile) {
this.showroomMobile = showroomMobile;
}

public String getShowroomManager() {
return showroomManager;
}

public void setShowroomManager(String showroomManager) {
this.showroomManager = showroomManager;
}

public String getShowroomWebsite() {
return showroomWebsite;
}

public void setShowroomWebsite(String showroomWebsite) {
this.showroomWebsite = showroomWebsite;
}

public String getFb() {
return fb;
}

public void setFb(String fb) {
this.fb = fb;
}

public String getTwitter() {
return twitter;
}

public void setTwitter(String twitter) {
this.twitter = twitter;
}

public String getYoutube() {
return youtube;
}

public void setYoutube(String youtube) {
this.youtube = youtube;
}

public String getSnapchat() {
return snapchat;
}

public void setSnapchat(String snapchat) {
this.snapchat = snapchat;
}

public String getInstagram() {
return instagram;
}

public void setInstagram(String instagram) {
this.instagram = instagram;
}

public String getGplus() {
return gplus;
}

public void setGplus(String gplus) {
this.gplus = gplus;
}

}

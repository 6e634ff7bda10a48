/*
 * Persists user session data and app settings as key-value pairs in the app's default
 * SharedPreferences, through one shared instance. Callers get the instance with getmInstance and
 * must call initialize with a Context before any other method. After that, each value is read and
 * written through a matching getter and setter pair. Each setter opens a new editor, stores one
 * value and commits it synchronously, while logOut removes the user id with an asynchronous apply.
 * Getters return an empty string, or 0 for the int values, when a key has never been written, so
 * callers cannot tell an unset value from an empty one.
 */
package com.lanvato.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceSingleTon {

    /**
     * Created lazily by getmInstance and kept for the life of the process, so every caller shares
     * the same preferences handle.
     */
    private static SharedPreferenceSingleTon mInstance;
    /**
     * Holds the context from the latest initialize call and is used only to look up the default
     * preferences.
     */
    private Context mContext;
    /**
     * Null until initialize runs; every getter and setter dereferences it, so calling any of them
     * first throws NullPointerException.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Each setter and logOut replace this with a fresh editor, so it carries no pending changes
     * from one call to the next.
     */
    private SharedPreferences.Editor editor;

    /**
     * Private so that instances come only from getmInstance.
     */
    private SharedPreferenceSingleTon() {
    }

    /**
     * Returns the same object on every call after the first, but does not set up the preferences,
     * so callers still need initialize.
     */
    public static SharedPreferenceSingleTon getmInstance() {
        if (mInstance == null) {
            mInstance = new SharedPreferenceSingleTon();
        }
        return mInstance;
    }

    /**
     * May be called again; each call replaces the stored context and preferences handle. The
     * default preferences file is used, so these keys share that file with any other code that
     * uses the PreferenceManager defaults.
     */
    public void initialize(Context mContext){
        this.mContext = mContext;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
    }

    /**
     * As in every setter here, commit writes to disk before returning and its boolean result is
     * ignored. Passing null removes the key, after which the getter returns "".
     */
    public void setDeviceToken(String device_tocken) {
        editor = mSharedPreferences.edit();
        editor.putString("device_tocken", device_tocken);
        editor.commit();
    }

    /**
     * Returns "" when no token has been stored.
     */
    public String getDeviceTocken() {
        return mSharedPreferences.getString("device_tocken", "");
    }

    /**
     * Only the user id is removed; name, password, profile, location and every other key stay
     * stored. apply returns before the write reaches disk, unlike the commit used by the setters.
     */
    public void logOut() {
        editor = mSharedPreferences.edit();
        editor.remove("U_UserId");
        editor.apply();
    }
    public void setUserId(String userId) {
        editor = mSharedPreferences.edit();
        editor.putString("U_UserId", userId);
        editor.commit();
    }
    /**
     * An empty result means no user id is stored, for example right after logOut.
     */
    public String getUserId() {
        return mSharedPreferences.getString("U_UserId", "");
    }

    /**
     * Uses a different key from setProfileImg, so the two values are independent and setting one
     * leaves the other unchanged.
     */
    public void setProfileImage(String profile_image) {
        editor = mSharedPreferences.edit();
        editor.putString("Profile_Image", profile_image);
        editor.commit();
    }
    public String getProfileImage() {
        return mSharedPreferences.getString("Profile_Image", "");
    }
    public void setUserName(String userName) {
        editor = mSharedPreferences.edit();
        editor.putString("U_UserName", userName);
        editor.commit();
    }
    /**
     * Reads the same key that setClickFavourite writes, so the two must change together.
     */
    public String getClickFavourite() {
        return mSharedPreferences.getString("D", "");
    }

    public void setClickFavourite(String clickFavourite) {
        editor = mSharedPreferences.edit();
        editor.putString("D", clickFavourite);
        editor.commit();
    }

    /**
     * Returns 0 when no height has been stored; stored as an int, unlike most values here.
     */
    public int getScreenHeight() {
        return mSharedPreferences.getInt("Height", 0);
    }
    public void setScreenHeight(int height) {
        editor = mSharedPreferences.edit();
        editor.putInt("Height", height);
        editor.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString("U_UserName", "");
    }

    public void setNotificationSubject(String notificationSubject) {
        editor = mSharedPreferences.edit();
        editor.putString("NotificationSubject", notificationSubject);
        editor.commit();
    }

    public String getNotificationSubject() {
        return mSharedPreferences.getString("NotificationSubject", "");
    }

    public void setNotificationMessage(String notificationMessage) {
        editor = mSharedPreferences.edit();
        editor.putString("NotificationMessage", notificationMessage);
        editor.commit();
    }

    public String getNotificationMessage() {
        return mSharedPreferences.getString("NotificationMessage", "");
    }

    public String getRememberme() {
        return mSharedPreferences.getString("Remember", "");
    }

    public void setRememberme(String rem) {
        editor = mSharedPreferences.edit();
        editor.putString("Remember", rem);
        editor.commit();
    }


    /**
     * The key is a fixed literal rather than the stored email, and setEmail writes the same
     * literal, so both must change together.
     */
    public String getEmail() {
        return mSharedPreferences.getString("test@gmail.com", "");
    }

    public void setEmail(String mail) {
        editor = mSharedPreferences.edit();
        editor.putString("test@gmail.com", mail);
        editor.commit();
    }

    public String getAddress() {
        return mSharedPreferences.getString("Uaddress", "");
    }

    public void setAddress(String Address) {
        editor = mSharedPreferences.edit();
        editor.putString("Uaddress", Address);
        editor.commit();
    }

    public String getPageName() {
        return mSharedPreferences.getString("Upagename", "");
    }

    public void setPageName(String pagename) {
        editor = mSharedPreferences.edit();
        editor.putString("Upagename", pagename);
        editor.commit();
    }
    public String getLanguage() {
        return mSharedPreferences.getString("Language", "");
    }

    public void setLanguage(String lang) {
        editor = mSharedPreferences.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    public String getLegalNotice() {
        return mSharedPreferences.getString("Legal", "");
    }

    public void setLegalNotice(String legalnot) {
        editor = mSharedPreferences.edit();
        editor.putString("Legal", legalnot);
        editor.commit();
    }

    /**
     * Defaults to 0, which is also a valid stored position, so callers cannot tell whether a
     * position was ever saved.
     */
    public int getTabposition() {
        return mSharedPreferences.getInt("Tabposition", 0);
    }

    public void setTabposition(int position) {
        editor = mSharedPreferences.edit();
        editor.putInt("Tabposition", position);
        editor.commit();
    }

    public String getHousename() {
        return mSharedPreferences.getString("UhouseName", "");
    }

    public void setHouseName(String housename) {
        editor = mSharedPreferences.edit();
        editor.putString("UhouseName", housename);
        editor.commit();
    }
    public String getHouseID() {
        return mSharedPreferences.getString("UHouseid", "");
    }

    public void setHouseID(String houseid) {
        editor = mSharedPreferences.edit();
        editor.putString("UHouseid", houseid);
        editor.commit();
    }
    public String getAgeID() {
        return mSharedPreferences.getString("Uageid", "");
    }

    public void setAgeID(String ageid) {
        editor = mSharedPreferences.edit();
        editor.putString("Uageid", ageid);
        editor.commit();
    }
    public String getAgeGroup() {
        return mSharedPreferences.getString("UageGroup", "");
    }

    public void setAgeGroup(String ageGroup) {
        editor = mSharedPreferences.edit();
        editor.putString("UageGroup", ageGroup);
        editor.commit();
    }

    /**
     * Stored exactly as given, in the same preferences file as every other value here.
     */
    public String getPassword() {
        return mSharedPreferences.getString("Upass", "");
    }

    public void setPassword(String upass) {
        editor = mSharedPreferences.edit();
        editor.putString("Upass", upass);
        editor.commit();
    }

    public String getParentEmail() {
        return mSharedPreferences.getString("Parent_email", "");
    }

    public void setParentEmail(String parentemail) {
        editor = mSharedPreferences.edit();
        editor.putString("Parent_email", parentemail);
        editor.commit();
    }
    public String getCurrentAge() {
        return mSharedPreferences.getString("CurrentAge", "");
    }

    public void setCurrentAge(String currentAge) {
        editor = mSharedPreferences.edit();
        editor.putString("CurrentAge", currentAge);
        editor.commit();
    }


    public String getProfileImg() {
        return mSharedPreferences.getString("Profile_Image_URL", "");
    }

    public void setProfileImg(String profile_Image) {
        editor = mSharedPreferences.edit();
        editor.putString("Profile_Image_URL", profile_Image);
        editor.commit();
    }
    /**
     * The counts are kept as strings, so a caller that parses them must handle "" when nothing has
     * been stored.
     */
    public String getTotalLikes() {
        return mSharedPreferences.getString("Profile_Tlikes", "");
    }

    public void setTotalLikes(String tLikes) {
        editor = mSharedPreferences.edit();
        editor.putString("Profile_Tlikes", tLikes);
        editor.commit();
    }
    public String getTotalPosts() {
        return mSharedPreferences.getString("Profile_TPosts", "");
    }

    public void setTotalPosts(String tposts) {
        editor = mSharedPreferences.edit();
        editor.putString("Profile_TPosts", tposts);
        editor.commit();
    }

    /**
     * Returns "" until setFirstUsage stores a value, so any non-empty string can act as the
     * marker.
     */
    public String getFirstUsage() {
        return mSharedPreferences.getString("FirstLaunch", "");
    }

    public void setFirstUsage(String first) {
        editor = mSharedPreferences.edit();
        editor.putString("FirstLaunch", first);
        editor.commit();
    }

    public String getGalleryUsage() {
        return mSharedPreferences.getString("GalleryLaunch", "");
    }

    public void setGalleryUsage(String galleryUsage) {
        editor = mSharedPreferences.edit();
        editor.putString("GalleryLaunch", galleryUsage);
        editor.commit();
    }
    public String getCountryID() {
        return mSharedPreferences.getString("COUNTRYID", "");
    }

    public void setCountryID(String countryid) {
        editor = mSharedPreferences.edit();
        editor.putString("COUNTRYID", countryid);
        editor.commit();
    }
    public String getCityID() {
        return mSharedPreferences.getString("CITYID", "");
    }

    public void setCityID(String cityid) {
        editor = mSharedPreferences.edit();
        editor.putString("CITYID", cityid);
        editor.commit();
    }

    /**
     * Latitude and longitude are stored as strings without any format check, so whatever text the
     * caller passed is returned unchanged.
     */
    public String getUserLat() {
        return mSharedPreferences.getString("ULAT", "");
    }

    public void setUserLat(String lat) {
        editor = mSharedPreferences.edit();
        editor.putString("ULAT", lat);
        editor.commit();
    }
    public String getUserLong() {
        return mSharedPreferences.getString("ULONG", "");
    }

    public void setUserLong(String lon) {
        editor = mSharedPreferences.edit();
        editor.putString("ULONG", lon);
        editor.commit();
    }

    /**
     * Uses a separate key from getCountryID, so the saved country and the country id are kept
     * apart.
     */
    public String getSavedCountry() {
        return mSharedPreferences.getString("U_CCOUNTRY", "");
    }

    public void setSavedCountry(String countryid) {
        editor = mSharedPreferences.edit();
        editor.putString("U_CCOUNTRY", countryid);
        editor.commit();
    }

    /**
     * Likewise kept separate from the CITYID key read by getCityID.
     */
    public String getSavedCity() {
        return mSharedPreferences.getString("U_CCITY", "");
    }

    public void setSavedCity(String cityid) {
        editor = mSharedPreferences.edit();
        editor.putString("U_CCITY", cityid);
        editor.commit();
    }
}

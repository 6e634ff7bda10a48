/*
 * Read-only holder for a notification's id, title and description, which Gson fills from the JSON
 * keys named in each SerializedName; with no setters, the values come only from parsing.
 */
package com.lanvato.app.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A notification sent to the user (notifications.php).
 */
public class NotificationModel {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}

/*
 * The backend stand-in's offers: every offer and whether the user keeps it as a
 * favourite, most visited or latest first (get_myoffers.php), and the user's favourite mark on an
 * offer, set or cleared (favourites.php), from "offers" and "offer_favourites" in the data file;
 * and the user's notifications (notifications.php), one of which remove_notification.php removes,
 * answering those left, from "notifications".
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class Offers {
    private Offers() {
    }

    static void register() {
        Backend.register("get_myoffers.php", request -> {
            List<JsonObject> offers = new ArrayList<>();
            for (JsonElement element : Backend.data().getAsJsonArray("offers")) offers.add(element.getAsJsonObject());
            offers.sort(request.get("sort").equals("latest")
                    ? Comparator.comparing((JsonObject offer) -> offer.get("added_on").getAsString()).reversed()
                    : Comparator.comparingInt((JsonObject offer) -> -offer.get("visits").getAsInt()));
            JsonArray rows = new JsonArray();
            for (JsonObject offer : offers) {
                JsonObject row = new JsonObject();
                row.add("offerid", offer.get("id"));
                for (String key : new String[]{"product", "price", "discount_price", "image", "discountper"}) row.add(key, offer.get(key));
                row.addProperty("favourites", favourite(request.get("user_id"), offer.get("id").getAsString()) == null ? "0" : "1");
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("offers", rows);
            return answer;
        });
        Backend.register("favourites.php", request -> {
            JsonObject favourite = favourite(request.get("user_id"), request.get("offer_id"));
            JsonArray favourites = Backend.data().getAsJsonArray("offer_favourites");
            boolean added = favourite == null;
            if (added) {
                favourite = new JsonObject();
                favourite.addProperty("user", request.get("user_id"));
                favourite.addProperty("offer", request.get("offer_id"));
                favourites.add(favourite);
            } else {
                favourites.remove(favourite);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", added ? "1" : "0");
            return answer;
        });
        Backend.register("notifications.php", Offers::notifications);
        Backend.register("remove_notification.php", request -> {
            Iterator<JsonElement> all = Backend.data().getAsJsonArray("notifications").iterator();
            while (all.hasNext()) {
                JsonObject notification = all.next().getAsJsonObject();
                if (notification.get("id").getAsString().equals(request.get("id"))
                        && notification.get("user").getAsString().equals(request.get("user_id"))) all.remove();
            }
            return notifications(request);
        });
    }

    private static JsonObject favourite(String user, String offer) {
        for (JsonElement element : Backend.data().getAsJsonArray("offer_favourites")) {
            JsonObject favourite = element.getAsJsonObject();
            if (favourite.get("user").getAsString().equals(user) && favourite.get("offer").getAsString().equals(offer)) return favourite;
        }
        return null;
    }

    private static JsonObject notifications(Backend.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : Backend.data().getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (!notification.get("user").getAsString().equals(request.get("user_id"))) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "description"}) row.add(key, notification.get(key));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("notifications", rows);
        return answer;
    }
}

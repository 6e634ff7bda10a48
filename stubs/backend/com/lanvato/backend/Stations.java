/*
 * The backend stand-in's petrol stations (type "P") and vehicle inspection centres (type "C"):
 * those of the type sent within NEAR_KM of the latitude/longitude sent, nearest first, and no
 * "listing" when none is that near (get_special_listings.php), and one of them by type and id
 * with its services (get_special_listing_details.php; both arrays empty for an unknown id), whose
 * "web" is the path of the station's page under the service (station.php), from "stations" in the
 * data file.
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Stations {
    static final double NEAR_KM = 50;

    private Stations() {
    }

    static void register() {
        Backend.register("get_special_listings.php", request -> {
            List<JsonObject> listings = new ArrayList<>();
            for (JsonElement element : Backend.data().getAsJsonArray("stations")) {
                JsonObject station = element.getAsJsonObject();
                if (!station.get("type").getAsString().equals(request.get("type"))) continue;
                double km = Listings.km(request.get("latitude"), request.get("longitude"),
                        station.get("lat").getAsString(), station.get("long").getAsString());
                if (km > NEAR_KM) continue;
                JsonObject listing = listing(request, station);
                listing.addProperty("distance", Listings.text(km));
                listings.add(listing);
            }
            listings.sort(Comparator.comparingDouble(listing -> listing.get("distance").getAsDouble()));
            JsonArray array = new JsonArray();
            listings.forEach(array::add);
            JsonObject answer = new JsonObject();
            if (array.size() > 0) answer.add("listing", array);
            else answer.addProperty("message", "No listings near");
            return answer;
        });
        Backend.register("get_special_listing_details.php", request -> {
            JsonObject answer = new JsonObject();
            JsonObject station = station(request);
            if (station == null) {
                answer.add("listings_details", new JsonArray());
                answer.add("services", new JsonArray());
                return answer;
            }
            JsonObject listing = listing(request, station);
            if (!station.get("web").getAsString().isEmpty()) {
                listing.addProperty("web", "station.php?id=" + request.get("id") + "&type=" + request.get("type"));
            }
            JsonArray details = new JsonArray();
            details.add(listing);
            answer.add("listings_details", details);
            answer.add("services", services(station));
            return answer;
        });
        Backend.register("station.php", request -> {
            JsonObject station = station(request);
            if (station == null) return "<html><body><p>No such station</p></body></html>";
            StringBuilder page = new StringBuilder("<html><body><h2>").append(station.get("name").getAsString())
                    .append("</h2><p>").append(station.get("brand").getAsString()).append(", open ")
                    .append(station.get("ofrom").getAsString()).append(" - ").append(station.get("oto").getAsString())
                    .append(", tel ").append(station.get("phone").getAsString()).append("</p><ul>");
            for (JsonElement service : station.getAsJsonArray("services")) {
                page.append("<li>").append(service.getAsString()).append("</li>");
            }
            String web = "https:" + station.get("web").getAsString();
            return page.append("</ul><p><a href=\"").append(web).append("\">").append(web).append("</a></p></body></html>").toString();
        });
    }

    /** The station of the type and id sent, or null. */
    private static JsonObject station(Backend.Request request) {
        JsonObject station = Backend.byId("stations", request.get("id"));
        return station != null && station.get("type").getAsString().equals(request.get("type")) ? station : null;
    }

    /** The station as the app reads it: its name in the request's language, its brand in English. */
    private static JsonObject listing(Backend.Request request, JsonObject station) {
        JsonObject listing = new JsonObject();
        for (String key : new String[]{"id", "type", "lat", "long", "phone", "web", "image", "ofrom", "oto"}) {
            listing.add(key, station.get(key));
        }
        listing.add("title", station.get(request.arabic ? "name_ar" : "name"));
        listing.add("title_eng", station.get("brand"));
        listing.add("service", services(station));
        return listing;
    }

    private static JsonArray services(JsonObject station) {
        JsonArray services = new JsonArray();
        for (JsonElement name : station.getAsJsonArray("services")) {
            JsonObject service = new JsonObject();
            service.add("name", name);
            services.add(service);
        }
        return services;
    }
}

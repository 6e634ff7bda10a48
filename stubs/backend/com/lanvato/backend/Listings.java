/*
 * The backend stand-in's company listings of a category: by rating (searchByrating.php), by
 * distance (searchByDistance.php), the sponsored ones (sponsor_only.php) and the map's pins
 * (searchBymap.php), from "companies" and "ratings" in the data file, filtered by the category,
 * country and city sent and measured from the lat/long sent; and the user's favourite companies
 * (check_favourites.php, from "favourites") and cars (favourites_products.php, from
 * "car_favourites").
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Listings {
    static final int PAGE_SIZE = 10;
    static final String[] CATEGORY_NAMES = {"", "Car Dealers", "Car Insurance", "Car Rentals", "Car Care", "Car Repair",
            "Tyres", "Roadside Assisstance", "Car Wash", "Spare Parts & Accessories"};

    private Listings() {
    }

    static void register() {
        Backend.register("searchByrating.php", request -> page(request,
                Comparator.comparingDouble((JsonObject c) -> -rating(c)), false));
        Backend.register("searchByDistance.php", request -> page(request,
                Comparator.comparingDouble((JsonObject c) -> distance(request, c)), true));
        Backend.register("sponsor_only.php", request -> {
            JsonArray sponsors = new JsonArray();
            for (JsonObject company : companies(request)) {
                if (!company.get("sponsor").getAsString().equals("Y")) continue;
                JsonObject sponsor = row(request, company);
                sponsor.addProperty("rating", rating(company));
                sponsor.addProperty("sponsor", "Y");
                sponsors.add(sponsor);
            }
            JsonObject answer = new JsonObject();
            answer.add("sponsor", sponsors);
            return answer;
        });
        Backend.register("searchBymap.php", request -> {
            JsonArray pins = new JsonArray();
            for (JsonObject company : companies(request)) {
                JsonObject pin = row(request, company);
                pin.addProperty("rating", Math.round(rating(company)));
                pin.addProperty("showroom_lat", company.get("lat").getAsString());
                pin.addProperty("showroom_lng", company.get("lng").getAsString());
                pins.add(pin);
            }
            JsonObject answer = new JsonObject();
            answer.add("showroom", pins);
            return answer;
        });
        Backend.register("check_favourites.php", request -> {
            JsonArray favourites = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("favourites")) {
                JsonObject favourite = element.getAsJsonObject();
                if (!favourite.get("user").getAsString().equals(request.get("user_id"))) continue;
                JsonObject company = Backend.byId("companies", favourite.get("company").getAsString());
                String category = favourite.has("category") ? favourite.get("category").getAsString()
                        : company.get("category").getAsString();
                JsonObject row = row(request, company);
                row.remove("distance");
                row.addProperty("rating", String.valueOf(rating(company)));
                row.addProperty("category_id", category);
                row.addProperty("category_name", CATEGORY_NAMES[Integer.parseInt(category)]);
                favourites.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("favourites", favourites);
            return answer;
        });
        Backend.register("favourites_products.php", request -> {
            JsonArray favourites = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("car_favourites")) {
                JsonObject favourite = element.getAsJsonObject();
                if (!favourite.get("user").getAsString().equals(request.get("user_id"))) continue;
                JsonObject car = Backend.byId("cars", favourite.get("product").getAsString());
                JsonObject company = Backend.byId("companies", car.get("company").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("product_id", car.get("id").getAsString());
                row.addProperty("showroom_id", company.get("id").getAsString());
                row.addProperty("showroom_name", company.get("name").getAsString());
                row.addProperty("brand_name", Backend.byId("brands", car.get("brand").getAsString()).get("name").getAsString());
                row.addProperty("model_name", Backend.byId("models", car.get("model").getAsString()).get("name").getAsString());
                for (String key : new String[]{"price", "mileage", "year", "transmission"}) {
                    row.addProperty(key, car.get(key).getAsString());
                }
                JsonArray images = new JsonArray();
                for (JsonElement image : car.getAsJsonArray("images")) {
                    JsonObject named = new JsonObject();
                    named.add("image", image);
                    images.add(named);
                }
                row.add("images", images);
                favourites.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", favourites.size() > 0 ? "1" : "0");
            answer.add("favourites", favourites);
            return answer;
        });
    }

    /** One page of the category's companies in the given order, and whether it is the last one. */
    private static JsonObject page(Backend.Request request, Comparator<JsonObject> order, boolean numericRating) {
        List<JsonObject> companies = companies(request);
        companies.sort(order);
        int page = request.get("page").isEmpty() ? 0 : Integer.parseInt(request.get("page"));
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(companies.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject company = companies.get(i);
            JsonObject row = row(request, company);
            row.add("rating", numericRating ? new JsonPrimitive(rating(company)) : new JsonPrimitive(String.valueOf(rating(company))));
            row.addProperty("verify", company.get("verify").getAsString().equals("Y") ? "1" : "0");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isLastPage", (page + 1) * PAGE_SIZE >= companies.size() ? "true" : "false");
        if (rows.size() > 0) answer.add("showroom", rows);
        return answer;
    }

    /** The companies that serve the category sent, in the country and city sent (when sent). */
    private static List<JsonObject> companies(Backend.Request request) {
        List<JsonObject> companies = new ArrayList<>();
        String category = request.get("category_id");
        for (JsonElement element : Backend.data().getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (!category.isEmpty() && !Backend.serves(company, category)) continue;
            if (!request.get("country_id").isEmpty() && !company.get("country").getAsString().equals(request.get("country_id"))) continue;
            if (!request.get("city").isEmpty() && !company.get("city").getAsString().equals(request.get("city"))) continue;
            companies.add(company);
        }
        return companies;
    }

    /** The fields every listing row carries. */
    private static JsonObject row(Backend.Request request, JsonObject company) {
        JsonObject row = new JsonObject();
        row.addProperty("showroom_id", company.get("id").getAsString());
        row.addProperty("showroom_name", company.get("name").getAsString());
        row.addProperty("image", company.get("image").getAsString());
        row.addProperty("distance", text(distance(request, company)));
        row.addProperty("ofrom", company.get("ofrom").getAsString());
        row.addProperty("oto", company.get("oto").getAsString());
        return row;
    }

    /** The company's mean rating over its users' ratings of the five criteria, 0 when unrated. */
    static double rating(JsonObject company) {
        double rating = Backend.rating(company.get("id").getAsString());
        return Double.isNaN(rating) ? 0 : Math.round(rating * 10) / 10.0;
    }

    private static double distance(Backend.Request request, JsonObject company) {
        return km(request.get("lat"), request.get("long"), company.get("lat").getAsString(), company.get("lng").getAsString());
    }

    /** Great-circle distance in km; a missing position of the user counts from 24.3495, 54.4999. */
    static double km(String lat, String lng, String toLat, String toLng) {
        return Backend.km(lat.isEmpty() ? 24.3495 : Double.parseDouble(lat), lng.isEmpty() ? 54.4999 : Double.parseDouble(lng),
                Double.parseDouble(toLat), Double.parseDouble(toLng));
    }

    static String text(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}

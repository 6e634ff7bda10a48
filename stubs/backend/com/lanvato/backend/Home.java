/*
 * The backend stand-in's endpoints of the home screen and the location chooser: countries
 * (all_country.php) and a country's cities (all_city.php), each category's number of companies in
 * a city, counted as its listing counts them (get_categories.php), the banners (pay_banner.php),
 * the legal notice pages (legal_eng.html, legal_arab.html), the accident enquiry pages of Dubai
 * and Abu Dhabi (accedental_enq_dub.php, accedental_enq_abu.php) and the "Explore" feed of services near
 * the user, sorted by distance from the lat/long sent: paged (get_random_service_test.php) or
 * whole (get_random_service.php). A feed row is a car for the car categories "1" and "3" (id = the car,
 * cmpny_id = its company), else a company with its first gallery picture.
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Home {
    static final int PAGE_SIZE = 10;

    private Home() {
    }

    static void register() {
        Backend.register("all_country.php", request -> {
            JsonArray countries = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("countries")) {
                JsonObject country = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("country_id", country.get("id").getAsString());
                row.addProperty("country_name", name(country, request.arabic));
                countries.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("Country", countries);
            return answer;
        });
        Backend.register("all_city.php", request -> {
            JsonArray cities = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("cities")) {
                JsonObject city = element.getAsJsonObject();
                if (!city.get("country").getAsString().equals(request.get("country_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("city_id", city.get("id").getAsString());
                row.addProperty("city_name", name(city, request.arabic));
                cities.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("City", cities);
            return answer;
        });
        Backend.register("get_categories.php", request -> {
            JsonArray categories = new JsonArray();
            for (int category = 1; category <= 9; category++) {
                int count = 0;
                for (JsonElement element : Backend.data().getAsJsonArray("companies")) {
                    JsonObject company = element.getAsJsonObject();
                    if (Backend.serves(company, String.valueOf(category)) && company.get("city").getAsString().equals(request.get("location"))) count++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("category", String.valueOf(category));
                row.addProperty("count", String.valueOf(count));
                categories.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("categories", categories);
            return answer;
        });
        Backend.register("pay_banner.php", request -> {
            JsonArray banners = new JsonArray();
            for (JsonElement image : Backend.data().getAsJsonArray("banners")) {
                JsonObject row = new JsonObject();
                row.add("image", image);
                banners.add(row);
            }
            return banners;
        });
        Backend.register("legal_eng.html", request -> legal("eng"));
        Backend.register("legal_arab.html", request -> legal("arab"));
        Backend.register("accedental_enq_dub.php", request -> enquiry("Dubai", request));
        Backend.register("accedental_enq_abu.php", request -> enquiry("Abu Dhabi", request));
        Backend.register("get_random_service_test.php", request -> {
            List<JsonObject> rows = feed(request);
            int page = request.get("page").isEmpty() ? 1 : Integer.parseInt(request.get("page"));
            int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(rows.size(), from + PAGE_SIZE);
            JsonArray services = new JsonArray();
            for (JsonObject row : rows.subList(from, to)) services.add(row);
            JsonObject answer = new JsonObject();
            answer.addProperty("isLastPage", String.valueOf(to >= rows.size()));
            answer.add("services", services);
            return answer;
        });
        Backend.register("get_random_service.php", request -> {
            JsonArray services = new JsonArray();
            for (JsonObject row : feed(request)) services.add(row);
            JsonObject answer = new JsonObject();
            answer.add("services", services);
            return answer;
        });
    }

    private static String name(JsonObject record, boolean arabic) {
        return arabic && record.has("name_ar") ? record.get("name_ar").getAsString() : record.get("name").getAsString();
    }

    private static String legal(String language) {
        JsonObject legal = Backend.data().getAsJsonObject("legal").getAsJsonObject(language);
        return "<html><body><h2>" + legal.get("title").getAsString() + "</h2><p>"
                + legal.get("text").getAsString() + "</p></body></html>";
    }

    /** The accident enquiry page of the emirate, linking to the enquiry service that the app sends. */
    private static String enquiry(String emirate, Backend.Request request) {
        String url = request.get("url");
        return "<html><body><h2>Accident enquiry, " + emirate + "</h2><p><a href=\"" + url + "\">" + url
                + "</a></p></body></html>";
    }

    /** Every feed row, nearest first, from the lat/long sent. */
    private static List<JsonObject> feed(Backend.Request request) {
        double lat = Double.parseDouble(request.get("lat"));
        double lng = Double.parseDouble(request.get("long"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : Backend.data().getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            String id = company.get("id").getAsString();
            String category = company.get("category").getAsString();
            double distance = Backend.km(lat, lng, company.get("lat").getAsDouble(), company.get("lng").getAsDouble());
            if (category.equals("1") || category.equals("3")) {
                for (JsonElement carElement : Backend.data().getAsJsonArray("cars")) {
                    JsonObject car = carElement.getAsJsonObject();
                    if (!car.get("company").getAsString().equals(id)) continue;
                    JsonObject row = row(company, distance);
                    row.addProperty("id", car.get("id").getAsString());
                    row.addProperty("brandname", Backend.byId("brands", car.get("brand").getAsString()).get("name").getAsString());
                    row.addProperty("modelname", Backend.byId("models", car.get("model").getAsString()).get("name").getAsString());
                    row.addProperty("image", car.getAsJsonArray("images").get(0).getAsString());
                    row.addProperty("price", car.get("price").getAsString());
                    rows.add(row);
                }
            } else {
                JsonObject row = row(company, distance);
                row.addProperty("id", id);
                row.addProperty("brandname", "");
                row.addProperty("modelname", "");
                JsonArray gallery = company.getAsJsonArray("gallery");
                row.addProperty("image", gallery.size() > 0 ? gallery.get(0).getAsString() : company.get("image").getAsString());
                row.addProperty("price", "0.00");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
        return rows;
    }

    private static JsonObject row(JsonObject company, double distance) {
        String id = company.get("id").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("showroom_name", company.get("name").getAsString());
        row.addProperty("distance", String.format(Locale.ROOT, "%.2f", distance));
        row.addProperty("rating", rating(id));
        row.addProperty("cmpny_id", id);
        row.addProperty("service_type", company.get("category").getAsString());
        row.addProperty("Ofrom", company.get("ofrom").getAsString());
        row.addProperty("Oto", company.get("oto").getAsString());
        int favourites = 0;
        for (JsonElement favourite : Backend.data().getAsJsonArray("favourites")) {
            JsonElement company_id = favourite.getAsJsonObject().get("company");
            if (company_id != null && company_id.getAsString().equals(id)) favourites++;
        }
        row.addProperty("favourite", String.valueOf(favourites));
        row.addProperty("website", company.get("website").getAsString());
        row.addProperty("phone", company.get("phone").getAsString());
        return row;
    }

    /** The company's average rating, one decimal, or "null" when unrated. */
    private static String rating(String company) {
        double rating = Backend.rating(company);
        return Double.isNaN(rating) ? "null" : String.format(Locale.ROOT, "%.1f", rating);
    }
}

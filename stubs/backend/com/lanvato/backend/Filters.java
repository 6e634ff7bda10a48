/*
 * The backend stand-in's filter and search endpoints. The option lists come from "brands",
 * "models" and "filter_options" in the data file, and which part of each filter form shows from
 * "filter_showhide". A car search (search_filter_dealer.php, search_filter_rental.php) answers the
 * cars of the category's companies that match every parameter sent; a service search
 * (search_filter_*.php) answers the companies serving the category whose "filters" for that
 * category hold every value sent and whose "price" lies in the range sent, nearest first.
 * search.php answers the companies whose name holds the keyword, nearest first.
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Filters {
    /** Parameters that place or price a search rather than match a company's "filters". */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("country_id", "city", "lat", "lng", "price_from", "price_to"));
    /** The Arabic words that the Arabic screens send, as the data file holds them. */
    private static final Map<String, String> ENGLISH = new HashMap<>();

    static {
        String[] pairs = {"اوتوماتيكي", "Automatic", "يدوي", "Manual", "خليجي", "GCC", "ألماني", "German", "أمريكي", "American",
                "ياباني", "Japan", "أصلي", "Genuine", "تجاري", "Non Genuine", "جديد", "New", "مستعمل", "Used"};
        for (int i = 0; i < pairs.length; i += 2) ENGLISH.put(pairs[i], pairs[i + 1]);
    }

    private Filters() {
    }

    static void register() {
        Backend.register("get_data_dealer.php", request -> wrap("dealerBrand", brands()));
        Backend.register("getmodel_dealer.php", request -> {
            JsonArray models = new JsonArray();
            for (JsonElement model : Backend.data().getAsJsonArray("models")) {
                if (str(model, "brand").equals(request.get("brand_id"))) models.add(option(model, "model_id", "model_name"));
            }
            return wrap("dealerModal", models);
        });
        Backend.register("get_data_carcare.php", request -> options("Carcat", "CarSize"));
        Backend.register("get_data_carrepair.php", request -> {
            JsonObject answer = options("RepairType");
            answer.add("Repairbrand", brands());
            return answer;
        });
        Backend.register("get_data_tyre.php", request -> options("TyreBrand", "TyreWidth", "TyreProfile", "TyreSize"));
        Backend.register("get_data_recovery.php", request -> options("recovery"));
        Backend.register("get_data_wash.php", request -> options("wash_category"));
        Backend.register("filter_showhide.php", request -> Backend.data().get("filter_showhide"));
        Backend.register("search_filter_dealer.php", request -> wrap("dealer", cars(request, "1", "deal_id")));
        Backend.register("search_filter_rental.php", request -> wrap("rental", cars(request, "3", "rent_id")));
        String[][] services = {{"search_filter_insurance.php", "2"}, {"search_filter_car_care.php", "4"}, {"search_filter_repair.php", "5"},
                {"search_filter_tyre.php", "6"}, {"search_filter_recovery.php", "7"}, {"search_filter_wash.php", "8"}, {"search_filter_spare.php", "9"}};
        for (String[] service : services) {
            Backend.register(service[0], request -> wrap("showroom", services(request, service[1])));
        }
        Backend.register("search.php", request -> {
            String keyword = request.get("keyword").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : Backend.data().getAsJsonArray("companies")) {
                JsonObject company = element.getAsJsonObject();
                if (keyword.isEmpty() || !inPlace(company, request) || !str(company, "name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
                JsonObject row = companyRow(company, request);
                row.addProperty("category_id", str(company, "category"));
                rows.add(row);
            }
            return wrap("showroom", nearestFirst(rows, request));
        });
    }

    private static JsonArray brands() {
        JsonArray brands = new JsonArray();
        for (JsonElement brand : Backend.data().getAsJsonArray("brands")) brands.add(option(brand, "brand_id", "brand_name"));
        return brands;
    }

    private static JsonObject option(JsonElement record, String idKey, String nameKey) {
        JsonObject option = new JsonObject();
        option.addProperty(idKey, str(record, "id"));
        option.addProperty(nameKey, str(record, "name"));
        return option;
    }

    private static JsonObject options(String... lists) {
        JsonObject answer = new JsonObject();
        for (String list : lists) answer.add(list, Backend.data().getAsJsonObject("filter_options").get(list));
        return answer;
    }

    private static JsonObject wrap(String key, JsonElement list) {
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        return answer;
    }

    /** The cars of the category's companies that match the make, model, year, transmission, region, price and mileage sent. */
    private static JsonArray cars(Backend.Request request, String category, String idKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : Backend.data().getAsJsonArray("cars")) {
            JsonObject car = element.getAsJsonObject();
            JsonObject company = Backend.byId("companies", str(car, "company"));
            if (!str(company, "category").equals(category) || !inPlace(company, request)) continue;
            boolean match = inRange(str(car, "price"), request.get("price_from"), request.get("price_to"))
                    && inRange(str(car, "mileage"), request.get("milage_from"), request.get("milage_to"));
            for (String key : new String[]{"brand", "model", "year", "transmission", "region"}) {
                String sent = english(request.get(key));
                if (!sent.isEmpty() && !sent.equals(str(car, key))) match = false;
            }
            if (!match) continue;
            JsonObject row = companyRow(company, request);
            row.addProperty(idKey, str(car, "id"));
            row.addProperty("brand_name", str(Backend.byId("brands", str(car, "brand")), "name") + " " + str(Backend.byId("models", str(car, "model")), "name"));
            row.addProperty("year", str(car, "year"));
            row.addProperty("mileage", str(car, "mileage"));
            row.addProperty("transmission", str(car, "transmission"));
            row.addProperty("price", aed(str(car, "price")));
            row.addProperty("image", car.getAsJsonArray("images").get(0).getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** The companies serving the category whose "filters" for it hold every value sent, in the price range sent. */
    private static JsonArray services(Backend.Request request, String category) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : Backend.data().getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (!company.getAsJsonArray("services").contains(new JsonPrimitive(category)) || !inPlace(company, request)) continue;
            boolean match = company.has("price") ? inRange(str(company, "price"), request.get("price_from"), request.get("price_to"))
                    : request.get("price_from").isEmpty() && request.get("price_to").isEmpty();
            JsonObject filters = company.has("filters") && company.getAsJsonObject("filters").has(category)
                    ? company.getAsJsonObject("filters").getAsJsonObject(category) : new JsonObject();
            for (Map.Entry<String, String> sent : request.params.entrySet()) {
                if (NOT_FILTERS.contains(sent.getKey())) continue;
                JsonArray values = filters.has(sent.getKey()) ? filters.getAsJsonArray(sent.getKey()) : new JsonArray();
                if (!values.contains(new JsonPrimitive(english(sent.getValue())))) match = false;
            }
            if (!match) continue;
            JsonObject row = companyRow(company, request);
            if (company.has("price")) row.addProperty("price", aed(str(company, "price")));
            rows.add(row);
        }
        return nearestFirst(rows, request);
    }

    /** The company's part of a result row: id, name, image, hours, rating and, with lat/lng sent, its distance in km. */
    private static JsonObject companyRow(JsonObject company, Backend.Request request) {
        JsonObject row = new JsonObject();
        row.addProperty("showroom_id", str(company, "id"));
        row.addProperty("showroom_name", str(company, "name"));
        row.addProperty("image", str(company, "image"));
        row.addProperty("ofrom", str(company, "ofrom"));
        row.addProperty("oto", str(company, "oto"));
        double rating = Backend.rating(str(company, "id"));
        row.addProperty("rating", String.format(Locale.US, "%.1f", Double.isNaN(rating) ? 0 : rating));
        if (!request.get("lat").isEmpty()) {
            double km = Backend.km(Double.parseDouble(request.get("lat")), Double.parseDouble(request.get("lng")),
                    Double.parseDouble(str(company, "lat")), Double.parseDouble(str(company, "lng")));
            row.addProperty("distance", String.format(Locale.US, "%.1f", km));
        }
        return row;
    }

    private static JsonArray nearestFirst(List<JsonObject> rows, Backend.Request request) {
        if (!request.get("lat").isEmpty()) rows.sort((a, b) -> Double.compare(Double.parseDouble(str(a, "distance")), Double.parseDouble(str(b, "distance"))));
        JsonArray sorted = new JsonArray();
        rows.forEach(sorted::add);
        return sorted;
    }

    private static boolean inPlace(JsonObject company, Backend.Request request) {
        return (request.get("country_id").isEmpty() || request.get("country_id").equals(str(company, "country")))
                && (request.get("city").isEmpty() || request.get("city").equals(str(company, "city")));
    }

    private static boolean inRange(String value, String from, String to) {
        BigDecimal number = new BigDecimal(value);
        return (from.isEmpty() || number.compareTo(new BigDecimal(from)) >= 0) && (to.isEmpty() || number.compareTo(new BigDecimal(to)) <= 0);
    }

    private static String aed(String price) {
        return new BigDecimal(price).setScale(2).toPlainString() + " AED";
    }

    private static String english(String value) {
        return ENGLISH.getOrDefault(value, value);
    }

    private static String str(JsonElement record, String key) {
        JsonElement value = record == null ? null : record.getAsJsonObject().get(key);
        return value == null ? "" : value.getAsString();
    }
}

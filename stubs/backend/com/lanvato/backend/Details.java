/*
 * The backend stand-in's company and car pages: a company's page in one of its categories
 * (get_dealer_same.php, get_spcl_main.php with the company's cars, get_insurance_det.php with its
 * policies), one car (get_spcl.php), the bookmarks of companies and cars (insert_favourites.php,
 * insert_product_favourites.php), the usage statistics, the app-feedback prompt and an offer's
 * details, from "companies", "cars", "brands", "models", "favourites", "car_favourites",
 * "statistics", "feedback" and "offers" in the data file.
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Details {
    private static final String[] SERVICES = {"Car Dealers", "Car Insurance", "Car Rentals", "Car Care",
            "Car Repair", "Tyres", "Roadside Assisstance", "Car Wash", "Spare Parts & Accessories"};
    private static final String[] SERVICES_ARABIC = {"معارض السيارات", "تأمين السيارات", "تأجير السيارات",
            "العناية بالسيارات", "تصليح السيارات", "الإطارات", "المساعده على الطرق", "غسيل السيارات",
            "قطع الغيار والإكسسوارات"};

    private Details() {
    }

    static void register() {
        Backend.register("get_dealer_same.php", request -> {
            JsonObject company = company(request);
            JsonObject answer = page(request, company);
            if (company != null && company.getAsJsonArray("gallery").size() > 0) {
                JsonArray gallery = new JsonArray();
                for (JsonElement image : company.getAsJsonArray("gallery")) {
                    JsonObject picture = new JsonObject();
                    picture.add("image", image);
                    picture.addProperty("service_id", company.get("id").getAsString());
                    gallery.add(picture);
                }
                answer.add("service_galery", gallery);
            }
            return answer;
        });
        Backend.register("get_spcl_main.php", request -> {
            JsonObject company = company(request);
            JsonObject answer = page(request, company);
            if (company == null) return answer;
            JsonArray dealer = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("cars")) {
                JsonObject car = element.getAsJsonObject();
                if (!car.get("company").getAsString().equals(company.get("id").getAsString())) continue;
                JsonObject row = car(car);
                row.addProperty("deal_id", car.get("id").getAsString());
                JsonArray images = new JsonArray();
                for (JsonElement image : car.getAsJsonArray("images")) {
                    JsonObject photo = new JsonObject();
                    photo.add("image", image);
                    images.add(photo);
                }
                row.add("images", images);
                dealer.add(row);
            }
            if (dealer.size() > 0) answer.add("dealer", dealer);
            return answer;
        });
        Backend.register("get_insurance_det.php", request -> {
            JsonObject company = company(request);
            JsonObject answer = page(request, company);
            if (company != null && company.has("policies")) answer.add("insur", company.get("policies"));
            return answer;
        });
        Backend.register("get_spcl.php", request -> {
            JsonObject answer = new JsonObject();
            for (JsonElement element : Backend.data().getAsJsonArray("cars")) {
                JsonObject car = element.getAsJsonObject();
                if (!car.get("id").getAsString().equals(request.get("dealer_id"))
                        || !car.get("company").getAsString().equals(request.get("car_id"))) continue;
                JsonArray gallery = new JsonArray();
                for (JsonElement image : car.getAsJsonArray("images")) {
                    JsonObject link = new JsonObject();
                    link.add("link", image);
                    gallery.add(link);
                }
                answer.add("gallery", gallery);
                JsonObject item = car(car);
                item.addProperty("mob", Backend.byId("companies", request.get("car_id")).get("phone").getAsString());
                item.addProperty("favourite", indexOf("car_favourites", request.get("user_id"), "product", request.get("dealer_id")) < 0 ? "0" : "1");
                JsonArray caritem = new JsonArray();
                caritem.add(item);
                answer.add("caritem", caritem);
            }
            return answer;
        });
        Backend.register("insert_favourites.php", request ->
                toggle("favourites", request.get("user_id"), "company", request.get("showroom_id"), request));
        Backend.register("insert_product_favourites.php", request ->
                toggle("car_favourites", request.get("user_id"), "product", request.get("product_id"), request));
        Backend.register("company_statistics.php", request -> {
            JsonObject hit = new JsonObject();
            for (String key : new String[]{"userid", "deviceToken", "showroomId", "country", "type"}) {
                hit.addProperty(key, request.get(key));
            }
            Backend.list("statistics").add(hit);
            return data("done");
        });
        Backend.register("check_user_feedback.php", request ->
                data(indexOf("feedback", request.get("user_id"), null, null) < 0 ? "Nonexist" : "Exist"));
        Backend.register("insert_feedback.php", request -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("user", request.get("user_id"));
            feedback.addProperty("feedback", request.get("feedback"));
            Backend.list("feedback").add(feedback);
            return data("done");
        });
        Backend.register("get_myoffer_detail.php", request -> {
            JsonObject answer = new JsonObject();
            JsonObject offer = Backend.byId("offers", request.get("offer_id"));
            if (offer == null) return answer;
            JsonObject offers = offer.deepCopy();
            offers.remove("id");
            offers.addProperty("showroom_id", offer.get("company").getAsString());
            offers.remove("company");
            offers.addProperty("showroom_name", Backend.byId("companies", offer.get("company").getAsString()).get("name").getAsString());
            offers.addProperty("myfavourite", indexOf("offer_favourites", request.get("user_id"), "offer", offer.get("id").getAsString()) < 0 ? "N" : "Y");
            answer.add("offers", offers);
            return answer;
        });
    }

    /** The company of "dealer_id", if it is of or serves the category "service" when one is sent. */
    private static JsonObject company(Backend.Request request) {
        JsonObject company = Backend.byId("companies", request.get("dealer_id"));
        if (company == null || request.get("service").isEmpty()) return company;
        return Backend.serves(company, request.get("service")) ? company : null;
    }

    /** The "showroom" header and the "showroom_service" chips of a company page, none when it lists no service. */
    private static JsonObject page(Backend.Request request, JsonObject company) {
        JsonObject answer = new JsonObject();
        if (company == null) return answer;
        JsonObject showroom = new JsonObject();
        String[][] keys = {{"showroom_name", "name"}, {"showroom_lat", "lat"}, {"showroom_lng", "lng"},
                {"showroom_phone1", "phone"}, {"showroom_website", "website"}, {"showroom_image", "image"},
                {"fb", "fb"}, {"twitter", "twitter"}, {"instagram", "instagram"}, {"snapchat", "snapchat"},
                {"gplus", "gplus"}, {"youtube", "youtube"}};
        for (String[] key : keys) showroom.addProperty(key[0], company.get(key[1]).getAsString());
        String id = company.get("id").getAsString();
        showroom.addProperty("bookmark", indexOf("favourites", request.get("user_id"), "company", id) < 0 ? "0" : "1");
        answer.add("showroom", showroom);
        JsonArray services = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement service : company.getAsJsonArray("services")) {
            if (!seen.add(service.getAsString())) continue;
            JsonObject chip = new JsonObject();
            int n = Integer.parseInt(service.getAsString()) - 1;
            chip.addProperty("service_name", request.arabic ? SERVICES_ARABIC[n] : SERVICES[n]);
            services.add(chip);
        }
        if (services.size() > 0) answer.add("showroom_service", services);
        return answer;
    }

    /** A car's data under the app's keys, its brand and model by name. */
    private static JsonObject car(JsonObject car) {
        JsonObject row = new JsonObject();
        row.addProperty("brand_name", Backend.byId("brands", car.get("brand").getAsString()).get("name").getAsString());
        row.addProperty("model_name", Backend.byId("models", car.get("model").getAsString()).get("name").getAsString());
        for (String key : new String[]{"year", "transmission", "region", "mileage", "price"}) {
            row.add(key, car.get(key));
        }
        return row;
    }

    /** Adds the user's bookmark of the item, or removes it when it is there: "1" now kept, else "0". */
    private static JsonObject toggle(String list, String user, String key, String id, Backend.Request request) {
        int at = indexOf(list, user, key, id);
        if (at >= 0) {
            Backend.list(list).remove(at);
            return data("0");
        }
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("user", user);
        bookmark.addProperty(key, id);
        bookmark.addProperty("category", request.get("category_id"));
        if (request.params.containsKey("showroom_id")) bookmark.addProperty("company", request.get("showroom_id"));
        Backend.list(list).add(bookmark);
        return data("1");
    }

    /** The index of the user's record in the list whose key holds the id (any when key is null), or -1. */
    static int indexOf(String list, String user, String key, String id) {
        JsonArray records = Backend.list(list);
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (record.get("user").getAsString().equals(user) && (key == null || record.get(key).getAsString().equals(id))) return i;
        }
        return -1;
    }

    static JsonObject data(String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("data", value);
        return answer;
    }
}

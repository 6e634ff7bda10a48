/*
 * The backend stand-in's ratings and error reports: a company's rating per criterion and overall
 * (get_rating.php), a user's rating of a company, once (insert_rate.php), and the reports of wrong
 * company data (report.php), from "ratings" and "reports" in the data file.
 */
package com.lanvato.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Rating {
    private static final String[] CRITERIA = {"cleanliness", "location", "services", "staff", "value"};
    private static final String[] PERCENT_KEYS = {"cleanlinessperc", "locationperc", "servicesperc", "staffperc", "value_moneyperc"};

    private Rating() {
    }

    static void register() {
        Backend.register("get_rating.php", request -> rating(request.get("dealer_id")));
        Backend.register("insert_rate.php", request -> {
            String company = request.get("dealer_id");
            for (JsonElement element : Backend.list("ratings")) {
                JsonObject rating = element.getAsJsonObject();
                if (rating.get("company").getAsString().equals(company) && rating.get("user").getAsString().equals(request.get("user_id"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("Rating", "exist");
                    return answer;
                }
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("company", company);
            rating.addProperty("user", request.get("user_id"));
            for (String criterion : CRITERIA) {
                rating.addProperty(criterion, request.get(criterion.equals("value") ? "value_money" : criterion));
            }
            Backend.list("ratings").add(rating);
            return rating(company);
        });
        Backend.register("report.php", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("user", request.get("user_id"));
            for (String key : new String[]{"showroom_id", "type", "subject", "message"}) {
                report.addProperty(key, request.get(key));
            }
            Backend.list("reports").add(report);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "Success");
            return answer;
        });
    }

    /** Each criterion's average as a whole percent of 5 stars, the overall average and the count. */
    private static JsonObject rating(String company) {
        double[] sums = new double[CRITERIA.length];
        int count = 0;
        for (JsonElement element : Backend.list("ratings")) {
            JsonObject rating = element.getAsJsonObject();
            if (!rating.get("company").getAsString().equals(company)) continue;
            count++;
            for (int i = 0; i < CRITERIA.length; i++) sums[i] += rating.get(CRITERIA[i]).getAsDouble();
        }
        JsonObject rating = new JsonObject();
        double total = 0;
        for (int i = 0; i < CRITERIA.length; i++) {
            double average = count == 0 ? 0 : sums[i] / count;
            total += average / CRITERIA.length;
            rating.addProperty(PERCENT_KEYS[i], String.valueOf(Math.round(average * 20)));
        }
        rating.addProperty("totalrating", String.format(java.util.Locale.ROOT, "%.1f", total));
        rating.addProperty("ratecount", String.valueOf(count));
        JsonObject answer = new JsonObject();
        answer.add("rating", rating);
        return answer;
    }
}

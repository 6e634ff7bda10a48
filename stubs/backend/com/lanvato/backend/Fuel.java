/*
 * The backend stand-in's fuel-price endpoints: each fuel's latest price and its change since the
 * price before it (fual_rate.php), and each fuel's price history (graph.php), from "fuels" in the
 * data file, in the file's order.
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class Fuel {
    private Fuel() {
    }

    static void register() {
        Backend.register("fual_rate.php", request -> {
            JsonArray rates = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("fuels")) {
                JsonObject fuel = element.getAsJsonObject();
                JsonArray history = fuel.getAsJsonArray("history");
                JsonObject latest = history.get(history.size() - 1).getAsJsonObject();
                BigDecimal price = latest.get("price").getAsBigDecimal();
                BigDecimal before = history.size() > 1
                        ? history.get(history.size() - 2).getAsJsonObject().get("price").getAsBigDecimal() : price;
                int sign = price.compareTo(before);
                JsonObject rate = new JsonObject();
                rate.addProperty("fuel", fuel.get("fuel").getAsString());
                rate.addProperty("price", price.toPlainString());
                rate.addProperty("added_on", latest.get("added_on").getAsString());
                rate.addProperty("changes", sign > 0 ? "increment" : sign < 0 ? "decrement" : "no change");
                rate.addProperty("change_amound", price.subtract(before).abs().toPlainString());
                rates.add(rate);
            }
            return rates;
        });
        Backend.register("graph.php", request -> {
            JsonArray graphs = new JsonArray();
            for (JsonElement element : Backend.data().getAsJsonArray("fuels")) {
                JsonObject fuel = element.getAsJsonObject();
                JsonObject graph = new JsonObject();
                graph.addProperty("oil", fuel.get("fuel").getAsString());
                graph.add("graph", fuel.get("history"));
                graphs.add(graph);
            }
            return graphs;
        });
    }
}

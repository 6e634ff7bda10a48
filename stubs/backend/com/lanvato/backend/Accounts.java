/*
 * The backend stand-in's account endpoints, over "users" and "guests" in the data file: the
 * device's guest registration (insert_guest.php), sign-in (login.php), the password-reset request
 * (forgot_password.php), registration (user_reg.php), the password change (change_password.php)
 * and the device's position (update_user.php), kept on the user or else on the guest device. What
 * is posted is kept in the data.
 */
package com.lanvato.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Accounts {
    private Accounts() {
    }

    static void register() {
        Backend.register("insert_guest.php", request -> {
            JsonObject guest = new JsonObject();
            guest.addProperty("device", request.get("device"));
            guest.addProperty("device_token", request.get("device_token"));
            Backend.data().getAsJsonArray("guests").add(guest);
            return status("status", "Success");
        });
        Backend.register("login.php", request -> {
            JsonObject user = user("email", request.get("email"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return status("status", "failed");
            }
            return profile(user);
        });
        Backend.register("forgot_password.php", request ->
                status("status", user("email", request.get("email")) == null ? "failed" : "Success"));
        Backend.register("user_reg.php", request -> {
            if (user("email", request.get("email")) != null) return status("status", "Email already registered");
            JsonArray users = Backend.data().getAsJsonArray("users");
            int id = 0;
            for (JsonElement element : users) id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(id + 1));
            user.addProperty("name", request.get("name"));
            user.addProperty("email", request.get("email"));
            user.addProperty("password", request.get("password"));
            user.addProperty("image", "");
            users.add(user);
            return profile(user);
        });
        Backend.register("change_password.php", request -> {
            JsonObject user = user("id", request.get("id"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return status("return", "Wrong Password");
            }
            user.addProperty("password", request.get("newpassword"));
            return status("return", "Updated");
        });
        Backend.register("update_user.php", request -> {
            JsonObject user = user("id", request.get("id"));
            if (user == null) user = guest(request.get("device_token"));
            user.addProperty("device", request.get("device"));
            user.addProperty("device_token", request.get("device_token"));
            user.addProperty("latitude", request.get("latitude"));
            user.addProperty("longitude", request.get("longitude"));
            return status("status", "Success");
        });
    }

    /** The user whose field has this value (emails compared without case), or null. */
    static JsonObject user(String field, String value) {
        for (JsonElement element : Backend.data().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!value.isEmpty() && user.get(field).getAsString().equalsIgnoreCase(value.trim())) return user;
        }
        return null;
    }

    /** The guest device with this token, added when it is new. */
    private static JsonObject guest(String token) {
        JsonArray guests = Backend.data().getAsJsonArray("guests");
        for (JsonElement element : guests) {
            if (element.getAsJsonObject().get("device_token").getAsString().equals(token)) return element.getAsJsonObject();
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("device_token", token);
        guests.add(guest);
        return guest;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", user.get("id").getAsString());
        answer.addProperty("name", user.get("name").getAsString());
        answer.addProperty("email", user.get("email").getAsString());
        answer.addProperty("image", user.get("image").getAsString());
        return answer;
    }

    private static JsonObject status(String key, String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty(key, value);
        return answer;
    }
}

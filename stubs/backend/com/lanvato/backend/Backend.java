/*
 * Stand-in for the app's PHP web service, for the tests and the start. It answers every
 * placeholder host that the app names (stubs/backend/hosts points them at 127.0.0.1) over HTTPS on
 * port 443 only (the self-signed stubs/backend/keystore.p12): nothing answers in the clear. English calls are
 * under /webservices/, Arabic ones under /webservice_arabic/, and every /multimedia/ path answers
 * the placeholder PNG. Each endpoint computes its answer from stubs/backend/data.json and the
 * request's parameters; what the app posts is kept in memory until reset(), as are the endpoints
 * that fail().
 */
package com.lanvato.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    static final File DIR = new File(System.getProperty("backend.dir", "stubs/backend"));
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    private static JsonObject data;
    private static boolean started;

    /** One call of the app: the endpoint's file name, the language of its path and its parameters. */
    public static final class Request {
        public final String endpoint;
        public final boolean arabic;
        public final Map<String, String> params;

        Request(String endpoint, boolean arabic, Map<String, String> params) {
            this.endpoint = endpoint;
            this.arabic = arabic;
            this.params = params;
        }

        /** The parameter's value, or "" when the app did not send it. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Computes the answer to one endpoint: a JsonElement, or a String sent as it is. */
    public interface Endpoint {
        Object answer(Request request);
    }

    static {
        Fuel.register();
        Accounts.register();
        Home.register();
        Listings.register();
        Stations.register();
        Offers.register();
        Filters.register();
        Details.register();
        Rating.register();
    }

    static void register(String endpoint, Endpoint handler) {
        ENDPOINTS.put(endpoint, handler);
    }

    /** Starts the server once per JVM; a port already taken is left to the server running there. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        reset();
        try {
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            bind(https, 443);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private static void bind(HttpServer server, int port) throws IOException {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException taken) {
            return;
        }
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "keystore.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Makes the endpoint answer 500, as a server in trouble does, until reset(). */
    public static synchronized void fail(String endpoint) {
        FAILING.add(endpoint);
    }

    /** Reloads the data file, forgetting everything posted since and every failing endpoint. */
    public static synchronized void reset() {
        FAILING.clear();
        try {
            String text = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8);
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list of that name in the data, made empty when the data has none yet. */
    static JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The record of the list with that id, or null. */
    static JsonObject byId(String list, String id) {
        for (JsonElement element : list(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    /** Whether the company is of the category or lists it among its services. */
    static boolean serves(JsonObject company, String category) {
        return company.get("category").getAsString().equals(category)
                || company.getAsJsonArray("services").contains(new JsonPrimitive(category));
    }

    /** The company's mean mark over its users' ratings of the five criteria, NaN when unrated. */
    static double rating(String company) {
        double sum = 0;
        int count = 0;
        for (JsonElement element : list("ratings")) {
            JsonObject rating = element.getAsJsonObject();
            if (!rating.get("company").getAsString().equals(company)) continue;
            for (String criterion : new String[]{"cleanliness", "location", "services", "staff", "value"}) {
                sum += rating.get(criterion).getAsDouble();
                count++;
            }
        }
        return count == 0 ? Double.NaN : sum / count;
    }

    /** Great-circle (haversine) distance in km between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The data the endpoints answer from, with what was posted. */
    public static synchronized JsonObject data() {
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.contains("/multimedia/")) {
            body = Files.readAllBytes(new File(DIR, "placeholder.png").toPath());
            type = "image/png";
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            Endpoint endpoint = ENDPOINTS.get(name);
            if (FAILING.contains(name)) {
                status = 500;
                body = ("failed " + name).getBytes(StandardCharsets.UTF_8);
            } else if (endpoint == null) {
                status = 404;
                body = ("no endpoint " + name).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                Object answer;
                synchronized (Backend.class) {
                    answer = endpoint.answer(new Request(name, path.contains("/webservice_arabic/"), params));
                }
                String text = answer instanceof JsonElement ? new Gson().toJson((JsonElement) answer) : String.valueOf(answer);
                if (text.startsWith("<html>")) type = "text/html; charset=utf-8";
                body = text.getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

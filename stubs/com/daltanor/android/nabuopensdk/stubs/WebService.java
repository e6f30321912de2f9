package com.daltanor.android.nabuopensdk.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SDK's web service (token host, sign-in page, token info and the data API): one
 * HTTP server on 127.0.0.1, on a free port, holding its clients, users, tokens and records in
 * memory. A run seeds it through the add methods; every answer is computed from what it holds,
 * filtered by the request's parameters. rewrite() maps the SDK's https URLs onto it.
 */
public class WebService {
    public static final int EXPIRES_IN = 3600;
    public static final String CALLBACK = "https://app.example/callback";
    static final long DAY = 86400000L;
    static final Pattern OAUTH = Pattern.compile("OAuth token=\"(\\w+)\"");

    record Grant(String clientId, String openId, String scope, long expiresAt) {}
    record Band(String openId, String bandId, String model) {}
    record Sample(Band band, long time, int steps, int distance, int calories, int activeSeconds) {}
    record Sleep(Band band, long start, long end) {}
    record Meeting(String openId, String other, long time) {}

    final ObjectMapper json = new ObjectMapper();
    final HttpServer server;
    final List<String> clients = new ArrayList<>();
    final Map<String, String> nicknames = new LinkedHashMap<>();
    final Map<String, Grant> accessTokens = new HashMap<>();
    final Map<String, Grant> refreshTokens = new HashMap<>();
    final List<Band> bands = new ArrayList<>();
    final List<Sample> samples = new ArrayList<>();
    final List<Sleep> sleeps = new ArrayList<>();
    final List<Meeting> hi5s = new ArrayList<>();
    final List<Meeting> pulses = new ArrayList<>();
    final Map<String, Map<String, String>> clipboards = new HashMap<>();
    final Map<String, List<Map<String, String>>> notifications = new HashMap<>();

    public WebService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The same URL on this server: scheme and host are replaced, path and query kept.
     */
    public String rewrite(String url) {
        return url.replaceFirst("^https://[^/]+", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public synchronized void addClient(String clientId) {
        clients.add(clientId);
    }

    /**
     * The first user added is the one who signs in on the sign-in page.
     */
    public synchronized void addUser(String openId, String nickname) {
        nicknames.put(openId, nickname);
    }

    public synchronized void addBand(String openId, String bandId, String model) {
        bands.add(new Band(openId, bandId, model));
    }

    /**
     * A fitness sample of one of the user's bands, at timeMillis.
     */
    public synchronized void addFitness(String openId, String bandId, long timeMillis, int steps, int distance, int calories, int activeSeconds) {
        samples.add(new Sample(band(openId, bandId), timeMillis, steps, distance, calories, activeSeconds));
    }

    public synchronized void addSleep(String openId, String bandId, long startMillis, long endMillis) {
        sleeps.add(new Sleep(band(openId, bandId), startMillis, endMillis));
    }

    public synchronized void addHi5(String openId, String otherOpenId, long timeSeconds) {
        hi5s.add(new Meeting(openId, otherOpenId, timeSeconds));
    }

    public synchronized void addPulse(String openId, String otherOpenId, long timeSeconds) {
        pulses.add(new Meeting(openId, otherOpenId, timeSeconds));
    }

    public synchronized List<Map<String, String>> notifications(String openId) {
        return notifications.getOrDefault(openId, new ArrayList<>());
    }

    /**
     * Signs the user in for a known client: {access token, refresh token}; null for an unknown
     * client.
     */
    public synchronized String[] issue(String clientId, String openId, String scope) {
        if (!clients.contains(clientId)) {
            return null;
        }
        Grant grant = new Grant(clientId, openId, scope, Long.MAX_VALUE);
        String refresh = newToken();
        refreshTokens.put(refresh, grant);
        return new String[]{access(grant, scope), refresh};
    }

    /**
     * Word characters only, as AuthRedirectClient's pattern needs.
     */
    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Band band(String openId, String bandId) {
        return bands.stream().filter(b -> b.openId.equals(openId) && b.bandId.equals(bandId)).findFirst().orElseThrow();
    }

    String access(Grant grant, String scope) {
        String token = newToken();
        accessTokens.put(token, new Grant(grant.clientId, grant.openId, scope, System.currentTimeMillis() + EXPIRES_IN * 1000L));
        return token;
    }

    Map<String, Object> atok(String token) {
        Grant grant = accessTokens.get(token);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", (grant.expiresAt - System.currentTimeMillis()) / 1000);
        answer.put("scope", grant.scope);
        answer.put("openid", grant.openId);
        return answer;
    }

    Grant live(String token) {
        Grant grant = token == null ? null : accessTokens.get(token);
        return grant != null && grant.expiresAt > System.currentTimeMillis() ? grant : null;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = json.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    static List<Map<String, Object>> error(String message) {
        return List.of(Map.of("code", 400, "message", message));
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> body = form(raw);
        if (path.equals("/token")) {
            Grant grant = refreshTokens.get(body.get("refresh_token"));
            if (!"refresh_token".equals(body.get("grant_type")) || grant == null || !grant.clientId.equals(body.get("client_id"))) {
                send(exchange, 401, Map.of("error", "invalid_token"));
            } else {
                send(exchange, 200, atok(access(grant, body.getOrDefault("scope", grant.scope))));
            }
            return;
        }
        if (path.equals("/authorize")) {
            String state = "state=" + query.get("state");
            String scope = query.getOrDefault("scope", "");
            String[] tokens = nicknames.isEmpty() ? null : issue(query.get("client_id"), nicknames.keySet().iterator().next(), scope);
            if (tokens == null) {
                redirect(exchange, CALLBACK + "?error=access_denied&error_description=" + encode("Unknown client") + "&" + state);
            } else {
                redirect(exchange, CALLBACK + "?" + state + "#access_token=" + tokens[0] + "&expires_in=" + EXPIRES_IN
                        + "&token_type=bearer&scope=" + encode(scope) + "&refresh_token=" + tokens[1]);
            }
            return;
        }
        if (path.equals("/tokeninfo")) {
            if (live(query.get("access_token")) == null) {
                send(exchange, 401, Map.of("error", "invalid_token"));
            } else {
                send(exchange, 200, atok(query.get("access_token")));
            }
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher matcher = OAUTH.matcher(authorization == null ? "" : authorization);
        Grant grant = matcher.matches() ? live(matcher.group(1)) : null;
        if (grant == null) {
            send(exchange, 401, Map.of("error", "invalid_token"));
            return;
        }
        api(exchange, path, exchange.getRequestMethod(), grant.openId, query, body, raw);
    }

    void api(HttpExchange exchange, String path, String method, String me, Map<String, String> query, Map<String, String> body, String raw) throws IOException {
        long start = Long.parseLong(query.getOrDefault("start_time", "0"));
        long end = Long.parseLong(query.getOrDefault("end_time", "0"));
        int days = Integer.parseInt(query.getOrDefault("days", "0"));
        if (start > end) {
            send(exchange, 400, error("Invalid start/end time"));
            return;
        }
        if (days > 30) {
            send(exchange, 400, error("No of days exceed limit"));
            return;
        }
        List<Band> myBands = bands.stream().filter(b -> b.openId.equals(me)
                && b.bandId.equals(query.getOrDefault("band_id", b.bandId))
                && b.model.equals(query.getOrDefault("model", b.model))).toList();
        long today = System.currentTimeMillis() / DAY * DAY;
        List<Object> answer = new ArrayList<>();
        switch (path) {
            case "/api/user_profile.json":
                send(exchange, 200, Map.of("openid", me, "nickname", nicknames.get(me)));
                return;
            case "/api/band/details.json":
                myBands.forEach(b -> answer.add(Map.of("band_id", b.bandId, "model", b.model)));
                break;
            case "/api/fitness.json":
                long from = query.containsKey("date") ? Long.parseLong(query.get("date")) / DAY * DAY : start;
                long to = query.containsKey("date") ? from + DAY - 1 : end;
                for (Band b : myBands) {
                    answer.add(Map.of("band_id", b.bandId, "model", b.model, "fitness", fitness(List.of(b), from, to)));
                }
                break;
            case "/api/fitness_history.json":
            case "/api/sleep_history.json":
                for (long day = today - (days - 1) * DAY; day <= today; day += DAY) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("date", LocalDate.ofEpochDay(day / DAY).toString());
                    if (path.contains("fitness")) {
                        entry.put("fitness", fitness(myBands, day, day + DAY - 1));
                    } else {
                        entry.put("minutes", sleepMinutes(myBands, day, day + DAY));
                    }
                    answer.add(entry);
                }
                break;
            case "/api/sleep.json":
                sleeps.stream().filter(s -> myBands.contains(s.band) && s.start <= end && s.end >= start).forEach(s -> answer.add(
                        Map.of("band_id", s.band.bandId, "model", s.band.model, "start_time", s.start, "end_time", s.end)));
                break;
            case "/api/handshake.json":
            case "/api/pulse.json":
                (path.contains("pulse") ? pulses : hi5s).stream().filter(m -> m.openId.equals(me) && m.time >= start && m.time <= end)
                        .forEach(m -> answer.add(Map.of("openid", m.other, "time", m.time)));
                break;
            case "/api/user_storage/self.json":
                if (method.equals("GET")) {
                    if (clipboards.containsKey(me)) {
                        send(exchange, 200, clipboards.get(me));
                    } else {
                        send(exchange, 404, List.of(Map.of("code", 404, "message", "No clipboard")));
                    }
                    return;
                }
                clipboards.remove(me);
                if (method.equals("PUT")) {
                    Map<String, String> clipboard = new LinkedHashMap<>(Map.of("text", "", "image_name", "", "image", ""));
                    clipboard.putAll(json.readValue(raw, Map.class));
                    clipboard.put("openid", me);
                    clipboards.put(me, clipboard);
                }
                send(exchange, 200, Map.of());
                return;
            case "/api/user_storage.json":
                for (String openId : query.getOrDefault("openid", "").split(",")) {
                    if (clipboards.containsKey(openId)) {
                        answer.add(clipboards.get(openId));
                    }
                }
                break;
            case "/api/notification":
                notifications.computeIfAbsent(me, k -> new ArrayList<>()).add(body);
                send(exchange, 200, Map.of());
                return;
            default:
                send(exchange, 404, Map.of("error", "not_found"));
                return;
        }
        send(exchange, 200, answer);
    }

    Map<String, Object> fitness(List<Band> from, long start, long end) {
        int steps = 0, distance = 0, calories = 0, active = 0;
        for (Sample s : samples) {
            if (from.contains(s.band) && s.time >= start && s.time <= end) {
                steps += s.steps;
                distance += s.distance;
                calories += s.calories;
                active += s.activeSeconds;
            }
        }
        return Map.of("steps", steps, "distance_walked", distance, "calories", calories,
                "active_minutes", String.format("%02d:%02d", active / 60, active % 60));
    }

    long sleepMinutes(List<Band> from, long start, long end) {
        return sleeps.stream().filter(s -> from.contains(s.band))
                .mapToLong(s -> Math.max(0, Math.min(s.end, end) - Math.max(s.start, start))).sum() / 60000;
    }
}

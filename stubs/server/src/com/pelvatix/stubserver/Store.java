// In-memory data of the stub cloud: named tables of JSON records seeded from stubs/server/seed.json,
// plus login sessions, auth tokens and the push log. Endpoints read and change it; tests inspect it.
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

public final class Store {

    /** Codes the app's LoginErrorUtil knows: an expired login, and a login taken over by another device. */
    public static final String CODE_TOKEN_EXPIRED = "78100002";
    public static final String CODE_TOKEN_KICKED = "0011111100000001";
    /** Login failures; the app shows their message. */
    public static final String CODE_NO_GROUP = "10010001";
    public static final String CODE_NO_USER = "10010002";
    public static final String CODE_BAD_PASSWORD = "10010003";
    public static final String CODE_USER_DISABLED = "10010004";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Seed values that are not tables (e.g. "roles": name -> right codes). */
    public final JsonObject meta = new JsonObject();
    private Clock clock = Clock.systemDefaultZone();
    PushHub push;

    /** Loads the seed from the given file, or from stubs/server/seed.json (or -Dstubserver.seed). */
    public static Store load(Path seed) throws IOException {
        if (seed == null && System.getProperty("stubserver.seed") != null)
            seed = Path.of(System.getProperty("stubserver.seed"));
        if (seed == null) seed = StubServer.find("seed.json");
        InputStream in = Files.exists(seed) ? Files.newInputStream(seed)
                : Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IOException("seed not found: " + seed.toAbsolutePath());
        Store s = new Store();
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    s.meta.add(e.getKey(), e.getValue());
                    continue;
                }
                for (JsonElement rec : e.getValue().getAsJsonArray()) s.insert(e.getKey(), rec.getAsJsonObject());
            }
        }
        s.expandMealtimes();
        s.dateTracks();
        return s;
    }

    /** A seeded meal time with weekday 0 stands for the same period on each day 1..7. */
    private void expandMealtimes() {
        for (JsonObject m : find("mealtimes", r -> num(r, "weekday") == 0)) {
            delete("mealtimes", num(m, "id"));
            for (int d = 1; d <= 7; d++) {
                JsonObject c = m.deepCopy();
                c.remove("id");
                c.addProperty("weekday", d);
                insert("mealtimes", c);
            }
        }
    }

    /** A seeded customer track of date 0 is due on the day the stub starts. */
    private void dateTracks() {
        long today = Long.parseLong(now().toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        for (JsonObject t : find("customerTracks", r -> num(r, "date") == 0)) t.addProperty("date", today);
    }

    // ---------------------------------------------------------------- generic tables

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) if (where.test(r)) out.add(r);
        return out;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> where) {
        for (JsonObject r : table(table)) if (where.test(r)) return r;
        return null;
    }

    public synchronized JsonObject get(String table, long id) {
        return first(table, r -> num(r, "id") == id);
    }

    /** Stores the record, giving it the next free "id" when it has none; returns it. */
    public synchronized JsonObject insert(String table, JsonObject rec) {
        if (!rec.has("id")) {
            long max = 0;
            for (JsonObject r : table(table)) max = Math.max(max, num(r, "id"));
            rec.addProperty("id", max + 1);
        }
        table(table).add(rec);
        return rec;
    }

    /** Copies the given fields onto the record; returns it, or null when there is no such id. */
    public synchronized JsonObject update(String table, long id, JsonObject changes) {
        JsonObject r = get(table, id);
        if (r != null) for (String k : changes.keySet()) r.add(k, changes.get(k));
        return r;
    }

    public synchronized boolean delete(String table, long id) {
        return table(table).removeIf(r -> num(r, "id") == id);
    }

    public static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- clock

    public synchronized void setClock(Clock c) {
        clock = c;
    }

    public synchronized LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    // ---------------------------------------------------------------- sessions and tokens

    /** Opens a session for the user; the user's earlier sessions are marked kicked (logged in elsewhere). */
    public synchronized JsonObject login(JsonObject user, String plat) {
        for (JsonObject old : find("sessions", r -> num(r, "userID") == num(user, "id")))
            old.addProperty("kicked", true);
        JsonObject s = new JsonObject();
        s.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("userID", num(user, "id"));
        s.addProperty("plat", plat);
        s.addProperty("kicked", false);
        s.addProperty("createTime", now().toString());
        return insert("sessions", s);
    }

    public synchronized JsonObject session(String accessToken) {
        return accessToken == null ? null : first("sessions", r -> accessToken.equals(str(r, "accessToken")));
    }

    public synchronized void logout(JsonObject session) {
        delete("sessions", num(session, "id"));
    }

    /** A Basic "user:password" header of a seeded auth client, or null. */
    public synchronized JsonObject authClient(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return first("authClients", c -> pair.equals(str(c, "username") + ":" + str(c, "password")));
    }

    public synchronized String issueAuthToken(JsonObject client) {
        JsonObject t = new JsonObject();
        t.addProperty("authToken", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("client", str(client, "username"));
        t.addProperty("createTime", now().toString());
        return str(insert("authTokens", t), "authToken");
    }

    /** The Authorization header is a token from getAuth, or the client's own Basic credentials. */
    public synchronized boolean authorized(String authorization) {
        if (authorization == null) return false;
        String h = authorization.replaceFirst("^Bearer ", "");
        return first("authTokens", t -> h.equals(str(t, "authToken"))) != null || authClient(authorization) != null;
    }

    // ---------------------------------------------------------------- push

    /**
     * Tells the shop's connected devices that an order changed: a msgType 2 push whose data carries
     * the message id (e.g. 5 = arrived, see WebSocketManager), the traceID of the device that made the
     * change (null when none) and the payload as "mqData". Returns the stored "pushes" record.
     */
    public JsonObject orderChanged(long shopID, int type, JsonObject mqData, String traceID) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("traceID", traceID == null ? "" : traceID);
        data.addProperty("shopID", String.valueOf(shopID));
        data.add("mqData", mqData);
        return push.send(String.valueOf(shopID), data);
    }
}

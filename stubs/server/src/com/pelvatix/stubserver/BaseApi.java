// Endpoints of the login chain and app start: login, companyLogin, getAuth, getFront, cancel
// reasons, getPersonalMsg, getMessageCount, logout, checkVision, queryScreenSetting. Paths are those of
// data/net/CloudService; an area's later endpoints go in a class like this one, registered in StubServer.
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class BaseApi {

    private BaseApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        s.openRoute("loginMobile", r -> {
            JsonObject user = account(db, r.param("groupUserName"), r.need("username"), r.need("password"));
            JsonObject session = db.login(user, r.param("plat"));
            JsonObject d = new JsonObject();
            d.addProperty("access_token", str(session, "accessToken"));
            d.addProperty("expires_in", 7200);
            d.addProperty("userID", num(user, "id"));
            d.addProperty("groupID", num(user, "groupID"));
            d.addProperty("shopID", num(user, "shopID"));
            return ok(d);
        });

        // Group login: every shop account of the same person (accountID) in the group.
        s.openRoute("/api/book/shop/groupLogin.htm", r -> {
            JsonObject user = account(db, r.param("groupUserName"), r.need("username"), r.need("password"));
            JsonObject group = db.get("groups", num(user, "groupID"));
            JsonArray list = new JsonArray();
            // The account logged in with comes first: the app logs into the first entry.
            List<JsonObject> accounts = db.find("users", u -> num(u, "groupID") == num(user, "groupID")
                    && num(u, "accountID") == num(user, "accountID"));
            accounts.sort(Comparator.comparing(u -> num(u, "id") != num(user, "id")));
            for (JsonObject u : accounts) {
                JsonObject shop = db.get("shops", num(u, "shopID"));
                JsonObject m = new JsonObject();
                for (String k : new String[]{"id", "accountID", "username", "realName", "shopID", "groupID", "groupUserID"})
                    m.add(k, u.get(k));
                m.addProperty("groupUserName", str(group, "groupUserName"));
                m.addProperty("shopName", str(shop, "shopName"));
                m.addProperty("cityName", str(shop, "cityName"));
                m.add("rightCodes", rightCodes(db, u));
                list.add(m);
            }
            return ok(resModels(list));
        });

        // The auth token: the request carries the client's Basic credentials (AuthHeader).
        s.openRoute("auth/getToken.htm", r -> {
            JsonObject client = db.authClient(r.headers.get("authorization"));
            if (client == null) throw new StubServer.ApiError("401", "授权失败");
            JsonObject d = new JsonObject();
            d.addProperty("authToken", db.issueAuthToken(client));
            d.addProperty("expiresIn", 7200);
            JsonObject env = ok(d);
            env.add("authToken", d.get("authToken"));
            return env;
        });

        s.route("app/front.htm", r -> {
            long shopID = r.shopID();
            JsonObject shop = db.get("shops", shopID);
            JsonObject f = new JsonObject();
            JsonArray settings = new JsonArray();
            for (String k : shop.getAsJsonObject("settings").keySet()) {
                JsonElement v = shop.getAsJsonObject("settings").get(k);
                JsonObject rec = new JsonObject();
                rec.addProperty("name", k);
                rec.addProperty("value", v.getAsString());
                rec.addProperty("remark", "");
                settings.add(rec);
                f.add(k, v);
            }
            f.addProperty("dateTime", Long.parseLong(db.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))));
            f.addProperty("shopID", String.valueOf(shopID));
            f.addProperty("shopName", str(shop, "shopName"));
            f.add("shopSetting", settings);
            f.add("mealtimes", Store.array(db.find("mealtimes", m -> num(m, "shopID") == shopID)));
            f.add("mealtimeTypes", Store.array(db.table("mealtimeTypes")));
            JsonArray names = new JsonArray();
            List<JsonObject> tables = db.find("tables", t -> num(t, "shopID") == shopID);
            tables.sort(Comparator.comparingLong((JsonObject t) -> num(t, "areaID")).thenComparingLong(t -> num(t, "sequence")));
            tables.forEach(t -> names.add(str(t, "tableName")));
            f.add("tableNames", names);
            // Today's meal periods of the shop, as the order summary lists them.
            JsonArray periods = new JsonArray();
            for (JsonObject t : OrderApi.mealtimes(db, shopID, db.now().toLocalDate())) {
                JsonObject p = new JsonObject();
                p.addProperty("mealTimeTypeID", num(t, "mealtimeTypeID"));
                p.addProperty("startTime", num(t, "startTime"));
                p.addProperty("endTime", num(t, "endTime"));
                p.addProperty("defMealtime", num(t, "startTime"));
                periods.add(p);
            }
            f.add("mealTimeSummaryList", periods);
            return StubServer.okFlat(f);
        });

        // Order cancel reasons are the shop's workbook entries of type cancelOrderReason.
        s.route("/api/book/base/listWorkbooksByWrokbookType.htm", r -> {
            String type = r.param("workbookType", "wrokbookType") == null ? "cancelOrderReason" : r.param("workbookType", "wrokbookType");
            return ok(resModels(Store.array(db.find("workbooks", w -> num(w, "shopID") == r.shopID()
                    && type.equals(str(w, "workbookType"))))));
        });

        // Banquet cancel reasons of the group; isActive -1 (or none) lists all.
        s.route("/api/book/order/getOrderCancelReasons.htm", r -> {
            long active = r.num("isActive", -1);
            return ok(resModels(Store.array(db.find("banquetCancelReasons", c -> num(c, "groupID") == num(r.user, "groupID")
                    && (active == -1 || num(c, "isActive") == active)))));
        });

        s.route("/getLoginUserInfo.htm", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("accessToken", str(r.session, "accessToken"));
            d.addProperty("clientIP", "127.0.0.1");
            d.addProperty("plat", str(r.session, "plat"));
            d.add("loginUserBean", loginUserBean(db, r.user));
            return ok(d);
        });

        s.route("/api/book/shop/order/getUserNotReadMessageCount.htm", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("count", db.find("messages", m -> num(m, "userID") == num(r.user, "id") && num(m, "isRead") == 0).size());
            return ok(d);
        });

        s.route("logoff.htm", r -> {
            db.logout(r.session);
            return ok(new JsonObject());
        });

        // Latest release for the client type; the app itself compares it with its own version.
        s.openRoute("/sskf/client/checkVersionUpdate", r -> {
            String type = r.need("clientType");
            JsonObject latest = null;
            for (JsonObject v : db.find("appVersions", v -> type.equals(str(v, "clientType"))))
                if (latest == null || compareVersions(str(v, "versionNo"), str(latest, "versionNo")) > 0) latest = v;
            JsonObject d = new JsonObject();
            d.add("properties", latest);
            return ok(d);
        });

        // Settings of a door-plate screen, by the device id it was bound with (the saved settings
        // beside its type and table); null data when unbound.
        s.openRoute("/api/book/shop/electronDoorPlate/queryScreenSetting.htm", r -> {
            String device = r.need("appDeviceID");
            JsonObject screen = db.first("screenSettings", c -> device.equals(str(c, "appDeviceID")));
            if (screen == null) return ok(null);
            JsonObject d = new JsonObject();
            if (screen.has("settings")) screen.getAsJsonObject("settings").entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            screen.entrySet().forEach(e -> { if (!e.getKey().equals("settings")) d.add(e.getKey(), e.getValue()); });
            return ok(d);
        });
    }

    /** The shop account for a login: group by its account name (any group when empty), then user and password. */
    static JsonObject account(Store db, String groupUserName, String username, String password) {
        JsonObject group = groupUserName == null ? null : db.first("groups", g -> groupUserName.equals(str(g, "groupUserName")));
        if (groupUserName != null && group == null) throw new StubServer.ApiError(Store.CODE_NO_GROUP, "企业号不存在");
        List<JsonObject> users = db.find("users", u -> username.equals(str(u, "username"))
                && (group == null || num(u, "groupID") == num(group, "id")));
        if (users.size() != 1) throw new StubServer.ApiError(Store.CODE_NO_USER, "账号不存在");
        JsonObject user = users.get(0);
        if (!password.equals(str(user, "password"))) throw new StubServer.ApiError(Store.CODE_BAD_PASSWORD, "密码错误");
        if (num(user, "status") != 1) throw new StubServer.ApiError(Store.CODE_USER_DISABLED, "账号已停用");
        return user;
    }

    /** The user's right codes as the app reads them: roles from the seed's "roles" plus the user's own codes. */
    static JsonArray rightCodes(Store db, JsonObject user) {
        JsonArray codes = new JsonArray();
        JsonArray out = new JsonArray();
        if (user.has("roles"))
            for (JsonElement role : user.getAsJsonArray("roles")) codes.addAll(db.meta.getAsJsonObject("roles").getAsJsonArray(role.getAsString()));
        if (user.has("rightCodes")) codes.addAll(user.getAsJsonArray("rightCodes"));
        int i = 0;
        for (JsonElement c : codes) {
            JsonObject m = new JsonObject();
            m.addProperty("menuID", ++i);
            m.addProperty("moduleID", 1);
            m.addProperty("rightCode", c.getAsString());
            out.add(m);
        }
        return out;
    }

    static JsonObject loginUserBean(Store db, JsonObject user) {
        JsonObject shop = db.get("shops", num(user, "shopID"));
        JsonObject group = db.get("groups", num(user, "groupID"));
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "accountID", "username", "realName", "mobile", "position", "status",
                "groupID", "shopID", "groupUserID", "manageAllUser", "isProtectPhone", "bookPlatUserID", "headImgPath", "appHeadImgPath"})
            if (user.has(k)) b.add(k, user.get(k));
        // A user's sex is stored 1 male, 2 female; the app reads 0 male, 1 female (as a customer's bookerSex is kept).
        if (user.has("sex")) b.addProperty("sex", num(user, "sex") == 2 ? 1 : 0);
        b.addProperty("shopName", str(shop, "shopName"));
        b.addProperty("logoImgPath", str(shop, "logoImgPath"));
        b.addProperty("posProvider", num(shop, "posProvider"));
        b.addProperty("groupType", user.has("groupType") ? num(user, "groupType") : num(group, "groupType"));
        b.add("rightCodes", rightCodes(db, user));
        return b;
    }

    static JsonObject resModels(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("resModels", list);
        return d;
    }

    /** Compares dotted version numbers part by part as numbers ("2.10.0" is after "2.9.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}

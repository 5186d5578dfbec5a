// Endpoints of start path and home, venue/grab/printer and door plates. Paths are those of data/net/CloudService.
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class HomeApi {

    /** Venue order statuses: 2001 enquiry open for grabbing, 2002 grabbed, 2003 budget reported, 3001 to confirm, 3002 confirmed, 4001 cancelled. */
    static final int ENQUIRY = 2001, GRABBED = 2002, BUDGET = 2003, CANCELLED = 4001;

    private HomeApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        registerPlace(s, db);
        registerGrab(s, db);
        registerEScreen(s, db);
    }

    // ---------------------------------------------------------------- venues (place)

    private static void registerPlace(StubServer s, Store db) {
        // The venue board of a day: the shop's venues and time slots, and the slots stored orders hold.
        s.route("/api/place/plat/order/list.htm", r -> {
            long date = Long.parseLong(r.need("arriveDate"));
            long shop = r.shopID();
            JsonArray booked = new JsonArray();
            for (JsonObject order : db.find("placeOrders", o -> num(o, "shopID") == shop && num(o, "orderStatus") != CANCELLED)) {
                for (JsonElement e : order.getAsJsonArray("orderItems")) {
                    JsonObject item = e.getAsJsonObject();
                    if (num(item, "arriveDate") != date) continue;
                    JsonObject m = new JsonObject();
                    m.addProperty("id", num(order, "id"));
                    m.addProperty("fieldID", num(item, "fieldID"));
                    m.addProperty("timeID", num(item, "timeID"));
                    m.addProperty("arriveDate", date);
                    booked.add(m);
                }
            }
            List<JsonObject> types = db.find("placeFields", f -> num(f, "shopID") == shop);
            types.sort(Comparator.comparingLong(f -> num(f, "sortKey")));
            List<JsonObject> times = db.find("placeTimes", t -> num(t, "shopID") == shop);
            times.sort(Comparator.comparingLong(t -> num(t, "beginTime")));
            JsonObject d = new JsonObject();
            d.add("resModels", booked);
            d.add("placeTypeList", Store.array(types));
            d.add("placeTimeList", Store.array(times));
            return ok(d);
        });

        // Create (type 0) or modify (type 1) a venue order; its slots must be free of other orders.
        s.route("/api/place/plat/order/submit.htm", r -> {
            long shop = r.shopID();
            boolean modify = "1".equals(r.param("type"));
            long orderID = r.num("orderID", 0);
            JsonArray items = JsonParser.parseString(r.need("orderItems")).getAsJsonArray();
            if (items.size() == 0) throw new StubServer.ApiError("400", "请选择场地");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject field = db.get("placeFields", num(item, "fieldID"));
                JsonObject time = db.get("placeTimes", num(item, "timeID"));
                if (field == null || time == null || num(field, "shopID") != shop) throw new StubServer.ApiError("400", "场地不存在");
                for (JsonObject other : db.find("placeOrders", o -> num(o, "shopID") == shop && num(o, "id") != orderID
                        && num(o, "orderStatus") != CANCELLED)) {
                    for (JsonElement oe : other.getAsJsonArray("orderItems")) {
                        JsonObject o = oe.getAsJsonObject();
                        if (num(o, "arriveDate") == num(item, "arriveDate") && num(o, "fieldID") == num(item, "fieldID")
                                && num(o, "timeID") == num(item, "timeID"))
                            throw new StubServer.ApiError("400", str(field, "fieldName") + " 该时段已被预订");
                    }
                }
                item.addProperty("fieldName", str(field, "fieldName"));
                item.addProperty("fieldSortKey", num(field, "sortKey"));
                item.addProperty("beginTime", num(time, "beginTime"));
                item.addProperty("endTime", num(time, "endTime"));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("shopID", shop);
            rec.addProperty("orderStatus", Long.parseLong(r.need("orderStatus")));
            rec.add("orderItems", items);
            long start = Long.MAX_VALUE;
            for (JsonElement e : items) start = Math.min(start, num(e.getAsJsonObject(), "arriveDate"));
            rec.addProperty("orderStartDate", start);
            for (String k : new String[]{"bookerTel", "bookerName", "userSeviceName", "userSeviceMobile", "subject",
                    "fieldBudget", "fieldRemark", "foodBudget", "foodRemark", "roomBudget", "roomRemark", "requirement"})
                rec.addProperty(k, r.param(k) == null ? "" : r.param(k));
            for (String k : new String[]{"purpose", "bookerGender", "peoples", "userSeviceID", "offerEndDate"})
                rec.addProperty(k, r.num(k, 0));
            rec.add("orderChargeItems", r.param("orderChargeItems") == null ? new JsonArray() : JsonParser.parseString(r.param("orderChargeItems")));
            rec.add("orderItemTags", r.param("orderItemTags") == null ? new JsonArray() : JsonParser.parseString(r.param("orderItemTags")));
            JsonObject saved;
            if (modify || orderID > 0) {
                JsonObject old = db.get("placeOrders", orderID);
                if (old == null || num(old, "shopID") != shop) throw new StubServer.ApiError("400", "场地单不存在");
                saved = db.update("placeOrders", orderID, rec);
            } else {
                rec.addProperty("createUserID", num(r.user, "id"));
                rec.addProperty("createDate", Long.parseLong(db.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
                saved = db.insert("placeOrders", rec);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", num(saved, "id"));
            return ok(d);
        });

        s.route("/api/place/plat/order/get.htm", r -> {
            JsonObject order = placeOrder(db, r);
            JsonObject d = new JsonObject();
            d.add("resModel", order);
            return ok(d);
        });

        // Deposit kinds of the shop, amounts empty.
        s.route("/api/book/placedeposit/listPlaceDeposits.htm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : db.find("placeDeposits", p -> num(p, "shopID") == r.shopID())) {
                JsonObject m = p.deepCopy();
                m.addProperty("amount", 0);
                list.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("placeDepositDOs", list);
            return ok(d);
        });
    }

    private static JsonObject placeOrder(Store db, StubServer.Req r) {
        JsonObject order = db.get("placeOrders", r.num("orderID", 0));
        if (order == null || num(order, "shopID") != r.shopID()) throw new StubServer.ApiError("400", "场地单不存在");
        return order;
    }

    // ---------------------------------------------------------------- grab and task orders

    private static void registerGrab(StubServer s, Store db) {
        // Enquiries nobody has grabbed yet, and the caller's grabbed ones waiting for a budget (2002) or with one reported (2003).
        s.route("/api/place/app/askprice/list.htm", r -> {
            List<JsonObject> list = db.find("placeOrders", o -> num(o, "shopID") == r.shopID() && (num(o, "orderStatus") == ENQUIRY
                    || (num(o, "orderStatus") == GRABBED || num(o, "orderStatus") == BUDGET) && num(o, "userSeviceID") == num(r.user, "id")));
            return ok(page(list, r));
        });

        // A status change; grabbing (2002) takes an open enquiry for the calling user.
        s.route("/api/place/order/modStatus.htm", r -> {
            JsonObject order = placeOrder(db, r);
            long status = Long.parseLong(r.need("orderStatus"));
            JsonObject changes = new JsonObject();
            if (status == GRABBED) {
                if (num(order, "orderStatus") != ENQUIRY) throw new StubServer.ApiError("400", "该询单已被抢");
                changes.addProperty("userSeviceID", num(r.user, "id"));
                changes.addProperty("userSeviceName", str(r.user, "realName"));
                changes.addProperty("userSeviceMobile", str(r.user, "mobile"));
            }
            changes.addProperty("orderStatus", status);
            db.update("placeOrders", num(order, "id"), changes);
            return ok(new JsonObject());
        });

        // Grabbed venue orders with a place on the day.
        s.route("/api/book/placeorder/listPlaceOrdersByDate.htm", r -> {
            long date = r.num("placeOrderDate", 0);
            JsonArray list = new JsonArray();
            for (JsonObject o : db.find("placeOrders", o -> num(o, "shopID") == r.shopID()
                    && num(o, "orderStatus") != ENQUIRY && num(o, "orderStatus") != CANCELLED)) {
                boolean onDay = false;
                for (JsonElement e : o.getAsJsonArray("orderItems")) onDay |= num(e.getAsJsonObject(), "arriveDate") == date;
                if (!onDay) continue;
                JsonObject m = new JsonObject();
                m.addProperty("orderID", num(o, "id"));
                for (String k : new String[]{"orderStatus", "userSeviceID", "bookerName", "subject", "peoples", "orderStartDate"})
                    m.add(k, o.get(k));
                list.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", list);
            return ok(d);
        });

        s.route("/api/book/placetask/listTaskorders.htm", r -> {
            List<JsonObject> list = db.find("taskOrders", t -> num(t, "shopID") == r.shopID());
            return ok(page(list, r));
        });

        s.route("/api/book/placetask/getAppTaskorderInfo.htm", r -> {
            JsonObject task = db.get("taskOrders", r.num("id", 0));
            if (task == null || num(task, "shopID") != r.shopID()) throw new StubServer.ApiError("400", "任务单不存在");
            JsonObject d = new JsonObject();
            d.add("resModel", task);
            return ok(d);
        });
    }

    private static JsonObject page(List<JsonObject> list, StubServer.Req r) {
        int pageNo = (int) Math.max(1, r.num("pageNo", 1));
        int pageSize = (int) Math.max(1, r.num("pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < list.size() && i < pageNo * pageSize; i++) out.add(list.get(i));
        JsonObject d = new JsonObject();
        d.add("resModels", out);
        d.addProperty("total", list.size());
        return d;
    }

    // ---------------------------------------------------------------- door plates and price tags

    private static final String EDOOR = "/api/book/shop/electronDoorPlate/";
    /** WebSocket message ids (WebSocketManager): a customer's call, a screen's state. */
    static final int PUSH_EDOOR_CALL = 154, PUSH_EDOOR_STATE = 155;

    private static void registerEScreen(StubServer s, Store db) {
        s.route(EDOOR + "defaultSetting.htm", r -> {
            JsonObject def = db.first("escreenDefaults", d -> num(d, "shopID") == r.shopID());
            JsonObject d = new JsonObject();
            d.add("resModel", def);
            return ok(d);
        });

        s.route(EDOOR + "saveScreenSetting.htm", r -> ok(saveScreen(db, r, 0)));
        s.route(EDOOR + "savePriceTagSetting.htm", r -> ok(saveScreen(db, r, 1)));

        // What the display shows: state, welcome text, media, the table's booking today, price tag dishes.
        s.route(EDOOR + "queryScreen.htm", r -> {
            JsonObject screen = screen(db, r.need("appDeviceID"));
            if (screen == null) throw new StubServer.ApiError("400", "设备未绑定");
            JsonObject settings = screen.has("settings") ? screen.getAsJsonObject("settings") : new JsonObject();
            JsonObject content = new JsonObject();
            // Today's booking of the screen's table greets its guest; otherwise the screen's own text.
            long today = Long.parseLong(db.now().format(DateTimeFormatter.BASIC_ISO_DATE));
            JsonObject booking = db.first("orders", o -> num(o, "tableID") == num(screen, "tableID") && num(o, "tableID") > 0
                    && num(o, "mealDate") == today && num(o, "orderStatus") < 2000);
            JsonObject reserve = new JsonObject();
            String welcome = null;
            if (booking != null) {
                welcome = "欢迎 " + str(booking, "bookerName") + " 光临";
                reserve.add("bookerName", booking.get("bookerName"));
                reserve.add("bookerTel", booking.get("bookerTel"));
                reserve.add("mealTime", booking.get("mealTime"));
            } else if (screen.has("screenContent")) {
                welcome = str(screen.getAsJsonObject("screenContent"), "welcomeText");
            }
            content.addProperty("privateCustomWelcomeMessage", welcome);
            content.add("privateCustomImgs", settings.has("privateCustomImgs") ? settings.get("privateCustomImgs") : new JsonArray());
            content.add("privateCustomVideos", settings.has("privateCustomVideos") ? settings.get("privateCustomVideos") : new JsonArray());
            content.add("reserveMessage", reserve);
            content.add("exclusiveServiceTell", settings.get("exclusiveServiceTell"));
            JsonObject price = new JsonObject();
            price.add("menuItem", screen.has("priceTagSetting") ? screen.getAsJsonObject("priceTagSetting").get("menuItem") : new JsonArray());
            JsonObject d = new JsonObject();
            d.addProperty("screenState", num(screen, "screenState"));
            d.add("screenContent", content);
            d.add("priceTagContent", price);
            return ok(d);
        });

        // A guest calls a waiter from a screen: the call is stored and pushed to the shop's front desk.
        s.route(EDOOR + "callServicer.htm", r -> {
            JsonObject screen = screen(db, r.need("appDeviceID"));
            if (screen == null) throw new StubServer.ApiError("400", "设备未绑定");
            JsonObject call = new JsonObject();
            call.addProperty("shopID", num(screen, "shopID"));
            call.addProperty("appDeviceID", str(screen, "appDeviceID"));
            call.addProperty("tableName", str(screen, "tableName"));
            call.addProperty("tableAreaName", str(screen, "tableAreaName"));
            call.addProperty("callTime", db.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            call.addProperty("replyState", 0);
            db.insert("screenCalls", call);
            db.orderChanged(num(screen, "shopID"), PUSH_EDOOR_CALL, call, null);
            return ok(new JsonObject());
        });

        s.route(EDOOR + "reply.htm", r -> {
            JsonObject call = db.get("screenCalls", r.num("id", 0));
            if (call == null || num(call, "shopID") != r.shopID()) throw new StubServer.ApiError("400", "呼叫不存在");
            JsonObject changes = new JsonObject();
            changes.addProperty("replyState", 1);
            changes.addProperty("replyUserID", num(r.user, "id"));
            db.update("screenCalls", num(call, "id"), changes);
            return ok(new JsonObject());
        });

        s.route(EDOOR + "listReply.htm", r -> {
            String state = r.param("replyState");
            List<JsonObject> list = db.find("screenCalls", c -> num(c, "shopID") == r.shopID()
                    && (state == null || String.valueOf(num(c, "replyState")).equals(state)));
            JsonObject d = new JsonObject();
            d.add("resModels", Store.array(list));
            return ok(d);
        });

        s.route(EDOOR + "screenStateList.htm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject sc : db.find("screenSettings", c -> num(c, "shopID") == r.shopID())) {
                JsonObject m = new JsonObject();
                for (String k : new String[]{"appDeviceID", "screenType", "tableID", "tableName", "tableAreaName", "screenState"}) m.add(k, sc.get(k));
                list.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", list);
            return ok(d);
        });

        s.route(EDOOR + "updateScreenState.htm", r -> {
            JsonObject screen = screen(db, r.need("appDeviceID"));
            if (screen == null || num(screen, "shopID") != r.shopID()) throw new StubServer.ApiError("400", "设备未绑定");
            screen.addProperty("screenState", Long.parseLong(r.need("screenState")));
            JsonObject push = new JsonObject();
            push.addProperty("appDeviceID", str(screen, "appDeviceID"));
            push.addProperty("screenState", num(screen, "screenState"));
            db.orderChanged(r.shopID(), PUSH_EDOOR_STATE, push, null);
            return ok(new JsonObject());
        });

        // The shop's areas, each with its tables.
        s.route("api/book/table/listActvieTables.htm", r -> {
            long shop = r.shopID();
            JsonArray areas = new JsonArray();
            List<JsonObject> list = db.find("areas", a -> num(a, "shopID") == shop);
            list.sort(Comparator.comparingLong(a -> num(a, "sequence")));
            for (JsonObject a : list) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(a, "id"));
                m.addProperty("areaName", str(a, "areaName"));
                JsonArray tables = new JsonArray();
                for (JsonObject t : db.find("tables", t -> num(t, "areaID") == num(a, "id"))) {
                    JsonObject tm = new JsonObject();
                    tm.addProperty("id", num(t, "id"));
                    tm.addProperty("tableName", str(t, "tableName"));
                    tm.addProperty("areaID", num(a, "id"));
                    tm.addProperty("areaName", str(a, "areaName"));
                    tables.add(tm);
                }
                m.add("tableBeans", tables);
                areas.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("areaModels", areas);
            return ok(d);
        });
    }

    private static JsonObject screen(Store db, String device) {
        return db.first("screenSettings", c -> device.equals(str(c, "appDeviceID")));
    }

    /** Binds the device to a table of the caller's shop with its settings (screenType 0 door screen, 1 price tag). */
    private static JsonObject saveScreen(Store db, StubServer.Req r, int type) {
        String device = r.need("appDeviceID");
        if (r.param("userInfo") == null || r.param("userInfo").isEmpty()) throw new StubServer.ApiError("400", "缺少用户信息");
        long tableID = r.num("tableID", 0);
        JsonObject table = db.get("tables", tableID);
        if (type == 0 && (table == null || num(table, "shopID") != r.shopID())) throw new StubServer.ApiError("400", "请选择桌台");
        JsonObject screen = screen(db, device);
        if (screen == null) {
            screen = new JsonObject();
            screen.addProperty("appDeviceID", device);
            screen.addProperty("screenState", 0);
            db.insert("screenSettings", screen);
        }
        screen.addProperty("shopID", r.shopID());
        screen.addProperty("screenType", type);
        screen.addProperty("tableID", tableID);
        screen.addProperty("tableName", r.param("tableName"));
        screen.addProperty("tableAreaID", r.num("tableAreaID", 0));
        screen.addProperty("tableAreaName", r.param("tableAreaName"));
        screen.addProperty("userInfo", r.param("userInfo"));
        JsonObject settings = screen.has("settings") ? screen.getAsJsonObject("settings") : new JsonObject();
        for (String k : r.params.keySet()) {
            if (k.equals("menuItem") || k.equals("appDeviceID") || k.equals("userInfo")) continue;
            settings.addProperty(k, r.params.get(k));
        }
        screen.add("settings", settings);
        if (type == 1) {
            JsonObject price = new JsonObject();
            price.add("menuItem", r.param("menuItem") == null ? new JsonArray() : JsonParser.parseString(r.param("menuItem")));
            screen.add("priceTagSetting", price);
        }
        return new JsonObject();
    }
}

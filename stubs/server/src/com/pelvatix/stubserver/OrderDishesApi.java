// Endpoints of pre-ordered dishes, online orders, wine, dish totals and boards. Paths are those of data/net/CloudService.
// The menu lives in "dishClasses", "dishes" (a set meal is a dish with isSetFood 1 and its setFoodList) and "makeMethods";
// units in "dishUnits", the shop's temporary dishes in "tempDishes". Pre-ordered dishes are stored on the "orders" records
// of the order (orderMenuItemList, menuRemark, isHaveMenu). Online (WeChat, Meituan…) orders live in "onlineOrders"
// (the shape of ResModelsRecord; status 2001 waiting, 2004 received, 2003 cancelled or rejected); accepting one books a
// table, i.e. creates its "orders" record. Stored wine lives in "wines", take-outs in "wineTakes", SMS codes in "smsCaptchas".
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class OrderDishesApi {

    /** Online order status: waiting, cancelled or rejected, received (a table was added). */
    static final int ONLINE_WAITING = 2001, ONLINE_CANCELLED = 2003, ONLINE_RECEIVED = 2004;
    /** Online order channels (orderType): WeChat, Meituan. */
    static final int CHANNEL_WX = 5, CHANNEL_MT = 6;
    /** Push message ids the app parses: new online order (WeChat / Meituan), cancelled, modified, channel change. */
    static final int PUSH_NEW_WX = 112, PUSH_NEW_MT = 128, PUSH_CANCEL_WX = 114, PUSH_CANCEL_MT = 130, PUSH_MODIFY = 115,
            PUSH_CHANGE_MT = 132;
    /** The confirm of a channel change failed because the order's table is taken in the new period. */
    static final String CODE_CHANGE_TABLE_TAKEN = "10100001";
    static final String CODE_BAD_REQUEST = "20140001";

    private static final Random RANDOM = new Random();

    private OrderDishesApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ menu

        // Every dish class of the shop with its dishes (set meals with their groups).
        s.route("/api/book/menu/getAllMenuItemtypeAndAllMenuItem.htm", r -> {
            long shopID = r.shopID();
            JsonArray list = new JsonArray();
            List<JsonObject> classes = db.find("dishClasses", c -> num(c, "shopID") == shopID);
            classes.sort(Comparator.comparingLong(c -> num(c, "sortKey")));
            for (JsonObject c : classes) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(c, "id"));
                m.addProperty("menuTypeName", str(c, "menuTypeName"));
                m.addProperty("menuTypeIDStr", str(c, "menuTypeIDStr"));
                m.addProperty("sortKey", num(c, "sortKey"));
                // Whether the shop's POS takes temporary dishes in this class (posProvider 1 asks).
                m.addProperty("isCreateTempItem", c.has("isCreateTempItem") && c.get("isCreateTempItem").getAsBoolean());
                JsonArray items = new JsonArray();
                for (JsonObject d : db.find("dishes", d -> num(d, "menuTypeID") == num(c, "id"))) items.add(dish(db, d));
                m.add("menuItemList", items);
                list.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("resModel", list);
            return ok(d);
        });

        // The make methods that apply to a dish (menuItemIDStr), grouped by groupName.
        s.route("/api/book/menu/getMenuItemMakingMethodGroup.htm", r -> {
            String item = r.need("menuItemIDStr");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject m : db.find("makeMethods", m -> num(m, "shopID") == r.shopID()
                    && (str(m, "menuItemIDStr") == null || str(m, "menuItemIDStr").isEmpty()
                    || ("," + str(m, "menuItemIDStr") + ",").contains("," + item + ",")))) {
                JsonObject method = new JsonObject();
                method.addProperty("id", num(m, "id"));
                method.addProperty("notesName", str(m, "notesName"));
                method.addProperty("addPriceType", num(m, "addPriceType"));
                method.addProperty("addPriceValue", m.get("addPriceValue").getAsDouble());
                groups.computeIfAbsent(str(m, "groupName"), k -> new JsonArray()).add(method);
            }
            JsonArray list = new JsonArray();
            groups.forEach((name, methods) -> {
                JsonObject g = new JsonObject();
                g.addProperty("groupName", name);
                g.add("detailList", methods);
                list.add(g);
            });
            return ok(BaseApi.resModels(list));
        });

        // A set meal by its sku; null when the shop no longer sells it.
        s.route("/api/book/menu/getSetFoodByFoodID.htm", r -> {
            String sku = r.need("setFoodIDStr");
            JsonObject d = db.first("dishes", x -> sku.equals(str(x, "skuIDStr")) && num(x, "isSetFood") > 0
                    && num(db.get("dishClasses", num(x, "menuTypeID")), "shopID") == r.shopID());
            JsonObject out = new JsonObject();
            out.add("resModel", d == null ? null : dish(db, d));
            return ok(out);
        });

        // The pre-ordered dishes of an order (normal and reserve orders alike) replace those stored.
        StubServer.Handler saveMenu = r -> {
            JsonObject req = JsonParser.parseString(r.need("updateOrderMenuItem")).getAsJsonObject();
            long orderID = num(req, "orderID");
            List<JsonObject> orders = db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "orderID") == orderID);
            if (orders.isEmpty()) throw new StubServer.ApiError(CODE_BAD_REQUEST, "订单不存在");
            JsonArray items = withAmounts(req.has("orderMenuItemList") ? req.getAsJsonArray("orderMenuItemList") : new JsonArray());
            JsonObject sum = menuSum(items);
            double total = sum.get("skuAmount").getAsDouble();
            for (JsonObject o : orders) {
                JsonObject change = new JsonObject();
                change.add("orderMenuItemList", items.deepCopy());
                change.add("orderMenuItemSum", sum.deepCopy());
                change.addProperty("menuRemark", str(req, "menuRemark") == null ? "" : str(req, "menuRemark"));
                change.addProperty("menuSource", num(req, "menuSource"));
                change.addProperty("isHaveMenu", items.size() > 0 ? 1 : 0);
                change.addProperty("totalDishes", total);
                db.update("orders", num(o, "id"), change);
            }
            return ok(new JsonObject());
        };
        // A normal order's dishes wait for the POS (operation 12, answered by push 110); a reserve order's don't.
        s.route("/api/book/order/updateOrderMenuItems.htm", r -> {
            long orderID = num(JsonParser.parseString(r.need("updateOrderMenuItem")).getAsJsonObject(), "orderID");
            JsonArray before = OrderApi.copies(db, r.shopID(), orderID);
            JsonObject out = saveMenu.handle(r);
            OrderApi.posOperation(db, r, db.first("orders", o -> num(o, "shopID") == r.shopID() && num(o, "orderID") == orderID), 12, 110, before);
            return out;
        });
        s.route("/api/book/order/updateReserveOrderMenuItems.htm", saveMenu);

        // Totals of the pre-ordered dishes of the shop's active orders in a date span (and meal type; 0: all).
        s.route("/api/book/order/getReserveMenuSummary.htm", r -> {
            long start = Long.parseLong(r.need("startDate"));
            long end = r.param("endDate") == null ? start : Long.parseLong(r.param("endDate"));
            long type = r.num("mealTimeTypeID", 0);
            Map<String, JsonObject> sums = new LinkedHashMap<>();
            for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && OrderApi.isActive(o)
                    && num(o, "mealDate") >= start && num(o, "mealDate") <= end
                    && (type == 0 || num(o, "mealTimeTypeID") == type) && o.has("orderMenuItemList"))) {
                // A multi-table order carries its dishes on every table record; they count once.
                if (db.first("orders", x -> num(x, "orderID") == num(o, "orderID") && num(x, "id") < num(o, "id")
                        && x.has("orderMenuItemList")) != null) continue;
                for (JsonElement e : o.getAsJsonArray("orderMenuItemList")) {
                    JsonObject it = e.getAsJsonObject();
                    String key = str(it, "menuTypeName") + "|" + str(it, "menuItemName") + "|" + str(it, "skuUnit");
                    JsonObject sum = sums.get(key);
                    if (sum == null) {
                        sum = new JsonObject();
                        sum.addProperty("menuTypeName", str(it, "menuTypeName"));
                        sum.addProperty("menuItemName", str(it, "menuItemName"));
                        sum.addProperty("skuUnit", str(it, "skuUnit"));
                        sum.addProperty("skuPrice", String.valueOf(it.get("skuPrice").getAsDouble()));
                        sum.addProperty("skuQty", 0.0);
                        sums.put(key, sum);
                    }
                    sum.addProperty("skuQty", sum.get("skuQty").getAsDouble() + it.get("skuQty").getAsDouble());
                }
            }
            JsonObject vo = new JsonObject();
            vo.add("menuItemSkuSumList", Store.array(new ArrayList<>(sums.values())));
            JsonObject d = new JsonObject();
            d.add("menuItemSkuTotalVO", vo);
            return ok(d);
        });

        // ------------------------------------------------------------ temporary dishes

        s.route("api/book/menu/getMenuItemUnit.htm", r -> ok(BaseApi.resModels(Store.array(db.table("dishUnits")))));

        s.route("/api/book/menu/getAllTempMenuItems.htm", r ->
                ok(BaseApi.resModels(Store.array(db.find("tempDishes", t -> num(t, "shopID") == r.shopID())))));

        s.route("/api/book/menu/batchInsertTempMenu.htm", r -> {
            JsonArray list = JsonParser.parseString(r.need("reqModel")).getAsJsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (str(t, "menuItemName") == null || str(t, "menuItemName").isEmpty())
                    throw new StubServer.ApiError(CODE_BAD_REQUEST, "请输入菜品名称");
                t.remove("id");
                t.addProperty("shopID", r.shopID());
                t.addProperty("isSetFood", 4);
                if (!t.has("singlePrice")) t.addProperty("singlePrice", t.get("skuPrice").getAsDouble());
                db.insert("tempDishes", t);
                out.add(t);
            }
            return ok(BaseApi.resModels(out));
        });

        s.route("/api/book/menu/batchUpdateTempMenu.htm", r -> {
            for (JsonElement e : JsonParser.parseString(r.need("reqModel")).getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                JsonObject old = db.get("tempDishes", num(t, "id"));
                if (old == null || num(old, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_REQUEST, "临时菜不存在");
                JsonObject change = new JsonObject();
                change.add("menuItemName", t.get("menuItemName"));
                change.add("skuPrice", t.get("skuPrice"));
                change.add("singlePrice", t.get("skuPrice"));
                db.update("tempDishes", num(t, "id"), change);
            }
            return ok(new JsonObject());
        });

        s.route("/api/book/menu/deleteShopTempMenuItem.htm", r -> {
            JsonObject t = db.get("tempDishes", r.num("id", 0));
            if (t == null || num(t, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_REQUEST, "临时菜不存在");
            db.delete("tempDishes", num(t, "id"));
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ online orders

        // type 0 all, 1 waiting, 2 received, 3 cancelled; newest first, paged.
        s.route("api/book/order/getReserveWxSeHeOrders.htm", r -> {
            long type = r.num("type", 0);
            int pageNo = (int) Math.max(1, r.num("pageNo", 1));
            int pageSize = (int) Math.max(1, r.num("pageSize", 10));
            List<JsonObject> all = db.find("onlineOrders", o -> num(o, "shopID") == r.shopID());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : all) {
                long st = num(o, "orderStatus");
                if (type == 0 || (type == 1 && st == ONLINE_WAITING) || (type == 2 && st == ONLINE_RECEIVED)
                        || (type == 3 && st == ONLINE_CANCELLED)) list.add(o);
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "id")).reversed());
            int total = list.size();
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageNo", pageNo);
            pageInfo.addProperty("pageCount", Math.max(1, (total + pageSize - 1) / pageSize));
            pageInfo.addProperty("totalSize", total);
            JsonObject d = new JsonObject();
            d.add("pageInfo", pageInfo);
            d.add("resModels", Store.array(list.subList(Math.min(total, (pageNo - 1) * pageSize), Math.min(total, pageNo * pageSize))));
            d.addProperty("notBeDealedOrderCount", all.stream().filter(o -> num(o, "orderStatus") == ONLINE_WAITING).count());
            return ok(d);
        });

        // Taking an order costs marketing balance: a shop whose account is empty may not take it.
        s.route("/api/book/shop/checkMarketingBalance.htm", r -> {
            online(db, r, r.num("id", 0));
            JsonObject account = db.first("marketingAccounts", a -> num(a, "shopID") == r.shopID());
            JsonObject d = new JsonObject();
            d.addProperty("enableTakeOrder", account == null || account.get("balance").getAsDouble() > 0);
            return ok(d);
        });

        // Accepts a waiting order on a table: books the table (an "orders" record) and marks the order received.
        s.route("/api/book/order/addTableToWxSeHeReserveOrder.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = online(db, r, num(req, "id"));
            if (num(o, "orderStatus") != ONLINE_WAITING) throw new StubServer.ApiError(CODE_BAD_REQUEST, "该订单已处理");
            if (num(req, "tableID") == 0) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请选择台位");
            JsonObject book = new JsonObject();
            for (String k : new String[]{"mealDate", "mealTimeTypeID", "orderType", "people", "bookerName", "bookerTel", "bookerGender", "requirement"})
                book.add(k, req.has(k) ? req.get(k) : o.get(k));
            book.add("mealTime", o.get("mealTime"));
            book.add("isSendSms", req.get("isSendSms"));
            JsonArray tables = new JsonArray();
            JsonObject table = new JsonObject();
            table.addProperty("tableID", num(req, "tableID"));
            table.addProperty("people", num(o, "people"));
            tables.add(table);
            book.add("tableItemModels", tables);
            List<JsonObject> items = OrderApi.createItems(db, r, book, OrderApi.BOOKED, OrderApi.booker(db, r, book));
            JsonObject item = items.get(0);
            JsonObject change = new JsonObject();
            change.addProperty("orderStatus", ONLINE_RECEIVED);
            change.addProperty("orderID", num(item, "orderID"));
            change.addProperty("orderItemID", num(item, "id"));
            change.addProperty("tableID", num(item, "tableID"));
            change.addProperty("tableNames", str(item, "tableName"));
            db.update("onlineOrders", num(o, "id"), change);
            db.orderChanged(r.shopID(), PUSH_MODIFY, onlineMq(db.get("onlineOrders", num(o, "id"))), null);
            OrderApi.pushCreated(db, r, OrderApi.PUSH_BOOKED, items);
            OrderApi.posOperation(db, r, item, 2, 3, null);
            JsonArray beans = new JsonArray();
            beans.add(item);
            JsonObject mq = new JsonObject();
            mq.add("beans", beans);
            JsonObject d = new JsonObject();
            d.add("mqData", mq);
            return ok(d);
        });

        // A channel (5 WeChat, 6 Meituan) places a booking for a shop: stored as waiting and pushed to the shop's devices.
        s.openRoute("/channel/order/create.htm", r -> {
            long shopID = r.num("shopID", 0);
            if (db.get("shops", shopID) == null) throw new StubServer.ApiError(CODE_BAD_REQUEST, "门店不存在");
            long type = r.num("orderType", 5);
            JsonObject o = new JsonObject();
            o.addProperty("shopID", shopID);
            o.addProperty("orderType", type);
            o.addProperty("outerOrderID", (type == 6 ? "MT" : "WX") + System.nanoTime());
            o.addProperty("orderStatus", ONLINE_WAITING);
            o.addProperty("mealDate", r.num("mealDate", 0));
            o.addProperty("mealTimeTypeID", r.num("mealTimeTypeID", 3));
            o.addProperty("currentMealDate", r.num("mealDate", 0));
            o.addProperty("currentMealTimeTypeID", r.num("mealTimeTypeID", 3));
            o.addProperty("mealTime", r.param("mealTime") == null ? "1800" : r.param("mealTime"));
            o.addProperty("people", r.num("people", 2));
            o.addProperty("bookerName", r.need("bookerName"));
            o.addProperty("bookerTel", r.need("bookerTel"));
            o.addProperty("bookerGender", r.num("bookerGender", 1));
            o.addProperty("requirement", r.param("requirement") == null ? "" : r.param("requirement"));
            o.addProperty("tableTypeName", r.param("tableTypeName") == null ? "大厅" : r.param("tableTypeName"));
            // isAgree 1: a change the shop must answer; 0: none waiting (or answered).
            o.addProperty("isAgree", 0);
            o.addProperty("orderID", 0);
            o.addProperty("createTime", db.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            db.insert("onlineOrders", o);
            db.orderChanged(shopID, type == 6 ? PUSH_NEW_MT : PUSH_NEW_WX, onlineMq(o), null);
            JsonObject d = new JsonObject();
            d.addProperty("id", num(o, "id"));
            return ok(d);
        });

        // A channel changes an order it placed (by outerOrderID): the change waits for the shop's answer
        // (isAgree 1) and is pushed to the shop's devices, as the channel would.
        s.openRoute("/channel/order/change.htm", r -> {
            String outer = r.need("outerOrderID");
            JsonObject o = db.first("onlineOrders", x -> outer.equals(str(x, "outerOrderID")));
            if (o == null) throw new StubServer.ApiError(CODE_BAD_REQUEST, "订单不存在");
            if (num(o, "orderStatus") == ONLINE_CANCELLED) throw new StubServer.ApiError(CODE_BAD_REQUEST, "该订单已取消");
            JsonObject change = new JsonObject();
            change.addProperty("bookerName", r.param("bookerName") == null ? str(o, "bookerName") : r.param("bookerName"));
            change.addProperty("bookerGender", r.num("bookerGender", num(o, "bookerGender")));
            change.addProperty("bookerTel", r.param("bookerTel") == null ? str(o, "bookerTel") : r.param("bookerTel"));
            change.addProperty("mealDate", r.num("mealDate", num(o, "mealDate")));
            change.addProperty("mealTime", r.num("mealTime", Long.parseLong(str(o, "mealTime").replace(":", ""))));
            change.addProperty("people", r.num("people", num(o, "people")));
            change.addProperty("tableTypeName", r.param("tableTypeName") == null ? str(o, "tableTypeName") : r.param("tableTypeName"));
            change.addProperty("mealTimeTypeID", r.num("mealTimeTypeID", num(o, "mealTimeTypeID")));
            change.addProperty("requirement", r.param("requirement") == null ? str(o, "requirement") : r.param("requirement"));
            JsonObject upd = new JsonObject();
            upd.add("outsideChannelUpdateOrder", change);
            upd.addProperty("isAgree", 1);
            db.update("onlineOrders", num(o, "id"), upd);
            db.orderChanged(num(o, "shopID"), PUSH_CHANGE_MT, onlineMq(o), null);
            JsonObject d = new JsonObject();
            d.addProperty("id", num(o, "id"));
            return ok(d);
        });

        // The shop cancels a WeChat order.
        s.route("/api/book/order/cancelReserveWxSeHeOrder.htm", r -> {
            JsonObject o = online(db, r, r.num("id", 0));
            if (num(o, "orderStatus") == ONLINE_CANCELLED) throw new StubServer.ApiError(CODE_BAD_REQUEST, "该订单已取消");
            cancelOnline(db, o, 0, null);
            db.orderChanged(r.shopID(), PUSH_CANCEL_WX, onlineMq(o), null);
            return ok(new JsonObject());
        });

        // The shop rejects a channel order with a reason code (1..5) and text.
        s.route("/api/book/order/rejectReserveOrder.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = online(db, r, num(req, "id"));
            if (num(o, "orderStatus") != ONLINE_WAITING) throw new StubServer.ApiError(CODE_BAD_REQUEST, "该订单已处理");
            long reason = num(req, "cancelOrderType");
            if (reason < 1 || reason > 5) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请选择拒单原因");
            cancelOnline(db, o, reason, str(req, "remark"));
            db.orderChanged(r.shopID(), PUSH_CANCEL_MT, onlineMq(o), null);
            return ok(new JsonObject());
        });

        // The change a channel asked for on a received order (by its booked orderID), with the order's tables.
        s.route("/api/book/order/getOutsideChannelUpdateOrder.htm", r -> {
            long orderID = r.num("orderID", 0);
            JsonObject o = db.first("onlineOrders", x -> num(x, "shopID") == r.shopID() && num(x, "orderID") == orderID && orderID > 0);
            if (o == null || !o.has("outsideChannelUpdateOrder") || o.get("outsideChannelUpdateOrder").isJsonNull())
                throw new StubServer.ApiError(CODE_BAD_REQUEST, "该订单没有待处理的变更");
            JsonObject res = new JsonObject();
            res.add("outsideChannelUpdateOrder", o.get("outsideChannelUpdateOrder"));
            JsonArray tables = new JsonArray();
            for (JsonObject item : db.find("orders", x -> num(x, "orderID") == orderID && num(x, "tableID") > 0 && OrderApi.isActive(x))) {
                JsonObject t = OrderApi.tableModel(db, db.get("tables", num(item, "tableID")));
                t.addProperty("orderID", orderID);
                t.addProperty("orderItemID", num(item, "id"));
                tables.add(t);
            }
            res.add("tableItemModels", tables);
            res.add("outsideChannelUpdateOrderList", o.has("outsideChannelUpdateOrderList") ? o.get("outsideChannelUpdateOrderList") : new JsonArray());
            JsonObject d = new JsonObject();
            d.add("resModel", res);
            return ok(d);
        });

        // Agree (5) moves the order to the asked period on the given tables (fails when one is taken there);
        // disagree (6) keeps it. Either way the change is answered.
        s.route("/api/book/order/auditOutsideChannelOrder.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject change = req.getAsJsonObject("outsideChannelUpdateOrder");
            JsonArray tables = req.has("tableItemModels") ? req.getAsJsonArray("tableItemModels") : new JsonArray();
            long orderID = 0;
            for (JsonElement e : tables) orderID = Math.max(orderID, num(e.getAsJsonObject(), "orderID"));
            long byOrder = orderID;
            JsonObject o = db.first("onlineOrders", x -> num(x, "shopID") == r.shopID() && x.has("outsideChannelUpdateOrder")
                    && !x.get("outsideChannelUpdateOrder").isJsonNull()
                    && (byOrder > 0 ? num(x, "orderID") == byOrder
                    : str(change, "bookerTel") != null && str(change, "bookerTel").equals(str(x.getAsJsonObject("outsideChannelUpdateOrder"), "bookerTel"))));
            if (o == null) throw new StubServer.ApiError(CODE_BAD_REQUEST, "该订单没有待处理的变更");
            long isAgree = num(change, "isAgree");
            if (isAgree == 5) {
                if (tables.size() == 0) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请选择桌台");
                long mealDate = num(change, "mealDate"), type = num(change, "mealTimeTypeID");
                long oid = num(o, "orderID");
                for (JsonElement e : tables) {
                    long tableID = OrderApi.tableIdOf(e.getAsJsonObject());
                    JsonObject busy = OrderApi.activeOrder(db, r.shopID(), tableID, mealDate, type);
                    if (busy != null && num(busy, "orderID") != oid)
                        throw new StubServer.ApiError(CODE_CHANGE_TABLE_TAKEN, str(db.get("tables", tableID), "tableName") + "在该餐段已被占用，请重新选择桌台");
                }
                List<JsonObject> items = db.find("orders", x -> num(x, "orderID") == oid && num(x, "tableID") > 0 && OrderApi.isActive(x));
                for (int i = 0; i < items.size(); i++) {
                    JsonObject item = items.get(i);
                    JsonObject upd = new JsonObject();
                    for (String k : new String[]{"mealDate", "mealTime", "mealTimeTypeID", "people", "bookerName", "bookerTel", "bookerGender", "requirement"})
                        upd.add(k, change.get(k));
                    if (i < tables.size()) {
                        JsonObject t = db.get("tables", OrderApi.tableIdOf(tables.get(i).getAsJsonObject()));
                        upd.addProperty("tableID", num(t, "id"));
                        upd.addProperty("tableName", str(t, "tableName"));
                        upd.addProperty("areaID", num(t, "areaID"));
                    }
                    db.update("orders", num(item, "id"), upd);
                }
                JsonObject upd = new JsonObject();
                for (String k : new String[]{"mealDate", "mealTimeTypeID", "people", "bookerName", "bookerTel", "bookerGender", "requirement", "tableTypeName"})
                    upd.add(k, change.get(k));
                upd.addProperty("mealTime", String.valueOf(num(change, "mealTime")));
                upd.addProperty("currentMealDate", num(change, "mealDate"));
                upd.addProperty("currentMealTimeTypeID", num(change, "mealTimeTypeID"));
                if (!items.isEmpty()) {
                    upd.addProperty("tableID", num(db.get("orders", num(items.get(0), "id")), "tableID"));
                    upd.addProperty("tableNames", str(db.get("orders", num(items.get(0), "id")), "tableName"));
                }
                db.update("onlineOrders", num(o, "id"), upd);
            } else if (isAgree != 6) {
                throw new StubServer.ApiError(CODE_BAD_REQUEST, "bad isAgree");
            }
            JsonObject upd = new JsonObject();
            upd.add("outsideChannelUpdateOrder", null);
            upd.addProperty("isAgree", 0);
            upd.addProperty("changeAnswer", isAgree);
            db.update("onlineOrders", num(o, "id"), upd);
            return ok(new JsonObject());
        });

        // The tables of an area (0: all) with no active order and no other user's lock in a period.
        s.route("api/book/table/getAreaFreeTables.htm", r -> {
            long mealDate = r.num("mealDate", 0), type = r.num("mealTimeTypeID", 0);
            JsonArray list = new JsonArray();
            for (JsonObject t : OrderApi.shopTables(db, r.shopID(), r.num("areaID", 0))) {
                if (OrderApi.activeOrder(db, r.shopID(), num(t, "id"), mealDate, type) != null) continue;
                JsonObject lock = OrderApi.lockOf(db, r.shopID(), num(t, "id"), mealDate, type);
                if (lock != null && num(lock, "userID") != num(r.user, "id")) continue;
                list.add(OrderApi.tableModel(db, t));
            }
            JsonObject d = new JsonObject();
            d.add("tableModels", list);
            return ok(d);
        });

        // The booked (queued) orders of a table in a period.
        s.route("/api/book/order/getQueueOrdersByTableID.htm", r -> {
            long mealDate = r.num("mealDate", 0), type = r.num("mealTimeTypeID", 0), tableID = r.num("tableID", 0);
            JsonArray list = new JsonArray();
            for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "tableID") == tableID
                    && num(o, "mealDate") == mealDate && num(o, "mealTimeTypeID") == type && OrderApi.isActive(o))) {
                JsonObject m = new JsonObject();
                m.addProperty("orderItemID", num(o, "id"));
                m.addProperty("placeOrderID", num(o, "placeOrderID"));
                for (String k : new String[]{"bookerName", "bookerTel", "userSeviceName", "orderReceiveUserName"})
                    m.addProperty(k, str(o, k) == null ? "" : str(o, k));
                m.addProperty("deposit", num(o, "deposit"));
                list.add(m);
            }
            return ok(BaseApi.resModels(list));
        });

        // ------------------------------------------------------------ stored wine

        // "1": the customer's stored items with something left; "2": the take-outs, newest first.
        s.route("api/book/shop/booker/wine/getBookerWineByBooker.htm", r -> {
            String tel = r.need("bookerTel");
            List<JsonObject> list;
            if ("2".equals(r.param("type"))) {
                list = db.find("wineTakes", t -> num(t, "shopID") == r.shopID() && tel.equals(str(t, "bookerTel")));
                list.sort(Comparator.comparingLong((JsonObject t) -> num(t, "id")).reversed());
            } else {
                list = db.find("wines", w -> num(w, "shopID") == r.shopID() && tel.equals(str(w, "bookerTel"))
                        && w.get("remainNumber").getAsDouble() > 0);
            }
            JsonArray out = new JsonArray();
            for (JsonObject w : list) {
                JsonObject m = w.deepCopy();
                m.addProperty("wineId", num(w, "id"));
                if (!m.has("takeNumber")) m.addProperty("takeNumber", 0);
                out.add(m);
            }
            return ok(BaseApi.resModels(out));
        });

        s.route("api/book/shop/booker/wine/batchAddBookerWine.htm", r -> {
            JsonArray list = JsonParser.parseString(r.need("wineList")).getAsJsonArray();
            if (list.size() == 0) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请添加存酒信息");
            List<JsonObject> add = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject w = e.getAsJsonObject();
                if (str(w, "brandName") == null || str(w, "brandName").isEmpty())
                    throw new StubServer.ApiError(CODE_BAD_REQUEST, "请填写品种名称");
                if (!w.has("number") || w.get("number").getAsDouble() <= 0)
                    throw new StubServer.ApiError(CODE_BAD_REQUEST, "请填写存酒数量");
                JsonObject rec = new JsonObject();
                rec.addProperty("shopID", r.shopID());
                rec.addProperty("bookerTel", str(w, "bookerTel") == null ? r.need("bookerTel") : str(w, "bookerTel"));
                rec.addProperty("bookerName", str(w, "bookerName") == null ? r.param("bookerName") : str(w, "bookerName"));
                rec.addProperty("brandName", str(w, "brandName"));
                rec.addProperty("number", w.get("number").getAsDouble());
                rec.addProperty("remainNumber", w.get("number").getAsDouble());
                rec.addProperty("storeTime", str(w, "storeTime"));
                rec.addProperty("imageUrl", str(w, "imageUrl") == null ? "" : str(w, "imageUrl"));
                rec.addProperty("createUser", str(w, "createUser") == null ? str(r.user, "realName") : str(w, "createUser"));
                add.add(rec);
            }
            add.forEach(w -> db.insert("wines", w));
            return ok(new JsonObject());
        });

        // A 6-digit code for taking wine out, sent to the customer's phone (kept in "smsCaptchas").
        s.route("api/book/shop/booker/sendSmsCaptcha.htm", r -> {
            String phone = r.need("phone");
            if (phone.length() != 11) throw new StubServer.ApiError(CODE_BAD_REQUEST, "手机号不正确");
            JsonObject c = new JsonObject();
            c.addProperty("phone", phone);
            c.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            c.addProperty("createTime", db.now().toString());
            db.insert("smsCaptchas", c);
            return ok(new JsonObject());
        });

        // Takes out wine: each count must be positive and at most what remains; the SMS code is needed
        // when the shop asks for it and must be the last one sent to the phone.
        s.route("api/book/shop/booker/wine/batchTakeBookerWine.htm", r -> {
            String tel = r.need("bookerTel");
            String code = r.param("captcha");
            JsonObject shop = db.get("shops", r.shopID());
            boolean needCode = shop.has("settings") && num(shop.getAsJsonObject("settings"), "isOpenTakeWineCaptcha") == 1;
            if (needCode && code == null) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请输入提取验证码");
            if (code != null) {
                List<JsonObject> sent = db.find("smsCaptchas", c -> tel.equals(str(c, "phone")));
                if (sent.isEmpty() || !code.equals(str(sent.get(sent.size() - 1), "code")))
                    throw new StubServer.ApiError(CODE_BAD_REQUEST, "验证码错误");
            }
            JsonArray list = JsonParser.parseString(r.need("wineList")).getAsJsonArray();
            if (list.size() == 0) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请选择取酒信息");
            List<JsonObject[]> takes = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                JsonObject w = db.get("wines", num(t, "wineId"));
                if (w == null || num(w, "shopID") != r.shopID() || !tel.equals(str(w, "bookerTel")))
                    throw new StubServer.ApiError(CODE_BAD_REQUEST, "存酒不存在");
                double n = t.get("takeNumber").getAsDouble();
                if (n <= 0) throw new StubServer.ApiError(CODE_BAD_REQUEST, "请输入取酒数量");
                if (n > w.get("remainNumber").getAsDouble()) throw new StubServer.ApiError(CODE_BAD_REQUEST, "取酒数量不能超过已存数量");
                takes.add(new JsonObject[]{w, t});
            }
            for (JsonObject[] p : takes) {
                JsonObject w = p[0];
                double n = p[1].get("takeNumber").getAsDouble();
                JsonObject upd = new JsonObject();
                upd.addProperty("remainNumber", w.get("remainNumber").getAsDouble() - n);
                db.update("wines", num(w, "id"), upd);
                JsonObject take = new JsonObject();
                take.addProperty("shopID", r.shopID());
                take.addProperty("wineId", num(w, "id"));
                take.addProperty("bookerTel", tel);
                take.addProperty("bookerName", str(w, "bookerName"));
                take.addProperty("brandName", str(w, "brandName"));
                take.addProperty("number", w.get("number").getAsDouble());
                take.addProperty("takeNumber", n);
                take.addProperty("remainNumber", w.get("remainNumber").getAsDouble());
                take.addProperty("storeTime", str(w, "storeTime"));
                take.addProperty("imageUrl", str(w, "imageUrl"));
                take.addProperty("takeUser", r.param("takeUser"));
                take.addProperty("takeRoom", r.param("takeRoom"));
                take.addProperty("takeTime", r.param("takeTime"));
                take.addProperty("modUser", r.param("modUser"));
                db.insert("wineTakes", take);
            }
            return ok(new JsonObject());
        });

        s.route("api/book/shop/booker/wine/deleteBookerWine.htm", r -> {
            JsonObject w = db.get("wines", r.num("wineId", 0));
            if (w == null || num(w, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_REQUEST, "存酒不存在");
            db.delete("wines", num(w, "id"));
            return ok(new JsonObject());
        });

        // The shop's wine mall mini-program QR code, when it sells in one.
        s.route("/api/book/shop/booker/wine/getBookerWinesQrCode.htm", r -> {
            JsonObject qr = db.first("wineQrCodes", q -> num(q, "shopID") == r.shopID());
            JsonObject d = new JsonObject();
            d.addProperty("haveWxAppletProduct", qr != null);
            d.addProperty("qrCodeImgUrl", qr == null ? "" : str(qr, "qrCodeImgUrl"));
            return ok(d);
        });
    }

    /** A dish as PreOrderDishesClassifyDetailModel, under its class. */
    static JsonObject dish(Store db, JsonObject d) {
        JsonObject c = db.get("dishClasses", num(d, "menuTypeID"));
        JsonObject m = d.deepCopy();
        m.addProperty("skuID", num(d, "id"));
        m.addProperty("menuItemID", num(d, "id"));
        if (!m.has("menuItemIDStr")) m.addProperty("menuItemIDStr", str(d, "skuIDStr"));
        m.addProperty("menuTypeName", str(c, "menuTypeName"));
        m.addProperty("menuTypeIDStr", str(c, "menuTypeIDStr"));
        m.addProperty("singlePrice", d.get("skuPrice").getAsDouble());
        if (!m.has("unitKey")) m.addProperty("unitKey", str(d, "skuUnit"));
        if (!m.has("foodKey")) m.addProperty("foodKey", "N");
        if (!m.has("selectedMakingMethod")) m.addProperty("selectedMakingMethod", "");
        m.addProperty("skuQty", 0);
        return m;
    }

    /** An online order of the asking shop, or 400. */
    static JsonObject online(Store db, StubServer.Req r, long id) {
        JsonObject o = db.get("onlineOrders", id);
        if (o == null || num(o, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_REQUEST, "订单不存在");
        return o;
    }

    /** Cancels an online order; a received one also frees its table. */
    static void cancelOnline(Store db, JsonObject o, long reason, String remark) {
        if (num(o, "orderID") > 0)
            for (JsonObject item : db.find("orders", x -> num(x, "orderID") == num(o, "orderID") && OrderApi.isActive(x))) {
                JsonObject upd = new JsonObject();
                upd.addProperty("orderStatus", OrderApi.CANCELLED);
                db.update("orders", num(item, "id"), upd);
            }
        JsonObject upd = new JsonObject();
        upd.addProperty("orderStatus", ONLINE_CANCELLED);
        upd.addProperty("cancelOrderType", reason);
        upd.addProperty("cancelRemark", remark == null ? "" : remark);
        upd.addProperty("cancelTime", db.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        db.update("onlineOrders", num(o, "id"), upd);
    }

    /**
     * Each line keeps its amount (skuAmount, quantity times price; the app sends it only for packages) and its
     * single price (singlePrice, as the dish list gives it; the app sends none).
     */
    static JsonArray withAmounts(JsonArray items) {
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            if (!it.has("skuAmount")) it.addProperty("skuAmount", it.get("skuQty").getAsDouble() * it.get("skuPrice").getAsDouble());
            if (!it.has("singlePrice")) it.addProperty("singlePrice", it.get("skuPrice").getAsDouble());
        }
        return items;
    }

    /**
     * The totals of pre-ordered dishes (ResModelsRecord.PreOrderSummary): skuID the number of dishes picked, skuQty
     * their quantity, skuAmount quantity times price, estimateAmount the same (no discount is given here).
     */
    static JsonObject menuSum(JsonArray items) {
        double qty = 0, amount = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            qty += it.get("skuQty").getAsDouble();
            amount += it.get("skuQty").getAsDouble() * it.get("skuPrice").getAsDouble();
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("skuID", items.size());
        sum.addProperty("skuQty", qty);
        sum.addProperty("skuAmount", amount);
        sum.addProperty("estimateAmount", amount);
        return sum;
    }

    /** The payload of an online-order push (ModifyOnlineOrderPush.MqData): every field sent. */
    static JsonObject onlineMq(JsonObject o) {
        JsonObject beans = new JsonObject();
        beans.addProperty("id", num(o, "id"));
        beans.addProperty("orderID", num(o, "orderID"));
        beans.addProperty("orderItemID", num(o, "orderItemID"));
        beans.addProperty("orderStatus", num(o, "orderStatus"));
        beans.addProperty("mealTime", Long.parseLong(str(o, "mealTime") == null ? "0" : str(o, "mealTime").replace(":", "")));
        for (String k : new String[]{"tableTypeName", "tableNames", "requirement", "bookerName", "bookerTel"})
            beans.addProperty(k, str(o, k) == null ? "" : str(o, k));
        beans.addProperty("people", num(o, "people"));
        beans.addProperty("bookerGender", num(o, "bookerGender"));
        beans.addProperty("isAgree", num(o, "isAgree"));
        JsonObject mq = new JsonObject();
        mq.addProperty("mealDate", num(o, "mealDate"));
        mq.addProperty("mealTimeTypeID", num(o, "mealTimeTypeID"));
        mq.add("beans", beans);
        return mq;
    }
}

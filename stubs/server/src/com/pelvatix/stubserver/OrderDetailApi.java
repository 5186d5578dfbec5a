// Endpoints of order detail and everything done to an order. Paths are those of data/net/CloudService.
// They work on the order records of the store table "orders" (see OrderApi: one record per booked table, id is
// the order item id, orderID groups the tables of one order). Sent SMS land in the table "smsOutbox", customer
// feedback in "bookerVisits", tailoring in "orderPersonalized", invitation shares in "invitationShares";
// unpaid POS bills are read from "posBills" and order members from "orderMembers".
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.pelvatix.stubserver.OrderApi.ARRIVED;
import static com.pelvatix.stubserver.OrderApi.BOOKED;
import static com.pelvatix.stubserver.OrderApi.CANCELLED;
import static com.pelvatix.stubserver.OrderApi.CLEARED;
import static com.pelvatix.stubserver.OrderApi.CODE_BAD_ORDER;
import static com.pelvatix.stubserver.OrderApi.CODE_TABLE_TAKEN;
import static com.pelvatix.stubserver.OrderApi.PRE_RESERVE;
import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

/**
 * Registers the order-detail HTTP routes on a StubServer; each route reads or changes JSON records
 * in the shared Store, scoped to the shop of the logged-in request, and answers through ok() or
 * throws StubServer.ApiError with a code. Status changes such as arrive, turn and cancel check
 * every named item before writing any of them. Most changes are then announced to the shop's
 * devices through push(), which calls db.orderChanged. Before moving tables or editing an order,
 * the routes snapshot its records with OrderApi.copies and pass that snapshot to
 * OrderApi.posOperation; the open /pos/operation/answer route restores a refused change from a
 * "before" array. After moveTo, relink must run so that every active table of the order carries
 * the same linkTableNum and linkTableNames.
 */
final class OrderDetailApi {

    /** Board status of a free table and of a locked one (AreaTableAdapter's codes). */
    static final int FREE = 998, LOCKED = 999;
    /** Push message ids (WebSocketManager / OrderDetailPresenter): arrive, overturn, cancel, change, swap, modify. */
    static final int PUSH_ARRIVE = 4, PUSH_OVERTURN = 5, PUSH_CANCEL = 6, PUSH_CHANGE = 7, PUSH_EXCHANGE = 8, PUSH_MODIFY = 10;
    /** Seconds before the same order item may be sent another SMS of the same kind. */
    static final int SMS_INTERVAL = 60;

    static final String CODE_NO_ORDER = "20020001";
    static final String CODE_BAD_STATUS = "20020002";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OrderDetailApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ the detail

        s.route("/api/book/order/getOrderItem.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("orderItemID")));
            JsonObject d = new JsonObject();
            d.add("resModel", detail(db, o));
            return ok(d);
        });

        // From a message: the order's first table.
        s.route("/api/book/order/getOrderItemForAppNotice.htm", r -> {
            long orderID = Long.parseLong(r.need("orderID"));
            JsonObject o = db.first("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID());
            if (o == null) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
            JsonObject d = new JsonObject();
            d.add("resModel", detail(db, o));
            return ok(d);
        });

        s.route("/api/book/order/getReserverOrder.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("id")));
            JsonObject d = new JsonObject();
            d.add("reserveOrderDTO", detail(db, o));
            return ok(d);
        });

        // The tables of one order (OperateOrderActivity).
        s.route("/api/book/order/getOrderItemsByOrder.htm", r -> {
            long orderID = Long.parseLong(r.need("orderID"));
            JsonArray list = new JsonArray();
            for (JsonObject o : db.find("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID()
                    && num(x, "tableID") > 0)) list.add(OrderApi.withLinks(db, o));
            return ok(BaseApi.resModels(list));
        });

        // ------------------------------------------------------------ status: arrive, overturn, cancel

        // orderOpearStatus 2: the guests arrived (booked -> arrived); 3: the table is turned (arrived -> cleared).
        s.route("/api/book/order/updateOrderTableStatus.htm", r -> {
            int op = (int) r.num("orderOpearStatus", 0);
            if (op != 2 && op != 3) throw new StubServer.ApiError(CODE_BAD_STATUS, "不支持的操作");
            List<JsonObject> items = new ArrayList<>();
            for (long id : ids(r.need("orderItemIDs"))) items.add(item(db, r, id));
            for (JsonObject o : items) {
                long st = num(o, "orderStatus");
                if (op == 2 && st != BOOKED)
                    throw new StubServer.ApiError(CODE_BAD_STATUS, str(o, "tableName") + "不是预订状态，不能到店");
                if (op == 3 && st != ARRIVED && st != BOOKED)
                    throw new StubServer.ApiError(CODE_BAD_STATUS, str(o, "tableName") + "未开台，不能翻台");
            }
            JsonArray status = new JsonArray();
            JsonArray changed = new JsonArray();
            for (JsonObject o : items) {
                JsonObject ch = new JsonObject();
                ch.addProperty("orderStatus", op == 2 ? ARRIVED : CLEARED);
                if (op == 2) ch.addProperty("arriveTime", db.now().format(TIME));
                // A shop whose POS is live (isTrueOpenPos) opens the table there when the guests arrive.
                if (op == 2 && num(db.get("shops", r.shopID()).getAsJsonObject("settings"), "isTrueOpenPos") == 1)
                    ch.addProperty("isPosOpenTable", 1);
                db.update("orders", num(o, "id"), ch);
                JsonObject t = new JsonObject();
                t.addProperty("tableID", num(o, "tableID"));
                t.addProperty("status", op == 2 ? ARRIVED : FREE);
                t.addProperty("orderID", num(o, "orderID"));
                t.addProperty("id", num(o, "id"));
                status.add(t);
                changed.add(num(o, "id"));
            }
            push(db, r, op == 2 ? PUSH_ARRIVE : PUSH_OVERTURN, items.get(0), beans("orderItemIDs", changed));
            JsonObject d = new JsonObject();
            d.add("tableStatus", status);
            return ok(d);
        });

        // reqModel {orderID, orderItemIDs "12" or "12,15", cancelOrderType (reason), cancelOrderRemark,
        // isSendSms, intTelCode}: the items are cancelled with the reason; a cancel SMS goes to the outbox.
        s.route("/api/book/order/cancelOrderItems.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            List<JsonObject> items = new ArrayList<>();
            for (long id : ids(str(req, "orderItemIDs"))) items.add(item(db, r, id));
            if (items.isEmpty()) throw new StubServer.ApiError(CODE_BAD_ORDER, "请选择要取消的餐台");
            for (JsonObject o : items)
                if (!OrderApi.isActive(o)) throw new StubServer.ApiError(CODE_BAD_STATUS, str(o, "tableName") + "的订单已结束");
            String reasonValue = str(req, "cancelOrderType");
            JsonObject reason = db.first("workbooks", w -> num(w, "shopID") == r.shopID()
                    && "cancelOrderReason".equals(str(w, "workbookType")) && String.valueOf(reasonValue).equals(str(w, "value")));
            JsonArray changed = new JsonArray(), before = OrderApi.copies(db, r.shopID(), num(items.get(0), "orderID"));
            for (JsonObject o : items) {
                JsonObject ch = new JsonObject();
                ch.addProperty("orderStatus", CANCELLED);
                ch.addProperty("cancelOrderType", reasonValue == null ? "0" : reasonValue);
                ch.addProperty("cancelReason", reason == null ? "" : str(reason, "name"));
                ch.addProperty("cancelOrderRemark", str(req, "cancelOrderRemark") == null ? "" : str(req, "cancelOrderRemark"));
                ch.addProperty("cancelUser", str(r.user, "realName"));
                ch.addProperty("cancelTime", db.now().format(TIME));
                db.update("orders", num(o, "id"), ch);
                changed.add(num(o, "id"));
            }
            if (num(req, "isSendSms") == 1) {
                JsonObject o = items.get(0);
                outbox(db, r, o, "cancel", str(o, "bookerTel"), str(req, "intTelCode"),
                        "尊敬的" + nz(str(o, "bookerName")) + "，您在" + nz(str(o, "shopName")) + "的预订已取消。");
            }
            // with the POS open the cancel waits for the POS, whose answer is pushed: no cancel push before it
            if (OrderApi.posOperation(db, r, items.get(0), 6, 5, before) == null)
                push(db, r, PUSH_CANCEL, items.get(0), beans("orderItemIDs", changed));
            return ok(new JsonObject());
        });

        s.route("/api/book/order/cancelReserveOrder.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("id")));
            if (num(o, "orderStatus") != PRE_RESERVE) throw new StubServer.ApiError(CODE_BAD_STATUS, "不是预订单");
            JsonObject ch = new JsonObject();
            ch.addProperty("orderStatus", CANCELLED);
            ch.addProperty("cancelUser", str(r.user, "realName"));
            ch.addProperty("cancelTime", db.now().format(TIME));
            db.update("orders", num(o, "id"), ch);
            return ok(new JsonObject());
        });

        // Calls off the user's pending POS operation (table "posOperations", status 0) of the meal date,
        // period and operation type named; with none pending there is nothing to call off.
        s.route("/api/book/order/cancelOperation.htm", r -> {
            long mealDate = Long.parseLong(r.need("mealDate"));
            long type = r.num("mealTimeTypeID", 0), op = r.num("type", 0);
            JsonObject p = db.first("posOperations", x -> num(x, "shopID") == r.shopID() && num(x, "status") == 0
                    && num(x, "mealDate") == mealDate && num(x, "mealTimeTypeID") == type && num(x, "type") == op
                    && num(x, "userID") == num(r.user, "id"));
            if (p == null) throw new StubServer.ApiError(CODE_BAD_STATUS, "没有待处理的POS操作");
            JsonObject ch = new JsonObject();
            ch.addProperty("status", 2);
            ch.addProperty("cancelTime", db.now().format(TIME));
            db.update("posOperations", num(p, "id"), ch);
            return ok(new JsonObject());
        });

        // The POS's side (no login): answers a pending operation of the shop (id, else the oldest) with
        // success=1 (status 1, its result push with the order's records) or success=0 (status 3, push 304
        // with the message, the change undone), pushed with the asking device's client ID as traceID, as the POS would.
        s.openRoute("/pos/operation/answer.htm", r -> {
            long shopID = Long.parseLong(r.need("shopID"));
            long id = r.num("id", 0);
            JsonObject p = db.first("posOperations", x -> num(x, "shopID") == shopID && num(x, "status") == 0
                    && (id == 0 || num(x, "id") == id));
            if (p == null) throw new StubServer.ApiError(CODE_BAD_STATUS, "没有待处理的POS操作");
            boolean success = r.num("success", 1) == 1;
            String message = r.param("message") == null ? "" : r.param("message");
            JsonObject ch = new JsonObject();
            ch.addProperty("status", success ? 1 : 3);
            ch.addProperty("message", message);
            ch.addProperty("answerTime", db.now().format(TIME));
            db.update("posOperations", num(p, "id"), ch);
            JsonObject mq = new JsonObject();
            mq.addProperty("mealDate", num(p, "mealDate"));
            mq.addProperty("mealTimeTypeID", num(p, "mealTimeTypeID"));
            if (success) {
                mq.addProperty("isShowMessage", message.isEmpty() ? 0 : 1);
                mq.addProperty("showMessage", message);
                JsonArray beans = new JsonArray();
                for (JsonObject o : db.find("orders", x -> num(x, "orderID") == num(p, "orderID") && num(x, "shopID") == shopID)) {
                    JsonObject b = o.deepCopy();
                    b.addProperty("orderItemID", num(o, "id"));
                    b.addProperty("smsContent", str(p, "smsContent"));
                    beans.add(b);
                }
                mq.add("beans", beans);
            } else {
                // An order change (10) names its own type; 6 is the error the other screens show.
                JsonObject error = new JsonObject();
                error.addProperty("type", num(p, "push") == PUSH_MODIFY ? PUSH_MODIFY : 6);
                error.addProperty("message", message);
                mq.add("beans", error);
                // the refused change is undone: the order's records go back as they were (a created order's go)
                if (p.has("before")) {
                    List<Long> ids = new ArrayList<>();
                    for (JsonElement e : p.getAsJsonArray("before")) ids.add(num(e.getAsJsonObject(), "id"));
                    for (JsonObject o : db.find("orders", x -> num(x, "orderID") == num(p, "orderID") && num(x, "shopID") == shopID))
                        if (!ids.contains(num(o, "id"))) db.delete("orders", num(o, "id"));
                    for (JsonElement e : p.getAsJsonArray("before")) {
                        JsonObject o = db.get("orders", num(e.getAsJsonObject(), "id"));
                        if (o == null) { db.insert("orders", e.getAsJsonObject().deepCopy()); continue; }
                        for (String k : new ArrayList<>(o.keySet())) o.remove(k);
                        for (String k : e.getAsJsonObject().keySet()) o.add(k, e.getAsJsonObject().get(k).deepCopy());
                    }
                }
            }
            db.orderChanged(shopID, success ? (int) num(p, "push") : 304, mq, str(p, "clientID"));
            return ok(new JsonObject());
        });

        // The POS's side of a settlement (no login): the billed amount of an order of the shop (orderID, amount) is
        // stored as consumeAmount on its first eaten (seated or turned) table, 0 on its others; an order not eaten is refused.
        s.openRoute("/pos/order/settle.htm", r -> {
            long shopID = Long.parseLong(r.need("shopID"));
            long orderID = Long.parseLong(r.need("orderID"));
            double amount = Double.parseDouble(r.need("amount"));
            List<JsonObject> eaten = db.find("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == shopID && ManagerApi.eaten(x));
            if (eaten.isEmpty()) throw new StubServer.ApiError(CODE_BAD_STATUS, "订单未开台，不能结账");
            for (JsonObject o : eaten) {
                JsonObject ch = new JsonObject();
                ch.addProperty("consumeAmount", o == eaten.get(0) ? amount : 0);
                db.update("orders", num(o, "id"), ch);
            }
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ tables

        // The tables of a meal with each one's status: the active order on it, a lock, or free.
        s.route("/api/book/shop/table/listAppTableAreas.htm", r -> {
            long shopID = r.shopID();
            long mealDate = Long.parseLong(r.need("mealDate"));
            long type = Long.parseLong(r.need("mealTimeTypeID"));
            JsonArray areas = new JsonArray();
            for (JsonObject a : OrderApi.sorted(db.find("areas", a -> num(a, "shopID") == shopID))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(a, "id"));
                m.addProperty("areaName", str(a, "areaName"));
                m.addProperty("sequence", num(a, "sequence"));
                JsonArray tables = new JsonArray();
                for (JsonObject t : OrderApi.sorted(db.find("tables", t -> num(t, "areaID") == num(a, "id"))))
                    tables.add(boardTable(db, shopID, t, mealDate, type));
                m.add("tableBeans", tables);
                areas.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("areaModels", areas);
            return ok(d);
        });

        // Moves one order item to a free table of the same meal.
        s.route("/api/book/order/changeTable.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("currentOrderItemID")));
            if (!OrderApi.isActive(o)) throw new StubServer.ApiError(CODE_BAD_STATUS, "订单已结束，不能换桌");
            JsonObject t = freeTable(db, r, Long.parseLong(r.need("exchangeTableID")), num(o, "mealDate"), num(o, "mealTimeTypeID"));
            JsonArray before = OrderApi.copies(db, r.shopID(), num(o, "orderID"));
            moveTo(db, o, t);
            relink(db, num(o, "orderID"));
            JsonObject info = new JsonObject();
            info.addProperty("id", num(o, "id"));
            info.addProperty("tableID", num(t, "id"));
            info.addProperty("tableName", str(t, "tableName"));
            JsonObject b = new JsonObject();
            b.add("changeTableInfo", info);
            push(db, r, PUSH_CHANGE, o, b);
            OrderApi.posOperation(db, r, o, 4, PUSH_CHANGE, before);
            return ok(new JsonObject());
        });

        // Swaps the tables of two active order items of the same meal.
        s.route("/api/book/order/exchangeTable.htm", r -> {
            JsonObject a = item(db, r, Long.parseLong(r.need("currentOrderItemID")));
            JsonObject b = item(db, r, Long.parseLong(r.need("exchangeOrderItemID")));
            if (!OrderApi.isActive(a) || !OrderApi.isActive(b))
                throw new StubServer.ApiError(CODE_BAD_STATUS, "订单已结束，不能对换桌台");
            if (num(a, "mealDate") != num(b, "mealDate") || num(a, "mealTimeTypeID") != num(b, "mealTimeTypeID"))
                throw new StubServer.ApiError(CODE_BAD_STATUS, "不是同一餐段的订单");
            JsonObject ta = db.get("tables", num(a, "tableID"));
            JsonObject tb = db.get("tables", num(b, "tableID"));
            JsonArray before = OrderApi.copies(db, r.shopID(), num(a, "orderID"), num(b, "orderID"));
            moveTo(db, a, tb);
            moveTo(db, b, ta);
            relink(db, num(a, "orderID"));
            relink(db, num(b, "orderID"));
            JsonArray infos = new JsonArray();
            for (JsonObject o : new JsonObject[]{db.get("orders", num(a, "id")), db.get("orders", num(b, "id"))}) {
                JsonObject info = new JsonObject();
                info.addProperty("id", num(o, "id"));
                info.addProperty("tableID", num(o, "tableID"));
                info.addProperty("tableName", str(o, "tableName"));
                infos.add(info);
            }
            JsonObject bb = new JsonObject();
            bb.add("changeTableInfos", infos);
            push(db, r, PUSH_EXCHANGE, a, bb);
            OrderApi.posOperation(db, r, a, 5, PUSH_EXCHANGE, before);
            // The app checks this exact message (hint_order_request_success).
            JsonObject env = ok(new JsonObject());
            env.addProperty("message", "请求成功");
            return env;
        });

        // reqModel {orderID, mealDate, mealTimeTypeID, remark, tableItemList[]}: each table joins the order as
        // a copy of its first table.
        s.route("/api/book/order/batchAddOrderTable.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            long orderID = num(req, "orderID");
            JsonObject first = db.first("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID()
                    && num(x, "tableID") > 0 && OrderApi.isActive(x));
            if (first == null) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
            JsonArray list = req.has("tableItemList") ? req.getAsJsonArray("tableItemList") : new JsonArray();
            if (list.size() == 0) throw new StubServer.ApiError(CODE_BAD_ORDER, "请选择餐台");
            List<JsonObject> tables = new ArrayList<>();
            for (JsonElement e : list)
                tables.add(freeTable(db, r, OrderApi.tableIdOf(e.getAsJsonObject()), num(first, "mealDate"), num(first, "mealTimeTypeID")));
            JsonArray before = OrderApi.copies(db, r.shopID(), orderID);
            for (JsonObject t : tables) {
                JsonObject rec = first.deepCopy();
                rec.remove("id");
                rec.remove("orderItemID");
                db.insert("orders", rec);
                moveTo(db, rec, t);
            }
            relink(db, orderID);
            OrderApi.posOperation(db, r, first, 2, 9, before);
            return ok(new JsonObject());
        });

        // reqModel {orderID, mealDate, mealTime, mealTimeTypeID}: every table of the order moves to the new
        // meal, when each is free there.
        s.route("/api/book/order/updateOrderMealTime.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            long orderID = num(req, "orderID");
            long mealDate = num(req, "mealDate");
            long type = num(req, "mealTimeTypeID");
            if (mealDate == 0 || type == 0) throw new StubServer.ApiError(CODE_BAD_ORDER, "请选择餐段和时间");
            List<JsonObject> items = db.find("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID()
                    && (OrderApi.isActive(x) || num(x, "orderStatus") == PRE_RESERVE));
            if (items.isEmpty()) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
            for (JsonObject o : items) {
                if (num(o, "tableID") == 0) continue;
                JsonObject other = OrderApi.activeOrder(db, r.shopID(), num(o, "tableID"), mealDate, type);
                if (other != null && num(other, "orderID") != orderID)
                    throw new StubServer.ApiError(CODE_TABLE_TAKEN, str(o, "tableName") + "在该餐段已被预订");
            }
            for (JsonObject o : items) {
                JsonObject ch = new JsonObject();
                ch.addProperty("mealDate", mealDate);
                ch.addProperty("mealTime", num(req, "mealTime"));
                ch.addProperty("mealTimeTypeID", type);
                db.update("orders", num(o, "id"), ch);
            }
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ editing an order

        // reqModel: the order item's new fields (as the create request names them), its tables in
        // tableItemModels (first table) / addTableItemList, and the meal it moves to.
        s.route("/api/book/order/updateOrderItemForApp.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = item(db, r, num(req, "orderItemID") != 0 ? num(req, "orderItemID") : num(req, "id"));
            if (!OrderApi.isActive(o)) throw new StubServer.ApiError(CODE_BAD_STATUS, "订单已结束，不能修改");
            long mealDate = num(req, "mealDate") != 0 ? num(req, "mealDate") : num(o, "mealDate");
            long type = num(req, "mealTimeTypeID") != 0 ? num(req, "mealTimeTypeID") : num(o, "mealTimeTypeID");
            JsonObject other = OrderApi.activeOrder(db, r.shopID(), num(o, "tableID"), mealDate, type);
            if (other != null && num(other, "id") != num(o, "id"))
                throw new StubServer.ApiError(CODE_TABLE_TAKEN, str(o, "tableName") + "在该餐段已被预订");
            JsonObject ch = edits(req);
            ch.addProperty("mealDate", mealDate);
            ch.addProperty("mealTimeTypeID", type);
            JsonArray before = OrderApi.copies(db, r.shopID(), num(o, "orderID"));
            for (JsonObject x : db.find("orders", x -> num(x, "orderID") == num(o, "orderID") && num(x, "shopID") == r.shopID()
                    && OrderApi.isActive(x))) db.update("orders", num(x, "id"), ch);
            push(db, r, PUSH_MODIFY, db.get("orders", num(o, "id")), beans("orderItemIDs", ids(db, num(o, "orderID"))));
            OrderApi.posOperation(db, r, db.get("orders", num(o, "id")), 3, PUSH_MODIFY, before);
            return ok(new JsonObject());
        });

        // A pre-reserve order's fields; tables chosen in tableItemModels / addTableItemList turn it into a
        // booked order on those tables.
        s.route("/api/book/order/updateReserveOrder.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = item(db, r, num(req, "id"));
            if (num(o, "orderStatus") != PRE_RESERVE) throw new StubServer.ApiError(CODE_BAD_STATUS, "不是预订单");
            JsonObject ch = edits(req);
            List<JsonObject> tables = new ArrayList<>();
            long mealDate = num(req, "mealDate") != 0 ? num(req, "mealDate") : num(o, "mealDate");
            long type = num(req, "mealTimeTypeID") != 0 ? num(req, "mealTimeTypeID") : num(o, "mealTimeTypeID");
            for (String k : new String[]{"tableItemModels", "addTableItemList"})
                if (req.has(k)) for (JsonElement e : req.getAsJsonArray(k))
                    tables.add(freeTable(db, r, OrderApi.tableIdOf(e.getAsJsonObject()), mealDate, type));
            db.update("orders", num(o, "id"), ch);
            if (!tables.isEmpty()) seat(db, o, tables, BOOKED);
            return ok(new JsonObject());
        });

        // Opens the table of a held (remain) or pre-reserve order: the guest is seated there.
        s.route("/api/book/order/openTableForObligateOrderForPad.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = item(db, r, num(req, "id"));
            if (num(o, "orderStatus") != OrderApi.REMAIN && num(o, "orderStatus") != PRE_RESERVE)
                throw new StubServer.ApiError(CODE_BAD_STATUS, "只有预留单可以开台");
            JsonObject ch = edits(req);
            db.update("orders", num(o, "id"), ch);
            List<JsonObject> tables = new ArrayList<>();
            if (req.has("tableItemModels")) for (JsonElement e : req.getAsJsonArray("tableItemModels")) {
                long tableID = OrderApi.tableIdOf(e.getAsJsonObject());
                tables.add(tableID == num(o, "tableID") ? db.get("tables", tableID)
                        : freeTable(db, r, tableID, num(db.get("orders", num(o, "id")), "mealDate"), num(db.get("orders", num(o, "id")), "mealTimeTypeID")));
            }
            if (tables.isEmpty() && num(o, "tableID") > 0) tables.add(db.get("tables", num(o, "tableID")));
            if (tables.isEmpty()) throw new StubServer.ApiError(CODE_BAD_ORDER, "请选择餐台");
            seat(db, o, tables, ARRIVED);
            return ok(new JsonObject());
        });

        // The WeChat mini-program share text of the group's invitations.
        s.route("/api/book/group/getInvitationCustomizeSharing.htm", r -> {
            JsonObject m = db.first("invitationSharings", x -> num(x, "groupID") == num(r.user, "groupID"));
            JsonObject d = new JsonObject();
            d.add("model", m);
            return ok(d);
        });

        // ------------------------------------------------------------ requirement, labels, classification

        s.route("/api/book/order/updateOrderRequirement.htm", r -> {
            long orderID = Long.parseLong(r.need("orderID"));
            List<JsonObject> items = db.find("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID());
            if (items.isEmpty()) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
            JsonArray before = OrderApi.copies(db, r.shopID(), orderID);
            for (JsonObject o : items) db.update("orders", num(o, "id"), requirement(r));
            OrderApi.posOperation(db, r, items.get(0), 3, PUSH_MODIFY, before);
            return ok(new JsonObject());
        });

        s.route("/api/book/order/updateReservOrderRequirement.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("id")));
            db.update("orders", num(o, "id"), requirement(r));
            return ok(new JsonObject());
        });

        // The special labels of an order: type 1 by orderID, 2 by a reserve order's id.
        s.route("/api/book/order/getOrderLabels.htm", r -> {
            long id = Long.parseLong(r.need("orderID"));
            JsonObject o = r.num("type", 1) == 2 ? db.get("orders", id)
                    : db.first("orders", x -> num(x, "orderID") == id && num(x, "shopID") == r.shopID());
            JsonArray list = new JsonArray();
            if (o != null && o.has("tagModels") && o.get("tagModels").isJsonArray())
                for (JsonElement e : o.getAsJsonArray("tagModels")) {
                    JsonObject m = new JsonObject();
                    m.addProperty("labelID", num(e.getAsJsonObject(), "id"));
                    m.addProperty("labelName", str(e.getAsJsonObject(), "name"));
                    list.add(m);
                }
            return ok(BaseApi.resModels(list));
        });

        // reqModel {bookerTypeID, bookerTypeName, id (the booker), orderID}: the classification of the order
        // and its customer.
        s.route("/api/book/order/updateOrderBookerType.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            long orderID = num(req, "orderID");
            JsonObject o = db.first("orders", x -> (num(x, "orderID") == orderID || num(x, "id") == orderID) && num(x, "shopID") == r.shopID());
            if (o == null) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
            classify(db, o, num(req, "bookerTypeID"), str(req, "bookerTypeName"));
            return ok(new JsonObject());
        });

        // The group classification of a customer (id: the booker), as a reserve order sets it; the
        // customer's active and reserve orders of the shop follow.
        s.route("/api/book/shop/booker/updateGroupBookerTypeID.htm", r -> {
            long bookerID = Long.parseLong(r.need("id"));
            List<JsonObject> orders = db.find("orders", x -> num(x, "bookerID") == bookerID && num(x, "shopID") == r.shopID()
                    && (OrderApi.isActive(x) || num(x, "orderStatus") == PRE_RESERVE));
            if (orders.isEmpty() && db.get("customers", bookerID) == null) throw new StubServer.ApiError(CODE_NO_ORDER, "客户不存在");
            for (JsonObject o : orders) classify(db, o, r.num("bookerTypeID", 0), r.param("bookerTypeName"));
            if (orders.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("bookerTypeID", r.num("bookerTypeID", 0));
                db.update("customers", bookerID, c);
            }
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ SMS

        // The order notice to the customer (or to temporaryNumber); answered with time 0, or with the seconds
        // left when one was sent less than a minute ago.
        s.route("/api/book/order/sendOrderSms.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("id")));
            String to = r.param("temporaryNumber") != null ? r.param("temporaryNumber") : str(o, "bookerTel");
            return ok(sendOnce(db, r, o, "order", to, r.param("intTelCode"), notice(db, o, r.num("isSendSmsWithTableID", 1) == 1)));
        });

        // The same notice, built for the phone's own SMS app.
        s.route("/api/book/order/getOrderSms.htm", r -> {
            JsonObject o = item(db, r, Long.parseLong(r.need("id")));
            JsonObject m = new JsonObject();
            m.addProperty("smsContent", notice(db, o, r.num("isSendSmsWithTableID", 1) == 1));
            m.addProperty("toMobile", r.param("temporaryNumber") != null ? r.param("temporaryNumber") : str(o, "bookerTel"));
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        s.route("/api/book/order/sendTableImgSms.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            long orderID = num(req, "orderID");
            JsonObject o = db.first("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID());
            if (o == null) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
            return ok(sendOnce(db, r, o, "tableImg", str(o, "bookerTel"), str(req, "intTelCode"),
                    "尊敬的" + nz(str(o, "bookerName")) + "，您预订的餐台位置图：" + nz(str(o, "tableName"))));
        });

        s.route("/api/book/shop/order/sendFeastTableSms.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = item(db, r, num(req, "id"));
            return ok(sendOnce(db, r, o, "feastTableImg", str(o, "bookerTel"), str(req, "intTelCode"),
                    "尊敬的" + nz(str(o, "bookerName")) + "，您的宴会餐台位置图：" + nz(str(o, "tableName"))));
        });

        // orderIdList: the orders whose customers are asked to check their meal; the check is recorded on the
        // order item as a phone check is (updateCheckTime, sourceType 1 SMS).
        s.route("/api/book/order/sendCheckMealSms.htm", r -> {
            for (long orderID : ids(r.need("orderIdList"))) {
                JsonObject o = db.first("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID());
                if (o == null) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
                outbox(db, r, o, "checkMeal", str(o, "bookerTel"), r.param("intTelCode"),
                        "尊敬的" + nz(str(o, "bookerName")) + "，请核对您在" + nz(str(o, "shopName")) + "的用餐信息：" + notice(db, o, true));
                JsonObject ch = new JsonObject();
                ch.addProperty("isCheckMeal", 1);
                ch.addProperty("lastSmsActionTimeStr", db.now().format(TIME));
                db.update("orders", num(o, "id"), ch);
            }
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ feedback (visits)

        s.route("/api/book/order/getBookerVisits.htm", r -> {
            long orderID = Long.parseLong(r.need("orderID"));
            return ok(BaseApi.resModels(Store.array(db.find("bookerVisits", v -> num(v, "orderID") == orderID
                    && num(v, "shopID") == r.shopID()))));
        });

        s.route("/api/book/order/addBookerVisit.htm", r -> {
            JsonObject v = visit(r);
            if (str(v, "visitContent") == null || str(v, "visitContent").trim().isEmpty())
                throw new StubServer.ApiError(CODE_BAD_ORDER, "请输入反馈内容");
            v.addProperty("shopID", r.shopID());
            v.addProperty("visitUser", str(r.user, "realName"));
            return ok(db.insert("bookerVisits", v));
        });

        s.route("/api/book/order/updateBookerVisit.htm", r -> {
            JsonObject v = visit(r);
            long id = num(v, "id");
            JsonObject old = db.get("bookerVisits", id);
            if (old == null || num(old, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_NO_ORDER, "反馈记录不存在");
            v.remove("id");
            return ok(db.update("bookerVisits", id, v));
        });

        // ------------------------------------------------------------ tailoring

        s.route("/api/book/order/getOrderPersonalized.htm", r -> {
            long orderID = r.num("orderID", 0);
            long placeOrderID = r.num("placeOrderID", 0);
            JsonObject d = new JsonObject();
            d.add("resModel", db.first("orderPersonalized", p -> num(p, "shopID") == r.shopID()
                    && (placeOrderID != 0 ? num(p, "placeOrderID") == placeOrderID : num(p, "orderID") == orderID)));
            return ok(d);
        });

        s.route("/api/book/order/updateOrderPersonalized.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"flag", "placeOrderID", "mealDate", "mealTimeTypeID", "bookerID", "orderID", "theme",
                    "doorplate", "sandTable", "welcomeScreen", "imagePaths", "videoPaths", "sourceWay"})
                if (req.has(k)) rec.add(k, req.get(k));
            rec.addProperty("shopID", r.shopID());
            JsonObject old = db.first("orderPersonalized", p -> num(p, "shopID") == r.shopID()
                    && (num(req, "placeOrderID") != 0 ? num(p, "placeOrderID") == num(req, "placeOrderID")
                    : num(p, "orderID") == num(req, "orderID")));
            JsonObject saved = old == null ? db.insert("orderPersonalized", rec) : db.update("orderPersonalized", num(old, "id"), rec);
            for (JsonObject o : db.find("orders", x -> num(x, "orderID") == num(req, "orderID") && num(x, "shopID") == r.shopID())) {
                JsonObject ch = new JsonObject();
                ch.addProperty("isHaveOrderPersonalize", 1);
                db.update("orders", num(o, "id"), ch);
            }
            return ok(saved);
        });

        // A photo or video for tailoring: the file is stored and its path (relative to the app's file host)
        // is the whole answer.
        s.route("/upload!mobileClient.action", r -> {
            if (r.files.isEmpty()) throw new StubServer.ApiError(CODE_BAD_ORDER, "没有上传文件");
            StubServer.Upload f = r.files.values().iterator().next();
            JsonObject rec = new JsonObject();
            rec.addProperty("shopID", r.shopID());
            rec.addProperty("fileName", f.fileName);
            rec.addProperty("contentType", f.contentType);
            rec.addProperty("size", f.bytes.length);
            rec.addProperty("data", java.util.Base64.getEncoder().encodeToString(f.bytes));
            db.insert("uploads", rec);
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : "";
            String path = "upload/" + r.shopID() + "/" + num(rec, "id") + ext;
            JsonObject ch = new JsonObject();
            ch.addProperty("path", path);
            db.update("uploads", num(rec, "id"), ch);
            return StubServer.raw(new com.google.gson.JsonPrimitive(path));
        });

        // ------------------------------------------------------------ members, POS bills

        s.route("/api/book/order/listOrderMembershipByOrderID.htm", r -> {
            long orderID = Long.parseLong(r.need("orderID"));
            List<JsonObject> members = db.find("orderMembers", m -> num(m, "orderID") == orderID && num(m, "shopID") == r.shopID());
            JsonObject o = db.first("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID());
            JsonObject d = BaseApi.resModels(Store.array(members));
            d.addProperty("totalAldultCount", o == null ? 0 : num(o, "people") - num(o, "childrenNum"));
            d.addProperty("totalChildCount", o == null ? 0 : num(o, "childrenNum"));
            return ok(d);
        });

        s.route("/api/book/order/signIn.htm", r -> {
            long id = Long.parseLong(r.need("id"));
            JsonObject m = db.get("orderMembers", id);
            if (m == null || num(m, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_NO_ORDER, "会员不存在");
            if (num(m, "signInStatus") == 1) throw new StubServer.ApiError(CODE_BAD_STATUS, "该会员已签到");
            JsonObject ch = new JsonObject();
            ch.addProperty("signInStatus", 1);
            ch.addProperty("signInTime", db.now().format(TIME));
            db.update("orderMembers", id, ch);
            return ok(new JsonObject());
        });

        s.route("/api/book/shop/report/getPosTableBillData.htm", r -> {
            long tableID = Long.parseLong(r.need("tableID"));
            return ok(BaseApi.resModels(Store.array(db.find("posBills", b -> num(b, "tableID") == tableID
                    && num(b, "shopID") == r.shopID() && num(b, "isPaid") == 0))));
        });

        // ------------------------------------------------------------ sharing

        // Counts a sent invitation on the order.
        s.route("/api/book/order/sendInvitationLetterToAddLogo.htm", r -> {
            long orderID = Long.parseLong(r.need("orderID"));
            JsonObject share = new JsonObject();
            share.addProperty("shopID", r.shopID());
            share.addProperty("orderID", orderID);
            share.addProperty("userID", num(r.user, "id"));
            share.addProperty("time", db.now().format(TIME));
            db.insert("invitationShares", share);
            for (JsonObject o : db.find("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID())) {
                JsonObject ch = new JsonObject();
                ch.addProperty("isSendInvitation", 1);
                db.update("orders", num(o, "id"), ch);
            }
            return ok(new JsonObject());
        });

        s.route("/api/book/shop/app/invitation/queryShopAppInvitationTemp.htm", r -> {
            JsonObject d = new JsonObject();
            d.add("resModel", db.first("invitationCardTemps", t -> num(t, "shopID") == r.shopID()));
            return ok(d);
        });

        s.route("/api/book/shop/setting/getShopWxArrangeMenu.htm", r -> {
            JsonObject d = new JsonObject();
            d.add("resModel", db.first("dishMenuSettings", t -> num(t, "shopID") == r.shopID()));
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** An order item of the user's shop, or code CODE_NO_ORDER. */
    static JsonObject item(Store db, StubServer.Req r, long id) {
        JsonObject o = db.get("orders", id);
        if (o == null || num(o, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_NO_ORDER, "订单不存在");
        return o;
    }

    /** An order item as the detail screen reads it: its other tables, feedback and tailoring included. */
    static JsonObject detail(Store db, JsonObject o) {
        JsonObject d = OrderApi.withLinks(db, o);
        d.addProperty("orderItemID", num(o, "id"));
        JsonArray links = new JsonArray();
        for (JsonObject x : db.find("orders", x -> num(x, "orderID") == num(o, "orderID") && num(x, "tableID") > 0
                && num(x, "id") != num(o, "id") && OrderApi.isActive(x))) links.add(x);
        d.add("linkTableList", links);
        d.addProperty("linkTableNum", links.size() + 1);
        d.add("bookOrderVisits", Store.array(db.find("bookerVisits", v -> num(v, "orderID") == num(o, "orderID"))));
        JsonObject tailor = db.first("orderPersonalized", p -> num(p, "orderID") == num(o, "orderID"));
        if (tailor != null) d.add("bookOrderPersonalize", tailor);
        if (o.has("tagModels") && o.get("tagModels").isJsonArray()) d.add("orderTagModels", o.get("tagModels"));
        // The pre-ordered dishes: an empty list when none were picked, with their totals.
        if (!d.has("orderMenuItemList") || !d.get("orderMenuItemList").isJsonArray()) d.add("orderMenuItemList", new JsonArray());
        if (!d.has("orderMenuItemSum")) d.add("orderMenuItemSum", OrderDishesApi.menuSum(d.getAsJsonArray("orderMenuItemList")));
        return d;
    }

    /** The order fields an edit may change, taken from the request. */
    static JsonObject edits(JsonObject req) {
        JsonObject ch = new JsonObject();
        for (String k : new String[]{"mealDate", "mealTime", "mealTimeTypeID", "requirement", "bookerName", "bookerTel",
                "bookerGender", "bookerCompany", "licensePlate", "banquetTypeName", "childrenNum", "isImportant", "priceStandard",
                "priceStandardType", "setTableCount", "waterLabel", "userSeviceID", "userSeviceName", "userSeviceMobile",
                "userSevicePosition", "userServiceShopID", "userServiceShopName", "orderFollowUser", "orderReceiveUser",
                "isTakeBook", "people", "bookerRemark", "bookerTags", "tagModels", "birthday", "birthdayFlag",
                "bookerAnniversaryModels", "depositList", "cardLevelName", "cardNO", "isSendSms"})
            if (req.has(k) && !req.get(k).isJsonNull()) ch.add(k, req.get(k));
        return ch;
    }

    /** Puts an order on tables: the first table on its own record, each further one on a copy. */
    static void seat(Store db, JsonObject o, List<JsonObject> tables, int status) {
        JsonObject ch = new JsonObject();
        ch.addProperty("orderStatus", status);
        db.update("orders", num(o, "id"), ch);
        moveTo(db, o, tables.get(0));
        JsonObject base = db.get("orders", num(o, "id"));
        for (int i = 1; i < tables.size(); i++) {
            JsonObject rec = base.deepCopy();
            rec.remove("id");
            db.insert("orders", rec);
            moveTo(db, rec, tables.get(i));
        }
        relink(db, num(o, "orderID"));
    }

    /** The ids of an order's active items. */
    static JsonArray ids(Store db, long orderID) {
        JsonArray ids = new JsonArray();
        for (JsonObject x : db.find("orders", x -> num(x, "orderID") == orderID && OrderApi.isActive(x))) ids.add(num(x, "id"));
        return ids;
    }

    /** The comma list "12,15" or the JSON array "[12,15]" as ids. */
    static List<Long> ids(String s) {
        List<Long> ids = new ArrayList<>();
        if (s == null) return ids;
        for (String p : s.replace("[", "").replace("]", "").split(",")) {
            String v = p.trim().replace("\"", "");
            if (!v.isEmpty()) ids.add(Long.parseLong(v));
        }
        return ids;
    }

    /** A table of the shop that is free in the meal (no active order, no one else's lock). */
    static JsonObject freeTable(Store db, StubServer.Req r, long tableID, long mealDate, long type) {
        JsonObject t = db.get("tables", tableID);
        if (t == null || num(t, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_ORDER, "餐台不存在");
        if (OrderApi.activeOrder(db, r.shopID(), tableID, mealDate, type) != null)
            throw new StubServer.ApiError(CODE_TABLE_TAKEN, str(t, "tableName") + "已被预订");
        JsonObject lock = OrderApi.lockOf(db, r.shopID(), tableID, mealDate, type);
        if (lock != null && num(lock, "userID") != num(r.user, "id"))
            throw new StubServer.ApiError(CODE_TABLE_TAKEN, str(t, "tableName") + "已被锁定");
        if (lock != null) db.delete("tableLocks", num(lock, "id"));
        return t;
    }

    /** Puts an order item on a table. */
    static void moveTo(Store db, JsonObject o, JsonObject t) {
        JsonObject ch = new JsonObject();
        ch.addProperty("tableID", num(t, "id"));
        ch.addProperty("tableName", str(t, "tableName"));
        ch.addProperty("areaID", num(t, "areaID"));
        ch.addProperty("areaName", str(db.get("areas", num(t, "areaID")), "areaName"));
        ch.addProperty("areaSortKey", num(db.get("areas", num(t, "areaID")), "sequence"));
        ch.addProperty("tableSortKey", num(t, "sequence"));
        db.update("orders", num(o, "id"), ch);
    }

    /** Rewrites the table count and names of every table of an order. */
    static void relink(Store db, long orderID) {
        List<JsonObject> items = db.find("orders", x -> num(x, "orderID") == orderID && num(x, "tableID") > 0 && OrderApi.isActive(x));
        JsonArray names = new JsonArray();
        items.forEach(x -> names.add(str(x, "tableName")));
        for (JsonObject x : items) {
            JsonObject ch = new JsonObject();
            ch.addProperty("linkTableNum", items.size());
            ch.add("linkTableNames", names.deepCopy());
            db.update("orders", num(x, "id"), ch);
        }
    }

    /** A table on the meal's board: its active order's status and guest, a lock, or free. */
    static JsonObject boardTable(Store db, long shopID, JsonObject t, long mealDate, long type) {
        JsonObject m = OrderApi.tableModel(db, t);
        JsonObject o = OrderApi.activeOrder(db, shopID, num(t, "id"), mealDate, type);
        if (o != null) {
            m.addProperty("status", num(o, "orderStatus"));
            m.addProperty("orderID", num(o, "orderID"));
            m.addProperty("orderItemID", num(o, "id"));
            m.addProperty("orderStatus", num(o, "orderStatus"));
            m.addProperty("bookerID", num(o, "bookerID"));
            m.addProperty("bookerName", nz(str(o, "bookerName")));
            m.addProperty("bookerTel", nz(str(o, "bookerTel")));
            m.addProperty("bookerGender", num(o, "bookerGender"));
            m.addProperty("bookPeople", num(o, "people"));
            m.addProperty("userServiceName", nz(str(o, "userSeviceName")));
            m.addProperty("queueType", num(o, "queueType"));
        } else {
            m.addProperty("status", OrderApi.lockOf(db, shopID, num(t, "id"), mealDate, type) != null ? LOCKED : FREE);
        }
        return m;
    }

    static JsonObject beans(String key, JsonArray ids) {
        JsonObject b = new JsonObject();
        b.add(key, ids);
        return b;
    }

    /** Tells the shop's devices about the change: {mealDate, mealTimeTypeID, beans}. */
    static void push(Store db, StubServer.Req r, int type, JsonObject o, JsonObject beans) {
        JsonObject mq = new JsonObject();
        mq.addProperty("mealDate", num(o, "mealDate"));
        mq.addProperty("mealTimeTypeID", num(o, "mealTimeTypeID"));
        mq.add("beans", beans);
        db.orderChanged(r.shopID(), type, mq, r.headers.get("traceid"));
    }

    static JsonObject requirement(StubServer.Req r) {
        JsonObject ch = new JsonObject();
        ch.addProperty("requirement", r.param("requirement") == null ? "" : r.param("requirement"));
        if (r.param("tagModels") != null) ch.add("tagModels", JsonParser.parseString(r.param("tagModels")));
        return ch;
    }

    static void classify(Store db, JsonObject o, long typeID, String typeName) {
        JsonObject type = db.get("bookerTypes", typeID);
        String name = typeName != null ? typeName : type == null ? "" : str(type, "bookTypeName");
        JsonObject ch = new JsonObject();
        ch.addProperty("bookerTypeID", typeID);
        ch.addProperty("bookerTypeName", name);
        for (JsonObject x : db.find("orders", x -> num(x, "orderID") == num(o, "orderID") && num(x, "shopID") == num(o, "shopID")))
            db.update("orders", num(x, "id"), ch);
        if (num(o, "bookerID") > 0 && db.get("customers", num(o, "bookerID")) != null) {
            JsonObject c = new JsonObject();
            c.addProperty("bookerTypeID", typeID);
            db.update("customers", num(o, "bookerID"), c);
        }
    }

    /** The booking notice of an order item. */
    static String notice(Store db, JsonObject o, boolean withTable) {
        String date = String.valueOf(num(o, "mealDate"));
        String time = String.format("%04d", num(o, "mealTime"));
        return "尊敬的" + nz(str(o, "bookerName")) + "，您已预订" + nz(str(o, "shopName"))
                + (date.length() == 8 ? date.substring(4, 6) + "月" + date.substring(6) + "日" : "")
                + time.substring(0, 2) + ":" + time.substring(2)
                + (withTable && str(o, "tableName") != null ? "，餐台" + str(o, "tableName") : "") + "，恭候光临。";
    }

    /** Stores an SMS unless the same kind went to the item within SMS_INTERVAL; {time: seconds left}. */
    static JsonObject sendOnce(Store db, StubServer.Req r, JsonObject o, String kind, String to, String intTelCode, String content) {
        if (to == null || to.isEmpty()) throw new StubServer.ApiError(CODE_BAD_ORDER, "客户没有手机号");
        LocalDateTime now = db.now();
        int left = 0;
        for (JsonObject m : db.find("smsOutbox", m -> num(m, "orderItemID") == num(o, "id") && kind.equals(str(m, "kind")))) {
            long ago = Duration.between(LocalDateTime.parse(str(m, "time"), TIME), now).getSeconds();
            if (ago < SMS_INTERVAL) left = Math.max(left, (int) (SMS_INTERVAL - ago));
        }
        if (left == 0) outbox(db, r, o, kind, to, intTelCode, content);
        JsonObject d = new JsonObject();
        d.addProperty("time", left);
        return d;
    }

    static void outbox(Store db, StubServer.Req r, JsonObject o, String kind, String to, String intTelCode, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("shopID", r.shopID());
        m.addProperty("orderID", num(o, "orderID"));
        m.addProperty("orderItemID", num(o, "id"));
        m.addProperty("kind", kind);
        m.addProperty("toMobile", to);
        m.addProperty("intTelCode", intTelCode == null ? "" : intTelCode);
        m.addProperty("content", content);
        m.addProperty("userID", num(r.user, "id"));
        m.addProperty("time", db.now().format(TIME));
        db.insert("smsOutbox", m);
    }

    /** The feedback fields of reqModel {id, bookerID, mealDate, mealTimeTypeID, orderID, visitContent, status, visitTimeStr}. */
    static JsonObject visit(StubServer.Req r) {
        JsonObject req = OrderApi.reqModel(r);
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "bookerID", "mealDate", "mealTimeTypeID", "orderID", "status", "visitContent", "visitTimeStr"})
            if (req.has(k)) v.add(k, req.get(k));
        return v;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}

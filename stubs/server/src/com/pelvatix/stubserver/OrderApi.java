// Endpoints of the order tab, booking board and order creation. Paths are those of data/net/CloudService.
// Orders live in the store table "orders", one record per booked table (the shape of ResModelsRecord: id is the
// order item id, orderID groups the tables of one order); a pre-reserve order is one record without a table.
// Table locks of the booking board live in "tableLocks".
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

/**
 * Serves the order-side routes of this stub server from its Store: register binds each path to a
 * handler that reads request parameters or a reqModel JSON, reads or changes tables such as
 * "orders", "tableLocks", "tables" and "customers", and wraps the result with ok. The
 * booking-board routes build each date's meal periods and a page of tables, and mark each
 * table-and-period cell by its active order or lock. lockTable refuses a table that already has an
 * active order or another user's lock, and unlock releases only the caller's own lock. The order
 * routes go through baseRecord and createItems, which check every table before inserting one
 * record per table under a single new orderID (the highest existing one plus one), then drop the
 * caller's locks and send a notice through OrderDetailApi.push. When the shop's POS is open,
 * posOperation also stores a pending operation. The summaries count distinct orderIDs as orders,
 * records as tables, and each order's people only once.
 */
final class OrderApi {

    /** Order item status: booked, arrived (or walk-in seated), cancelled, cleared, held. */
    static final int BOOKED = 1001, ARRIVED = 1002, CANCELLED = 1003, CLEARED = 1006, REMAIN = 1007;
    /** A pre-reserve order (table count only). */
    static final int PRE_RESERVE = 2001;
    /** Board cell states: locked by the asking user, locked by someone else. */
    static final int LOCKED_MINE = 999, LOCKED_OTHER = 1004;

    /** Pushes (msgType 2 "type") of an order created: booked or pre-reserved, walk-in seated, table held; a table locked or released. */
    static final int PUSH_BOOKED = 1, PUSH_SEATED = 2, PUSH_HELD = 3, PUSH_TABLES = 9;

    static final String CODE_TABLE_TAKEN = "20010001";
    static final String CODE_BAD_ORDER = "20010002";

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private OrderApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ booking board

        s.route("/api/book/table/getAppTableAreaList.htm", r -> {
            long shopID = r.shopID();
            JsonArray areas = new JsonArray();
            for (JsonObject a : sorted(db.find("areas", a -> num(a, "shopID") == shopID))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(a, "id"));
                m.addProperty("areaName", str(a, "areaName"));
                m.addProperty("sequence", num(a, "sequence"));
                JsonArray tables = new JsonArray();
                for (JsonObject t : sorted(db.find("tables", t -> num(t, "areaID") == num(a, "id")))) tables.add(tableModel(db, t));
                m.add("tableBeans", tables);
                areas.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("areaModels", areas);
            return ok(d);
        });

        s.route("/api/book/shop/user/getTableColourSetting.htm", r -> {
            JsonObject colors = db.first("tableColors", c -> num(c, "shopID") == r.shopID());
            JsonObject d = new JsonObject();
            d.add("resModel", colors == null ? defaultColors() : colors);
            return ok(d);
        });

        // The board: dates startDate..endDate-1, the shop's active meal periods of each date, a page of
        // the area's tables (areaID 0: all) and the state of each table in each period.
        s.route("/api/book/shop/listTableBookStatus.htm", r -> {
            long shopID = r.shopID();
            long areaID = r.num("areaID", 0);
            LocalDate start = date(r.need("startDate"));
            LocalDate end = r.param("endDate") == null ? start.plusDays(2) : date(r.param("endDate"));
            if (!end.isAfter(start)) end = start.plusDays(1);
            int pageNo = (int) Math.max(1, r.num("pageNo", 1));
            int pageSize = (int) Math.max(1, r.num("pageSize", 20));

            JsonArray mealDates = new JsonArray();
            List<long[]> periods = new ArrayList<>();
            for (LocalDate d = start; d.isBefore(end); d = d.plusDays(1)) {
                List<JsonObject> times = mealtimes(db, shopID, d);
                for (JsonObject t : times) {
                    JsonObject m = new JsonObject();
                    long mealDate = Long.parseLong(d.format(YMD));
                    m.addProperty("mealDate", mealDate);
                    m.addProperty("mealTimeTypeID", num(t, "mealtimeTypeID"));
                    m.addProperty("defaultTime", num(t, "startTime"));
                    m.addProperty("mealTimeTypeNum", times.size());
                    mealDates.add(m);
                    periods.add(new long[]{mealDate, num(t, "mealtimeTypeID")});
                }
            }

            List<JsonObject> tables = shopTables(db, shopID, areaID);
            int total = tables.size();
            int pageCount = Math.max(1, (total + pageSize - 1) / pageSize);
            List<JsonObject> page = tables.subList(Math.min(total, (pageNo - 1) * pageSize), Math.min(total, pageNo * pageSize));

            JsonArray tableList = new JsonArray();
            JsonArray cells = new JsonArray();
            long userID = num(r.user, "id");
            for (JsonObject t : page) {
                tableList.add(tableModel(db, t));
                for (long[] p : periods) {
                    JsonObject cell = cell(db, shopID, t, p[0], p[1], userID);
                    if (cell != null) cells.add(cell);
                }
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageNo", pageNo);
            pageInfo.addProperty("pageCount", pageCount);
            pageInfo.addProperty("totalSize", total);
            JsonObject d = new JsonObject();
            d.add("mealDateList", mealDates);
            d.add("tableList", tableList);
            d.add("tableOrderList", cells);
            d.add("pageInfo", pageInfo);
            return ok(d);
        });

        s.route("/api/book/order/lockTable.htm", r -> {
            long shopID = r.shopID();
            long tableID = Long.parseLong(r.need("tableID"));
            long mealDate = Long.parseLong(r.need("mealDate"));
            long type = Long.parseLong(r.need("mealTimeTypeID"));
            if (db.get("tables", tableID) == null || num(db.get("tables", tableID), "shopID") != shopID)
                throw new StubServer.ApiError(CODE_BAD_ORDER, "餐台不存在");
            if (activeOrder(db, shopID, tableID, mealDate, type) != null)
                throw new StubServer.ApiError(CODE_TABLE_TAKEN, "餐台已被预订");
            JsonObject lock = lockOf(db, shopID, tableID, mealDate, type);
            if (lock != null && num(lock, "userID") != num(r.user, "id"))
                throw new StubServer.ApiError(CODE_TABLE_TAKEN, "餐台已被" + str(lock, "userName") + "锁定");
            if (lock == null) {
                lock = new JsonObject();
                lock.addProperty("shopID", shopID);
                lock.addProperty("tableID", tableID);
                lock.addProperty("mealDate", mealDate);
                lock.addProperty("mealTimeTypeID", type);
                lock.addProperty("userID", num(r.user, "id"));
                lock.addProperty("userName", str(r.user, "realName"));
                db.insert("tableLocks", lock);
                pushTables(db, r, mealDate, type, tableID);
            }
            return ok(new JsonObject());
        });

        s.route("/api/book/order/unlockTable.htm", r -> {
            long tableID = Long.parseLong(r.need("tableID")), mealDate = Long.parseLong(r.need("mealDate"));
            long type = Long.parseLong(r.need("mealTimeTypeID"));
            unlock(db, r, tableID, mealDate, type);
            pushTables(db, r, mealDate, type, tableID);
            return ok(new JsonObject());
        });

        // Releases every listed table the user locked: reqModel {mealDate, mealTimeTypeID, tableModels[]}.
        s.route("/api/book/order/batchCancelTakeUp.htm", r -> {
            JsonObject req = reqModel(r);
            long mealDate = num(req, "mealDate");
            long type = num(req, "mealTimeTypeID");
            if (req.has("tableModels")) {
                long[] ids = new long[req.getAsJsonArray("tableModels").size()];
                int i = 0;
                for (JsonElement e : req.getAsJsonArray("tableModels")) unlock(db, r, ids[i++] = tableIdOf(e.getAsJsonObject()), mealDate, type);
                pushTables(db, r, mealDate, type, ids);
            }
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ creating orders

        s.route("/api/book/order/submitOrder.htm", r -> {
            JsonObject req = reqModel(r);
            if (str(req, "bookerTel") == null || str(req, "bookerTel").isEmpty())
                throw new StubServer.ApiError(CODE_BAD_ORDER, "请输入客户手机号");
            long bookerID = booker(db, r, req);
            List<JsonObject> beans = createItems(db, r, req, BOOKED, bookerID);
            JsonObject pos = posOperation(db, r, beans.get(0), 1, 3, new JsonArray());
            if (pos != null) pos.addProperty("smsContent", smsContent(db, r, req));
            pushCreated(db, r, PUSH_BOOKED, beans);
            return ok(mqData(beans, smsContent(db, r, req)));
        });

        s.route("/api/book/order/submitFITOrder.htm", r -> {
            JsonObject req = reqModel(r);
            List<JsonObject> beans = createItems(db, r, req, ARRIVED, 0);
            posOperation(db, r, beans.get(0), 1, 3, new JsonArray());
            pushCreated(db, r, PUSH_SEATED, beans);
            return ok(mqData(beans, null));
        });

        s.route("/api/book/order/submitObligateOrder.htm", r -> {
            JsonObject req = reqModel(r);
            pushCreated(db, r, PUSH_HELD, createItems(db, r, req, REMAIN, -1));
            return ok(new JsonObject());
        });

        // A pre-reserve order books a number of tables (setTableCount) without choosing them.
        s.route("/api/book/order/submitReserveOrder.htm", r -> {
            JsonObject req = reqModel(r);
            if (str(req, "bookerTel") == null || str(req, "bookerTel").isEmpty())
                throw new StubServer.ApiError(CODE_BAD_ORDER, "请输入客户手机号");
            long bookerID = booker(db, r, req);
            JsonObject rec = baseRecord(db, r, req, PRE_RESERVE, bookerID);
            rec.addProperty("orderID", nextOrderID(db));
            rec.addProperty("tableID", 0);
            rec.addProperty("setTableCount", Math.max(1, num(req, "setTableCount")));
            // Numbered per shop and meal date, in the order they come in.
            long number = 0;
            for (JsonObject o : db.find("orders", o -> num(o, "shopID") == num(rec, "shopID") && num(o, "mealDate") == num(rec, "mealDate")))
                number = Math.max(number, num(o, "reserveNumber"));
            rec.addProperty("reserveNumber", number + 1);
            db.insert("orders", rec);
            rec.addProperty("orderItemID", num(rec, "id"));
            pushCreated(db, r, PUSH_BOOKED, java.util.Collections.singletonList(rec));
            JsonObject mq = new JsonObject();
            mq.add("beans", rec);
            JsonObject d = new JsonObject();
            d.add("mqData", mq);
            return ok(d);
        });

        s.route("/api/book/order/previewSmsContent.htm", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("smsContent", smsContent(db, r, reqModel(r)));
            return ok(d);
        });

        // ------------------------------------------------------------ order query

        // The table orders of a date and meal period: orderStatus 0 lists the active ones (booked,
        // arrived, held), 1006 the cleared and 1003 the cancelled.
        s.route("/api/book/order/getOrderItems.htm", r -> {
            long shopID = r.shopID();
            long mealDate = Long.parseLong(r.need("mealDate"));
            long type = r.num("mealTimeTypeID", 0);
            long status = r.num("orderStatus", 0);
            List<JsonObject> items = db.find("orders", o -> num(o, "shopID") == shopID && num(o, "tableID") > 0
                    && num(o, "mealDate") == mealDate && (type == 0 || num(o, "mealTimeTypeID") == type)
                    && (status == 0 ? isActive(o) : num(o, "orderStatus") == status));
            items.sort(Comparator.comparingLong((JsonObject o) -> num(o, "areaSortKey")).thenComparingLong(o -> num(o, "tableSortKey")));
            JsonArray list = new JsonArray();
            for (JsonObject o : items) list.add(withLinks(db, o));
            return ok(BaseApi.resModels(list));
        });

        s.route("/api/book/order/getReserveOrders.htm", r -> {
            long shopID = r.shopID();
            long mealDate = Long.parseLong(r.need("mealDate"));
            long type = r.num("mealTimeTypeID", 0);
            return ok(BaseApi.resModels(Store.array(db.find("orders", o -> num(o, "shopID") == shopID
                    && num(o, "orderStatus") == PRE_RESERVE && num(o, "mealDate") == mealDate
                    && (type == 0 || num(o, "mealTimeTypeID") == type)))));
        });

        s.route("/api/book/shop/booker/listActiveTypes.htm", r -> {
            long groupID = num(r.user, "groupID");
            JsonObject d = new JsonObject();
            d.add("bookerTypeBeans", Store.array(db.find("bookerTypes", t -> num(t, "groupID") == groupID)));
            return ok(d);
        });

        // ------------------------------------------------------------ order calendar

        // The day's and month's totals, the day's meal periods with their counts, and the booked
        // tables per day of the month (for the calendar).
        s.route("/api/book/order/summary/shopOrderSummary.htm", r -> {
            long shopID = r.shopID();
            LocalDate day = date(r.need("mealDate"));
            long mealDate = Long.parseLong(day.format(YMD));
            List<JsonObject> dayItems = db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") == mealDate && isBooking(o));
            List<JsonObject> monthItems = db.find("orders", o -> num(o, "shopID") == shopID && isBooking(o)
                    && num(o, "mealDate") / 100 == mealDate / 100);

            JsonArray periods = new JsonArray();
            JsonArray statusSummary = new JsonArray();
            for (JsonObject t : mealtimes(db, shopID, day)) {
                long type = num(t, "mealtimeTypeID");
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject o : dayItems) if (num(o, "mealTimeTypeID") == type) items.add(o);
                JsonObject p = new JsonObject();
                p.addProperty("mealTimeTypeID", type);
                p.addProperty("startTime", num(t, "startTime"));
                p.addProperty("endTime", num(t, "endTime"));
                p.addProperty("defMealtime", num(t, "startTime"));
                p.addProperty("orderNum", orders(items));
                p.addProperty("tableNum", tables(items));
                periods.add(p);
                JsonObject st = summary(items);
                st.addProperty("mealTimeTypeID", type);
                statusSummary.add(st);
            }
            JsonObject res = new JsonObject();
            res.add("daySummary", summary(dayItems));
            res.add("monthSummary", summary(monthItems));
            res.add("mealTimeSummary", periods);
            res.add("dayOrderStatusSummary", statusSummary);

            JsonArray calendar = new JsonArray();
            LocalDate first = day.withDayOfMonth(1);
            for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
                long md = Long.parseLong(d.format(YMD));
                JsonObject c = new JsonObject();
                c.addProperty("mealDate", md);
                String[] keys = {"", "breakfast", "lunch", "dinner", "supper", "afterNoonTea"};
                for (int type = 1; type <= 5; type++) {
                    int typeID = type;
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonObject o : monthItems) if (num(o, "mealDate") == md && num(o, "mealTimeTypeID") == typeID) items.add(o);
                    c.addProperty(keys[type], tables(items));
                }
                calendar.add(c);
            }
            JsonObject d = new JsonObject();
            d.add("resModel", res);
            d.add("bookedTableCountVOList", calendar);
            return ok(d);
        });

        s.route("/api/book/shop/goodday/listCalendarGooddays.htm", r -> {
            long shopID = r.shopID();
            long startDate = r.num("startDate", 0);
            long endDate = r.num("endDate", 99991231);
            JsonArray days = new JsonArray();
            for (JsonObject g : db.find("gooddays", g -> num(g, "shopID") == shopID
                    && num(g, "setDate") >= startDate && num(g, "setDate") <= endDate)) days.add(g);
            JsonObject d = new JsonObject();
            d.add("settingList", Store.array(db.find("gooddaySettings", x -> true)));
            d.add("gooddayList", days);
            d.add("mergeGooddays", days);
            return ok(d);
        });

        s.route("/api/book/shop/getShopNotice.htm", r -> {
            JsonObject d = new JsonObject();
            d.add("resModel", Store.array(db.find("shopNotices", n -> num(n, "shopID") == r.shopID())));
            return ok(d);
        });

        // This month's sales target card: the target set for the user (seed "salesTargets", as ManagerApi
        // keeps them: userID, year, month) against the amount of the user's served orders in those months.
        s.route("api/book/shop/report/getSalesTargetHomePageAnalysisData.htm", r -> {
            long user = r.num("userServiceID", num(r.user, "id"));
            long year = r.num("statYear", db.now().getYear());
            long from = r.num("startMonth", db.now().getMonthValue());
            long to = r.num("endMonth", from);
            double target = 0;
            for (JsonObject t : db.find("salesTargets", t -> num(t, "userID") == user && num(t, "year") == year
                    && num(t, "month") >= from && num(t, "month") <= to))
                target += t.get("targetOrderAmount").getAsDouble();
            // A target of year 0 and month 0 is the user's target of every month.
            for (JsonObject t : db.find("salesTargets", t -> num(t, "userID") == user && num(t, "year") == 0 && num(t, "month") == 0))
                target += t.get("targetOrderAmount").getAsDouble() * (to - from + 1);
            double amount = 0;
            for (JsonObject o : db.find("orders", o -> (num(o, "userSeviceID") == user || num(o, "userSeviceID") == num(db.get("users", user), "bookPlatUserID"))
                    && num(o, "mealDate") / 10000 == year && num(o, "mealDate") / 100 % 100 >= from
                    && num(o, "mealDate") / 100 % 100 <= to && isBooking(o)))
                amount += o.has("orderAmount") ? o.get("orderAmount").getAsDouble() : 0;
            JsonObject m = new JsonObject();
            m.addProperty("targetOrderAmount", target);
            m.addProperty("orderAmount", amount);
            m.addProperty("orderAmountRate", target == 0 ? 0 : Math.round(amount * 10000 / target) / 100.0);
            JsonObject d = new JsonObject();
            d.add("salesTargetHomePageModel", m);
            return ok(d);
        });

        // Today's task card: the user's tasks due today, confirmed ones and finished ones.
        s.route("/api/book/shop/getMyTaskItem.htm", r -> {
            long today = Long.parseLong(db.now().format(YMD));
            List<JsonObject> tasks = db.find("tasks", t -> num(t, "executorID") == num(r.user, "id") && num(t, "taskExecuteDate") == today);
            int confirmed = 0, finished = 0;
            for (JsonObject t : tasks) {
                if (num(t, "taskStatus") >= 1) confirmed++;
                if (num(t, "taskStatus") >= 2) finished++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("sumTaskCount", tasks.size());
            d.addProperty("confirmTaskCount", confirmed);
            d.addProperty("finishTaskCount", finished);
            return ok(d);
        });

        // ------------------------------------------------------------ order-side pickers

        s.route("api/book/shop/agreementunit/listAgreementUnit.htm", r -> {
            String name = r.param("unitName") == null ? "" : r.param("unitName");
            long groupID = num(r.user, "groupID");
            return ok(BaseApi.resModels(Store.array(db.find("agreementUnits", u -> num(u, "groupID") == groupID
                    && str(u, "unitName") != null && str(u, "unitName").contains(name)))));
        });

        // A pay code for a deposit: stored with the amount, so the payment can be matched later.
        s.route("/api/book/order/getPayCode.htm", r -> {
            JsonObject code = new JsonObject();
            code.addProperty("shopID", r.shopID());
            code.addProperty("userID", num(r.user, "id"));
            code.addProperty("amount", r.param("amount", "deposit") == null ? "0" : r.param("amount", "deposit"));
            db.insert("payCodes", code);
            code.addProperty("payCode", "PAY" + r.shopID() + String.format("%06d", num(code, "id")));
            JsonObject d = new JsonObject();
            d.addProperty("payCode", str(code, "payCode"));
            return ok(d);
        });

        s.route("/api/book/shop/user/listReceiveUser.htm", r -> ok(BaseApi.resModels(shopUsers(db, r.shopID()))));

        // The customer card of a phone number (null resModel for a new number).
        s.route("/api/book/shop/getBookerByPhone.htm", r -> {
            String tel = r.param("bookerTel", "phone", "mobile", "customerMobile");
            long groupID = num(r.user, "groupID");
            JsonObject c = tel == null ? null : db.first("customers", x -> tel.equals(str(x, "bookerPhone")) && num(x, "groupID") == groupID);
            JsonObject d = new JsonObject();
            if (c != null) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(c, "id"));
                m.addProperty("bookerName", str(c, "bookerName"));
                m.addProperty("bookerGender", num(c, "bookerSex"));
                m.addProperty("bookerCompany", str(c, "bookerCompany"));
                m.addProperty("orderCount", db.find("orders", o -> num(o, "bookerID") == num(c, "id")).size());
                m.add("bookerTags", new JsonArray());
                m.add("cardList", new JsonArray());
                d.add("resModel", m);
            } else {
                d.add("resModel", null);
            }
            return ok(d);
        });

        // The shop's remark (type 0) and service labels offered when ordering.
        s.route("/api/book/shop/label/getShopLabels.htm", r ->
                ok(BaseApi.resModels(Store.array(db.find("shopLabels", l -> num(l, "shopID") == r.shopID())))));

        // Banquet types of the group, each with its sub-types.
        s.route("/api/book/feast/getShopFeasts.htm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : db.find("banquetTypes", f -> num(f, "groupID") == num(r.user, "groupID"))) {
                JsonObject m = new JsonObject();
                m.addProperty("value", str(f, "value"));
                JsonArray children = new JsonArray();
                if (f.has("children"))
                    for (JsonElement c : f.getAsJsonArray("children")) {
                        JsonObject child = new JsonObject();
                        child.addProperty("value", c.getAsString());
                        children.add(child);
                    }
                m.add("children", children);
                list.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("feastVOS", list);
            return ok(d);
        });

        // Member labels and dish preferences: the labels stored on the customer of the phone.
        s.route("/api/book/member/getMemberLabel.htm", r -> {
            JsonObject c = customerOf(db, r);
            JsonObject d = new JsonObject();
            d.add("memberLabelList", c != null && c.has("memberLabels") ? c.get("memberLabels") : new JsonArray());
            return ok(d);
        });

        s.route("/api/book/member/getMemberDishPreference.htm", r -> {
            JsonObject c = customerOf(db, r);
            JsonObject d = new JsonObject();
            d.add("memberDishPreferenceList", c != null && c.has("dishPreferences") ? c.get("dishPreferences") : new JsonArray());
            d.add("rongguanjiaMemberDishPreferenceList", new JsonArray());
            return ok(d);
        });

        s.route("/api/book/order/isShowAppletOrderAddress.htm", r -> {
            JsonObject shop = db.get("shops", r.shopID());
            JsonObject d = new JsonObject();
            d.addProperty("isShowAppletOrderAddress", num(shop.getAsJsonObject("settings"), "isShowAppletOrderAddress"));
            return ok(d);
        });

        s.route("/api/book/customer/getInvitationTemps.htm", r ->
                ok(BaseApi.resModels(Store.array(db.find("invitationTemps", t -> num(t, "groupID") == num(r.user, "groupID"))))));

        // The WeChat official account the shop is bound to (empty when unbound).
        s.route("/api/book/group/user/shopBinding.htm", r -> {
            JsonObject d = new JsonObject();
            JsonObject shop = db.get("shops", r.shopID());
            d.addProperty("mpID", shop.has("mpID") ? str(shop, "mpID") : "");
            return ok(d);
        });

        s.route("/api/book/shop/user/listReceiptUsers.htm", r -> {
            JsonObject res = new JsonObject();
            res.add("currentShopUserList", shopUsers(db, r.shopID()));
            JsonObject d = new JsonObject();
            d.add("resModel", res);
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Tells the shop's devices about a created order, as OrderDetailApi tells them about a changed one. */
    static void pushCreated(Store db, StubServer.Req r, int type, List<JsonObject> items) {
        JsonArray ids = new JsonArray();
        for (JsonObject o : items) ids.add(num(o, "id"));
        JsonObject beans = new JsonObject();
        beans.addProperty("orderID", num(items.get(0), "orderID"));
        beans.add("orderItemIDs", ids);
        OrderDetailApi.push(db, r, type, items.get(0), beans);
    }

    /** Tells the shop's devices that tables of a meal were locked or released. */
    static void pushTables(Store db, StubServer.Req r, long mealDate, long mealTimeTypeID, long... tableIDs) {
        JsonObject o = new JsonObject();
        o.addProperty("mealDate", mealDate);
        o.addProperty("mealTimeTypeID", mealTimeTypeID);
        JsonArray ids = new JsonArray();
        for (long id : tableIDs) ids.add(id);
        JsonObject beans = new JsonObject();
        beans.add("tableIDs", ids);
        OrderDetailApi.push(db, r, PUSH_TABLES, o, beans);
    }

    /**
     * With the shop's POS open (setting isOpenPos), an order change the app sends waits for the POS: a pending
     * "posOperations" record (status 0) of the user, meal and operation type (the one cancelOperation names),
     * with the push type of its result and the asking device's client ID, and the order's records as they were
     * before the change (before: copies(...), empty for a created order, null for no undo), which a refusal
     * puts back. cancelOperation calls it off, /pos/operation/answer.htm answers it. Returns the record, or
     * null with the POS closed.
     */
    static JsonObject posOperation(Store db, StubServer.Req r, JsonObject order, int type, int push, JsonArray before) {
        JsonObject settings = db.get("shops", r.shopID()).getAsJsonObject("settings");
        if (num(settings, "isOpenPos") != 1) return null;
        JsonObject p = new JsonObject();
        p.addProperty("shopID", r.shopID());
        p.addProperty("userID", num(r.user, "id"));
        p.addProperty("mealDate", num(order, "mealDate"));
        p.addProperty("mealTimeTypeID", num(order, "mealTimeTypeID"));
        p.addProperty("type", type);
        p.addProperty("push", push);
        p.addProperty("clientID", str(r.session, "clientID"));
        p.addProperty("orderID", num(order, "orderID"));
        p.addProperty("status", 0);
        if (before != null) p.add("before", before);
        return db.insert("posOperations", p);
    }

    /** Deep copies of the shop's records of the orders as they are now: what a refused POS operation restores. */
    static JsonArray copies(Store db, long shopID, long... orderIDs) {
        JsonArray out = new JsonArray();
        for (long id : orderIDs)
            for (JsonObject o : db.find("orders", x -> num(x, "orderID") == id && num(x, "shopID") == shopID)) out.add(o.deepCopy());
        return out;
    }

    static LocalDate date(String yyyyMMdd) {
        try {
            return LocalDate.parse(yyyyMMdd.trim(), YMD);
        } catch (RuntimeException e) {
            throw new StubServer.ApiError("400", "bad date: " + yyyyMMdd);
        }
    }

    static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "sequence")).thenComparingLong(o -> num(o, "id")));
        return list;
    }

    /** The shop's active meal periods on a date, by meal type. */
    static List<JsonObject> mealtimes(Store db, long shopID, LocalDate d) {
        int weekday = d.getDayOfWeek().getValue();
        List<JsonObject> list = db.find("mealtimes", m -> num(m, "shopID") == shopID && num(m, "weekday") == weekday
                && (!m.has("isActive") || num(m, "isActive") == 1));
        list.sort(Comparator.comparingLong(m -> order(num(m, "mealtimeTypeID"))));
        return list;
    }

    /** Breakfast, lunch, afternoon tea, dinner, supper. */
    private static long order(long type) {
        return type == 5 ? 25 : type * 10;
    }

    /** The shop's tables of one area (0: all), by area then sequence. */
    static List<JsonObject> shopTables(Store db, long shopID, long areaID) {
        List<JsonObject> tables = db.find("tables", t -> num(t, "shopID") == shopID && (areaID == 0 || num(t, "areaID") == areaID));
        tables.sort(Comparator.comparingLong((JsonObject t) -> num(db.get("areas", num(t, "areaID")), "sequence"))
                .thenComparingLong(t -> num(t, "areaID")).thenComparingLong(t -> num(t, "sequence")));
        return tables;
    }

    /** A table as AreaTableModel.TableModel. */
    static JsonObject tableModel(Store db, JsonObject t) {
        JsonObject m = new JsonObject();
        m.addProperty("id", num(t, "id"));
        m.addProperty("tableID", num(t, "id"));
        m.addProperty("tableName", str(t, "tableName"));
        m.addProperty("areaID", num(t, "areaID"));
        m.addProperty("areaName", str(db.get("areas", num(t, "areaID")), "areaName"));
        m.addProperty("peopleMin", 1);
        m.addProperty("peopleMax", num(t, "seatNum"));
        return m;
    }

    static boolean isActive(JsonObject o) {
        long st = num(o, "orderStatus");
        return st == BOOKED || st == ARRIVED || st == REMAIN;
    }

    /** Orders that count in the summaries: active or cleared (served). */
    static boolean isBooking(JsonObject o) {
        return num(o, "tableID") > 0 && (isActive(o) || num(o, "orderStatus") == CLEARED);
    }

    static JsonObject activeOrder(Store db, long shopID, long tableID, long mealDate, long type) {
        return db.first("orders", o -> num(o, "shopID") == shopID && num(o, "tableID") == tableID
                && num(o, "mealDate") == mealDate && num(o, "mealTimeTypeID") == type && isActive(o));
    }

    static JsonObject lockOf(Store db, long shopID, long tableID, long mealDate, long type) {
        return db.first("tableLocks", l -> num(l, "shopID") == shopID && num(l, "tableID") == tableID
                && num(l, "mealDate") == mealDate && num(l, "mealTimeTypeID") == type);
    }

    static void unlock(Store db, StubServer.Req r, long tableID, long mealDate, long type) {
        JsonObject lock = lockOf(db, r.shopID(), tableID, mealDate, type);
        if (lock != null && num(lock, "userID") == num(r.user, "id")) db.delete("tableLocks", num(lock, "id"));
    }

    /** The board cell of a table in a period: its order, a lock, or null when free. */
    static JsonObject cell(Store db, long shopID, JsonObject t, long mealDate, long type, long userID) {
        JsonObject o = activeOrder(db, shopID, num(t, "id"), mealDate, type);
        JsonObject lock = lockOf(db, shopID, num(t, "id"), mealDate, type);
        if (o == null && lock == null) return null;
        JsonObject c = new JsonObject();
        c.addProperty("tableID", num(t, "id"));
        c.addProperty("tableName", str(t, "tableName"));
        c.addProperty("areaID", num(t, "areaID"));
        c.addProperty("mealDate", mealDate);
        c.addProperty("mealTimeTypeID", type);
        if (o != null) {
            c.addProperty("status", num(o, "orderStatus"));
            c.addProperty("id", num(o, "id"));
            c.addProperty("orderID", num(o, "orderID"));
            c.addProperty("bookerName", str(o, "bookerName"));
            c.addProperty("bookerGender", num(o, "bookerGender"));
            c.addProperty("people", num(o, "people"));
        } else {
            c.addProperty("status", num(lock, "userID") == userID ? LOCKED_MINE : LOCKED_OTHER);
            c.addProperty("id", 0);
        }
        return c;
    }

    static long tableIdOf(JsonObject m) {
        long id = num(m, "tableID");
        return id > 0 ? id : num(m, "id");
    }

    /** The request's reqModel JSON (form field), or the JSON body. */
    static JsonObject reqModel(StubServer.Req r) {
        String s = r.param("reqModel");
        if (s != null) return JsonParser.parseString(s).getAsJsonObject();
        if (r.json != null && r.json.isJsonObject()) return r.json.getAsJsonObject();
        throw new StubServer.ApiError("400", "missing parameter: reqModel");
    }

    static long nextOrderID(Store db) {
        long max = 0;
        for (JsonObject o : db.table("orders")) max = Math.max(max, num(o, "orderID"));
        return max + 1;
    }

    /** The customer of the booking phone, created when the phone is new; its id. */
    static long booker(Store db, StubServer.Req r, JsonObject req) {
        String tel = str(req, "bookerTel");
        long groupID = num(r.user, "groupID");
        JsonObject c = db.first("customers", x -> tel.equals(str(x, "bookerPhone")) && num(x, "groupID") == groupID);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("groupID", groupID);
            c.addProperty("shopID", r.shopID());
            c.addProperty("bookerName", str(req, "bookerName"));
            c.addProperty("bookerPhone", tel);
            c.addProperty("bookerSex", num(req, "bookerGender"));
            c.addProperty("createDate", Long.parseLong(db.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
            c.addProperty("bookerCompany", str(req, "bookerCompany") == null ? "" : str(req, "bookerCompany"));
            c.addProperty("ownerUserID", num(req, "userSeviceID") > 0 ? num(req, "userSeviceID") : num(r.user, "id"));
            db.insert("customers", c);
        }
        return num(c, "id");
    }

    /** The fields every order record carries, copied from the request. */
    static JsonObject baseRecord(Store db, StubServer.Req r, JsonObject req, int status, long bookerID) {
        long shopID = r.shopID();
        if (num(req, "mealDate") == 0 || num(req, "mealTimeTypeID") == 0)
            throw new StubServer.ApiError(CODE_BAD_ORDER, "请选择餐段和时间");
        JsonObject rec = new JsonObject();
        for (String k : new String[]{"mealDate", "mealTime", "mealTimeTypeID", "orderType", "requirement", "bookerName", "bookerTel",
                "bookerGender", "bookerCompany", "licensePlate", "banquetTypeName", "childrenNum", "isImportant", "priceStandard",
                "priceStandardType", "setTableCount", "waterLabel", "deposit", "payWay", "receiptCode", "receiveUserID", "receiveDate",
                "depositRemark", "userSeviceID", "userSeviceName", "userSeviceMobile", "userSevicePosition", "orderFollowUser",
                "orderReceiveUser", "isSendSms", "queueType", "bookerRemark", "bookerTags", "tagModels", "menuRemark", "menuSource",
                "birthday", "birthdayFlag", "bookerAnniversaryModels", "orderMenuItemList"})
            if (req.has(k)) rec.add(k, req.get(k));
        if (rec.has("orderMenuItemList")) OrderDishesApi.withAmounts(rec.getAsJsonArray("orderMenuItemList"));
        rec.addProperty("shopID", shopID);
        rec.addProperty("shopName", str(db.get("shops", shopID), "shopName"));
        rec.addProperty("orderStatus", status);
        rec.addProperty("bookerID", bookerID);
        if (!rec.has("people")) rec.addProperty("people", num(req, req.has("people") ? "people" : "bookTableCount"));
        rec.addProperty("createUser", str(r.user, "realName"));
        if (str(rec, "userSeviceName") == null || str(rec, "userSeviceName").isEmpty()) {
            // A walk-in or a held table names no staff: it is the user who seats or holds it.
            rec.addProperty("userSeviceID", num(r.user, "bookPlatUserID") > 0 ? num(r.user, "bookPlatUserID") : num(r.user, "id"));
            rec.addProperty("userSeviceName", str(r.user, "realName"));
            rec.addProperty("userSeviceMobile", str(r.user, "mobile"));
            rec.addProperty("userSevicePosition", str(r.user, "position"));
        }
        rec.addProperty("createTime", db.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + ".0"); // a SQL timestamp, as the detail reads it
        if (bookerID > 0) {
            JsonObject c = db.get("customers", bookerID);
            JsonObject type = db.first("bookerTypes", t -> num(t, "id") == num(c, "bookerTypeID"));
            if (type != null) {
                rec.addProperty("bookerTypeID", num(type, "id"));
                rec.addProperty("bookerTypeName", str(type, "bookTypeName"));
            }
        }
        return rec;
    }

    /**
     * One record per requested table (tableItemModels), all of one new order; a table already booked
     * in the period fails the whole request. The user's locks on those tables are released.
     */
    static List<JsonObject> createItems(Store db, StubServer.Req r, JsonObject req, int status, long bookerID) {
        long shopID = r.shopID();
        JsonArray items = req.has("tableItemModels") ? req.getAsJsonArray("tableItemModels") : new JsonArray();
        if (items.size() == 0) throw new StubServer.ApiError(CODE_BAD_ORDER, "请选择餐台");
        JsonObject base = baseRecord(db, r, req, status, bookerID);
        long mealDate = num(base, "mealDate");
        long type = num(base, "mealTimeTypeID");
        List<JsonObject> tables = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject t = db.get("tables", tableIdOf(e.getAsJsonObject()));
            if (t == null || num(t, "shopID") != shopID) throw new StubServer.ApiError(CODE_BAD_ORDER, "餐台不存在");
            if (activeOrder(db, shopID, num(t, "id"), mealDate, type) != null)
                throw new StubServer.ApiError(CODE_TABLE_TAKEN, str(t, "tableName") + "已被预订");
            JsonObject lock = lockOf(db, shopID, num(t, "id"), mealDate, type);
            if (lock != null && num(lock, "userID") != num(r.user, "id"))
                throw new StubServer.ApiError(CODE_TABLE_TAKEN, str(t, "tableName") + "已被锁定");
            tables.add(t);
        }
        long orderID = nextOrderID(db);
        List<JsonObject> out = new ArrayList<>();
        JsonArray names = new JsonArray();
        tables.forEach(t -> names.add(str(t, "tableName")));
        for (int i = 0; i < tables.size(); i++) {
            JsonObject t = tables.get(i);
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject rec = base.deepCopy();
            rec.addProperty("orderID", orderID);
            rec.addProperty("tableID", num(t, "id"));
            rec.addProperty("tableName", str(t, "tableName"));
            rec.addProperty("areaID", num(t, "areaID"));
            rec.addProperty("areaName", str(db.get("areas", num(t, "areaID")), "areaName"));
            rec.addProperty("areaSortKey", num(db.get("areas", num(t, "areaID")), "sequence"));
            rec.addProperty("tableSortKey", num(t, "sequence"));
            if (num(rec, "people") == 0) rec.addProperty("people", num(item, "people"));
            rec.addProperty("linkTableNum", tables.size());
            rec.add("linkTableNames", names.deepCopy());
            db.insert("orders", rec);
            rec.addProperty("orderItemID", num(rec, "id"));
            JsonObject lock = lockOf(db, shopID, num(t, "id"), mealDate, type);
            if (lock != null) db.delete("tableLocks", num(lock, "id"));
            out.add(rec);
        }
        return out;
    }

    /** The other tables of a multi-table order, as the query list groups them. */
    static JsonObject withLinks(Store db, JsonObject o) {
        JsonObject c = o.deepCopy();
        if (num(o, "linkTableNum") > 1) {
            JsonArray names = new JsonArray();
            for (JsonObject x : db.find("orders", x -> num(x, "orderID") == num(o, "orderID") && num(x, "tableID") > 0))
                names.add(str(x, "tableName"));
            c.add("linkTableNames", names);
        }
        return c;
    }

    static JsonObject mqData(List<JsonObject> beans, String sms) {
        JsonObject mq = new JsonObject();
        mq.add("beans", Store.array(beans));
        if (sms != null) {
            JsonObject vo = new JsonObject();
            vo.addProperty("smsContent", sms);
            mq.add("smsVo", vo);
        }
        JsonObject d = new JsonObject();
        d.add("mqData", mq);
        return d;
    }

    /** The booking notice sent to the customer. */
    static String smsContent(Store db, StubServer.Req r, JsonObject req) {
        JsonObject shop = db.get("shops", r.shopID());
        String name = str(req, "bookerName") == null ? "" : str(req, "bookerName");
        StringBuilder tables = new StringBuilder();
        if (req.has("tableItemModels"))
            for (JsonElement e : req.getAsJsonArray("tableItemModels")) {
                JsonObject t = db.get("tables", tableIdOf(e.getAsJsonObject()));
                if (t != null) tables.append(tables.length() == 0 ? "" : "、").append(str(t, "tableName"));
            }
        String date = String.valueOf(num(req, "mealDate"));
        String time = String.format("%04d", num(req, "mealTime"));
        return "尊敬的" + name + "，您已预订" + str(shop, "shopName")
                + (date.length() == 8 ? date.substring(4, 6) + "月" + date.substring(6) + "日" : "")
                + time.substring(0, 2) + ":" + time.substring(2)
                + (tables.length() == 0 ? "" : "，餐台" + tables) + "，恭候光临。";
    }

    static int orders(List<JsonObject> items) {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (JsonObject o : items) ids.add(num(o, "orderID"));
        return ids.size();
    }

    static int tables(List<JsonObject> items) {
        return items.size();
    }

    /** Orders, tables and people of the records; the people of an order count once. */
    static JsonObject summary(List<JsonObject> items) {
        java.util.Map<Long, Long> people = new java.util.HashMap<>();
        for (JsonObject o : items) people.put(num(o, "orderID"), num(o, "people"));
        long total = 0;
        for (long p : people.values()) total += p;
        JsonObject s = new JsonObject();
        s.addProperty("orderNum", orders(items));
        s.addProperty("tableNum", tables(items));
        s.addProperty("people", total);
        return s;
    }

    /** The customer of the request's phone number, or null. */
    static JsonObject customerOf(Store db, StubServer.Req r) {
        String tel = r.param("customerMobile", "bookerTel", "mobile", "phone");
        long groupID = num(r.user, "groupID");
        return tel == null ? null : db.first("customers", x -> tel.equals(str(x, "bookerPhone")) && num(x, "groupID") == groupID);
    }

    static JsonArray shopUsers(Store db, long shopID) {
        JsonArray list = new JsonArray();
        for (JsonObject u : db.find("users", u -> num(u, "shopID") == shopID && num(u, "status") == 1)) {
            JsonObject m = new JsonObject();
            m.addProperty("id", num(u, "bookPlatUserID") > 0 ? num(u, "bookPlatUserID") : num(u, "id"));
            m.addProperty("realName", str(u, "realName"));
            m.addProperty("serviceName", str(u, "realName"));
            m.addProperty("firstLetter", str(u, "firstLetter"));
            m.addProperty("mobile", str(u, "mobile"));
            m.addProperty("position", str(u, "position"));
            m.addProperty("shopID", shopID);
            m.addProperty("shopName", str(db.get("shops", shopID), "shopName"));
            list.add(m);
        }
        return list;
    }

    static JsonObject defaultColors() {
        JsonObject c = new JsonObject();
        c.addProperty("free", "#FFFFFF");
        c.addProperty("booked", "#FF8A00");
        c.addProperty("customerArrived", "#E8483F");
        c.addProperty("success", "#4CAF50");
        c.addProperty("takeup", "#9E9E9E");
        c.addProperty("lock", "#607D8B");
        c.addProperty("enquiry", "#2196F3");
        c.addProperty("reserve", "#8E6CEF");
        return c;
    }
}

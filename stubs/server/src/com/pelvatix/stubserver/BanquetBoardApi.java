// Endpoints of banquet boards, lists, follow-ups, EO orders and group business. Paths are those of data/net/CloudService.
// Banquet orders are the records of the store table "banquetOrders" (the shape of BanquetOrderDetailModel: id, shopID,
// orderStatus, bookerName, bookerTel, banquetTime yyyyMMdd, bookOrderModels[{mealDate, mealTimeTypeID, tableItemModels[]}],
// userSeviceID, ...). Boards, lists and worklists are computed from them. Follow-ups live in "banquetFollows", the
// operation log in "banquetOrderLogs". A group opportunity is an order with isGroupOrder 1, shopID 0 (the group's pool) or the
// shop it was sent to, and isReceived 1 once a shop took it over (the fields BanquetApi uses).
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class BanquetBoardApi {

    /** Banquet order status: new lead, following up, waiting to sign, signed (to prepare). */
    static final int LEAD = 2001, FOLLOWING = 2002, TO_SIGN = 3001, SIGNED = 3002;
    /** A lead that is not a target customer any more. */
    static final int LOST = 1008;
    /** Board cell states: a banquet lead on the table, a free table. */
    static final int CELL_BUSINESS = 2000, CELL_FREE = 1006;

    static final String CODE_NO_ORDER = "20020001";

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private BanquetBoardApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ boards

        // Table board: the shop's areas with each table's state for one date and meal type.
        s.route("/api/book/shop/kanBanTableList.htm", r -> {
            long shopID = r.shopID();
            long mealDate = Long.parseLong(r.need("mealDate"));
            long type = Long.parseLong(r.need("mealTimeTypeID"));
            long areaID = r.num("areaID", 0);
            long userID = num(r.user, "id");
            JsonArray areas = new JsonArray();
            int[] sum = new int[6];
            int banquetTables = 0;
            for (JsonObject a : OrderApi.sorted(db.find("areas", a -> num(a, "shopID") == shopID && (areaID == 0 || num(a, "id") == areaID)))) {
                JsonArray tables = new JsonArray();
                for (JsonObject t : OrderApi.shopTables(db, shopID, num(a, "id"))) {
                    JsonObject m = OrderApi.tableModel(db, t);
                    List<JsonObject> banquets = banquetsOn(db, shopID, num(t, "id"), mealDate, type);
                    int status = cellStatus(db, shopID, t, mealDate, type, userID, banquets, m);
                    m.addProperty("status", status);
                    sum[0]++;
                    if (status == CELL_BUSINESS) sum[2]++;
                    else if (status == TO_SIGN) sum[3]++;
                    else if (status == SIGNED) sum[4]++;
                    else if (status == OrderApi.BOOKED || status == OrderApi.ARRIVED) sum[5]++;
                    else if (status == CELL_FREE) sum[1]++;
                    if (!banquets.isEmpty()) banquetTables++;
                    tables.add(m);
                }
                JsonObject am = new JsonObject();
                am.addProperty("id", num(a, "id"));
                am.addProperty("areaName", str(a, "areaName"));
                am.addProperty("sequence", num(a, "sequence"));
                am.add("tableBeans", tables);
                areas.add(am);
            }
            JsonObject d = new JsonObject();
            d.add("areas", areas);
            d.add("sumModel", sumModel(sum, banquetTables));
            return ok(d);
        });

        // Date board: every table with, per date of startDate..endDate, the state of its lunch and dinner.
        s.route("/api/book/shop/report/queryAppScheduleKanBan.htm", r -> {
            long shopID = r.shopID();
            LocalDate start = OrderApi.date(r.need("startDate"));
            LocalDate end = OrderApi.date(r.need("endDate"));
            if (end.isBefore(start)) end = start;
            long userID = num(r.user, "id");
            JsonArray tables = new JsonArray();
            int[] sum = new int[6];
            int banquetTables = 0;
            for (JsonObject t : OrderApi.shopTables(db, shopID, 0)) {
                JsonObject m = OrderApi.tableModel(db, t);
                m.addProperty("standardTableCount", 1);
                JsonArray dates = new JsonArray();
                for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                    long mealDate = Long.parseLong(d.format(YMD));
                    JsonArray types = new JsonArray();
                    for (long type : new long[]{2, 3}) {
                        List<JsonObject> banquets = banquetsOn(db, shopID, num(t, "id"), mealDate, type);
                        JsonObject cell = new JsonObject();
                        int status = cellStatus(db, shopID, t, mealDate, type, userID, banquets, cell);
                        cell.addProperty("mealTimeTypeID", type);
                        cell.addProperty("orderStatus", status);
                        types.add(cell);
                        sum[0]++;
                        if (status == CELL_BUSINESS) sum[2]++;
                        else if (status == TO_SIGN) sum[3]++;
                        else if (status == SIGNED) sum[4]++;
                        else if (status == OrderApi.BOOKED || status == OrderApi.ARRIVED) sum[5]++;
                        else if (status == CELL_FREE) sum[1]++;
                        if (!banquets.isEmpty()) banquetTables++;
                    }
                    JsonObject md = new JsonObject();
                    md.addProperty("mealDate", mealDate);
                    md.add("mealTypeList", types);
                    dates.add(md);
                }
                m.add("mealDateList", dates);
                tables.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", tables);
            d.add("sumModel", sumModel(sum, banquetTables));
            return ok(d);
        });

        // Banquet halls (the shop's areas) for the month board.
        s.route("/api/book/placefield/listPlaceFields.htm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : OrderApi.sorted(db.find("areas", a -> num(a, "shopID") == r.shopID()))) {
                List<JsonObject> tables = db.find("tables", t -> num(t, "areaID") == num(a, "id"));
                long seats = 0;
                for (JsonObject t : tables) seats += num(t, "seatNum");
                JsonObject m = new JsonObject();
                m.addProperty("id", num(a, "id"));
                m.addProperty("tableID", num(a, "id"));
                m.addProperty("tableName", str(a, "areaName"));
                m.addProperty("peopleMin", tables.isEmpty() ? 0 : 1);
                m.addProperty("peopleMax", seats);
                list.add(m);
            }
            return ok(list);
        });

        // Day board: per hall, the state of each meal of the day (mealTimeTypeID 0: all meal types).
        s.route("/api/book/shop/report/getShopFeastOrderBoardDayAnalysisData.htm", r -> {
            long shopID = r.shopID();
            long day = Long.parseLong(r.need("statDate"));
            long type = r.num("mealTimeTypeID", 0);
            long user = r.num("userServiceID", 0);
            JsonArray rooms = new JsonArray();
            int[] sum = new int[4];
            for (JsonObject a : OrderApi.sorted(db.find("areas", a -> num(a, "shopID") == shopID))) {
                JsonObject room = new JsonObject();
                room.addProperty("placeID", num(a, "id"));
                room.addProperty("placeName", str(a, "areaName"));
                room.addProperty("statDate", day);
                JsonArray meals = new JsonArray();
                for (long t : new long[]{2, 3}) {
                    if (type != 0 && type != t) continue;
                    JsonObject meal = hallMeal(db, shopID, num(a, "id"), day, t, user);
                    sum[(int) num(meal, "status")]++;
                    meals.add(meal);
                }
                room.add("mealTimeTypeBoardItemList", meals);
                rooms.add(room);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", rooms);
            d.add("sum", daySum(sum));
            return ok(d);
        });

        // Month board: the days of a month (from today in the current month) of one hall.
        s.route("/api/book/shop/report/getShopFeastOrderBoardMonthAnalysisData.htm", r -> {
            long shopID = r.shopID();
            long placeID = r.num("placeID", 0);
            long user = r.num("userServiceID", 0);
            YearMonth month = YearMonth.parse(r.need("statMonth"), DateTimeFormatter.ofPattern("yyyyMM"));
            LocalDate start = month.atDay(1);
            LocalDate today = db.now().toLocalDate();
            if (YearMonth.from(today).equals(month)) start = today;
            JsonArray days = new JsonArray();
            int[] sum = new int[4];
            for (LocalDate d = start; !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1)) {
                long day = Long.parseLong(d.format(YMD));
                JsonObject m = new JsonObject();
                m.addProperty("placeID", placeID);
                m.addProperty("statDate", day);
                JsonArray meals = new JsonArray();
                for (long t : new long[]{2, 3}) {
                    JsonObject meal = hallMeal(db, shopID, placeID, day, t, user);
                    sum[(int) num(meal, "status")]++;
                    meals.add(meal);
                }
                m.add("mealTimeTypeBoardItemList", meals);
                days.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", days);
            d.add("sum", daySum(sum));
            return ok(d);
        });

        // Year board: one summary per month of the year (lunch and dinner of every hall and day).
        s.route("/api/book/shop/report/getShopFeastOrderBoardYearSumAnalysisData.htm", r -> {
            long shopID = r.shopID();
            int year = (int) r.num("statYear", db.now().getYear());
            JsonArray months = new JsonArray();
            int[] total = new int[4];
            List<JsonObject> areas = db.find("areas", a -> num(a, "shopID") == shopID);
            for (int mo = 1; mo <= 12; mo++) {
                YearMonth ym = YearMonth.of(year, mo);
                int[] sum = new int[4];
                for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()); d = d.plusDays(1)) {
                    long day = Long.parseLong(d.format(YMD));
                    for (JsonObject a : areas)
                        for (long t : new long[]{2, 3}) sum[(int) num(hallMeal(db, shopID, num(a, "id"), day, t, 0), "status")]++;
                }
                for (int i = 0; i < 4; i++) total[i] += sum[i];
                JsonObject m = new JsonObject();
                m.addProperty("statMonth", year * 100 + mo);
                JsonObject ms = daySum(sum);
                ms.addProperty("hasData", sum[1] + sum[2] + sum[3] > 0);
                m.add("sum", ms);
                months.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", months);
            d.add("sum", daySum(total));
            return ok(d);
        });

        // Year board, one month's detail row.
        s.route("/api/book/shop/report/getShopFeastOrderBoardYearAnalysisData.htm", r -> {
            JsonObject m = new JsonObject();
            m.addProperty("statMonth", Long.parseLong(r.need("statMonth")));
            JsonArray list = new JsonArray();
            list.add(m);
            return ok(BaseApi.resModels(list));
        });

        // Staff who take banquet orders (the shop's users).
        s.route("/api/book/shop/user/listAcceptUsers.htm", r -> ok(BaseApi.resModels(OrderApi.shopUsers(db, r.shopID()))));

        // ------------------------------------------------------------ order lists

        // Banquet orders of the shop: one day (mealDate, also by table and meal type) or a period, paged.
        s.route("/api/feast/order/listBanquetPlaceOrders.htm", r -> {
            long shopID = r.shopID();
            long mealDate = r.num("mealDate", 0);
            long tableID = r.num("tableID", 0);
            long type = r.num("mealTimeTypeID", 0);
            long start = r.num("startDate", 0), end = r.num("endDate", 0);
            boolean byOrderDate = r.num("queryDateFlag", 0) == 1;
            String key = r.param("key");
            int bookType = (int) r.num("bookType", 0);
            Set<Long> users = ids(r.param("userSeviceID"));
            // Banquet report detail: statusFlag 6 all, 7 booked (signed, as the report counts), 8 withdrawn; one banquetType.
            long statusFlag = r.num("statusFlag", 0);
            String banquetType = r.param("banquetType");
            List<JsonObject> list = db.find("banquetOrders", o -> num(o, "shopID") == shopID && isListed(o)
                    && (mealDate == 0 || hasMeal(o, mealDate, type, tableID))
                    && (mealDate != 0 || start == 0 || inRange(byOrderDate ? createDate(o) : mealDateOf(o), start, end))
                    && matchesKey(o, key, bookType) && byUsers(o, users)
                    && (statusFlag < 6 || statusFlag > 8 || (num(o, "orderStatus") == BanquetApi.CANCELLED ? statusFlag != 7 : statusFlag != 8 && num(o, "orderStatus") >= SIGNED))
                    && (banquetType == null || banquetType.isEmpty() || banquetType.equals(str(o, "banquetType") == null ? "0,其他" : str(o, "banquetType"))));
            list.sort(Comparator.comparingLong(BanquetBoardApi::mealDateOf).thenComparingLong(o -> num(o, "id")));
            return ok(page(db, list, r));
        });

        // Queue of a table in a period: the regular orders (OrderDishesApi's endpoint), then the banquet orders on it.
        StubServer.Handler regularQueue = s.route("/api/book/order/getQueueOrdersByTableID.htm");
        s.route("/api/book/order/getQueueOrdersByTableID.htm", r -> {
            JsonObject res = regularQueue.handle(r);
            JsonArray list = res.getAsJsonObject("data").getAsJsonArray("resModels");
            long mealDate = r.num("mealDate", 0), type = r.num("mealTimeTypeID", 0), tableID = r.num("tableID", 0);
            for (JsonObject o : banquetsOn(db, r.shopID(), tableID, mealDate, type)) {
                JsonObject m = new JsonObject();
                m.addProperty("placeOrderID", num(o, "id"));
                for (String k : new String[]{"bookerName", "bookerTel", "userSeviceName", "orderReceiveUserName"})
                    m.addProperty(k, str(o, k) == null ? "" : str(o, k));
                double deposit = 0;
                if (o.has("chargeItemListReq") && o.get("chargeItemListReq").isJsonArray())
                    for (JsonElement e : o.getAsJsonArray("chargeItemListReq")) deposit += e.getAsJsonObject().has("amount") ? e.getAsJsonObject().get("amount").getAsDouble() : 0;
                m.addProperty("deposit", deposit);
                m.addProperty("banquetTypeStr", typeStr(o));
                int tables = 0;
                for (JsonObject meal : meals(o))
                    if (num(meal, "mealDate") == mealDate && num(meal, "mealTimeTypeID") == type) tables += tablesOf(meal).size();
                m.addProperty("standardTableCount", tables);
                m.addProperty("actualTableCount", tables);
                list.add(m);
            }
            return res;
        });

        // Status worklists: 1 leads, 2 following up, 3 to sign, 41 to prepare, 42 my orders to prepare.
        s.route("/api/feast/order/listBanquetPlaceOrdersByStatus.htm", r -> {
            long shopID = r.shopID();
            long flag = r.num("statusFlag", 0);
            long userID = num(r.user, "id");
            List<JsonObject> list = db.find("banquetOrders", o -> num(o, "shopID") == shopID
                    && statusMatches(o, flag, userID) && periodMatches(r, o) && followMatches(db, o, r.num("followFlag", 0))
                    && matchesKey(o, r.param("key"), 0) && byUsers(o, ids(r.param("userServiceIds"))));
            list.sort(Comparator.comparingLong(BanquetBoardApi::mealDateOf).thenComparingLong(o -> num(o, "id")));
            return ok(page(db, list, r));
        });

        // Review worklists: type 4 sale check, 1 shop check, 6 business-cancel check.
        s.route("/api/book/shop/report/statFeastPredict.htm", r -> reviewList(db, r, r.num("type", 0)));
        // Resource check: orders waiting for their resources (or a deposit-free signing) to be approved.
        s.route("/api/book/shop/report/statFeastPermitPayDeposit.htm", r -> reviewList(db, r, 2));

        // Follow-up plan: flag 0 leads of the period to follow up, flag 1 every lead (or one order).
        s.route("/api/book/shop/order/shopFeastFollow.htm", r -> {
            long shopID = r.shopID();
            long flag = r.num("flag", 0);
            long orderID = r.num("placeOrderID", 0);
            List<JsonObject> list = db.find("banquetOrders", o -> num(o, "shopID") == shopID && isLead(o)
                    && (orderID == 0 || num(o, "id") == orderID)
                    && (flag == 1 || orderID != 0 || periodMatches(r, o) || followPlanned(db, r, o)) && followMatches(db, o, r.num("followFlag", 0))
                    && matchesKey(o, r.param("key"), 0) && byUsers(o, ids(r.param("userServiceIds"))));
            JsonArray models = new JsonArray();
            for (JsonObject o : list) models.add(listModel(db, o));
            JsonObject summary = new JsonObject();
            summary.addProperty("chanceSum", db.find("banquetOrders", o -> num(o, "shopID") == shopID && num(o, "orderStatus") == LEAD).size());
            summary.addProperty("followSum", db.find("banquetOrders", o -> num(o, "shopID") == shopID && num(o, "orderStatus") == FOLLOWING).size());
            summary.addProperty("waitSign", db.find("banquetOrders", o -> num(o, "shopID") == shopID && num(o, "orderStatus") == TO_SIGN).size());
            summary.addProperty("waitReady", db.find("banquetOrders", o -> num(o, "shopID") == shopID && num(o, "orderStatus") == SIGNED).size());
            JsonObject d = new JsonObject();
            d.add("resModels", models);
            d.add("banquetOrderTypeSummary", summary);
            return ok(d);
        });

        // ------------------------------------------------------------ follow-ups

        StubServer.Handler followList = r -> {
            JsonObject o = order(db, r.num("feastOrderID", 0));
            List<JsonObject> follows = follows(db, num(o, "id"));
            int pageNo = (int) Math.max(1, r.num("pageNo", 1));
            int pageSize = (int) Math.max(1, r.num("pageSize", 100));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(follows.size(), pageNo * pageSize); i++) list.add(follows.get(i));
            JsonObject d = new JsonObject();
            d.add("followList", list);
            d.addProperty("isTargetCustomer", o.has("isTargetCustomer") ? num(o, "isTargetCustomer") : 1);
            d.addProperty("enteringSituation", num(o, "enteringSituation"));
            d.addProperty("followStage", num(o, "followStage"));
            return ok(d);
        };
        s.route("/api/feast/listFollow.htm", followList);
        s.route("/api/feast/group/listFollow.htm", followList);

        // Adds (id 0) or edits a follow-up; the order takes its stage, enter-shop count and target flag.
        StubServer.Handler saveFollow = r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = order(db, num(req, "placeOrderID"));
            String event = str(req, "followEvent");
            if (event == null || event.isEmpty()) throw new StubServer.ApiError("400", "请选择跟进事项");
            JsonObject f = new JsonObject();
            for (String k : new String[]{"followDate", "followMethod", "followEvent", "followContent", "adviceOfLeaders", "wishWarn"})
                if (req.has(k)) f.add(k, req.get(k));
            long id = num(req, "id");
            if (id > 0) {
                JsonObject old = db.get("banquetFollows", id);
                if (old == null || num(old, "placeOrderID") != num(o, "id")) throw new StubServer.ApiError(CODE_NO_ORDER, "跟进记录不存在");
                db.update("banquetFollows", id, f);
            } else {
                f.addProperty("placeOrderID", num(o, "id"));
                f.addProperty("shopID", num(o, "shopID"));
                f.addProperty("followUser", str(r.user, "realName"));
                f.addProperty("followUserID", num(r.user, "id"));
                f.addProperty("createTime", db.now().format(TIME));
                db.insert("banquetFollows", f);
            }
            JsonObject changes = new JsonObject();
            long target = req.has("isTargetCustomer") ? num(req, "isTargetCustomer") : 1;
            changes.addProperty("isTargetCustomer", target);
            if (req.has("enteringSituation")) changes.addProperty("enteringSituation", num(req, "enteringSituation"));
            if (req.has("followStage")) changes.addProperty("followStage", num(req, "followStage"));
            long status = num(o, "orderStatus");
            if (target == 0 && isLead(o)) changes.addProperty("orderStatus", LOST);
            else if (target == 1 && (status == LEAD || status == LOST)) changes.addProperty("orderStatus", FOLLOWING);
            db.update("banquetOrders", num(o, "id"), changes);
            log(db, r, num(o, "id"), (id > 0 ? "修改跟进：" : "新增跟进：") + event);
            return ok(new JsonObject());
        };
        s.route("/api/feast/saveFollow.htm", saveFollow);
        s.route("/api/feast/saveFollow2.htm", saveFollow);

        // ------------------------------------------------------------ order tools

        s.route("/api/feast/order/getEoWorkOrder.htm", r -> {
            JsonObject o = order(db, r.num("id", 0));
            JsonObject d = new JsonObject();
            d.add("resModel", eoModel(db, o));
            return ok(d);
        });

        // A department confirms its preparation: reqModel {id (the department row), orderID}.
        s.route("/api/feast/order/updateConfirmStatus.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject o = order(db, num(req, "orderID"));
            JsonObject row = null;
            for (JsonObject p : prepareRows(o)) if (row == null && num(p, "id") == num(req, "id")) row = p;
            if (row == null) throw new StubServer.ApiError(CODE_NO_ORDER, "准备部门不存在");
            row.addProperty("confirmStatus", 1);
            row.addProperty("confirmUser", str(r.user, "realName"));
            row.addProperty("confirmTime", db.now().format(TIME));
            log(db, r, num(o, "id"), "确认准备：" + str(row, "departmentName"));
            return ok(new JsonObject());
        });

        // Assigns the order's people (service, follow, receive, plan, planner, supervisor).
        s.route("/api/place/app/updatePlaceOrderAdministrator.htm", r -> {
            JsonObject o = order(db, Long.parseLong(r.need("placeOrderID")));
            JsonObject changes = new JsonObject();
            String[][] roles = {{"userServiceID", "userSeviceID", "userSeviceName"}, {"orderFollowUser", "orderFollowUser", "orderFollowUserName"},
                    {"orderReceiveUser", "orderReceiveUser", "orderReceiveUserName"}, {"planUser", "planUser", "planUserName"},
                    {"plannerID", "plannerID", "plannerName"}, {"supervisorID", "supervisorID", "supervisorName"}};
            StringBuilder text = new StringBuilder("指派：");
            for (String[] role : roles) {
                if (r.param(role[0]) == null) continue;
                long uid = r.num(role[0], 0);
                changes.addProperty(role[1], uid);
                String name = uid == 0 ? "" : userName(db, uid);
                if (role[0].equals("userServiceID") && r.param("userServiceName") != null) name = r.param("userServiceName");
                changes.addProperty(role[2], name);
                if (uid != 0) text.append(name).append(' ');
            }
            db.update("banquetOrders", num(o, "id"), changes);
            log(db, r, num(o, "id"), text.toString().trim());
            return ok(new JsonObject());
        });

        s.route("/api/book/order/feastorderlog.htm", r -> {
            long id = order(db, r.num("id", 0)).get("id").getAsLong();
            List<JsonObject> logs = db.find("banquetOrderLogs", l -> num(l, "orderID") == id);
            logs.sort(Comparator.comparingLong((JsonObject l) -> num(l, "id")).reversed());
            JsonObject d = new JsonObject();
            d.add("logList", Store.array(logs));
            return ok(d);
        });

        s.route("/api/book/shop/order/getProgress.htm", r -> {
            JsonObject o = order(db, r.num("feastOrderID", 0));
            JsonObject p = new JsonObject();
            for (String k : new String[]{"createTime", "bookerName", "bookerTel", "eatType", "banquetType"}) if (o.has(k)) p.add(k, o.get(k));
            p.addProperty("createUser", o.has("createUser") ? str(o, "createUser") : str(o, "userSeviceName"));
            p.addProperty("banquetTime", mealDateOf(o));
            JsonArray follows = new JsonArray();
            for (JsonObject f : follows(db, num(o, "id"))) follows.add(f);
            p.add("shopFeastFollowVOS", follows);
            p.add("chargeItemListReq", o.has("chargeItemListReq") ? o.get("chargeItemListReq") : new JsonArray());
            JsonArray prepares = new JsonArray();
            List<JsonObject> rows = prepareRows(o);
            if (!rows.isEmpty()) {
                JsonObject day = new JsonObject();
                day.addProperty("prepareData", String.valueOf(mealDateOf(o)));
                day.add("prepareListReq", Store.array(rows));
                prepares.add(day);
            }
            p.add("prepareListReq", prepares);
            JsonObject d = new JsonObject();
            d.add("resModels", p);
            return ok(d);
        });

        // ------------------------------------------------------------ group business

        // Opportunities the group sent to this shop (or left in its pool, shopID 0): tab 0 waiting to be received,
        // tab 1 received.
        s.route("/api/book/shop/report/statFeastDetermine.htm", r -> {
            long shopID = r.shopID();
            long tab = r.num("tab", 0);
            List<JsonObject> list = db.find("banquetOrders", o -> num(o, "isGroupOrder") == 1 && isListed(o)
                    && (num(o, "shopID") == 0 || num(o, "shopID") == shopID) && groupOf(db, o) == num(r.user, "groupID")
                    && (tab == 1) == (num(o, "isReceived") == 1)
                    && periodMatches(r, o) && matchesKey(o, r.param("key"), 0) && byUsers(o, ids(r.param("userServiceIds"))));
            return ok(page(db, list, r));
        });

        // Group banquet list of the group's shops (shopIDs, empty: all).
        s.route("/api/book/group/report/statFeastDetermine.htm", r -> groupList(db, r, o -> isListed(o)));

        // Group daily visits (type 1: the group's opportunities) and group checks (type 3: waiting for the group's approval,
        // which comes after the shop's).
        s.route("/api/book/group/report/statFeastPredict.htm", r -> {
            long type = r.num("type", 1);
            return groupList(db, r, o -> type == 3
                    ? num(o, "orderStatus") == TO_SIGN && (num(o, "isGroupOrder") == 1 || num(o, "isNeedGroupAudit") == 1) && num(o, "groupAuditStatus") == 0
                            && earlierChecksDone(o) && (num(o, "isNeedShopAudit") != 1 || num(o, "shopAuditStatus") == 1)
                    : num(o, "isGroupOrder") == 1 && isLead(o));
        });

        // The shop takes over a group opportunity: it becomes the shop's lead.
        s.route("api/feast/order/shopReceiveGroupClue.htm", r -> {
            JsonObject o = order(db, Long.parseLong(r.need("placeOrderID")));
            if (num(o, "isGroupOrder") != 1 || num(o, "isReceived") == 1)
                throw new StubServer.ApiError(CODE_NO_ORDER, "该商机已被接收");
            JsonObject changes = new JsonObject();
            changes.addProperty("isReceived", 1);
            changes.addProperty("shopID", r.shopID());
            changes.addProperty("shopName", str(db.get("shops", r.shopID()), "shopName"));
            changes.addProperty("orderReceiveUser", num(r.user, "id"));
            changes.addProperty("orderReceiveUserName", str(r.user, "realName"));
            db.update("banquetOrders", num(o, "id"), changes);
            log(db, r, num(o, "id"), "门店接收集团商机");
            return ok(new JsonObject());
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject order(Store db, long id) {
        JsonObject o = db.get("banquetOrders", id);
        if (o == null) throw new StubServer.ApiError(CODE_NO_ORDER, "宴会订单不存在");
        return o;
    }

    static boolean isLead(JsonObject o) {
        long st = num(o, "orderStatus");
        return st == LEAD || st == FOLLOWING;
    }

    /** Orders the boards count: leads, orders to sign and signed orders. */
    static boolean isBoarded(JsonObject o) {
        long st = num(o, "orderStatus");
        return st == LEAD || st == FOLLOWING || st == TO_SIGN || st == SIGNED;
    }

    /** Orders the lists show: all but deleted ones. */
    static boolean isListed(JsonObject o) {
        return num(o, "isDelete") != 1;
    }

    /** The meals of an order: bookOrderModels (or foodListReq) entries; none gives the banquet day's dinner. */
    static List<JsonObject> meals(JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        for (String k : new String[]{"bookOrderModels", "foodListReq"})
            if (o.has(k) && o.get(k).isJsonArray())
                for (JsonElement e : o.getAsJsonArray(k)) list.add(e.getAsJsonObject());
        return list;
    }

    static List<Long> tablesOf(JsonObject meal) {
        List<Long> ids = new ArrayList<>();
        for (String k : new String[]{"tableItemModels", "itemList"})
            if (meal.has(k) && meal.get(k).isJsonArray())
                for (JsonElement e : meal.getAsJsonArray(k)) ids.add(OrderApi.tableIdOf(e.getAsJsonObject()));
        return ids;
    }

    static long mealDateOf(JsonObject o) {
        if (num(o, "banquetTime") > 0) return num(o, "banquetTime");
        if (num(o, "mealDate") > 0) return num(o, "mealDate");
        for (JsonObject m : meals(o)) if (num(m, "mealDate") > 0) return num(m, "mealDate");
        return 0;
    }

    static long createDate(JsonObject o) {
        String t = str(o, "createTime");
        if (t == null || t.length() < 10) return 0;
        return Long.parseLong(t.substring(0, 10).replace("-", ""));
    }

    /** True when the order has a meal on that day (and meal type, and table, when given). */
    static boolean hasMeal(JsonObject o, long mealDate, long type, long tableID) {
        List<JsonObject> meals = meals(o);
        if (meals.isEmpty()) return tableID == 0 && mealDateOf(o) == mealDate && (type == 0 || num(o, "eatType") == 0);
        for (JsonObject m : meals)
            if (num(m, "mealDate") == mealDate && (type == 0 || num(m, "mealTimeTypeID") == type)
                    && (tableID == 0 || tablesOf(m).contains(tableID))) return true;
        return false;
    }

    static List<JsonObject> banquetsOn(Store db, long shopID, long tableID, long mealDate, long type) {
        return db.find("banquetOrders", o -> num(o, "shopID") == shopID && isBoarded(o) && isListed(o) && hasMeal(o, mealDate, type, tableID));
    }

    /** A table's state in a period: the furthest banquet on it, else a regular order, a lock, or free. */
    static int cellStatus(Store db, long shopID, JsonObject t, long mealDate, long type, long userID,
                          List<JsonObject> banquets, JsonObject into) {
        into.addProperty("orderCount", banquets.size());
        if (!banquets.isEmpty()) {
            JsonObject best = banquets.get(0);
            for (JsonObject b : banquets) if (num(b, "orderStatus") > num(best, "orderStatus")) best = b;
            into.addProperty("placeOrderID", num(best, "id"));
            into.addProperty("bookerName", str(best, "bookerName"));
            into.addProperty("bookerTel", str(best, "bookerTel"));
            long st = num(best, "orderStatus");
            return st == TO_SIGN ? TO_SIGN : st == SIGNED ? SIGNED : CELL_BUSINESS;
        }
        JsonObject o = OrderApi.activeOrder(db, shopID, num(t, "id"), mealDate, type);
        if (o != null) {
            into.addProperty("orderCount", 1);
            into.addProperty("orderItemID", num(o, "id"));
            into.addProperty("bookerName", str(o, "bookerName"));
            return (int) num(o, "orderStatus");
        }
        JsonObject lock = OrderApi.lockOf(db, shopID, num(t, "id"), mealDate, type);
        if (lock != null) return num(lock, "userID") == userID ? OrderApi.LOCKED_MINE : OrderApi.LOCKED_OTHER;
        return CELL_FREE;
    }

    static JsonObject sumModel(int[] sum, int banquetTables) {
        JsonObject m = new JsonObject();
        m.addProperty("total", sum[0]);
        m.addProperty("free", sum[1]);
        m.addProperty("clue", sum[2]);
        m.addProperty("auditing", sum[3]);
        m.addProperty("audited", sum[4]);
        m.addProperty("food", sum[5]);
        m.addProperty("totalNumberAndTableCountSum", banquetTables);
        m.addProperty("totalSetTableCountSum", sum[3] + sum[4]);
        m.addProperty("totalNumberOfTablesSum", sum[4]);
        return m;
    }

    /** A hall's meal: status 0 empty, 1 lead, 2 locked (waiting to sign), 3 signed; the furthest order wins. */
    static JsonObject hallMeal(Store db, long shopID, long areaID, long day, long type, long user) {
        List<Long> tables = new ArrayList<>();
        for (JsonObject t : db.find("tables", t -> num(t, "areaID") == areaID)) tables.add(num(t, "id"));
        JsonObject best = null;
        int count = 0;
        for (JsonObject o : db.find("banquetOrders", o -> num(o, "shopID") == shopID && isBoarded(o) && isListed(o)
                && (user == 0 || num(o, "userSeviceID") == user))) {
            boolean here = false;
            for (JsonObject m : meals(o))
                if (num(m, "mealDate") == day && num(m, "mealTimeTypeID") == type)
                    for (long id : tablesOf(m)) if (tables.contains(id)) here = true;
            if (!here) continue;
            count++;
            if (best == null || num(o, "orderStatus") > num(best, "orderStatus")) best = o;
        }
        JsonObject meal = new JsonObject();
        meal.addProperty("mealTimeTypeID", type);
        meal.addProperty("orderCount", count);
        int status = 0;
        if (best != null) {
            long st = num(best, "orderStatus");
            status = st == SIGNED ? 3 : st == TO_SIGN ? 2 : 1;
            meal.addProperty("bookerName", str(best, "bookerName"));
            meal.addProperty("banquetTypeStr", typeStr(best));
        }
        meal.addProperty("status", status);
        return meal;
    }

    static JsonObject daySum(int[] sum) {
        JsonObject m = new JsonObject();
        m.addProperty("emptyOrderCount", sum[0]);
        m.addProperty("opportunityOrderCount", sum[1]);
        m.addProperty("lockOrderCount", sum[2]);
        m.addProperty("signOrderCount", sum[3]);
        m.addProperty("totalNumberAndTableCountSum", sum[1] + sum[2] + sum[3]);
        m.addProperty("totalSetTableCountSum", sum[2] + sum[3]);
        m.addProperty("totalNumberOfTablesSum", sum[3]);
        m.addProperty("hasData", sum[1] + sum[2] + sum[3] > 0);
        return m;
    }

    static boolean inRange(long date, long start, long end) {
        long lo = Math.min(start, end), hi = Math.max(start, end);
        return date >= lo && (hi == 0 || date <= hi);
    }

    /** startDate/endDate by banquet date (dateFlag 0) or order date (dateFlag 1); none: every date. */
    static boolean periodMatches(StubServer.Req r, JsonObject o) {
        long start = r.num("startDate", 0), end = r.num("endDate", 0);
        if (start == 0 && end == 0) return true;
        return inRange(r.num("dateFlag", 0) == 1 ? createDate(o) : mealDateOf(o), start, end);
    }

    static boolean statusMatches(JsonObject o, long flag, long userID) {
        long st = num(o, "orderStatus");
        if (flag == 1) return st == LEAD;
        if (flag == 2) return st == FOLLOWING;
        if (flag == 3) return st == TO_SIGN;
        if (flag == 41) return st == SIGNED;
        if (flag == 42) return st == SIGNED && (num(o, "userSeviceID") == userID || num(o, "orderFollowUser") == userID
                || num(o, "orderReceiveUser") == userID);
        return isBoarded(o);
    }

    /** A follow-up of the order is planned (followDate yyyyMMddHHmmss) within startDate..endDate. */
    static boolean followPlanned(Store db, StubServer.Req r, JsonObject o) {
        long start = r.num("startDate", 0), end = r.num("endDate", 0);
        for (JsonObject f : follows(db, num(o, "id")))
            if (num(f, "followDate") > 0 && inRange(num(f, "followDate") / 1000000, start, end)) return true;
        return false;
    }

    /** followFlag 0 all, 1 not followed up yet, 2 followed up. */
    static boolean followMatches(Store db, JsonObject o, long followFlag) {
        if (followFlag == 0) return true;
        boolean followed = !follows(db, num(o, "id")).isEmpty();
        return followFlag == 2 ? followed : !followed;
    }

    /** key matches the booker's name or phone (bookType 0) or a guest's name or phone (bookType 1). */
    static boolean matchesKey(JsonObject o, String key, int bookType) {
        if (key == null || key.trim().isEmpty()) return true;
        String k = key.trim();
        if (bookType == 1) {
            if (o.has("vipguestListReq") && o.get("vipguestListReq").isJsonArray())
                for (JsonElement e : o.getAsJsonArray("vipguestListReq")) {
                    JsonObject g = e.getAsJsonObject();
                    if (contains(str(g, "guestName"), k) || contains(str(g, "mobile"), k)) return true;
                }
            return false;
        }
        return contains(str(o, "bookerName"), k) || contains(str(o, "bookerTel"), k);
    }

    static boolean contains(String s, String k) {
        return s != null && s.contains(k);
    }

    static Set<Long> ids(String csv) {
        Set<Long> set = new HashSet<>();
        if (csv != null)
            for (String p : csv.split(","))
                if (!p.trim().isEmpty()) set.add(Long.parseLong(p.trim()));
        return set;
    }

    static boolean byUsers(JsonObject o, Set<Long> users) {
        return users.isEmpty() || users.contains(num(o, "userSeviceID")) || users.contains(num(o, "orderFollowUser"))
                || users.contains(num(o, "orderReceiveUser"));
    }

    static List<JsonObject> follows(Store db, long orderID) {
        List<JsonObject> list = db.find("banquetFollows", f -> num(f, "placeOrderID") == orderID);
        list.sort(Comparator.comparingLong((JsonObject f) -> num(f, "id")).reversed());
        return list;
    }

    static String typeStr(JsonObject o) {
        if (str(o, "banquetTypeStr") != null) return str(o, "banquetTypeStr");
        String t = str(o, "banquetType");
        if (t == null) return "";
        return t.contains(",") ? t.split(",")[1] : t;
    }

    /** An order as BanquetOrderListResModel.BanquetOrderListModel. */
    static JsonObject listModel(Store db, JsonObject o) {
        JsonObject m = o.deepCopy();
        m.addProperty("mealDate", mealDateOf(o));
        m.addProperty("banquetTypeStr", typeStr(o));
        JsonObject shop = db.get("shops", num(o, "shopID"));
        if (str(o, "shopName") == null && shop != null) m.addProperty("shopName", str(shop, "shopName"));
        JsonArray food = new JsonArray();
        int tables = 0;
        for (JsonObject meal : meals(o)) {
            food.add(meal);
            tables += tablesOf(meal).size();
        }
        m.add("foodListReq", food);
        // Deposits come back empty rather than missing, as the detail sends them.
        if (!m.has("chargeItemListReq") || !m.get("chargeItemListReq").isJsonArray()) m.add("chargeItemListReq", new JsonArray());
        m.addProperty("totalNumberOfTablesSum", tables);
        List<JsonObject> follows = follows(db, num(o, "id"));
        JsonArray contents = new JsonArray();
        if (!follows.isEmpty()) {
            m.addProperty("recentlyFollowDateStr", str(follows.get(0), "createTime"));
            contents.add(str(follows.get(0), "followContent"));
        }
        m.add("followContentList", contents);
        m.addProperty("followed", !follows.isEmpty());
        m.addProperty("hidePhone", false);
        return m;
    }

    static JsonObject page(Store db, List<JsonObject> list, StubServer.Req r) {
        int pageNo = (int) Math.max(1, r.num("pageNo", 1));
        int pageSize = (int) Math.max(1, r.num("pageSize", 20));
        int total = list.size();
        JsonArray models = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) models.add(listModel(db, list.get(i)));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageNo", pageNo);
        pageInfo.addProperty("pageCount", Math.max(1, (total + pageSize - 1) / pageSize));
        pageInfo.addProperty("totalSize", total);
        JsonObject d = new JsonObject();
        d.add("resModels", models);
        d.add("pageInfo", pageInfo);
        return d;
    }

    /** Review worklists of the shop: 2 resource (or deposit-free), 4 sale, 1 shop (once those are done), 6 business-cancel checks. */
    static JsonObject reviewList(Store db, StubServer.Req r, long type) {
        long shopID = r.shopID();
        Predicate<JsonObject> waiting;
        if (type == 4) waiting = o -> num(o, "orderStatus") == TO_SIGN && num(o, "isNeedSalesAudit") == 1 && num(o, "salesAuditStatus") == 0;
        else if (type == 1) waiting = o -> num(o, "orderStatus") == TO_SIGN && num(o, "isNeedShopAudit") == 1 && num(o, "shopAuditStatus") == 0
                && earlierChecksDone(o);
        else if (type == 6) waiting = o -> num(o, "isApplyCancelOrder") == 1 && isLead(o);
        else waiting = o -> num(o, "orderStatus") == TO_SIGN && ((num(o, "isNeedResourceAudit") == 1 && num(o, "resourceAuditStatus") == 0)
                || (num(o, "isApplyPermitPayDeposit") == 1 && num(o, "permitPayDeposit") == 0));
        List<JsonObject> list = db.find("banquetOrders", o -> num(o, "shopID") == shopID && isListed(o) && waiting.test(o)
                && periodMatches(r, o) && matchesKey(o, r.param("key"), 0) && byUsers(o, ids(r.param("userServiceIds"))));
        return ok(page(db, list, r));
    }

    /** The resource and sale checks, which come before the shop's (and the group's), have passed or aren't needed. */
    static boolean earlierChecksDone(JsonObject o) {
        return !BanquetApi.waitsForResource(o) && (num(o, "isNeedSalesAudit") != 1 || num(o, "salesAuditStatus") == 1);
    }

    static JsonObject groupList(Store db, StubServer.Req r, Predicate<JsonObject> which) {
        long groupID = num(r.user, "groupID");
        Set<Long> shops = ids(r.param("shopIDs"));
        List<JsonObject> list = db.find("banquetOrders", o -> {
            return groupOf(db, o) == groupID && (shops.isEmpty() || shops.contains(num(o, "shopID"))) && which.test(o)
                    && periodMatches(r, o) && matchesKey(o, r.param("key"), 0);
        });
        return ok(page(db, list, r));
    }

    /** The group of an order: its own groupID, else its shop's group. */
    static long groupOf(Store db, JsonObject o) {
        if (num(o, "groupID") > 0) return num(o, "groupID");
        JsonObject shop = db.get("shops", num(o, "shopID"));
        return shop == null ? 0 : num(shop, "groupID");
    }

    /**
     * The order's preparing departments, each with an id of its own: the app numbers new rows from 0,
     * so a row without an id (0) or with one another row already holds gets the next free id, kept.
     */
    static List<JsonObject> prepareRows(JsonObject o) {
        List<JsonObject> rows = new ArrayList<>();
        for (String k : new String[]{"prepareList", "prepareListReq"})
            if (o.has(k) && o.get(k).isJsonArray())
                for (JsonElement e : o.getAsJsonArray(k)) rows.add(e.getAsJsonObject());
        long last = 0;
        for (JsonObject row : rows) last = Math.max(last, num(row, "id"));
        Set<Long> taken = new HashSet<>();
        for (JsonObject row : rows) {
            if (num(row, "id") == 0 || !taken.add(num(row, "id"))) {
                row.addProperty("id", ++last);
                taken.add(last);
            }
            row.addProperty("orderID", num(o, "id"));
            if (!row.has("confirmStatus")) row.addProperty("confirmStatus", 0);
        }
        return rows;
    }

    static JsonObject eoModel(Store db, JsonObject o) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "banquetType", "subject", "eatType", "userSeviceID", "userSeviceName", "orderReceiveUser",
                "orderReceiveUserName", "orderFollowUser", "plannerID", "planUser", "userFeastCard", "waterLabel", "waterLabelIsArrived",
                "waterLabelIsDo", "foodRemark", "fieldRemark", "roomRemark", "riteRemark", "createTime"})
            if (o.has(k)) m.add(k, o.get(k));
        m.addProperty("banquetTime", mealDateOf(o));
        double deposit = 0;
        if (o.has("chargeItemListReq") && o.get("chargeItemListReq").isJsonArray())
            for (JsonElement e : o.getAsJsonArray("chargeItemListReq")) deposit += e.getAsJsonObject().has("amount") ? e.getAsJsonObject().get("amount").getAsDouble() : 0;
        m.addProperty("depositAmount", deposit + "元");
        m.add("vipguestList", o.has("vipguestListReq") ? o.get("vipguestListReq") : new JsonArray());
        m.add("placeItemList", o.has("placeItemListReq") ? o.get("placeItemListReq") : new JsonArray());
        JsonArray food = new JsonArray();
        for (JsonObject meal : meals(o)) {
            JsonObject f = new JsonObject();
            f.addProperty("mealDate", num(meal, "mealDate"));
            f.addProperty("mealTime", num(meal, "mealTime"));
            f.addProperty("mealTimeTypeID", num(meal, "mealTimeTypeID"));
            f.addProperty("tableCount", tablesOf(meal).size());
            f.addProperty("peopleSum", num(meal, "mealPerson"));
            f.addProperty("tableMode", str(meal, "tableMode"));
            for (String k : new String[]{"setMealRemark", "setMealImgList"}) if (meal.has(k)) f.add(k, meal.get(k));
            food.add(f);
        }
        m.add("foodList", food);
        m.add("roomList", new JsonArray());
        m.add("riteList", new JsonArray());
        m.add("ritePackageList", new JsonArray());
        m.add("prepareList", Store.array(prepareRows(o)));
        return m;
    }

    static String userName(Store db, long id) {
        JsonObject u = db.first("users", x -> num(x, "id") == id || num(x, "bookPlatUserID") == id);
        return u == null ? "" : str(u, "realName");
    }

    static void log(Store db, StubServer.Req r, long orderID, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("orderID", orderID);
        l.addProperty("createTime", db.now().format(TIME));
        l.addProperty("operator", str(r.user, "realName"));
        l.addProperty("content", content);
        db.insert("banquetOrderLogs", l);
    }
}

// Endpoints of the manager tab: reports, targets, revenue and tasks. Paths are those of data/net/CloudService.
// Reports count and sum the stored records: food orders are the order items of "orders" (mealDate yyyyMMdd, orderID,
// orderStatus, people, userSeviceID, consumeAmount), banquet orders the records of "banquetOrders"
// (banquetTime, orderStatus, tableItemModels, totalAmount), venue orders those of "placeOrders" (orderStartDate, peoples). Sales targets are the seeded "salesTargets" (per user and
// month; year 0 and month 0: every month); tasks live in "tasks" (taskStatus 0 new, 1 confirmed, 2 success, 3 fail).
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class ManagerApi {

    static final String CODE_BAD_TASK = "30010001";

    private ManagerApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ order statistics

        s.route("/api/book/shop/report/listShopOrderYearStat.htm", r -> ok(yearStat(foodMonths(db, r.shopID()))));
        s.route("/api/place/report/getordercount.htm", r -> ok(yearStat(placeMonths(db, r.shopID(), true))));
        s.route("/api/place/report/getYanhuiordercount.htm", r -> ok(yearStat(placeMonths(db, r.shopID(), false))));

        s.route("/api/book/shop/report/listShopOrderMonthStat.htm", r -> ok(dayStat(foodDays(db, r.shopID(),
                (int) r.num("statYear", 0), (int) r.num("statMonth", 0)))));
        s.route("/api/place/report/listShopOrderMonthStat.htm", r -> ok(dayStat(placeDays(db, r.shopID(),
                (int) r.num("statYear", 0), (int) r.num("statMonth", 0), true))));
        s.route("/api/place/report/listYanhuiShopOrderMonthStat.htm", r -> ok(dayStat(placeDays(db, r.shopID(),
                (int) r.num("statYear", 0), (int) r.num("statMonth", 0), false))));


        // ------------------------------------------------------------ customers

        // Customers of the shop by layer (rfmTypeID 0 none, 1 active, 2 sleeping, 3 lost) and by channel (in, out, reserve).
        s.route("/api/book/shop/report/listShopBookersStatData.htm", r -> {
            List<JsonObject> all = db.find("customers", c -> num(c, "shopID") == r.shopID());
            JsonArray layers = new JsonArray();
            for (int type = 0; type <= 3; type++) {
                final int t = type;
                long n = all.stream().filter(c -> num(c, "rfmTypeID") == t).count();
                JsonObject b = new JsonObject();
                b.addProperty("typeID", type);
                b.addProperty("bookerCount", n);
                b.addProperty("bookerRate", all.isEmpty() ? 0 : (float) n / all.size());
                layers.add(b);
            }
            JsonArray channels = new JsonArray();
            for (int ch : new int[]{1, 2, 3}) {
                JsonObject b = new JsonObject();
                b.addProperty("memberCount", all.stream().filter(c -> channel(c) == ch).count());
                channels.add(b);
            }
            JsonObject d = new JsonObject();
            d.addProperty("bookerTotal", all.size());
            d.add("bookerReportBeans", layers);
            d.add("shopUserBookersBeans", channels);
            return ok(d);
        });

        // Filters: rfmTypeID, bookerTypeID, groupType (1 in, 2 out, 3 reserve, 4 other staff), shopUserID (owner),
        // condition (name or phone); sortType 0 recent, 1 tables, 2 amount per table, 3 orders.
        s.route("/api/book/shop/report/listShopBookers.htm", r -> {
            long rfm = r.num("rfmTypeID", -1), type = r.num("bookerTypeID", -1), group = r.num("groupType", -1);
            long owner = r.num("shopUserID", -1), sort = r.num("sortType", 0);
            String cond = r.param("condition");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.find("customers", c -> num(c, "shopID") == r.shopID()
                    && (rfm == -1 || num(c, "rfmTypeID") == rfm) && (type == -1 || num(c, "bookerTypeID") == type)
                    && (group == -1 || channel(c) == group) && (owner == -1 || uid(db, num(c, "ownerUserID")) == uid(db, owner))
                    && (cond == null || String.valueOf(str(c, "bookerName")).contains(cond) || String.valueOf(str(c, "bookerPhone")).contains(cond)))) {
                JsonObject p = CustomerApi.profile(db, c);
                JsonObject b = new JsonObject();
                for (String k : new String[]{"id", "bookerName", "phone", "bookerGender", "bookerTypeName", "rfmTypeName",
                        "bookerOwnerName", "successOrderTableCount", "orderCount"})
                    if (p.has(k)) b.add(k, p.get(k));
                b.addProperty("bookerOwnerID", num(c, "ownerUserID"));
                b.addProperty("lastConsumeDate", num(p, "recentMealDate"));
                double amount = 0;
                for (JsonObject o : db.find("orders", o -> num(o, "bookerID") == num(c, "id") && eaten(o))) amount += amount(o, "consumeAmount");
                b.addProperty("consumeAmount", amount);
                rows.add(b);
            }
            Comparator<JsonObject> by = sort == 1 ? Comparator.comparingLong((JsonObject b) -> -num(b, "successOrderTableCount"))
                    : sort == 2 ? Comparator.comparingDouble((JsonObject b) -> num(b, "successOrderTableCount") == 0 ? 0
                    : -b.get("consumeAmount").getAsDouble() / num(b, "successOrderTableCount"))
                    : sort == 3 ? Comparator.comparingLong((JsonObject b) -> -num(b, "orderCount"))
                    : Comparator.comparingLong((JsonObject b) -> -num(b, "lastConsumeDate"));
            rows.sort(by.thenComparingLong(b -> num(b, "id")));
            JsonObject d = page(rows, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20));
            d.add("userBookerBeans", d.remove("resModels"));
            return ok(d);
        });

        s.route("/api/book/shop/booker/listShopUsers.htm", r -> {
            JsonArray in = new JsonArray();
            for (JsonObject u : db.find("users", u -> num(u, "shopID") == r.shopID() && num(u, "status") == 1)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(u, "id"));
                m.addProperty("name", str(u, "realName"));
                in.add(m);
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : db.find("outsideChannels", c -> num(c, "shopID") == r.shopID())) {
                JsonObject m = new JsonObject();
                m.addProperty("id", num(c, "id"));
                m.addProperty("name", str(c, "name"));
                out.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("inChannelList", in);
            d.add("inOtherChannelList", new JsonArray());
            d.add("outChannelList", out);
            return ok(d);
        });

        // The customer-control month report of a staff member (0: the shop), from the month's orders, visits and tracks.
        s.route("/api/book/shop/report/queryBookerControlMonthReport.htm", r -> ok(controlMonth(db, r.shopID(),
                r.num("shopUserID", 0), (int) r.num("year", 0), (int) r.num("month", 0))));

        // ------------------------------------------------------------ sales targets

        s.route("api/book/shop/report/getSalesTargetYearAnalysisData.htm", r -> {
            long shopID = r.shopID();
            int year = (int) r.num("year", 0);
            JsonObject d = new JsonObject();
            d.add("salesTargetTotalModel", total(db, shopID, 0, year, 0));
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++) months.add(total(db, shopID, 0, year, m));
            d.add("salesTargetMonthModels", months);
            d.add("userServiceSalesTargetRankModels", rank(db, shopID, year, 0));
            return ok(d);
        });

        s.route("api/book/shop/report/getSalesTargetMonthAnalysisData.htm", r -> {
            long shopID = r.shopID();
            int year = (int) r.num("year", 0);
            int month = (int) r.num("month", 0);
            JsonObject d = new JsonObject();
            d.add("salesTargetTotalModel", total(db, shopID, 0, year, month));
            d.add("userServiceSalesTargetRankModels", rank(db, shopID, year, month));
            return ok(d);
        });

        s.route("api/book/shop/report/getUserServiceSalesTargetYearAnalysisData.htm", r -> {
            long shopID = r.shopID();
            long user = r.num("userServiceID", 0);
            int year = (int) r.num("year", 0);
            JsonObject d = new JsonObject();
            d.add("userServiceSalesTargetTotalModel", total(db, shopID, user, year, 0));
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++) months.add(total(db, shopID, user, year, m));
            d.add("userServiceSalesTargetMonthModels", months);
            return ok(d);
        });

        s.route("api/book/shop/report/getUserServiceSalesTargetMonthAnalysisData.htm", r -> {
            long shopID = r.shopID();
            long user = r.num("userServiceID", 0);
            int year = (int) r.num("year", 0);
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++) months.add(total(db, shopID, user, year, m));
            JsonObject d = new JsonObject();
            d.add("userServiceSalesTargetMonthModels", months);
            return ok(d);
        });

        s.route("api/book/shop/report/getUserServiceSalesTargetDayAnalysisData.htm", r -> {
            long shopID = r.shopID();
            long user = r.num("userServiceID", 0);
            int year = (int) r.num("year", 0);
            int month = (int) r.num("month", 0);
            JsonObject d = new JsonObject();
            d.add("userServiceSalesTargetTotalModel", total(db, shopID, user, year, month));
            String[][] lists = {{"userServiceSalesOrderAmountMonthModels", "orderAmount"},
                    {"userServiceSalesPerOrderConsumeMonthModels", "perOrderConsume"},
                    {"userServiceSalesOrderCountMonthModels", "orderCount"},
                    {"userServiceSalesPerPersonConsumeMonthModels", "perPersonConsume"},
                    {"userServiceSalesPeopleCountMonthModels", "peopleCount"},
                    {"userServiceSalesPerTableConsumeMonthModels", "perTableConsume"},
                    {"userServiceSalesTableCountMonthModels", "tableCount"},
                    {"userServiceSalesNewBookerCountMonthModels", "newBookerCount"}};
            int days = YearMonth.of(year, Math.max(1, month)).lengthOfMonth();
            List<JsonObject> perDay = new ArrayList<>();
            for (int day = 1; day <= days; day++) {
                int date = year * 10000 + month * 100 + day;
                perDay.add(actual(db, shopID, user, o -> num(o, "mealDate") == date, c -> num(c, "createDate") == date));
            }
            for (String[] l : lists) {
                JsonArray a = new JsonArray();
                for (int i = 0; i < perDay.size(); i++) {
                    JsonObject m = new JsonObject();
                    m.addProperty("statDay", i + 1);
                    m.add(l[1], perDay.get(i).get(l[1]));
                    a.add(m);
                }
                d.add(l[0], a);
            }
            return ok(d);
        });

        // ------------------------------------------------------------ tasks

        s.route("/api/book/shop/user/getTaskExecutor.htm", r -> ok(BaseApi.resModels(OrderApi.shopUsers(db, r.shopID()))));

        // executor: comma list of user ids; one task per executor. modules "0,2" also sends an SMS.
        s.route("/api/book/shop/addTempTask.htm", r -> {
            String name = r.param("manualName");
            String content = r.param("taskContent");
            String executors = r.param("executor");
            if (name == null || content == null || executors == null)
                throw new StubServer.ApiError(CODE_BAD_TASK, "请填写任务名称、内容和执行人");
            JsonArray created = new JsonArray();
            for (String id : executors.split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject user = db.get("users", uid(db, Long.parseLong(id.trim())));
                if (user == null || num(user, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_TASK, "执行人不存在");
                JsonObject t = new JsonObject();
                t.addProperty("shopID", r.shopID());
                t.addProperty("taskName", name);
                t.addProperty("taskContent", content);
                t.addProperty("taskType", 9);
                t.addProperty("taskTypeName", "临时任务");
                t.addProperty("taskExecuteDate", Long.parseLong(r.need("taskExecuteDate")));
                t.addProperty("executorID", num(user, "id"));
                t.addProperty("executorName", str(user, "realName"));
                t.addProperty("createUserID", num(r.user, "id"));
                t.addProperty("createUserName", str(r.user, "realName"));
                t.addProperty("taskStatus", 0);
                t.addProperty("taskExecuteContent", "");
                created.add(db.insert("tasks", t));
                if (r.param("modules") != null && r.param("modules").contains("0")) {
                    JsonObject m = new JsonObject();
                    m.addProperty("shopID", r.shopID());
                    m.addProperty("kind", "task");
                    m.addProperty("toMobile", str(user, "mobile"));
                    m.addProperty("content", "您有新任务：" + name);
                    m.addProperty("userID", num(r.user, "id"));
                    db.insert("smsOutbox", m);
                }
            }
            return ok(BaseApi.resModels(created));
        });

        s.route("/api/book/shop/listMyTaskItems.htm", r -> ok(taskPage(db, r, t -> num(t, "executorID") == num(r.user, "id"))));
        s.route("/api/book/shop/queryICreateTaskItems.htm", r -> ok(taskPage(db, r, t -> num(t, "createUserID") == num(r.user, "id"))));
        s.route("/api/book/shop/listUserTaskItems.htm", r -> {
            long user = uid(db, r.num("shopUserID", 0));
            return ok(taskPage(db, r, t -> user == 0 || num(t, "executorID") == user));
        });

        s.route("/api/book/shop/confirmTaskItem.htm", r -> {
            JsonObject t = task(db, r);
            if (num(t, "taskStatus") != 0) throw new StubServer.ApiError(CODE_BAD_TASK, "任务已确认");
            JsonObject ch = new JsonObject();
            ch.addProperty("taskStatus", 1);
            return ok(db.update("tasks", num(t, "id"), ch));
        });

        s.route("/api/book/shop/deleteTemporaryTasks.htm", r -> {
            JsonObject t = task(db, r);
            if (num(t, "createUserID") != num(r.user, "id")) throw new StubServer.ApiError(CODE_BAD_TASK, "只能删除自己创建的任务");
            db.delete("tasks", num(t, "id"));
            return ok(new JsonObject());
        });

        // taskStatus 2 success, 3 fail, with the result text.
        s.route("/api/book/shop/executeTaskItem.htm", r -> {
            JsonObject t = task(db, r);
            long status = r.num("taskStatus", 0);
            if (status != 2 && status != 3) throw new StubServer.ApiError(CODE_BAD_TASK, "执行结果无效");
            String content = r.param("taskExecuteContent");
            if (content == null) throw new StubServer.ApiError(CODE_BAD_TASK, "请输入执行结果");
            JsonObject ch = new JsonObject();
            ch.addProperty("taskStatus", status);
            ch.addProperty("taskExecuteContent", content);
            return ok(db.update("tasks", num(t, "id"), ch));
        });

        s.route("/api/book/shop/report/getShopMonthTaskReport.htm", r -> {
            List<JsonObject> tasks = tasksOf(db, r.shopID(), 0, (int) r.num("year", 0), (int) r.num("month", 0), 0);
            JsonObject sum = counts(tasks);
            JsonObject m = new JsonObject();
            m.add("sumCompletionRate", sum.get("completionRate"));
            m.add("sumCompletionRateStr", sum.get("completionRateStr"));
            m.add("sumAllTaskCount", sum.get("sumTaskCount"));
            m.add("sumConfirmedTaskCount", sum.get("confirmedTaskCount"));
            m.add("sumFinishedTaskCount", sum.get("finishedTaskCount"));
            m.add("sumSuccessTaskCount", sum.get("successTaskCount"));
            m.add("sumFailTaskCount", sum.get("failTaskCount"));
            JsonObject d = new JsonObject();
            d.add("sumModel", m);
            d.add("resModels", byType(tasks));
            return ok(d);
        });

        s.route("/api/book/shop/report/getUserMonthTaskReport.htm", r -> {
            long shopID = r.shopID();
            int year = (int) r.num("year", 0);
            int month = (int) r.num("month", 0);
            JsonObject d = new JsonObject();
            d.add("sumModel", counts(tasksOf(db, shopID, 0, year, month, 0)));
            JsonArray workers = new JsonArray();
            for (JsonObject u : db.find("users", u -> num(u, "shopID") == shopID && num(u, "status") == 1)) {
                List<JsonObject> mine = tasksOf(db, shopID, num(u, "id"), year, month, 0);
                if (mine.isEmpty()) continue;
                JsonObject w = counts(mine);
                w.addProperty("shopUserID", num(u, "id"));
                w.addProperty("realName", str(u, "realName"));
                workers.add(w);
            }
            d.add("resModels", workers);
            return ok(d);
        });

        s.route("/api/book/shop/report/getUserYearTaskReport.htm", r -> {
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++)
                months.add(counts(tasksOf(db, r.shopID(), r.num("shopUserID", 0), (int) r.num("year", 0), m, 0)));
            return ok(BaseApi.resModels(months));
        });

        s.route("/api/book/shop/report/getUserTaskReport.htm", r -> ok(BaseApi.resModels(byType(tasksOf(db, r.shopID(),
                r.num("shopUserID", 0), (int) r.num("year", 0), (int) r.num("month", 0), (int) r.num("day", 0))))));

        s.route("/api/book/shop/report/getUserMonthTaskCompletionRate.htm", r -> {
            int year = (int) r.num("year", 0);
            int month = (int) r.num("month", 0);
            JsonArray days = new JsonArray();
            int n = YearMonth.of(year, Math.max(1, month)).lengthOfMonth();
            for (int day = 1; day <= n; day++) {
                JsonObject c = counts(tasksOf(db, r.shopID(), r.num("shopUserID", 0), year, month, day));
                JsonObject m = new JsonObject();
                m.addProperty("statDay", day);
                m.add("completionRate", c.get("completionRate"));
                days.add(m);
            }
            return ok(BaseApi.resModels(days));
        });
    }

    // ---------------------------------------------------------------- order statistics helpers

    static boolean counted(JsonObject o) {
        long st = num(o, "orderStatus");
        return st == OrderApi.BOOKED || st == OrderApi.ARRIVED || st == OrderApi.CLEARED || st == OrderApi.REMAIN;
    }

    static boolean eaten(JsonObject o) {
        long st = num(o, "orderStatus");
        return st == OrderApi.ARRIVED || st == OrderApi.CLEARED;
    }

    static double amount(JsonObject o, String... keys) {
        for (String k : keys)
            if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsDouble();
        return 0;
    }

    /** Food order figures of the order items that match: orders (distinct orderID), tables and people eaten, amounts. */
    static JsonObject foodFigures(List<JsonObject> items) {
        Set<Long> orders = new HashSet<>(), fitOrders = new HashSet<>();
        int tables = 0, people = 0, fitTables = 0, fitPeople = 0;
        double consume = 0, fitConsume = 0;
        for (JsonObject o : items) {
            if (!counted(o)) continue;
            boolean fit = num(o, "bookerID") == 0;
            (fit ? fitOrders : orders).add(num(o, "orderID"));
            if (eaten(o)) {
                double a = amount(o, "consumeAmount");
                if (fit) {
                    fitTables++;
                    fitPeople += num(o, "people");
                    fitConsume += a;
                } else {
                    tables++;
                    people += num(o, "people");
                    consume += a;
                }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("orderCount", orders.size());
        b.addProperty("successOrderTableCount", tables);
        b.addProperty("mealPeopleCount", people);
        b.addProperty("consumeAmount", consume);
        b.addProperty("totalConsumeAmount", consume + fitConsume);
        b.addProperty("perPersonConsume", people == 0 ? 0 : Math.round(consume / people * 100) / 100.0);
        b.addProperty("perTableConsume", tables == 0 ? 0 : Math.round(consume / tables * 100) / 100.0);
        b.addProperty("fitOrderCount", fitOrders.size());
        b.addProperty("fitSuccessOrderTableCount", fitTables);
        b.addProperty("fitMealPeopleCount", fitPeople);
        b.addProperty("fitConsumeAmount", fitConsume);
        return b;
    }

    /**
     * Venue ("placeOrders": orderStartDate, peoples, orderItems, orderChargeItems) or banquet ("banquetOrders":
     * banquetTime, people, tableItemModels, totalAmount) figures: successful orders, their fields, people and amount.
     */
    static JsonObject placeFigures(List<JsonObject> orders, boolean venue) {
        int count = 0, fields = 0, people = 0;
        double total = 0;
        for (JsonObject o : orders) {
            long st = num(o, "orderStatus");
            if (venue ? st == HomeApi.ENQUIRY || st == HomeApi.CANCELLED : st < BanquetBoardApi.SIGNED || st == 3009) continue;
            count++;
            String list = venue ? "orderItems" : "tableItemModels";
            fields += o.has(list) && o.get(list).isJsonArray() ? o.getAsJsonArray(list).size() : 0;
            people += num(o, venue ? "peoples" : "people");
            if (venue) {
                if (o.has("orderChargeItems") && o.get("orderChargeItems").isJsonArray())
                    for (com.google.gson.JsonElement e : o.getAsJsonArray("orderChargeItems"))
                        if (e.isJsonObject()) total += amount(e.getAsJsonObject(), "amount");
            } else {
                total += amount(o, "totalAmount", "price");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("successOrderCount", count);
        b.addProperty("successOrderFieldCount", fields);
        b.addProperty("successOrderPeoples", people);
        b.addProperty("amount", total);
        return b;
    }

    /** year*100+month -> food figures, over the shop's order items. */
    static Map<Integer, JsonObject> foodMonths(Store db, long shopID) {
        Map<Integer, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonObject o : db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") > 0))
            groups.computeIfAbsent((int) (num(o, "mealDate") / 100), k -> new ArrayList<>()).add(o);
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        groups.forEach((k, v) -> out.put(k, foodFigures(v)));
        return out;
    }

    static Map<Integer, JsonObject> placeMonths(Store db, long shopID, boolean venue) {
        String date = venue ? "orderStartDate" : "banquetTime";
        Map<Integer, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonObject o : db.find(venue ? "placeOrders" : "banquetOrders", o -> num(o, "shopID") == shopID && num(o, date) > 0))
            groups.computeIfAbsent((int) (num(o, date) / 100), k -> new ArrayList<>()).add(o);
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        groups.forEach((k, v) -> out.put(k, placeFigures(v, venue)));
        return out;
    }

    static Map<Integer, JsonObject> foodDays(Store db, long shopID, int year, int month) {
        int ym = year * 100 + month;
        Map<Integer, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonObject o : db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") / 100 == ym))
            groups.computeIfAbsent((int) num(o, "mealDate"), k -> new ArrayList<>()).add(o);
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        groups.forEach((k, v) -> out.put(k, foodFigures(v)));
        return out;
    }

    static Map<Integer, JsonObject> placeDays(Store db, long shopID, int year, int month, boolean venue) {
        int ym = year * 100 + month;
        String date = venue ? "orderStartDate" : "banquetTime";
        Map<Integer, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonObject o : db.find(venue ? "placeOrders" : "banquetOrders", o -> num(o, "shopID") == shopID && num(o, date) / 100 == ym))
            groups.computeIfAbsent((int) num(o, date), k -> new ArrayList<>()).add(o);
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        groups.forEach((k, v) -> out.put(k, placeFigures(v, venue)));
        return out;
    }

    /** {shopOrderYearStatBeans: [{statYear, shopOrderMonthStatBeans: [{statYear, statMonth, ...figures}]}]} */
    static JsonObject yearStat(Map<Integer, JsonObject> months) {
        Map<Integer, JsonArray> years = new java.util.TreeMap<>();
        months.forEach((ym, f) -> {
            JsonObject b = f.deepCopy();
            b.addProperty("statYear", ym / 100);
            b.addProperty("statMonth", ym % 100);
            years.computeIfAbsent(ym / 100, k -> new JsonArray()).add(b);
        });
        JsonArray list = new JsonArray();
        years.forEach((y, ms) -> {
            JsonObject yb = new JsonObject();
            yb.addProperty("statYear", y);
            yb.add("shopOrderMonthStatBeans", ms);
            list.add(yb);
        });
        JsonObject d = new JsonObject();
        d.add("shopOrderYearStatBeans", list);
        return d;
    }

    static JsonObject dayStat(Map<Integer, JsonObject> days) {
        JsonArray list = new JsonArray();
        days.forEach((date, f) -> {
            JsonObject b = f.deepCopy();
            b.addProperty("statYear", date / 10000);
            b.addProperty("statMonth", date / 100 % 100);
            b.addProperty("statDay", date % 100);
            list.add(b);
        });
        JsonObject d = new JsonObject();
        d.add("shopOrderDayStatBeans", list);
        return d;
    }


    // ---------------------------------------------------------------- customer helpers

    /** A customer's channel: channelType when stored, else 1 (in the shop) when a staff member owns it, else 3 (reserve). */
    static long channel(JsonObject c) {
        if (num(c, "channelType") > 0) return num(c, "channelType");
        return num(c, "ownerUserID") > 0 ? 1 : 3;
    }

    static String percent(long part, long whole) {
        return (whole == 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0) + "%";
    }

    static JsonObject controlMonth(Store db, long shopID, long anyUser, int year, int month) {
        long user = uid(db, anyUser);
        int ym = year * 100 + month;
        List<JsonObject> items = db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") / 100 == ym
                && counted(o) && (user == 0 || uid(db, num(o, "userSeviceID")) == user));
        List<JsonObject> eaten = new ArrayList<>();
        for (JsonObject o : items) if (eaten(o) && num(o, "bookerID") > 0) eaten.add(o);
        Set<Long> bookers = new HashSet<>(), worthy = new HashSet<>(), fresh = new HashSet<>();
        Map<String, Set<Long>> byType = new LinkedHashMap<>();
        for (JsonObject o : eaten) {
            JsonObject c = db.get("customers", num(o, "bookerID"));
            bookers.add(num(o, "bookerID"));
            if (c == null) continue;
            if (num(c, "rfmTypeID") == 1) worthy.add(num(c, "id"));
            if (num(c, "createDate") / 100 == ym) fresh.add(num(c, "id"));
            if (str(c, "bookerTypeName") != null) byType.computeIfAbsent(str(c, "bookerTypeName"), k -> new HashSet<>()).add(num(c, "id"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("bookOrderCount", bookers.size());
        m.addProperty("rfmBookerCount", worthy.size());
        m.addProperty("newBookerCount", fresh.size());
        JsonArray types = new JsonArray();
        byType.forEach((name, ids) -> {
            JsonObject t = new JsonObject();
            t.addProperty("typeName", name);
            t.addProperty("bookerCount", ids.size());
            types.add(t);
        });
        m.add("bookerTypeCountList", types);
        // Repurchase: last month's customers who came again this month; -1 all customers, -2 worthy ones.
        YearMonth last = YearMonth.of(year, Math.max(1, month)).minusMonths(1);
        int lastYm = last.getYear() * 100 + last.getMonthValue();
        Set<Long> lastBookers = new HashSet<>();
        for (JsonObject o : db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") / 100 == lastYm && eaten(o)
                && num(o, "bookerID") > 0 && (user == 0 || uid(db, num(o, "userSeviceID")) == user))) lastBookers.add(num(o, "bookerID"));
        JsonArray repurchase = new JsonArray();
        for (int typeID : new int[]{-1, -2}) {
            long base = lastBookers.stream().filter(id -> typeID == -1 || isWorthy(db, id)).count();
            long again = lastBookers.stream().filter(id -> (typeID == -1 || isWorthy(db, id)) && bookers.contains(id)).count();
            JsonObject t = new JsonObject();
            t.addProperty("typeID", typeID);
            t.addProperty("repurchasePercent", percent(again, base));
            t.addProperty("repurchaseBookerCount", again);
            t.addProperty("lastMonthConsumeBookerCount", base);
            repurchase.add(t);
        }
        m.add("bookerTypeRepurchaseList", repurchase);
        // Meal checks: the month's booked items whose meal was checked (call or SMS).
        JsonArray checks = new JsonArray();
        for (int typeID : new int[]{-1, -2}) {
            long all = items.stream().filter(o -> typeID == -1 || isWorthy(db, num(o, "bookerID"))).count();
            long done = items.stream().filter(o -> (typeID == -1 || isWorthy(db, num(o, "bookerID"))) && num(o, "isCheckMeal") == 1).count();
            JsonObject t = new JsonObject();
            t.addProperty("typeID", typeID);
            t.addProperty("nuclearMealPercent", percent(done, all));
            t.addProperty("alreadyNuclearMealOrderCount", done);
            t.addProperty("orderCount", all);
            checks.add(t);
        }
        m.add("bookerTypeNuclearMealList", checks);
        long patrolled = items.stream().filter(o -> num(o, "isPatrol") == 1).count();
        m.addProperty("patrolRoomCount", items.size());
        m.addProperty("alreadyPatrolRoomCount", patrolled);
        m.addProperty("patrolRoomPercent", percent(patrolled, items.size()));
        List<JsonObject> visits = db.find("returnVisits", v -> num(v, "shopID") == shopID && num(v, "mealDate") / 100 == ym
                && (user == 0 || uid(db, num(v, "userSeviceID")) == user));
        long visited = visits.stream().filter(CustomerApi::visited).count();
        m.addProperty("returnVisitCount", visits.size());
        m.addProperty("alreadyReturnVisitCount", visited);
        m.addProperty("returnVisitPercent", percent(visited, visits.size()));
        m.addProperty("telephoneVisitCount", visits.stream().filter(v -> str(v, "lastTelephoneActionTimeStr") != null).count());
        m.addProperty("smsVisitCount", visits.stream().filter(v -> str(v, "lastSmsActionTimeStr") != null).count());
        List<JsonObject> tracks = db.find("customerTracks", t -> num(t, "shopID") == shopID && num(t, "date") / 100 == ym
                && (user == 0 || uid(db, num(t, "userID")) == user));
        long tracked = tracks.stream().filter(t -> str(t, "trackResult") != null && !str(t, "trackResult").isEmpty()).count();
        m.addProperty("trackCount", tracks.size());
        m.addProperty("alreadyTrackCount", tracked);
        m.addProperty("trackPercent", percent(tracked, tracks.size()));
        m.addProperty("telephoneTrackCount", tracks.stream().filter(t -> str(t, "lastTelephoneTimeStr") != null).count());
        List<JsonObject> converted = new ArrayList<>();
        for (JsonObject t : tracks) if (num(t, "convertedOrderID") > 0) converted.add(t);
        double convertedAmount = 0;
        for (JsonObject t : converted) convertedAmount += amount(t, "convertedAmount");
        m.addProperty("trackConversionPercent", percent(converted.size(), tracks.size()));
        m.addProperty("trackConversionFrequency", converted.size());
        m.addProperty("hisTrackCount", tracks.size());
        m.addProperty("trackConversionAmount", convertedAmount);
        m.addProperty("trackConversionTableCount", converted.size());
        JsonObject d = new JsonObject();
        d.add("resModel", m);
        return d;
    }

    static boolean isWorthy(Store db, long bookerID) {
        JsonObject c = db.get("customers", bookerID);
        return c != null && num(c, "rfmTypeID") == 1;
    }

    // ---------------------------------------------------------------- sales helpers

    /** What a user (0: every user) sold in the orders that match: amount, orders, people, tables, new customers. */
    static JsonObject actual(Store db, long shopID, long user, Predicate<JsonObject> when, Predicate<JsonObject> newCustomer) {
        Set<Long> orders = new HashSet<>();
        int people = 0, tables = 0;
        double amount = 0;
        long id = uid(db, user);
        for (JsonObject o : db.find("orders", o -> num(o, "shopID") == shopID && eaten(o) && when.test(o)
                && (id == 0 || uid(db, num(o, "userSeviceID")) == id))) {
            orders.add(num(o, "orderID"));
            people += num(o, "people");
            tables++;
            amount += amount(o, "consumeAmount");
        }
        long newBookers = db.find("customers", c -> num(c, "shopID") == shopID && (id == 0 || uid(db, num(c, "ownerUserID")) == id)
                && newCustomer.test(c)).size();
        JsonObject a = new JsonObject();
        a.addProperty("orderAmount", amount);
        a.addProperty("orderCount", orders.size());
        a.addProperty("peopleCount", people);
        a.addProperty("tableCount", tables);
        a.addProperty("newBookerCount", newBookers);
        a.addProperty("perOrderConsume", orders.isEmpty() ? 0 : Math.round(amount / orders.size() * 100) / 100.0);
        a.addProperty("perPersonConsume", people == 0 ? 0 : Math.round(amount / people * 100) / 100.0);
        a.addProperty("perTableConsume", tables == 0 ? 0 : Math.round(amount / tables * 100) / 100.0);
        return a;
    }

    /**
     * Targets and what was done for a user (0: the shop) in a month (0: the whole year), with the rates in percent.
     */
    static JsonObject total(Store db, long shopID, long user, int year, int month) {
        JsonObject t = actual(db, shopID, user, o -> num(o, "mealDate") / 10000 == year
                        && (month == 0 || num(o, "mealDate") / 100 % 100 == month),
                c -> num(c, "createDate") / 10000 == year && (month == 0 || num(c, "createDate") / 100 % 100 == month));
        String[] keys = {"targetOrderAmount", "targetOrderCount", "targetPeopleCount", "targetTableCount", "targetNewBookerCount"};
        double[] sums = new double[keys.length];
        for (JsonObject g : db.find("salesTargets", g -> num(g, "shopID") == shopID && num(g, "year") == year
                && (month == 0 || num(g, "month") == month) && (user == 0 || num(g, "userID") == uid(db, user))))
            for (int i = 0; i < keys.length; i++) sums[i] += amount(g, keys[i]);
        // A target of year 0 and month 0 is the user's target of every month (as the order tab's card counts it).
        for (JsonObject g : everyMonth(db, shopID, user))
            for (int i = 0; i < keys.length; i++) sums[i] += amount(g, keys[i]) * (month == 0 ? 12 : 1);
        t.addProperty("statYear", year);
        t.addProperty("statMonth", month);
        t.addProperty("targetOrderAmount", sums[0]);
        t.addProperty("targetOrderCount", (int) sums[1]);
        t.addProperty("targetPeopleCount", (int) sums[2]);
        t.addProperty("targetTableCount", (int) sums[3]);
        t.addProperty("targetNewBookerCount", (int) sums[4]);
        t.addProperty("targetPerOrderConsume", sums[1] == 0 ? 0 : Math.round(sums[0] / sums[1] * 100) / 100.0);
        t.addProperty("targetPerPersonConsume", sums[2] == 0 ? 0 : Math.round(sums[0] / sums[2] * 100) / 100.0);
        t.addProperty("targetPerTableConsume", sums[3] == 0 ? 0 : Math.round(sums[0] / sums[3] * 100) / 100.0);
        double rate = sums[0] == 0 ? 0 : Math.round(t.get("orderAmount").getAsDouble() / sums[0] * 10000) / 100.0;
        t.addProperty("orderAmountRate", rate);
        // The share of the year's target that falls on this month (100 for the whole year).
        double yearTarget = 0;
        for (JsonObject g : db.find("salesTargets", g -> num(g, "shopID") == shopID && num(g, "year") == year
                && (user == 0 || num(g, "userID") == uid(db, user))))
            yearTarget += amount(g, "targetOrderAmount");
        for (JsonObject g : everyMonth(db, shopID, user)) yearTarget += amount(g, "targetOrderAmount") * 12;
        t.addProperty("targetOrderAmountRate", yearTarget == 0 ? 0 : Math.round(sums[0] / yearTarget * 10000) / 100.0);
        return t;
    }

    static List<JsonObject> everyMonth(Store db, long shopID, long user) {
        return db.find("salesTargets", g -> num(g, "shopID") == shopID && num(g, "year") == 0 && num(g, "month") == 0
                && (user == 0 || num(g, "userID") == uid(db, user)));
    }

    /** The users with a target or sales in the period, best amount first. */
    static JsonArray rank(Store db, long shopID, int year, int month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : db.find("users", u -> num(u, "shopID") == shopID && num(u, "status") == 1)) {
            JsonObject t = total(db, shopID, num(u, "id"), year, month);
            if (t.get("targetOrderAmount").getAsDouble() == 0 && t.get("orderAmount").getAsDouble() == 0) continue;
            t.addProperty("userServiceID", num(u, "id"));
            t.addProperty("userServiceName", str(u, "realName"));
            list.add(t);
        }
        list.sort(Comparator.comparingDouble((JsonObject t) -> -t.get("orderAmount").getAsDouble()));
        return Store.array(list);
    }

    // ---------------------------------------------------------------- task helpers

    /**
     * A staff member's user id: the app names staff by user id (the login user) or by the booking-platform id the
     * staff lists give (bookPlatUserID); both lead to the same "users" record.
     */
    static long uid(Store db, long anyId) {
        if (anyId <= 0 || db.get("users", anyId) != null) return anyId;
        JsonObject u = db.first("users", x -> num(x, "bookPlatUserID") == anyId);
        return u == null ? anyId : num(u, "id");
    }

    static JsonObject task(Store db, StubServer.Req r) {
        JsonObject t = db.get("tasks", Long.parseLong(r.need("id")));
        if (t == null || num(t, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_TASK, "任务不存在");
        return t;
    }

    /** The tasks of the request's date range, status (-1 all) and type (0 all), paged. */
    static JsonObject taskPage(Store db, StubServer.Req r, Predicate<JsonObject> whose) {
        long start = r.num("startDate", 0), end = r.num("endDate", 99999999);
        long status = r.num("taskStatus", -1), type = r.num("taskType", 0);
        List<JsonObject> list = db.find("tasks", t -> num(t, "shopID") == r.shopID() && whose.test(t)
                && num(t, "taskExecuteDate") >= start && num(t, "taskExecuteDate") <= end
                && (status == -1 || num(t, "taskStatus") == status) && (type == 0 || num(t, "taskType") == type));
        list.sort(Comparator.comparingLong((JsonObject t) -> -num(t, "id")));
        return page(list, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20));
    }

    static JsonObject page(List<JsonObject> list, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(list.size(), (Math.max(1, pageNo) - 1) * size);
        JsonObject info = new JsonObject();
        info.addProperty("pageNo", Math.max(1, pageNo));
        info.addProperty("pageCount", Math.max(1, (list.size() + size - 1) / size));
        info.addProperty("totalSize", list.size());
        JsonObject d = new JsonObject();
        d.add("pageInfo", info);
        d.add("resModels", Store.array(list.subList(from, Math.min(list.size(), from + size))));
        return d;
    }

    static List<JsonObject> tasksOf(Store db, long shopID, long user, int year, int month, int day) {
        long id = uid(db, user);
        return db.find("tasks", t -> num(t, "shopID") == shopID && (id == 0 || num(t, "executorID") == id)
                && num(t, "taskExecuteDate") / 10000 == year && (month == 0 || num(t, "taskExecuteDate") / 100 % 100 == month)
                && (day == 0 || num(t, "taskExecuteDate") % 100 == day));
    }

    static JsonObject counts(List<JsonObject> tasks) {
        int confirmed = 0, success = 0, fail = 0;
        for (JsonObject t : tasks) {
            long st = num(t, "taskStatus");
            if (st >= 1) confirmed++;
            if (st == 2) success++;
            if (st == 3) fail++;
        }
        int finished = success + fail;
        float rate = tasks.isEmpty() ? 0 : Math.round(finished * 1000f / tasks.size()) / 10f;
        JsonObject c = new JsonObject();
        c.addProperty("sumTaskCount", tasks.size());
        c.addProperty("confirmedTaskCount", confirmed);
        c.addProperty("finishedTaskCount", finished);
        c.addProperty("successTaskCount", success);
        c.addProperty("failTaskCount", fail);
        c.addProperty("completionRate", rate);
        c.addProperty("completionRateStr", rate + "%");
        return c;
    }

    static JsonArray byType(List<JsonObject> tasks) {
        Map<Long, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonObject t : tasks) groups.computeIfAbsent(num(t, "taskType"), k -> new ArrayList<>()).add(t);
        JsonArray list = new JsonArray();
        groups.forEach((type, ts) -> {
            JsonObject c = counts(ts);
            c.addProperty("taskType", type);
            c.addProperty("taskTypeName", str(ts.get(0), "taskTypeName"));
            list.add(c);
        });
        return list;
    }
}

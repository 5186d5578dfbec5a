// Endpoints of the rank and market tabs and the share actions. Paths are those of data/net/CloudService.
// Rankings, reports and dashboards count and sum the stored records: food order items of "orders" (eaten ones carry
// consumeAmount, cancelled ones cancelReason) and banquet orders of "banquetOrders" (banquetTime, banquetType
// "id,name", bookOrderModels with tables, fee totals, orderStatus 2001 lead, 2002 following, 3001 to sign,
// 3002 signed, 3009 cancelled). Marketing: "marketingAreas" and the shop's "marketingActivities" (seeded), SMS codes
// in "smsCodes", joins in "activityJoins", issued coupons in "receivedCoupons", shares in "marketShares", the shop's
// WeCom share settings in "qywxShareConfigs".
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class RankMarketApi {

    static final String CODE_BAD_SMS_CODE = "50010001";
    static final String CODE_NO_ACTIVITY = "50010002";
    static final String CODE_JOINED = "50010003";
    static final int BANQUET_CANCELLED = 3009;

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private RankMarketApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ rankings

        // Staff of the shop by the eaten orders they served in the period (queryType 1 this week, 2 this month,
        // 3 all): rankType 0 by amount, 1 by order count.
        s.route("api/book/shop/report/getSalesRankData.htm", r -> {
            Predicate<JsonObject> when = period(db, r.num("queryType", 1));
            boolean byCount = r.num("rankType", 0) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : db.find("users", u -> num(u, "shopID") == r.shopID())) {
                Set<Long> orders = new HashSet<>();
                double amount = 0;
                for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "userSeviceID") == num(u, "id")
                        && ManagerApi.eaten(o) && when.test(o))) {
                    orders.add(num(o, "orderID"));
                    amount += ManagerApi.amount(o, "consumeAmount");
                }
                if (orders.isEmpty()) continue;
                JsonObject m = new JsonObject();
                m.addProperty("shopUserName", str(u, "realName"));
                m.addProperty("mobile", str(u, "mobile"));
                m.addProperty("orderCount", orders.size());
                m.addProperty("salesAmount", Math.round(amount));
                list.add(m);
            }
            list.sort(byCount ? Comparator.comparingLong((JsonObject m) -> -num(m, "orderCount")).thenComparingLong(m -> -num(m, "salesAmount"))
                    : Comparator.comparingLong((JsonObject m) -> -num(m, "salesAmount")).thenComparingLong(m -> -num(m, "orderCount")));
            return ok(BaseApi.resModels(Store.array(list)));
        });

        // Bookers (customers) of the shop by what their eaten orders of the period consumed.
        s.route("api/book/shop/report/getBookerAttendanceRankData.htm", r -> {
            Predicate<JsonObject> when = period(db, r.num("queryType", 1));
            Map<Long, JsonObject> bookers = new LinkedHashMap<>();
            Map<Long, Set<Long>> orders = new LinkedHashMap<>();
            for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "bookerID") > 0
                    && ManagerApi.eaten(o) && when.test(o))) {
                long id = num(o, "bookerID");
                JsonObject m = bookers.computeIfAbsent(id, k -> {
                    JsonObject c = db.get("customers", k);
                    JsonObject n = new JsonObject();
                    n.addProperty("bookerName", c == null ? str(o, "bookerName") : str(c, "bookerName"));
                    n.addProperty("mobile", c == null ? str(o, "bookerTel") : str(c, "bookerPhone"));
                    n.addProperty("consumeAmount", 0);
                    return n;
                });
                orders.computeIfAbsent(id, k -> new HashSet<>()).add(num(o, "orderID"));
                m.addProperty("consumeAmount", num(m, "consumeAmount") + Math.round(ManagerApi.amount(o, "consumeAmount")));
            }
            List<JsonObject> list = new ArrayList<>();
            bookers.forEach((id, m) -> {
                m.addProperty("orderCount", orders.get(id).size());
                list.add(m);
            });
            list.sort(Comparator.comparingLong((JsonObject m) -> -num(m, "consumeAmount")));
            return ok(BaseApi.resModels(Store.array(list)));
        });

        // ------------------------------------------------------------ banquet report

        // Banquet orders of the date range (queryDateFlag 0 banquet date, 1 order date), by banquet type.
        s.route("api/feast/order/listBanquetPlaceOrdersStat.htm", r -> {
            long start = r.num("startDate", 0), end = r.num("endDate", 99999999);
            boolean byCreate = r.num("queryDateFlag", 0) == 1;
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject o : banquets(db, r.shopID(), start, end, byCreate)) {
                if (num(o, "orderStatus") == BANQUET_CANCELLED || num(o, "orderStatus") < BanquetBoardApi.SIGNED) continue;
                String type = str(o, "banquetType") == null ? "0,其他" : str(o, "banquetType");
                JsonObject m = types.computeIfAbsent(type, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("banquetType", k);
                    n.addProperty("orderCount", 0);
                    n.addProperty("tableCount", 0);
                    n.addProperty("totalAmount", 0.0);
                    return n;
                });
                m.addProperty("orderCount", num(m, "orderCount") + 1);
                m.addProperty("tableCount", num(m, "tableCount") + tables(o));
                m.addProperty("totalAmount", m.get("totalAmount").getAsDouble() + fees(o));
            }
            return ok(BaseApi.resModels(Store.array(new ArrayList<>(types.values()))));
        });

        // ------------------------------------------------------------ dashboards

        // Food dashboard of a date range and staff (userServiceIDs, comma separated; 0 or none is the whole shop).
        s.route("/api/book/shop/report/foodDashBoard.htm", r -> {
            long start = r.num("startDate", 0), end = r.num("endDate", 99999999);
            Set<Long> staff = ids(r.param("userServiceIDs"));
            List<JsonObject> orders = db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "mealDate") >= start
                    && num(o, "mealDate") <= end && (staff.isEmpty() || staff.contains(num(o, "userSeviceID"))));
            Map<Long, List<JsonObject>> byUser = new LinkedHashMap<>();
            for (JsonObject o : orders) if (num(o, "userSeviceID") > 0) byUser.computeIfAbsent(num(o, "userSeviceID"), k -> new ArrayList<>()).add(o);
            JsonArray kits = new JsonArray(), counts = new JsonArray(), predicts = new JsonArray();
            byUser.forEach((user, list) -> {
                JsonObject u = db.get("users", user);
                String name = u == null ? str(list.get(0), "userSeviceName") : str(u, "realName");
                Set<Long> ids = new HashSet<>();
                int people = 0;
                double amount = 0, predict = 0;
                for (JsonObject o : list) {
                    if (ManagerApi.counted(o)) ids.add(num(o, "orderID"));
                    if (ManagerApi.eaten(o)) {
                        people += num(o, "people");
                        amount += ManagerApi.amount(o, "consumeAmount");
                        predict += ManagerApi.amount(o, "consumeAmount");
                    } else if (num(o, "orderStatus") == OrderApi.BOOKED) {
                        predict += ManagerApi.amount(o, "priceStandard") * Math.max(1, num(o, "people"));
                    }
                }
                JsonObject kit = new JsonObject();
                kit.addProperty("userServiceName", name);
                kit.addProperty("orderCount", ids.size());
                kit.addProperty("personCount", people);
                kit.addProperty("orderAmount", amount);
                kits.add(kit);
                JsonObject c = new JsonObject();
                c.addProperty("userServiceName", name);
                c.addProperty("orderCount", ids.size());
                counts.add(c);
                JsonObject p = new JsonObject();
                p.addProperty("userServiceName", name);
                p.addProperty("predictRevenueAmount", predict);
                predicts.add(p);
            });
            JsonObject m = new JsonObject();
            m.add("operationRecordModel", shares(db, r.shopID(), start, end, staff));
            m.add("salesKitModels", kits);
            m.add("salesPerformanceOrderCountModels", counts);
            m.add("salesPerformanceOrderPredictModels", predicts);
            m.add("loseCauseModels", loseCauses(orders.stream().filter(o -> num(o, "orderStatus") == OrderApi.CANCELLED)
                    .collect(java.util.stream.Collectors.toList()), o -> str(o, "cancelReason")));
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        // Banquet dashboard: counts of leads, chances, orders to sign, signed and lost banquet orders of the range.
        s.route("/api/book/shop/report/feastDashBoard.htm", r -> {
            long start = r.num("startDate", 0), end = r.num("endDate", 99999999);
            boolean byCreate = r.num("dateFlag", 0) == 1;
            Set<Long> staff = ids(r.param("userServiceIDs"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : db.find("banquetOrders", o -> num(o, "shopID") == r.shopID() && BanquetBoardApi.isListed(o)))
                if (staff.isEmpty() || staff.contains(num(o, "userSeviceID"))) all.add(o);
            List<JsonObject> inRange = new ArrayList<>();
            for (JsonObject o : all) {
                long d = byCreate ? BanquetBoardApi.createDate(o) : BanquetBoardApi.mealDateOf(o);
                if (d >= start && d <= end) inRange.add(o);
            }
            JsonObject kit = new JsonObject();
            kit.addProperty("currentClueCount", count(all, BanquetBoardApi.LEAD));
            kit.addProperty("newClueCount", count(inRange, BanquetBoardApi.LEAD));
            kit.addProperty("currentChanceCount", count(all, BanquetBoardApi.FOLLOWING));
            kit.addProperty("newChanceCount", count(inRange, BanquetBoardApi.FOLLOWING));
            kit.addProperty("currentToBeSignedCount", count(all, BanquetBoardApi.TO_SIGN));
            kit.addProperty("newToBeSignedCount", count(inRange, BanquetBoardApi.TO_SIGN));
            kit.addProperty("newToBeSignedTotalSetTableCount", tables(inRange, BanquetBoardApi.TO_SIGN));
            kit.addProperty("currentOrderCount", count(all, BanquetBoardApi.SIGNED));
            kit.addProperty("newOrderCount", count(inRange, BanquetBoardApi.SIGNED));
            kit.addProperty("newOrderTotalSetTableCount", tables(inRange, BanquetBoardApi.SIGNED));
            kit.addProperty("newTransactionAmount", amount(inRange, BanquetBoardApi.SIGNED));
            kit.addProperty("currentLoseOrderCount", count(all, BANQUET_CANCELLED));
            kit.addProperty("newLoseOrderCount", count(inRange, BANQUET_CANCELLED));
            kit.addProperty("newLossAmount", amount(inRange, BANQUET_CANCELLED));
            JsonObject funnel = new JsonObject();
            int total = inRange.size();
            int[] steps = {count(inRange, BanquetBoardApi.LEAD), count(inRange, BanquetBoardApi.FOLLOWING), count(inRange, BanquetBoardApi.TO_SIGN),
                    count(inRange, BanquetBoardApi.SIGNED), count(inRange, BANQUET_CANCELLED)};
            String[] keys = {"clueCustomerResourceSurplus", "preliminaryContact", "prepareOrder", "feastOrder", "loseOrder"};
            funnel.addProperty("newCustomerCount", total);
            funnel.addProperty("newCustomerRatio", total == 0 ? 0 : 100);
            for (int i = 0; i < keys.length; i++) {
                funnel.addProperty(keys[i] + "Count", steps[i]);
                funnel.addProperty(keys[i] + "Ratio", total == 0 ? 0 : Math.round(steps[i] * 1000.0 / total) / 10.0);
            }
            JsonObject exec = new JsonObject();
            List<JsonObject> signed = inRange.stream().filter(o -> num(o, "orderStatus") == BanquetBoardApi.SIGNED).collect(java.util.stream.Collectors.toList());
            double execAmount = amount(inRange, BanquetBoardApi.SIGNED), received = 0;
            for (JsonObject o : signed) received += ManagerApi.amount(o, "receivedAmount", "depositAmount");
            exec.addProperty("executionNum", signed.size());
            exec.addProperty("executionTotalAmount", execAmount);
            exec.addProperty("executionReceivableAmount", execAmount - received);
            exec.addProperty("executionReturnRate", execAmount == 0 ? 0 : Math.round(received * 1000 / execAmount) / 10.0);
            JsonObject record = shares(db, r.shopID(), start, end, staff);
            record.addProperty("appointmentTaskNum", 0);
            record.addProperty("writedTaskExecuteContentNum", 0);
            record.addProperty("executedSuccessfullyNum", 0);
            JsonObject m = new JsonObject();
            m.add("salesKitModel", kit);
            m.add("operationRecordModel", record);
            m.add("orderExecutionModel", exec);
            m.add("conversionFunnelModel", funnel);
            m.add("loseCauseList", loseCauses(inRange.stream().filter(o -> num(o, "orderStatus") == BANQUET_CANCELLED)
                    .collect(java.util.stream.Collectors.toList()), o -> cancelReason(db, o)));
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        // ------------------------------------------------------------ banquet data analysis (dateFlag 0 banquet date, 1 order date)

        s.route("/api/book/shop/report/queryFeastSource.htm", r -> {
            List<JsonObject> list = analysed(db, r);
            Map<String, Integer> sources = new LinkedHashMap<>();
            for (JsonObject o : list) sources.merge(str(o, "customerFromName") == null ? "其他" : str(o, "customerFromName"), 1, Integer::sum);
            JsonArray out = new JsonArray();
            sources.forEach((k, v) -> {
                JsonObject m = new JsonObject();
                m.addProperty("sourceName", k);
                m.addProperty("orderCount", v);
                m.addProperty("rate", Math.round(v * 1000.0 / list.size()) / 10.0);
                out.add(m);
            });
            return ok(BaseApi.resModels(out));
        });

        s.route("/api/book/shop/report/queryFeastTablePrice.htm", r -> {
            List<JsonObject> list = analysed(db, r);
            String[] names = {"1-10桌", "11-20桌", "20桌以上"};
            int[] counts = new int[3];
            for (JsonObject o : list) {
                int t = tables(o);
                counts[t <= 10 ? 0 : t <= 20 ? 1 : 2]++;
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < 3; i++) {
                if (counts[i] == 0) continue;
                JsonObject m = new JsonObject();
                m.addProperty("tableRange", names[i]);
                m.addProperty("orderCount", counts[i]);
                m.addProperty("rate", Math.round(counts[i] * 1000.0 / list.size()) / 10.0);
                out.add(m);
            }
            return ok(BaseApi.resModels(out));
        });

        s.route("/api/book/shop/report/queryFeastOrderForm.htm", r -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject o : analysed(db, r)) {
                String type = str(o, "banquetType") == null ? "其他" : str(o, "banquetType");
                String name = type.contains(",") ? type.substring(type.indexOf(',') + 1) : type;
                JsonObject m = types.computeIfAbsent(name, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("banquetType", k);
                    n.addProperty("orderCount", 0);
                    n.addProperty("tableCount", 0);
                    n.addProperty("amount", 0.0);
                    return n;
                });
                m.addProperty("orderCount", num(m, "orderCount") + 1);
                m.addProperty("tableCount", num(m, "tableCount") + tables(o));
                m.addProperty("amount", m.get("amount").getAsDouble() + fees(o));
            }
            return ok(BaseApi.resModels(Store.array(new ArrayList<>(types.values()))));
        });

        // ------------------------------------------------------------ market

        // The shop's running activities with the tables each applies to (the table promotion share of the order screens).
        s.route("/api/book/shop/activity/listMarketingActivity.htm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : db.find("marketingActivities", a -> num(a, "shopID") == r.shopID() && progress(db, a) == 1)) {
                JsonObject m = new JsonObject();
                m.addProperty("idStr", String.valueOf(num(a, "id")));
                m.add("tableIdList", a.has("tableIdList") ? a.get("tableIdList") : new JsonArray());
                for (String k : new String[]{"thumbnailUrl", "sharingChannel", "sharingTheme", "sharingContent"})
                    if (a.has(k)) m.add(k, a.get(k));
                list.add(m);
            }
            JsonObject res = new JsonObject();
            res.add("marketingActivityList", list);
            JsonObject d = new JsonObject();
            d.add("resModel", res);
            return ok(d);
        });

        s.route("/api/book/shop/activity/listMarketingActivityArea.htm", r ->
                ok(BaseApi.resModels(Store.array(db.table("marketingAreas")))));

        s.route("/api/book/shop/activity/listMarketingActivityForMarketing.htm", r -> {
            long area = r.num("marketingAreaID", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : db.find("marketingActivities", a -> num(a, "shopID") == r.shopID()
                    && (area == 0 || num(a, "marketingAreaID") == area))) {
                JsonObject m = new JsonObject();
                for (String k : new String[]{"id", "marketingAreaID", "activityName", "activityDesc", "thumbnailUrl", "startDate", "endDate", "sharingCount"})
                    if (a.has(k)) m.add(k, a.get(k));
                m.addProperty("activityProgress", progress(db, a));
                list.add(m);
            }
            return ok(ManagerApi.page(list, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20)));
        });

        // An activity's detail; canJoinActivity is 0 once bookerTel has joined it.
        s.route("/api/book/shop/activity/getMarketingActivityDetails.htm", r -> {
            JsonObject a = activity(db, r);
            String tel = r.param("bookerTel");
            JsonObject m = a.deepCopy();
            m.addProperty("marketingActivityID", String.valueOf(num(a, "id")));
            m.addProperty("activityProgress", progress(db, a));
            m.addProperty("canJoinActivity", tel != null && joined(db, num(a, "id"), tel) ? 0 : 1);
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        s.route("/api/book/shop/activity/getTakeoutMarketingActivityDetail.htm", r -> {
            JsonObject a = activity(db, r);
            JsonObject m = a.deepCopy();
            m.addProperty("marketingActivityID", String.valueOf(num(a, "id")));
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        // A new 6-digit code for the phone replaces any earlier one; it is what the customer would receive by SMS.
        s.route("/api/book/shop/activity/sendSmsVerifyCode.htm", r -> {
            String phone = r.need("phone");
            if (!phone.matches("^1\\d{10}$")) throw new StubServer.ApiError(CODE_BAD_SMS_CODE, "手机号格式不正确");
            for (JsonObject c : db.find("smsCodes", c -> phone.equals(str(c, "phone")))) db.delete("smsCodes", num(c, "id"));
            JsonObject c = new JsonObject();
            c.addProperty("phone", phone);
            c.addProperty("shopID", r.shopID());
            c.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            c.addProperty("createTime", db.now().format(TIME));
            db.insert("smsCodes", c);
            return ok(new JsonObject());
        });

        s.route("/api/book/shop/activity/checkSmsVerifyCode.htm", r -> {
            checkCode(db, r.need("phone"), r.param("verifyCode"));
            return ok(new JsonObject());
        });

        // Joining with the right code issues the activity's coupons (couponNum of each ticket) to the phone.
        s.route("/api/book/shop/activity/joinActivity.htm", r -> {
            String phone = r.need("phone");
            checkCode(db, phone, r.param("verifyCode"));
            JsonObject a = db.get("marketingActivities", r.num("marketingActivityID", 0));
            if (a == null || num(a, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_NO_ACTIVITY, "活动不存在");
            if (progress(db, a) != 1) throw new StubServer.ApiError(CODE_NO_ACTIVITY, "活动不在进行中");
            if (joined(db, num(a, "id"), phone)) throw new StubServer.ApiError(CODE_JOINED, "该手机号已领取过");
            String now = db.now().format(TIME);
            JsonObject join = new JsonObject();
            join.addProperty("marketingActivityID", num(a, "id"));
            join.addProperty("marketingAreaID", num(a, "marketingAreaID"));
            join.addProperty("activityName", str(a, "activityName"));
            join.addProperty("phone", phone);
            join.addProperty("sharingUserID", r.num("sharingUserID", 0));
            join.addProperty("shopID", r.shopID());
            join.addProperty("joinTime", now);
            int issued = 0;
            if (a.has("eventDetailList"))
                for (JsonElement e : a.getAsJsonArray("eventDetailList")) {
                    JsonObject t = e.getAsJsonObject();
                    for (int i = 0; i < Math.max(1, num(t, "couponNum")); i++) {
                        JsonObject c = new JsonObject();
                        for (String k : new String[]{"couponName", "couponAmount", "couponDesc", "startDate", "endDate"})
                            if (t.has(k)) c.add(k, t.get(k));
                        c.addProperty("couponNum", 1);
                        c.addProperty("phone", phone);
                        c.addProperty("receiveTime", now);
                        c.addProperty("marketingActivityID", num(a, "id"));
                        c.addProperty("marketingAreaID", num(a, "marketingAreaID"));
                        db.insert("receivedCoupons", c);
                        issued++;
                    }
                }
            join.addProperty("couponCount", issued);
            db.insert("activityJoins", join);
            for (JsonObject c : db.find("smsCodes", c -> phone.equals(str(c, "phone")))) db.delete("smsCodes", num(c, "id"));
            return ok(new JsonObject());
        });

        s.route("/api/book/shop/activity/increaseSharingCount.htm", r -> {
            long id = r.num("marketingActivityID", 0);
            JsonObject a = db.get("marketingActivities", id);
            if (a != null) {
                JsonObject ch = new JsonObject();
                ch.addProperty("sharingCount", num(a, "sharingCount") + 1);
                db.update("marketingActivities", id, ch);
            }
            JsonObject share = new JsonObject();
            share.addProperty("shopID", r.shopID());
            share.addProperty("marketingActivityID", id);
            share.addProperty("sharingUserID", r.num("sharingUserID", num(r.user, "id")));
            share.addProperty("shareDate", Long.parseLong(db.now().format(YMD)));
            db.insert("marketShares", share);
            return ok(new JsonObject());
        });

        // The poster settings of an activity (posters exist for promotions and takeout); null data without one.
        s.route("/api/book/shop/activity/queryMarketingSharePoster.htm", r -> {
            JsonObject a = db.get("marketingActivities", r.num("marketingActivityID", 0));
            if (a == null || (str(a, "posterUrl") == null && str(a, "activityPosterUrl") == null)) return ok(null);
            JsonObject d = new JsonObject();
            d.addProperty("activityPosterUrl", str(a, "activityPosterUrl") == null ? "" : str(a, "activityPosterUrl"));
            d.addProperty("posterUrl", str(a, "posterUrl") == null ? "" : str(a, "posterUrl"));
            d.addProperty("posterUrlStatus", num(a, "posterUrlStatus"));
            d.addProperty("sharingTheme", str(a, "sharingTheme"));
            d.addProperty("sharingContent", str(a, "sharingContent"));
            return ok(d);
        });

        s.route("/api/book/shop/setting/getQywxShareConfig.htm", r -> {
            JsonObject c = db.first("qywxShareConfigs", x -> num(x, "shopID") == r.shopID());
            if (c == null) return ok(null);
            JsonObject d = new JsonObject();
            d.addProperty("activeOfAndroid", c.has("activeOfAndroid") && c.get("activeOfAndroid").getAsBoolean());
            JsonObject m = new JsonObject();
            m.addProperty("agentID", str(c, "agentID"));
            m.addProperty("corpID", str(c, "corpID"));
            m.addProperty("schema", str(c, "schema"));
            d.add("model", m);
            return ok(d);
        });

        s.route("/api/book/shop/activity/listActivitiesHaveJoined.htm", r -> {
            String phone = r.param("phone");
            List<JsonObject> list = db.find("activityJoins", j -> num(j, "shopID") == r.shopID() && phone != null && phone.equals(str(j, "phone")));
            list.sort(Comparator.comparingLong((JsonObject j) -> -num(j, "id")));
            return ok(BaseApi.resModels(Store.array(list)));
        });

        s.route("/api/book/shop/activity/listCouponHaveReceived.htm", r -> {
            String phone = r.param("phone");
            List<JsonObject> list = db.find("receivedCoupons", c -> phone != null && phone.equals(str(c, "phone")));
            list.sort(Comparator.comparingLong((JsonObject c) -> -num(c, "id")));
            return ok(BaseApi.resModels(Store.array(list)));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** queryType 1: this week (Monday on), 2: this month, 3: any date; on an order item's mealDate. */
    static Predicate<JsonObject> period(Store db, long queryType) {
        LocalDate today = db.now().toLocalDate();
        long from = queryType == 1 ? Long.parseLong(today.with(DayOfWeek.MONDAY).format(YMD))
                : queryType == 2 ? Long.parseLong(today.withDayOfMonth(1).format(YMD)) : 0;
        long to = queryType == 3 ? 99999999 : Long.parseLong(today.with(DayOfWeek.SUNDAY).format(YMD));
        long monthEnd = Long.parseLong(today.withDayOfMonth(today.lengthOfMonth()).format(YMD));
        long end = queryType == 2 ? monthEnd : to;
        return o -> num(o, "mealDate") >= from && num(o, "mealDate") <= end;
    }

    static List<JsonObject> banquets(Store db, long shopID, long start, long end, boolean byCreate) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.find("banquetOrders", o -> num(o, "shopID") == shopID && BanquetBoardApi.isListed(o))) {
            long d = byCreate ? BanquetBoardApi.createDate(o) : BanquetBoardApi.mealDateOf(o);
            if (d >= start && d <= end) out.add(o);
        }
        return out;
    }

    /** Signed banquet orders of the analysis range (startDate, endDate, dateFlag). */
    static List<JsonObject> analysed(Store db, StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : banquets(db, r.shopID(), r.num("startDate", 0), r.num("endDate", 99999999), r.num("dateFlag", 0) == 1))
            if (num(o, "orderStatus") >= BanquetBoardApi.SIGNED && num(o, "orderStatus") != BANQUET_CANCELLED) out.add(o);
        return out;
    }

    static int tables(JsonObject o) {
        int n = 0;
        for (JsonObject meal : BanquetBoardApi.meals(o)) n += BanquetBoardApi.tablesOf(meal).size();
        if (n == 0) n = (int) num(o, "setTableCount");
        return n;
    }

    /** The fee totals the banquet order screen stores: field, food (menu, wine and gifts, or the table prices), room and rite. */
    static double fees(JsonObject o) {
        return ManagerApi.amount(o, "fieldFeeTotal") + ManagerApi.amount(o, "foodFeeTotal") + ManagerApi.amount(o, "roomFeeTotal")
                + ManagerApi.amount(o, "riteFeeTotal");
    }

    static int count(List<JsonObject> list, int status) {
        return (int) list.stream().filter(o -> num(o, "orderStatus") == status).count();
    }

    static int tables(List<JsonObject> list, int status) {
        return list.stream().filter(o -> num(o, "orderStatus") == status).mapToInt(RankMarketApi::tables).sum();
    }

    static double amount(List<JsonObject> list, int status) {
        return list.stream().filter(o -> num(o, "orderStatus") == status).mapToDouble(RankMarketApi::fees).sum();
    }

    /** A cancelled banquet's cause: the shop's banquet cancel reason its cancelOrderType numbers (none: null). */
    static String cancelReason(Store db, JsonObject o) {
        long group = BanquetApi.groupOf(db, o);
        for (JsonObject c : db.find("banquetCancelReasons", x -> num(x, "groupID") == group && num(x, "cancelReasonNo") == num(o, "cancelOrderType")))
            return str(c, "cancelReasonDesc");
        return null;
    }

    /** Cancelled orders grouped by their reason, with the share of each in percent. */
    static JsonArray loseCauses(List<JsonObject> cancelled, Function<JsonObject, String> reason) {
        Map<String, Integer> reasons = new LinkedHashMap<>();
        for (JsonObject o : cancelled) reasons.merge(reason.apply(o) == null ? "其他" : reason.apply(o), 1, Integer::sum);
        JsonArray out = new JsonArray();
        reasons.forEach((k, v) -> {
            JsonObject m = new JsonObject();
            m.addProperty("cancelOrderReason", k);
            m.addProperty("cancelOrderCount", v);
            m.addProperty("cancelOrderRate", Math.round(v * 1000.0 / cancelled.size()) / 10.0);
            out.add(m);
        });
        return out;
    }

    /** Shares of the shop's activities in the range: sharing staff, share times, customers who joined through them. */
    static JsonObject shares(Store db, long shopID, long start, long end, Set<Long> staff) {
        List<JsonObject> list = db.find("marketShares", x -> num(x, "shopID") == shopID && num(x, "shareDate") >= start
                && num(x, "shareDate") <= end && (staff.isEmpty() || staff.contains(num(x, "sharingUserID"))));
        Set<Long> users = new HashSet<>();
        list.forEach(x -> users.add(num(x, "sharingUserID")));
        long customers = db.find("activityJoins", j -> num(j, "shopID") == shopID && num(j, "sharingUserID") > 0
                && (staff.isEmpty() || staff.contains(num(j, "sharingUserID")))).size();
        JsonObject m = new JsonObject();
        m.addProperty("shareNum", users.size());
        m.addProperty("shareTimes", list.size());
        m.addProperty("popularizeCustomerNum", customers);
        return m;
    }

    static Set<Long> ids(String csv) {
        Set<Long> out = new HashSet<>();
        if (csv == null) return out;
        for (String p : csv.split(",")) {
            p = p.trim();
            if (!p.isEmpty() && !p.equals("0")) out.add(Long.parseLong(p));
        }
        return out;
    }

    static JsonObject activity(Store db, StubServer.Req r) {
        JsonObject a = db.get("marketingActivities", r.num("marketingActivityID", 0));
        if (a == null || num(a, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_NO_ACTIVITY, "活动不存在");
        return a;
    }

    /** 1 while today is within startDate..endDate, 0 before, 2 after. */
    static int progress(Store db, JsonObject a) {
        long today = Long.parseLong(db.now().format(YMD));
        if (today < num(a, "startDate")) return 0;
        return today > num(a, "endDate") ? 2 : 1;
    }

    static boolean joined(Store db, long activityID, String phone) {
        return db.first("activityJoins", j -> num(j, "marketingActivityID") == activityID && phone.equals(str(j, "phone"))) != null;
    }

    static void checkCode(Store db, String phone, String code) {
        JsonObject c = db.first("smsCodes", x -> phone.equals(str(x, "phone")));
        if (c == null || code == null || !code.equals(str(c, "code"))) throw new StubServer.ApiError(CODE_BAD_SMS_CODE, "验证码错误");
    }
}

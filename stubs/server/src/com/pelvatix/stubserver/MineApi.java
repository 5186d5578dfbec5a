// Endpoints of the mine tab, messages and the call-in card. Paths are those of data/net/CloudService.
// Personal reports count the stored records served by the asking user: food order items of "orders" whose
// userSeviceID is the user, venue orders of "placeOrders" and banquet orders of "banquetOrders" of the user, the
// customers of "customers" the user owns (ownerUserID); staff and owner ids are compared as user ids (ManagerApi.uid),
// the app sending a login user id or a booking-platform id. Bonuses are a share ("royaltyRate" of the user, else 2%) of
// the eaten orders' consumeAmount. Messages are the records of "messages" per userID with isRead. POS data: the shop's
// binding in "posShops", member cards in "posCards" and paid bills in "posOrders", found by the customer's phone.
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class MineApi {

    static final String CODE_BAD_PASSWORD = "40010001";
    static final String CODE_BAD_MOBILE = "40010002";

    private MineApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ header and promotion code

        // This month's service figures of the user (Mine header).
        s.route("/api/book/shop/report/listUserMonthStatData.htm", r -> {
            long user = ManagerApi.uid(db, r.num("shopUserID", num(r.user, "id")));
            int ym = Integer.parseInt(db.now().format(DateTimeFormatter.ofPattern("yyyyMM")));
            JsonObject f = foodFigures(db.find("orders", o -> num(o, "shopID") == r.shopID() && ManagerApi.uid(db, num(o, "userSeviceID")) == user
                    && num(o, "mealDate") / 100 == ym));
            JsonObject d = new JsonObject();
            d.add("shopUserMonthStatBean", f);
            return ok(d);
        });

        // The shop's promotion code: its applet flag, and its pictures (paths on the app's file host) as addresses.
        s.route("/api/book/group/getGroupAccountPromotionBackgroundImg.htm", r -> {
            JsonObject group = db.get("groups", num(r.user, "groupID"));
            JsonObject shop = db.get("shops", r.shopID());
            JsonObject d = new JsonObject();
            d.addProperty("isHaveWxAppletProduct", num(shop, "isHaveWxAppletProduct"));
            d.addProperty("groupName", str(group, "groupName"));
            d.addProperty("promotionImgShowType", num(shop, "promotionImgShowType"));
            for (String k : new String[]{"customizedPromotionImgUrl", "defaultPromotionImgUrl", "promotionQRCodeUrl"}) {
                String path = str(shop, k);
                d.addProperty(k, path == null || path.isEmpty() ? "" : "http://" + StubServer.RES_HOST + "/" + path);
            }
            return ok(d);
        });

        // ------------------------------------------------------------ my orders: year, month, day

        for (String[] p : new String[][]{{"/api/book/shop/report/listUserYearStatData.htm", "food"},
                {"/api/place/report/getusercount.htm", "place"}, {"/api/place/report/getYanhuiusercount.htm", "banquet"}}) {
            String kind = p[1];
            s.route(p[0], r -> {
                Map<Integer, JsonObject> months = groupFigures(db, r, kind, 100);
                Map<Integer, JsonArray> years = new TreeMap<>();
                months.forEach((ym, f) -> {
                    f.addProperty("statYear", ym / 100);
                    f.addProperty("statMonth", ym % 100);
                    years.computeIfAbsent(ym / 100, k -> new JsonArray()).add(f);
                });
                JsonArray list = new JsonArray();
                years.forEach((y, ms) -> {
                    JsonObject yb = new JsonObject();
                    yb.addProperty("statYear", y);
                    yb.add("shopUserMonthDetailStatBeans", ms);
                    list.add(yb);
                });
                JsonObject d = new JsonObject();
                d.add("shopUserYearStatBeans", list);
                return ok(d);
            });
        }

        for (String[] p : new String[][]{{"/api/book/shop/report/listUserDayStatData.htm", "food"},
                {"/api/place/report/listUserOrderMonthStat.htm", "place"}, {"/api/place/report/listYanhuiUserOrderMonthStat.htm", "banquet"}}) {
            String kind = p[1];
            s.route(p[0], r -> {
                int ym = (int) (r.num("statYear", 0) * 100 + r.num("statMonth", 0));
                JsonArray list = new JsonArray();
                groupFigures(db, r, kind, 1).forEach((date, f) -> {
                    if (date / 100 != ym) return;
                    f.addProperty("statYear", date / 10000);
                    f.addProperty("statMonth", date / 100 % 100);
                    f.addProperty("statDay", date % 100);
                    list.add(f);
                });
                JsonObject d = new JsonObject();
                d.add("shopUserDayDetailStatBeans", list);
                return ok(d);
            });
        }

        for (String[] p : new String[][]{{"/api/book/order/listShopUserOrderDayData.htm", "food"},
                {"/api/place/report/listShopUserOrderDayData.htm", "place"}, {"/api/place/report/listYanhuiShopUserOrderDayData.htm", "banquet"}}) {
            String kind = p[1];
            s.route(p[0], r -> {
                long date = r.num("statYear", 0) * 10000 + r.num("statMonth", 0) * 100 + r.num("statDay", 0);
                long user = ManagerApi.uid(db, r.num("shopUserID", 0));
                JsonArray list = new JsonArray();
                if (kind.equals("food")) {
                    for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "mealDate") == date
                            && num(o, "tableID") > 0 && (user == 0 || ManagerApi.uid(db, num(o, "userSeviceID")) == user))) {
                        JsonObject m = new JsonObject();
                        m.addProperty("orderID", num(o, "orderID"));
                        m.addProperty("bookerID", num(o, "bookerID"));
                        m.addProperty("userSeviceID", num(o, "userSeviceID"));
                        m.addProperty("userSeviceName", str(o, "userSeviceName"));
                        m.addProperty("bookerName", str(o, "bookerName"));
                        m.addProperty("bookerTel", str(o, "bookerTel"));
                        m.addProperty("eatType", num(o, "mealTimeTypeID"));
                        m.addProperty("orderStatus", num(o, "orderStatus"));
                        m.addProperty("createTime", str(o, "createTime"));
                        m.addProperty("totalAmount", ManagerApi.amount(o, "consumeAmount"));
                        list.add(m);
                    }
                } else {
                    String table = kind.equals("place") ? "placeOrders" : "banquetOrders";
                    String dateKey = kind.equals("place") ? "orderStartDate" : "banquetTime";
                    for (JsonObject o : db.find(table, o -> num(o, "shopID") == r.shopID() && num(o, dateKey) == date
                            && (user == 0 || ManagerApi.uid(db, num(o, "userSeviceID")) == user))) {
                        JsonObject m = o.deepCopy();
                        m.addProperty("orderID", num(o, "id"));
                        m.addProperty("banquetTime", num(o, dateKey));
                        if (!m.has("banquetType")) m.addProperty("banquetType", "," + (str(o, "banquetTypeName") == null ? "" : str(o, "banquetTypeName")));
                        if (!m.has("createTime")) m.addProperty("createTime", "");
                        if (!m.has("foodListReq")) m.add("foodListReq", new JsonArray());
                        if (!m.has("chargeItemList")) m.add("chargeItemList", new JsonArray());
                        list.add(m);
                    }
                }
                return ok(BaseApi.resModels(list));
            });
        }

        // ------------------------------------------------------------ bonus

        // The user's bonus items of eaten orders in a date range, with this month's total and new customers.
        s.route("/api/book/shop/user/shopUserSalaryItem.htm", r -> {
            long user = ManagerApi.uid(db, r.num("userID", num(r.user, "id")));
            long start = r.num("startMealDate", 0), end = r.num("endMealDate", 99999999);
            JsonObject u = db.get("users", user);
            double rate = rate(u);
            JsonArray items = new JsonArray();
            double total = 0;
            List<JsonObject> orders = db.find("orders", o -> num(o, "shopID") == r.shopID() && ManagerApi.uid(db, num(o, "userSeviceID")) == user
                    && ManagerApi.eaten(o) && num(o, "mealDate") >= start && num(o, "mealDate") <= end);
            orders.sort(Comparator.comparingLong(o -> num(o, "mealDate")));
            for (JsonObject o : orders) {
                double consume = ManagerApi.amount(o, "consumeAmount");
                JsonObject i = new JsonObject();
                i.addProperty("mealDate", num(o, "mealDate"));
                i.addProperty("bookerName", str(o, "bookerName"));
                i.addProperty("tableName", str(o, "tableName"));
                i.addProperty("consumeAmount", consume);
                i.addProperty("royaltyAmount", round(consume * rate));
                total += consume * rate;
                items.add(i);
            }
            int ym = Integer.parseInt(db.now().format(DateTimeFormatter.ofPattern("yyyyMM")));
            double month = 0;
            for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && ManagerApi.uid(db, num(o, "userSeviceID")) == user
                    && ManagerApi.eaten(o) && num(o, "mealDate") / 100 == ym))
                month += ManagerApi.amount(o, "consumeAmount") * rate;
            long newCustomers = db.find("customers", c -> ManagerApi.uid(db, num(c, "ownerUserID")) == user && created(c, ym)).size();
            JsonObject d = new JsonObject();
            d.addProperty("royaltyAmount", round(total));
            d.addProperty("monthRoyaltyAmount", round(month));
            d.addProperty("newBookerCount", newCustomers);
            d.addProperty("newBookerPaySalary", round(newCustomers * 10.0));
            d.add("shopUserSalaryItemVOS", items);
            return ok(d);
        });

        // The shop's staff ranked by the bonus of the month of mealDate (yyyyMMdd).
        s.route("/api/book/shop/user/shopUserRanking.htm", r -> {
            long user = ManagerApi.uid(db, r.num("userID", num(r.user, "id")));
            long ym = r.num("mealDate", 0) / 100;
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject u : db.find("users", u -> num(u, "shopID") == r.shopID())) {
                double sum = 0;
                for (JsonObject o : db.find("orders", o -> num(o, "shopID") == r.shopID() && ManagerApi.uid(db, num(o, "userSeviceID")) == num(u, "id")
                        && ManagerApi.eaten(o) && num(o, "mealDate") / 100 == ym))
                    sum += ManagerApi.amount(o, "consumeAmount") * rate(u);
                JsonObject m = new JsonObject();
                m.addProperty("userID", num(u, "id"));
                m.addProperty("userName", str(u, "realName"));
                m.addProperty("royaltyAmount", round(sum));
                ranking.add(m);
            }
            ranking.sort(Comparator.comparingDouble((JsonObject m) -> -m.get("royaltyAmount").getAsDouble()));
            JsonObject d = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = 0; i < ranking.size(); i++) {
                JsonObject m = ranking.get(i);
                m.addProperty("ranking", i + 1);
                list.add(m);
                if (num(m, "userID") == user) {
                    d.addProperty("ranking", i + 1);
                    d.add("royaltyAmount", m.get("royaltyAmount"));
                }
            }
            d.add("shopUserRankingList", list);
            return ok(d);
        });

        // ------------------------------------------------------------ my customers and resources

        s.route("/api/book/shop/report/getUserBookerStatData.htm", r -> {
            long user = ManagerApi.uid(db, r.num("shopUserID", num(r.user, "id")));
            int ym = Integer.parseInt(db.now().format(DateTimeFormatter.ofPattern("yyyyMM")));
            List<JsonObject> mine = db.find("customers", c -> ManagerApi.uid(db, num(c, "ownerUserID")) == user);
            JsonObject b = new JsonObject();
            b.addProperty("totalBookerCount", mine.size());
            b.addProperty("activeBookerCount", mine.stream().filter(c -> rfm(db, c) == 1).count());
            b.addProperty("sleepBookerCount", mine.stream().filter(c -> rfm(db, c) == 2).count());
            b.addProperty("loseBookerCount", mine.stream().filter(c -> rfm(db, c) == 3).count());
            b.addProperty("newBookerCount", mine.stream().filter(c -> created(c, ym)).count());
            JsonObject d = new JsonObject();
            d.add("userBookerStatBean", b);
            return ok(d);
        });

        s.route("/api/book/shop/report/listUserYearBookerStatData.htm", r -> {
            long user = ManagerApi.uid(db, r.num("shopUserID", num(r.user, "id")));
            long year = r.num("statYear", db.now().getYear());
            JsonArray list = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                int ym = (int) (year * 100 + m);
                long n = db.find("customers", c -> ManagerApi.uid(db, num(c, "ownerUserID")) == user && created(c, ym)).size();
                if (n == 0) continue;
                JsonObject b = new JsonObject();
                b.addProperty("statYear", year);
                b.addProperty("statMonth", m);
                b.addProperty("newBookerCount", n);
                list.add(b);
            }
            return ok(BaseApi.resModels(list));
        });

        // The user's customers: condition matches name or phone, rfmTypeID 1-3 filters the value type, labelType 0-3
        // the resource tag (4 = any), orderNum 1 sorts by eaten tables instead of the latest meal.
        s.route("/api/book/shop/report/listShopUserBookers.htm", r -> {
            JsonObject q = OrderApi.reqModel(r);
            long user = ManagerApi.uid(db, q.has("shopUserID") ? num(q, "shopUserID") : num(r.user, "id"));
            String cond = q.has("condition") ? str(q, "condition") : "";
            long rfm = num(q, "rfmTypeID");
            long label = q.has("labelType") ? num(q, "labelType") : 4;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.find("customers", c -> ManagerApi.uid(db, num(c, "ownerUserID")) == user && num(c, "groupID") == num(r.user, "groupID"))) {
                if (cond != null && !cond.isEmpty() && !String.valueOf(str(c, "bookerName")).contains(cond)
                        && !String.valueOf(str(c, "bookerPhone")).contains(cond)) continue;
                if (rfm > 0 && rfm(db, c) != rfm) continue;
                if (label != 4 && num(c, "labelType") != label) continue;
                list.add(booker(db, c));
            }
            Comparator<JsonObject> order = num(q, "orderNum") == 1
                    ? Comparator.comparingLong((JsonObject b) -> -num(b, "orderCount"))
                    : Comparator.comparingLong((JsonObject b) -> -num(b, "lastConsumeDate"));
            list.sort(order.thenComparingLong(b -> num(b, "id")));
            JsonObject page = ManagerApi.page(list, (int) Math.max(1, num(q, "pageNo")), (int) (num(q, "pageSize") > 0 ? num(q, "pageSize") : 30));
            JsonObject d = new JsonObject();
            d.add("pageInfo", page.get("pageInfo"));
            d.add("userBookerBeans", page.get("resModels"));
            return ok(d);
        });

        // Birthdays (dateType 0) or anniversaries (1) of the user's customers within advanceDay days, searchable.
        s.route("api/book/shop/report/queryMyBookerAnniversary.htm", r -> {
            long user = num(r.user, "id");
            long dateType = r.num("dateType", 0);
            long days = r.num("advanceDay", 7);
            String cond = r.param("condition");
            java.time.LocalDate today = db.now().toLocalDate();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.find("customers", c -> ManagerApi.uid(db, num(c, "ownerUserID")) == user)) {
                if (cond != null && !String.valueOf(str(c, "bookerName")).contains(cond) && !String.valueOf(str(c, "bookerPhone")).contains(cond))
                    continue;
                List<long[]> dates = new ArrayList<>();
                List<JsonObject> annis = new ArrayList<>();
                if (dateType == 0) {
                    if (num(c, "birthday") > 0) {
                        dates.add(new long[]{num(c, "birthday") % 10000});
                        annis.add(null);
                    }
                } else {
                    for (JsonObject a : db.find("anniversaries", a -> num(a, "bookerID") == num(c, "id"))) {
                        dates.add(new long[]{num(a, "anniversaryDate") % 10000});
                        annis.add(a);
                    }
                }
                for (int i = 0; i < dates.size(); i++) {
                    long mmdd = dates.get(i)[0];
                    if (mmdd <= 0) continue;
                    java.time.LocalDate next;
                    try {
                        next = java.time.LocalDate.of(today.getYear(), (int) (mmdd / 100), (int) (mmdd % 100));
                    } catch (java.time.DateTimeException e) {
                        continue;
                    }
                    if (next.isBefore(today)) next = next.plusYears(1);
                    long remain = java.time.temporal.ChronoUnit.DAYS.between(today, next);
                    if (remain > days) continue;
                    JsonObject a = annis.get(i);
                    JsonObject m = new JsonObject();
                    m.addProperty("id", num(c, "id"));
                    m.addProperty("phone", str(c, "bookerPhone"));
                    m.addProperty("bookerName", str(c, "bookerName"));
                    m.addProperty("bookerGender", num(c, "bookerSex"));
                    m.addProperty("anniversaryName", a == null ? "生日" : str(a, "anniversaryTypeName") == null || str(a, "anniversaryTypeName").isEmpty() ? "纪念日" : str(a, "anniversaryTypeName"));
                    m.addProperty("anniversaryDate", mmdd);
                    m.addProperty("remainDays", remain);
                    if (a != null && str(a, "contactNumber") != null && !str(a, "contactNumber").isEmpty()) {
                        m.addProperty("relationUserName", str(a, "contactName"));
                        m.addProperty("relationUserPhone", str(a, "contactNumber"));
                    }
                    list.add(m);
                }
            }
            list.sort(Comparator.comparingLong(m -> num(m, "remainDays")));
            return ok(ManagerApi.page(list, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20)));
        });

        s.route("/api/book/shop/report/getUserResourceNum.htm", r -> {
            long user = ManagerApi.uid(db, r.num("shopUserID", num(r.user, "id")));
            List<JsonObject> mine = db.find("customers", c -> ManagerApi.uid(db, num(c, "ownerUserID")) == user);
            JsonObject b = new JsonObject();
            b.addProperty("ownBookerCount", mine.stream().filter(c -> db.find("orders", o -> num(o, "bookerID") == num(c, "id")).isEmpty()).count());
            b.addProperty("receiveBookerCount", db.find("resourceAssigns", a -> ManagerApi.uid(db, num(a, "shopUserID")) == user).stream()
                    .mapToLong(a -> num(a, "assignCount")).sum());
            b.addProperty("iOpenMyBookerCount", mine.stream().filter(c -> !db.find("orders", o -> num(o, "bookerID") == num(c, "id")
                    && ManagerApi.eaten(o)).isEmpty()).count());
            JsonObject d = new JsonObject();
            d.add("userResourceNumBean", b);
            return ok(d);
        });

        s.route("/api/book/shop/booker/listUserAssginStatLogs.htm", r -> {
            long user = ManagerApi.uid(db, r.num("shopUserID", num(r.user, "id")));
            JsonObject d = new JsonObject();
            d.add("bookerAssginStatLogModels", Store.array(db.find("resourceAssigns", a -> ManagerApi.uid(db, num(a, "shopUserID")) == user)));
            return ok(d);
        });

        // Relabels one of the user's customers (labelType 1 want to, 2 low value, 3 refuse).
        s.route("/api/book/shop/booker/updateBookerLabelType.htm", r -> {
            JsonObject c = CustomerApi.customer(db, r, r.num("id", 0));
            JsonObject ch = new JsonObject();
            ch.addProperty("labelType", r.num("labelType", 0));
            return ok(db.update("customers", num(c, "id"), ch));
        });

        // ------------------------------------------------------------ personal settings

        s.route("/api/book/shop/user/updateUserHeadImg.htm", r -> {
            String path = r.need("headImgPath");
            JsonObject ch = new JsonObject();
            ch.addProperty("headImgPath", path);
            db.update("users", num(r.user, "id"), ch);
            return ok(new JsonObject());
        });

        s.route("/api/book/shop/user/updateShopUserMobile.htm", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("^1\\d{10}$")) throw new StubServer.ApiError(CODE_BAD_MOBILE, "手机号格式不正确");
            JsonObject ch = new JsonObject();
            ch.addProperty("mobile", mobile);
            db.update("users", num(r.user, "id"), ch);
            return ok(new JsonObject());
        });

        // A shop account changes its own password; a group login changes the password of every shop account of the
        // same person (accountID) in the group.
        s.route("/api/book/auth/updatePassword.htm", r -> {
            changePassword(db, r, List.of(r.user));
            return ok(new JsonObject());
        });

        s.route("/api/book/auth/updateGroupLoginUserPassword.htm", r -> {
            changePassword(db, r, db.find("users", u -> num(u, "groupID") == num(r.user, "groupID")
                    && num(u, "accountID") == num(r.user, "accountID")));
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ messages

        s.route("/api/book/shop/order/listUserMessages.htm", r -> {
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> mine = db.find("messages", m -> num(m, "userID") == num(r.user, "id"));
            mine.sort(Comparator.comparingLong((JsonObject m) -> -num(m, "id")));
            for (JsonObject m : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(m, "id"));
                o.addProperty("orderID", num(m, "orderID"));
                o.addProperty("type", num(m, "type"));
                o.addProperty("title", str(m, "title"));
                o.addProperty("content", str(m, "content"));
                o.addProperty("createTime", str(m, "createTime") == null ? "" : str(m, "createTime"));
                o.addProperty("readStatus", num(m, "isRead"));
                list.add(o);
            }
            return ok(ManagerApi.page(list, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20)));
        });

        // Marks the user's messages about one order read (orderId); with no order, the message of that id.
        s.route("/api/book/shop/order/updateReadStatus.htm", r -> {
            long orderID = r.num("orderId", 0);
            long id = r.num("id", 0);
            for (JsonObject m : db.find("messages", m -> num(m, "userID") == num(r.user, "id")
                    && (orderID > 0 ? num(m, "orderID") == orderID : num(m, "id") == id))) {
                JsonObject ch = new JsonObject();
                ch.addProperty("isRead", 1);
                db.update("messages", num(m, "id"), ch);
            }
            return ok(new JsonObject());
        });

        s.route("/api/book/shop/order/batchUpdateReadStatus.htm", r -> {
            for (JsonObject m : db.find("messages", m -> num(m, "userID") == num(r.user, "id") && num(m, "isRead") == 0)) {
                JsonObject ch = new JsonObject();
                ch.addProperty("isRead", 1);
                db.update("messages", num(m, "id"), ch);
            }
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ call-in card and POS

        // The customer card of a caller's number, with the member cards of that phone; null resModel for a stranger.
        s.route("/api/book/shop/getBooker.htm", r -> {
            String tel = r.param("phone", "bookerTel", "mobile");
            long groupID = num(r.user, "groupID");
            JsonObject c = tel == null ? null : db.first("customers", x -> tel.equals(str(x, "bookerPhone")) && num(x, "groupID") == groupID);
            JsonObject d = new JsonObject();
            if (c != null) {
                JsonObject m = CustomerApi.profile(db, c);
                m.addProperty("rfmTypeID", rfm(db, c));
                m.add("cardList", cards(db, tel));
                d.add("resModel", m);
            } else {
                d.add("resModel", null);
            }
            return ok(d);
        });

        // The caller's orders still to be served: booked table items from today on, one entry per order.
        s.route("/api/book/order/untreatedShopOrder.htm", r -> {
            String tel = r.need("phone");
            long today = Long.parseLong(db.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            Map<Long, JsonObject> orders = new LinkedHashMap<>();
            List<JsonObject> items = db.find("orders", o -> num(o, "shopID") == r.shopID() && tel.equals(str(o, "bookerTel"))
                    && num(o, "orderStatus") == OrderApi.BOOKED && num(o, "mealDate") >= today && num(o, "tableID") > 0);
            items.sort(Comparator.comparingLong((JsonObject o) -> num(o, "mealDate")).thenComparingLong(o -> num(o, "id")));
            for (JsonObject o : items) {
                JsonObject m = orders.computeIfAbsent(num(o, "orderID"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("mealDate", num(o, "mealDate"));
                    n.addProperty("mealTimeTypeID", num(o, "mealTimeTypeID"));
                    n.addProperty("bookerName", str(o, "bookerName"));
                    n.addProperty("bookerTel", str(o, "bookerTel"));
                    n.addProperty("orderStatus", num(o, "orderStatus"));
                    n.addProperty("people", num(o, "people"));
                    n.add("bookOrderItemDOS", new JsonArray());
                    return n;
                });
                JsonObject it = new JsonObject();
                it.addProperty("id", num(o, "id"));
                it.addProperty("tableName", str(o, "tableName"));
                it.addProperty("areaName", str(o, "areaName"));
                m.getAsJsonArray("bookOrderItemDOS").add(it);
            }
            return ok(BaseApi.resModels(Store.array(new ArrayList<>(orders.values()))));
        });

        s.route("/api/book/member/isAbutMentPos.htm", r -> {
            JsonObject pos = db.first("posShops", p -> num(p, "shopID") == r.shopID());
            JsonObject m = new JsonObject();
            m.addProperty("flag", pos != null);
            m.addProperty("HLLGroupID", pos == null ? 0 : num(pos, "HLLGroupID"));
            m.addProperty("HLLShopID", pos == null ? 0 : num(pos, "HLLShopID"));
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        // The paid POS bills of a phone at the bound POS shop, latest first.
        s.route("/api/book/member/SelectOrderPays.htm", r -> {
            String tel = r.need("phone");
            String shop = r.param("shopID");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : db.find("posOrders", b -> tel.equals(str(b, "phone")) && (shop == null || shop.equals(str(b, "HLLShopID"))))) {
                JsonObject m = new JsonObject();
                for (String k : new String[]{"saasOrderKey", "tableName", "areaName", "startTimeStr", "reportDate", "billAmount", "paidAmount"})
                    if (b.has(k)) m.add(k, b.get(k));
                list.add(m);
            }
            list.sort(Comparator.comparingLong((JsonObject m) -> -num(m, "reportDate")));
            return ok(ManagerApi.page(list, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20)));
        });

        s.route("/api/book/member/SelectOrderPayItem.htm", r -> {
            String key = r.need("saasOrderKey");
            JsonObject b = db.first("posOrders", x -> key.equals(str(x, "saasOrderKey")));
            if (b == null) throw new StubServer.ApiError("40010003", "账单不存在");
            JsonObject d = new JsonObject();
            d.add("orderPayItem", b);
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Figures of the asking user's (shopUserID, else the login user) orders of one kind, grouped by the date's
     * first digits: div 100 groups by month, div 1 by day.
     */
    static Map<Integer, JsonObject> groupFigures(Store db, StubServer.Req r, String kind, int div) {
        long user = ManagerApi.uid(db, r.num("shopUserID", num(r.user, "id")));
        long shopID = r.shopID();
        Map<Integer, List<JsonObject>> groups = new TreeMap<>();
        if (kind.equals("food")) {
            for (JsonObject o : db.find("orders", o -> num(o, "shopID") == shopID && ManagerApi.uid(db, num(o, "userSeviceID")) == user && num(o, "mealDate") > 0))
                groups.computeIfAbsent((int) (num(o, "mealDate") / div), k -> new ArrayList<>()).add(o);
        } else {
            boolean venue = kind.equals("place");
            String date = venue ? "orderStartDate" : "banquetTime";
            for (JsonObject o : db.find(venue ? "placeOrders" : "banquetOrders", o -> num(o, "shopID") == shopID
                    && ManagerApi.uid(db, num(o, "userSeviceID")) == user && num(o, date) > 0))
                groups.computeIfAbsent((int) (num(o, date) / div), k -> new ArrayList<>()).add(o);
        }
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        groups.forEach((k, v) -> out.put(k, kind.equals("food") ? foodFigures(v) : ManagerApi.placeFigures(v, kind.equals("place"))));
        return out;
    }

    /** The service figures MyOrder models read, from ManagerApi's food figures. */
    static JsonObject foodFigures(List<JsonObject> items) {
        JsonObject f = ManagerApi.foodFigures(items);
        JsonObject b = new JsonObject();
        b.add("serviceOrderCount", f.get("orderCount"));
        b.add("serviceOrderTableCount", f.get("successOrderTableCount"));
        b.add("serviceOrderPeopleCount", f.get("mealPeopleCount"));
        b.add("serviceOrderAmount", f.get("consumeAmount"));
        b.add("serviceOrderPerPersonConsume", f.get("perPersonConsume"));
        b.add("serviceOrderPerTableConsume", f.get("perTableConsume"));
        b.add("totalConsumeAmount", f.get("totalConsumeAmount"));
        b.add("fitServiceOrderCount", f.get("fitOrderCount"));
        b.add("fitServiceOrderTableCount", f.get("fitSuccessOrderTableCount"));
        b.add("fitServiceOrderPeopleCount", f.get("fitMealPeopleCount"));
        b.add("fitServiceOrderAmount", f.get("fitConsumeAmount"));
        return b;
    }

    static double rate(JsonObject user) {
        return user != null && user.has("royaltyRate") ? user.get("royaltyRate").getAsDouble() : 0.02;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** True when the customer record was created in the month yyyyMM ("createDate" yyyyMMdd, as CustomerApi stores it). */
    static boolean created(JsonObject c, int ym) {
        return num(c, "createDate") / 100 == ym;
    }

    /**
     * The RFM value type of a customer: a stored rfmTypeID wins; else from the latest eaten order, 1 active
     * (within 90 days), 2 sleeping (within 180), 3 lost; 0 when the customer never ate.
     */
    static long rfm(Store db, JsonObject c) {
        if (num(c, "rfmTypeID") > 0) return num(c, "rfmTypeID");
        long last = 0;
        for (JsonObject o : db.find("orders", o -> num(o, "bookerID") == num(c, "id") && ManagerApi.eaten(o)))
            last = Math.max(last, num(o, "mealDate"));
        if (last == 0) return 0;
        java.time.LocalDate d = java.time.LocalDate.parse(String.valueOf(last), DateTimeFormatter.ofPattern("yyyyMMdd"));
        long days = java.time.temporal.ChronoUnit.DAYS.between(d, db.now().toLocalDate());
        return days <= 90 ? 1 : days <= 180 ? 2 : 3;
    }

    /** A customer as MyCustomerListModel.UserBookerBeans reads it. */
    static JsonObject booker(Store db, JsonObject c) {
        JsonObject b = new JsonObject();
        b.addProperty("id", num(c, "id"));
        b.addProperty("phone", str(c, "bookerPhone"));
        b.addProperty("bookerName", str(c, "bookerName"));
        b.addProperty("bookerGender", num(c, "bookerSex"));
        b.addProperty("labelType", num(c, "labelType"));
        b.addProperty("rfmTypeID", rfm(db, c));
        b.addProperty("isProtectPhone", 0);
        Set<Long> orders = new HashSet<>();
        double amount = 0;
        long last = 0;
        for (JsonObject o : db.find("orders", o -> num(o, "bookerID") == num(c, "id") && ManagerApi.eaten(o))) {
            orders.add(num(o, "orderID"));
            amount += ManagerApi.amount(o, "consumeAmount");
            last = Math.max(last, num(o, "mealDate"));
        }
        b.addProperty("orderCount", orders.size());
        b.addProperty("consumeAmount", amount);
        b.addProperty("lastConsumeDate", last);
        return b;
    }

    static JsonArray cards(Store db, String phone) {
        JsonArray list = new JsonArray();
        for (JsonObject c : db.find("posCards", c -> phone.equals(str(c, "phone")))) {
            JsonObject m = new JsonObject();
            m.addProperty("cardLevelName", str(c, "cardLevelName"));
            m.addProperty("cardNO", str(c, "cardNO"));
            m.addProperty("cardBalance", str(c, "cardBalance"));
            list.add(m);
        }
        return list;
    }

    /** Checks the old password and the new pair as the app's screen does, then stores the new one on every account. */
    static void changePassword(Store db, StubServer.Req r, List<JsonObject> accounts) {
        String old = r.need("oriPassword");
        String pw = r.need("newPassword");
        String again = r.need("confirmPassword");
        if (!old.equals(str(r.user, "password"))) throw new StubServer.ApiError(CODE_BAD_PASSWORD, "原密码错误");
        if (pw.length() < 3) throw new StubServer.ApiError(CODE_BAD_PASSWORD, "新密码至少3位");
        if (!pw.equals(again)) throw new StubServer.ApiError(CODE_BAD_PASSWORD, "两次输入的新密码不一致");
        for (JsonObject u : accounts) {
            JsonObject ch = new JsonObject();
            ch.addProperty("password", pw);
            db.update("users", num(u, "id"), ch);
        }
    }
}

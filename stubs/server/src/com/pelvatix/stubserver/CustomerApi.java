// Endpoints of customer profile and customer control. Paths are those of data/net/CloudService.
// Customers are the store's "customers" (one per phone in a group: bookerName, bookerPhone, bookerSex, bookerCompany,
// ownerUserID, bookerTypeID/Name, rfmTypeID, bookerTags [{tagType 0 like, 1 taboo, 2 service, tagName}]); anniversaries
// live in "anniversaries", memos in "customerMemos", evaluations and complaints in "serviceEvaluations". Customer
// control works on the order items of "orders" of a day (patrol, meal check, investigation), on "returnVisits" made for
// the eaten items, and on the seeded "customerTracks".
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class CustomerApi {

    static final String CODE_BAD_CUSTOMER = "20010001";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CustomerApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ profile

        s.route("/api/book/shop/booker/getOneBookerInfo.htm", r -> {
            JsonObject c = customer(db, r, r.num("id", 0));
            JsonObject d = new JsonObject();
            d.add("bookerInfoBean", profile(db, c));
            return ok(d);
        });

        // reqModel {phone, bookerName, bookerGender, bookerCompany, birthday, birthdayFlag, bookerOwnerID, isPromotion, licensePlate}
        s.route("api/book/shop/booker/addBookerInfo.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            String phone = str(req, "phone"), name = str(req, "bookerName");
            if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请输入客户姓名");
            if (phone == null || !phone.matches("\\d{6,15}")) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请输入正确的手机号");
            long groupID = num(r.user, "groupID");
            if (db.first("customers", c -> phone.equals(str(c, "bookerPhone")) && num(c, "groupID") == groupID) != null)
                throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "该手机号的客户已存在");
            JsonObject c = new JsonObject();
            c.addProperty("groupID", groupID);
            c.addProperty("shopID", r.shopID());
            c.addProperty("bookerName", name);
            c.addProperty("bookerPhone", phone);
            c.addProperty("bookerSex", num(req, "bookerGender"));
            c.addProperty("createDate", Long.parseLong(db.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
            for (String k : new String[]{"bookerCompany", "birthday", "birthdayFlag", "isPromotion", "licensePlate"})
                if (req.has(k)) c.add(k, req.get(k));
            c.addProperty("ownerUserID", num(req, "bookerOwnerID") > 0 ? num(req, "bookerOwnerID") : num(r.user, "id"));
            db.insert("customers", c);
            JsonObject d = new JsonObject();
            d.addProperty("id", num(c, "id"));
            return ok(d);
        });

        // reqModel {id, bookerName, phone, bookerGender, bookerCompany, birthday, birthdayFlag, licensePlate, ...}
        s.route("/api/book/shop/booker/updateOneBookerInfo.htm", r -> {
            JsonObject req = OrderApi.reqModel(r);
            JsonObject c = customer(db, r, num(req, "id"));
            if (req.has("bookerName") && str(req, "bookerName").trim().isEmpty())
                throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请输入客户姓名");
            JsonObject ch = new JsonObject();
            if (req.has("phone")) ch.add("bookerPhone", req.get("phone"));
            if (req.has("bookerGender")) ch.add("bookerSex", req.get("bookerGender"));
            for (String k : new String[]{"bookerName", "bookerCompany", "birthday", "birthdayFlag", "licensePlate"})
                if (req.has(k)) ch.add(k, req.get(k));
            return ok(db.update("customers", num(c, "id"), ch));
        });

        // tagType 0 likes, 1 taboos, 2 service requirements; tagNames comma list replacing that type's tags.
        s.route("/api/book/shop/booker/batchUpdateTags.htm", r -> {
            JsonObject c = customer(db, r, r.num("bookerID", 0));
            long type = r.num("tagType", 0);
            JsonArray tags = new JsonArray();
            if (c.has("bookerTags"))
                for (JsonElement e : c.getAsJsonArray("bookerTags"))
                    if (num(e.getAsJsonObject(), "tagType") != type) tags.add(e);
            String names = r.param("tagNames");
            if (names != null)
                for (String n : names.split("[,，]")) {
                    if (n.trim().isEmpty()) continue;
                    JsonObject t = new JsonObject();
                    t.addProperty("tagType", type);
                    t.addProperty("tagName", n.trim());
                    tags.add(t);
                }
            JsonObject ch = new JsonObject();
            ch.add("bookerTags", tags);
            return ok(db.update("customers", num(c, "id"), ch));
        });

        s.route("/api/book/shop/booker/updateBookerTypeID.htm", r -> {
            JsonObject c = customer(db, r, r.num("id", 0));
            JsonObject ch = new JsonObject();
            ch.addProperty("bookerTypeID", r.num("bookerTypeID", 0));
            ch.addProperty("bookerTypeName", r.param("bookerTypeName"));
            return ok(db.update("customers", num(c, "id"), ch));
        });

        // ------------------------------------------------------------ anniversaries

        s.route("/api/book/shop/booker/getBookerAllAnniversarys.htm", r -> {
            long id = r.num("id", 0);
            customer(db, r, id);
            return ok(BaseApi.resModels(Store.array(db.find("anniversaries", a -> num(a, "bookerID") == id))));
        });

        s.route("/api/book/shop/booker/getAnniversaryWorkBook.htm", r -> {
            JsonObject d = new JsonObject();
            d.add("anniversayWorkBookModels", Store.array(db.table("anniversaryTypes")));
            d.add("relationWorkBookModels", Store.array(db.table("anniversaryRelations")));
            return ok(d);
        });

        s.route("/api/book/shop/booker/addBookerAnniversary.htm", r -> {
            JsonObject c = customer(db, r, r.num("bookerID", 0));
            JsonObject a = anniversary(r);
            a.addProperty("bookerID", num(c, "id"));
            a.addProperty("bookerName", str(c, "bookerName"));
            a.addProperty("bookerTel", str(c, "bookerPhone"));
            return ok(db.insert("anniversaries", a));
        });

        s.route("/api/book/shop/booker/updateBookerAnniversary.htm", r -> {
            JsonObject old = ownAnniversary(db, r);
            return ok(db.update("anniversaries", num(old, "id"), anniversary(r)));
        });

        s.route("/api/book/shop/booker/deleteAnniversaryByID.htm", r -> {
            db.delete("anniversaries", num(ownAnniversary(db, r), "id"));
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ memos

        s.route("/api/book/shop/listLogs.htm", r -> {
            long bookerID = r.num("bookerID", 0);
            List<JsonObject> memos = db.find("customerMemos", m -> num(m, "bookerID") == bookerID);
            memos.sort(Comparator.comparingLong((JsonObject m) -> -num(m, "id")));
            JsonObject d = new JsonObject();
            d.addProperty("haveNextPage", false);
            d.add("logData", Store.array(memos));
            return ok(d);
        });

        // memoContent and/or imgUrls (JSON array of addresses); one of them is needed.
        s.route("/api/book/shop/booker/addBookerMemo.htm", r -> {
            JsonObject c = customer(db, r, r.num("bookerID", 0));
            String content = r.param("memoContent");
            JsonArray images = new JsonArray();
            if (r.param("imgUrls") != null)
                for (JsonElement e : JsonParser.parseString(r.param("imgUrls")).getAsJsonArray()) {
                    JsonObject i = new JsonObject();
                    i.add("imgUrl", e);
                    images.add(i);
                }
            if ((content == null || content.trim().isEmpty()) && images.size() == 0)
                throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请输入内容或上传图片");
            java.time.LocalDateTime now = db.now();
            JsonObject m = new JsonObject();
            m.addProperty("bookerID", num(c, "id"));
            m.addProperty("shopID", r.shopID());
            m.addProperty("orderID", r.num("orderID", 0));
            m.addProperty("year", now.getYear());
            m.addProperty("month", now.getMonthValue());
            m.addProperty("day", now.getDayOfMonth());
            m.addProperty("optTime", now.format(DateTimeFormatter.ofPattern("HH:mm")));
            m.addProperty("optUser", str(r.user, "realName"));
            m.addProperty("logContent", content == null ? "" : content);
            m.add("logModuleImage", images);
            return ok(db.insert("customerMemos", m));
        });

        s.route("/api/book/shop/booker/deleteBookerMemo.htm", r -> {
            JsonObject m = db.get("customerMemos", r.num("id", 0));
            if (m == null || num(m, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "备忘不存在");
            db.delete("customerMemos", num(m, "id"));
            return ok(new JsonObject());
        });

        // ------------------------------------------------------------ evaluations and bills

        // type 0: complaints, 1: evaluations, by phone.
        s.route("/api/book/order/BookerOrderCommentByPhone.htm", r -> {
            String phone = r.need("phone");
            boolean complaints = "0".equals(r.param("type"));
            List<JsonObject> list = db.find("serviceEvaluations", e -> phone.equals(str(e, "bookerTel"))
                    && (!complaints || num(e, "isComplaint") == 1));
            JsonObject d = new JsonObject();
            d.add(complaints ? "complaintList" : "evaluationList", Store.array(list));
            return ok(d);
        });

        s.route("/api/book/order/getBookerOrderList.htm", r -> {
            long bookerID = r.num("bookerID", 0);
            long year = r.num("year", 0);
            List<JsonObject> items = db.find("orders", o -> num(o, "bookerID") == bookerID && num(o, "shopID") == r.shopID()
                    && (year == 0 || num(o, "mealDate") / 10000 == year) && ManagerApi.counted(o));
            items.sort(Comparator.comparingLong((JsonObject o) -> -num(o, "mealDate")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : items) {
                JsonObject m = new JsonObject();
                m.addProperty("orderID", num(o, "id"));
                m.addProperty("mealDate", num(o, "mealDate"));
                m.addProperty("mealTimeTypeID", num(o, "mealTimeTypeID"));
                m.addProperty("tableName", str(o, "tableName"));
                m.addProperty("bookPeople", num(o, "people"));
                m.addProperty("consumeAmount", ManagerApi.amount(o, "consumeAmount"));
                m.addProperty("orderStatusName", ManagerApi.eaten(o) ? "已就餐" : "已预订");
                m.addProperty("userServiceName", str(o, "userSeviceName"));
                rows.add(m);
            }
            JsonObject page = ManagerApi.page(rows, (int) r.num("pageNo", 1), (int) r.num("pageSize", 20));
            JsonObject info = page.getAsJsonObject("pageInfo");
            page.addProperty("haveNextPage", num(info, "pageNo") < num(info, "pageCount"));
            return ok(page);
        });

        s.route("/api/book/shop/report/getBookerOrderReport.htm", r -> {
            long bookerID = r.num("bookerID", 0);
            Map<Integer, int[]> months = new TreeMap<>();
            Map<Integer, Integer> tables = new TreeMap<>();
            for (JsonObject o : db.find("orders", o -> num(o, "bookerID") == bookerID && num(o, "shopID") == r.shopID()
                    && ManagerApi.counted(o))) {
                int ym = (int) (num(o, "mealDate") / 100);
                months.computeIfAbsent(ym, k -> new int[1])[0]++;
                if (ManagerApi.eaten(o)) tables.merge(ym / 100, 1, Integer::sum);
            }
            Map<Integer, JsonObject> years = new TreeMap<>();
            months.forEach((ym, n) -> {
                JsonObject y = years.computeIfAbsent(ym / 100, k -> {
                    JsonObject yr = new JsonObject();
                    yr.addProperty("statYear", k);
                    yr.addProperty("tableCount", tables.getOrDefault(k, 0));
                    yr.add("monthList", new JsonArray());
                    return yr;
                });
                JsonObject m = new JsonObject();
                m.addProperty("statMonth", ym % 100);
                m.addProperty("orderCount", n[0]);
                y.getAsJsonArray("monthList").add(m);
            });
            return ok(BaseApi.resModels(Store.array(new ArrayList<>(years.values()))));
        });

        // ------------------------------------------------------------ customer control

        s.route("/api/book/shop/report/queryUserBookerControlDayReport.htm", r -> {
            long user = r.num("shopUserID", 0);
            long date = r.num("date", 0);
            List<JsonObject> patrol = patrolItems(db, r.shopID(), user, date);
            List<JsonObject> visits = returnVisits(db, r.shopID(), user, date);
            List<JsonObject> tracks = tracks(db, r.shopID(), user, date, 0);
            JsonObject m = new JsonObject();
            m.addProperty("patrolRoomCount", patrol.size());
            m.addProperty("alreadyPatrolRoomCount", patrol.stream().filter(o -> num(o, "isPatrol") == 1).count());
            m.addProperty("returnVisitCount", visits.size());
            m.addProperty("alreadyReturnVisitCount", visits.stream().filter(CustomerApi::visited).count());
            m.addProperty("trackCount", tracks.size());
            m.addProperty("alreadyTrackCount", tracks.stream().filter(t -> str(t, "trackResult") != null && !str(t, "trackResult").isEmpty()).count());
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        // userServiceID: the staff member's own orders; patrolUserID/replaceUserID: orders he patrols for others.
        s.route("/api/book/order/getOrderBookerVisitList.htm", r -> {
            long own = r.num("userServiceID", 0);
            long patrol = r.num("patrolUserID", 0);
            long date = r.num("date", 0);
            List<JsonObject> items = own > 0 ? patrolItems(db, r.shopID(), own, date)
                    : db.find("orders", o -> num(o, "shopID") == r.shopID() && num(o, "mealDate") == date && ManagerApi.counted(o)
                    && num(o, "tableID") > 0 && patrol > 0 && ManagerApi.uid(db, num(o, "patrolUserID")) == ManagerApi.uid(db, patrol));
            JsonArray list = new JsonArray();
            for (JsonObject o : items) list.add(patrolRow(db, o));
            return ok(BaseApi.resModels(list));
        });

        // checkType 1: meal check of an order item; 2: return visit. sourceType 1 SMS, 2 phone.
        s.route("/api/book/order/updateCheckTime.htm", r -> {
            long type = r.num("checkType", 0);
            long id = r.num("id", 0);
            String now = db.now().format(TIME);
            JsonObject ch = new JsonObject();
            if (type == 1) {
                JsonObject o = orderItem(db, r, id);
                ch.addProperty("isCheckMeal", 1);
                ch.addProperty(r.num("sourceType", 0) == 1 ? "lastSmsActionTimeStr" : "lastTelephoneActionTimeStr", now);
                return ok(db.update("orders", num(o, "id"), ch));
            }
            JsonObject v = visit(db, r, id);
            ch.addProperty(r.num("sourceType", 0) == 1 ? "lastSmsActionTimeStr" : "lastTelephoneActionTimeStr", now);
            return ok(db.update("returnVisits", num(v, "id"), ch));
        });

        s.route("/api/book/shop/queryUserReturnVisitData.htm", r -> ok(BaseApi.resModels(Store.array(
                returnVisits(db, r.shopID(), r.num("shopUserID", 0), r.num("date", 0))))));

        s.route("/api/book/order/getAfterMealVisitSmsContent.htm", r -> {
            JsonObject v = visit(db, r, r.num("id", 0));
            JsonObject d = new JsonObject();
            d.addProperty("smsContent", "尊敬的" + OrderDetailApi.nz(str(v, "bookerName")) + "，感谢您光临"
                    + OrderDetailApi.nz(str(db.get("shops", r.shopID()), "shopName")) + "，欢迎对本次用餐提出宝贵意见。");
            return ok(d);
        });

        s.route("/api/book/order/sendAfterMealVisitSms.htm", r -> {
            JsonObject v = visit(db, r, r.num("id", 0));
            String content = r.need("smsContent");
            JsonObject o = db.get("orders", num(v, "orderID"));
            OrderDetailApi.outbox(db, r, o != null ? o : v, "afterMealVisit", str(v, "bookerTel"), r.param("intTelCode"), content);
            JsonObject ch = new JsonObject();
            ch.addProperty("lastSmsActionTimeStr", db.now().format(TIME));
            return ok(db.update("returnVisits", num(v, "id"), ch));
        });

        s.route("/api/book/shop/queryUserFeastOrderTrackData.htm", r -> ok(BaseApi.resModels(Store.array(
                tracks(db, r.shopID(), r.num("shopUserID", 0), r.num("date", 0), 1)))));
        s.route("/api/book/shop/queryUserBookOrderTrackData.htm", r -> ok(BaseApi.resModels(Store.array(
                tracks(db, r.shopID(), r.num("shopUserID", 0), r.num("date", 0), 2)))));
        s.route("/api/book/shop/queryUserBookerTrackData.htm", r -> ok(BaseApi.resModels(Store.array(
                tracks(db, r.shopID(), r.num("shopUserID", 0), r.num("date", 0), 3)))));

        s.route("/api/book/shop/updateTaskTrackStatus.htm", r -> {
            JsonObject t = track(db, r);
            String result = r.param("trackResult");
            if (result == null || result.trim().isEmpty()) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请输入跟踪结果");
            JsonObject ch = new JsonObject();
            ch.addProperty("trackResult", result);
            ch.addProperty("leadersOpinions", r.param("leadersOpinions") == null ? "" : r.param("leadersOpinions"));
            return ok(db.update("customerTracks", num(t, "id"), ch));
        });

        s.route("/api/book/shop/updateTaskTrackTelephoneTime.htm", r -> {
            JsonObject ch = new JsonObject();
            ch.addProperty("lastTelephoneTimeStr", db.now().format(TIME));
            return ok(db.update("customerTracks", num(track(db, r), "id"), ch));
        });

        // investigateType 1 passed, 2 failed (with the investigation text); imgUrls a JSON array.
        s.route("/api/book/order/saveOrderInvestigation.htm", r -> {
            JsonObject o = orderItem(db, r, r.num("orderID", 0));
            long type = r.num("investigateType", 0);
            if (type != 1 && type != 2) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请选择调查结果");
            JsonObject ch = new JsonObject();
            ch.addProperty("investigateType", type);
            ch.addProperty("investigation", r.param("investigation") == null ? "" : r.param("investigation"));
            ch.add("imgUrls", r.param("imgUrls") == null ? new JsonArray() : JsonParser.parseString(r.param("imgUrls")));
            ch.addProperty("leadersOpinions", r.param("leadersOpinions") == null ? "" : r.param("leadersOpinions"));
            ch.addProperty("investigateUser", str(r.user, "realName"));
            ch.addProperty("investigateTime", db.now().format(TIME));
            ch.addProperty("isPatrol", 1);
            return ok(db.update("orders", num(o, "id"), ch));
        });

        // The evaluation of a return visit; the visit counts as done.
        s.route("/api/book/order/addServiceReview.htm", r -> {
            JsonObject e = new JsonObject();
            for (String k : r.params.keySet()) e.addProperty(k, r.params.get(k));
            for (String k : new String[]{"isComplaint", "complaintLevel", "processingDate", "processingUserID", "evaluateDate",
                    "evaluateUserID", "orderID", "setTableCount", "userServiceID"})
                e.addProperty(k, r.num(k, 0));
            e.addProperty("shopID", r.shopID());
            e.addProperty("shopName", str(db.get("shops", r.shopID()), "shopName"));
            e.addProperty("complaintDate", r.num("evaluateDate", 0));
            db.insert("serviceEvaluations", e);
            long orderID = r.num("orderID", 0);
            for (JsonObject v : db.find("returnVisits", v -> num(v, "orderID") == orderID && num(v, "shopID") == r.shopID())) {
                JsonObject ch = new JsonObject();
                ch.addProperty("isEvaluate", 1);
                db.update("returnVisits", num(v, "id"), ch);
            }
            return ok(e);
        });
    }

    // ---------------------------------------------------------------- profile helpers

    static JsonObject customer(Store db, StubServer.Req r, long id) {
        JsonObject c = db.get("customers", id);
        if (c == null || num(c, "groupID") != num(r.user, "groupID")) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "客户不存在");
        return c;
    }

    /** A customer as CustomerMsgModel.CustomerModel reads it, with the figures of its orders. */
    static JsonObject profile(Store db, JsonObject c) {
        JsonObject m = new JsonObject();
        long id = num(c, "id");
        m.addProperty("id", id);
        m.addProperty("bookerName", str(c, "bookerName"));
        m.addProperty("phone", str(c, "bookerPhone"));
        m.addProperty("bookerGender", num(c, "bookerSex"));
        for (String k : new String[]{"bookerCompany", "licensePlate", "birthday", "birthdayFlag", "bookerTypeID", "bookerTypeName",
                "rfmTypeID", "rfmTypeName", "isPromotion", "bookerRemark"})
            if (c.has(k)) m.add(k, c.get(k));
        m.add("bookerTags", c.has("bookerTags") ? c.get("bookerTags") : new JsonArray());
        JsonObject owner = db.get("users", num(c, "ownerUserID"));
        m.addProperty("bookerOwnerName", owner == null ? "" : str(owner, "realName"));
        List<JsonObject> orders = db.find("orders", o -> num(o, "bookerID") == id);
        List<JsonObject> eaten = new ArrayList<>();
        long orderIDs = orders.stream().filter(ManagerApi::counted).map(o -> num(o, "orderID")).distinct().count();
        for (JsonObject o : orders) if (ManagerApi.eaten(o)) eaten.add(o);
        m.addProperty("orderCount", orderIDs);
        m.addProperty("cancelOrderCount", orders.stream().filter(o -> num(o, "orderStatus") == OrderApi.CANCELLED).map(o -> num(o, "orderID")).distinct().count());
        m.addProperty("successOrderTableCount", eaten.size());
        double amount = 0;
        int people = 0;
        for (JsonObject o : eaten) {
            amount += ManagerApi.amount(o, "consumeAmount");
            people += num(o, "people");
        }
        m.addProperty("perPersonConsume", people == 0 ? 0 : Math.round(amount / people * 100) / 100.0);
        eaten.sort(Comparator.comparingLong((JsonObject o) -> -num(o, "mealDate")));
        if (!eaten.isEmpty()) {
            JsonObject last = eaten.get(0);
            m.addProperty("recentMealDate", num(last, "mealDate"));
            m.addProperty("recentMealTableName", str(last, "tableName"));
            m.addProperty("recentMealPeople", num(last, "people"));
            m.addProperty("recentMealAmount", ManagerApi.amount(last, "consumeAmount"));
            m.addProperty("recentUserServiceName", str(last, "userSeviceName"));
        }
        m.add("bookerAnniversarys", Store.array(db.find("anniversaries", a -> num(a, "bookerID") == id)));
        return m;
    }

    static JsonObject anniversary(StubServer.Req r) {
        if (r.num("anniversaryTypeID", 0) == 0) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请选择纪念日类型");
        if (r.num("relationsID", 0) == 0) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请选择纪念日关系");
        if (r.num("anniversaryDate", 0) == 0) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "请选择纪念日日期");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"anniversaryTypeID", "relationsID", "anniversaryDate", "anniversaryFlag", "shopID"})
            a.addProperty(k, r.num(k, 0));
        for (String k : new String[]{"anniversaryTypeName", "relations", "contactName", "contactNumber", "contactRemarks"})
            a.addProperty(k, r.param(k) == null ? "" : r.param(k));
        return a;
    }

    static JsonObject ownAnniversary(Store db, StubServer.Req r) {
        JsonObject a = db.get("anniversaries", r.num("id", 0));
        if (a == null) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "纪念日不存在");
        customer(db, r, num(a, "bookerID"));
        return a;
    }

    // ---------------------------------------------------------------- customer control helpers

    /** The active order items of a day that a staff member (0: anyone) booked. */
    static List<JsonObject> patrolItems(Store db, long shopID, long user, long date) {
        return db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") == date && num(o, "tableID") > 0
                && ManagerApi.counted(o) && (user == 0 || ManagerApi.uid(db, num(o, "userSeviceID")) == ManagerApi.uid(db, user)));
    }

    /** The first item of the order a patrol row names (rows carry the order's orderID). */
    static JsonObject orderItem(Store db, StubServer.Req r, long orderID) {
        JsonObject o = db.first("orders", x -> num(x, "orderID") == orderID && num(x, "shopID") == r.shopID());
        if (o == null) throw new StubServer.ApiError(OrderDetailApi.CODE_NO_ORDER, "订单不存在");
        return o;
    }

    static JsonObject patrolRow(Store db, JsonObject o) {
        JsonObject c = db.get("customers", num(o, "bookerID"));
        JsonObject m = new JsonObject();
        m.addProperty("orderID", num(o, "orderID"));
        m.addProperty("bookerID", num(o, "bookerID"));
        m.addProperty("bookerTel", str(o, "bookerTel"));
        m.addProperty("bookerName", str(o, "bookerName"));
        m.addProperty("bookerGender", num(o, "bookerGender"));
        m.addProperty("bookerCompany", str(o, "bookerCompany"));
        m.addProperty("mealDate", num(o, "mealDate"));
        m.addProperty("mealTimeTypeID", num(o, "mealTimeTypeID"));
        m.addProperty("mealTime", num(o, "mealTime"));
        m.addProperty("bookPeople", num(o, "people"));
        JsonArray tables = new JsonArray();
        tables.add(str(o, "tableName"));
        m.add("linkTableName", o.has("linkTableNames") ? o.get("linkTableNames") : tables);
        m.addProperty("requirement", str(o, "requirement"));
        m.addProperty("userSeviceName", str(o, "userSeviceName"));
        m.addProperty("bookerTypeName", c == null ? "" : str(c, "bookerTypeName"));
        m.addProperty("rfmTypeName", c == null ? "" : str(c, "rfmTypeName"));
        m.addProperty("dataIntegrity", c == null ? 0 : integrity(c));
        for (String k : new String[]{"isPatrol", "isCheckMeal", "investigateType"}) m.addProperty(k, num(o, k));
        for (String k : new String[]{"investigation", "investigateUser", "investigateTime", "leadersOpinions"}) m.addProperty(k, str(o, k));
        m.add("imgUrls", o.has("imgUrls") ? o.get("imgUrls") : new JsonArray());
        return m;
    }

    /** How complete a customer's profile is, in percent of name, phone, company, birthday and tags. */
    static int integrity(JsonObject c) {
        int n = 0;
        for (String k : new String[]{"bookerName", "bookerPhone", "bookerCompany"}) if (str(c, k) != null && !str(c, k).isEmpty()) n++;
        if (num(c, "birthday") > 0) n++;
        if (c.has("bookerTags") && c.getAsJsonArray("bookerTags").size() > 0) n++;
        return n * 20;
    }

    static boolean visited(JsonObject v) {
        return num(v, "isEvaluate") == 1 || str(v, "lastSmsActionTimeStr") != null || str(v, "lastTelephoneActionTimeStr") != null;
    }

    /** The return visits of the items eaten on a day by a staff member's customers, made once per item. */
    static List<JsonObject> returnVisits(Store db, long shopID, long user, long date) {
        for (JsonObject o : db.find("orders", o -> num(o, "shopID") == shopID && num(o, "mealDate") == date && ManagerApi.eaten(o)
                && num(o, "bookerID") > 0)) {
            if (db.first("returnVisits", v -> num(v, "orderID") == num(o, "id")) != null) continue;
            JsonObject row = patrolRow(db, o);
            JsonObject c = db.get("customers", num(o, "bookerID"));
            JsonObject v = new JsonObject();
            v.addProperty("shopID", shopID);
            v.addProperty("orderID", num(o, "id"));
            v.addProperty("userSeviceID", num(o, "userSeviceID"));
            v.addProperty("userSeviceName", str(o, "userSeviceName"));
            for (String k : new String[]{"mealDate", "mealTime", "bookPeople", "bookerName", "bookerTel", "bookerGender", "bookerCompany",
                    "bookerTypeName", "rfmTypeName", "dataIntegrity", "requirement", "linkTableName"})
                v.add(k, row.get(k));
            v.addProperty("setTableCount", 1);
            v.addProperty("banquetType", str(o, "banquetTypeName") == null ? "普通用餐" : str(o, "banquetTypeName"));
            v.addProperty("banquetTypeStr", str(o, "banquetTypeName") == null ? "普通用餐" : str(o, "banquetTypeName"));
            v.addProperty("amount", ManagerApi.amount(o, "consumeAmount"));
            v.addProperty("beDiscountAmount", ManagerApi.amount(o, "consumeAmount"));
            v.addProperty("isEvaluate", 0);
            for (int type = 0; type < 3; type++) {
                JsonArray names = new JsonArray();
                if (c != null && c.has("bookerTags"))
                    for (JsonElement e : c.getAsJsonArray("bookerTags"))
                        if (num(e.getAsJsonObject(), "tagType") == type) names.add(str(e.getAsJsonObject(), "tagName"));
                v.add(new String[]{"like", "taboos", "serviceRequirements"}[type], names);
            }
            v.add("tableItemModels", new JsonArray());
            db.insert("returnVisits", v);
        }
        return db.find("returnVisits", v -> num(v, "shopID") == shopID && num(v, "mealDate") == date
                && (user == 0 || ManagerApi.uid(db, num(v, "userSeviceID")) == ManagerApi.uid(db, user)));
    }

    static JsonObject visit(Store db, StubServer.Req r, long id) {
        JsonObject v = db.get("returnVisits", id);
        if (v == null || num(v, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "回访记录不存在");
        return v;
    }

    /** The tracks of a staff member due on a day; type 1 banquet orders, 2 bookings, 3 customers (0: all). */
    static List<JsonObject> tracks(Store db, long shopID, long user, long date, int type) {
        return db.find("customerTracks", t -> num(t, "shopID") == shopID && num(t, "date") == date
                && (user == 0 || ManagerApi.uid(db, num(t, "userID")) == ManagerApi.uid(db, user)) && (type == 0 || num(t, "trackType") == type));
    }

    static JsonObject track(Store db, StubServer.Req r) {
        JsonObject t = db.get("customerTracks", r.num("id", 0));
        if (t == null || num(t, "shopID") != r.shopID()) throw new StubServer.ApiError(CODE_BAD_CUSTOMER, "跟踪记录不存在");
        return t;
    }
}

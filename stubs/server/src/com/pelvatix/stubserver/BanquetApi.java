// Endpoints of the banquet tab and the banquet order. Paths are those of data/net/CloudService.
// A banquet order is a record of the store table "banquetOrders" in the shape of BanquetOrderDetailModel (the app
// sends the whole model as the JSON string "reqModel"); BanquetBoardApi's lists and boards read the same records.
// Status: 2001 lead, 2002 following, 3001 to sign, 3002 signed (to prepare), 3009 cancelled. The review flags are
// isNeedResourceAudit/resourceAuditStatus, isNeedSalesAudit/salesAuditStatus, isNeedShopAudit/shopAuditStatus and
// groupAuditStatus (0 waiting, 1 passed, 2 rejected); isApplyCancelOrder marks an application to cancel.
package com.pelvatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.pelvatix.stubserver.BanquetBoardApi.FOLLOWING;
import static com.pelvatix.stubserver.BanquetBoardApi.LEAD;
import static com.pelvatix.stubserver.BanquetBoardApi.LOST;
import static com.pelvatix.stubserver.BanquetBoardApi.TO_SIGN;
import static com.pelvatix.stubserver.StubServer.ok;
import static com.pelvatix.stubserver.Store.num;
import static com.pelvatix.stubserver.Store.str;

final class BanquetApi {

    /** A cancelled banquet order. */
    static final int CANCELLED = 3009;

    static final String CODE_BAD_ORDER = "20020002";

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private BanquetApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();

        // ------------------------------------------------------------ banquet home

        // Calendar of the month (tables booked per meal type and day) and the day's summary per meal time.
        s.route("/api/book/shop/order/shopFeastOrderSummary.htm", r -> {
            long shopID = r.shopID();
            long mealDate = r.num("mealDate", 0);
            long start = r.num("startDate", mealDate);
            long end = r.num("endDate", mealDate);
            List<JsonObject> orders = db.find("banquetOrders", o -> num(o, "shopID") == shopID && isActive(o));
            JsonArray days = new JsonArray();
            if (start > 0 && end >= start) {
                for (LocalDate d = day(start); !d.isAfter(day(end)); d = d.plusDays(1)) {
                    long date = Long.parseLong(d.format(YMD));
                    JsonObject c = new JsonObject();
                    c.addProperty("mealDate", date);
                    c.addProperty("breakfast", tables(orders, date, 1));
                    c.addProperty("lunch", tables(orders, date, 2));
                    c.addProperty("dinner", tables(orders, date, 3));
                    c.addProperty("supper", tables(orders, date, 4));
                    c.addProperty("afterNoonTea", tables(orders, date, 5));
                    days.add(c);
                }
            }
            JsonArray mealTimes = new JsonArray();
            int dayOrders = 0, dayTables = 0;
            for (JsonObject o : orders) {
                int t = 0;
                for (JsonObject meal : BanquetBoardApi.meals(o))
                    if (num(meal, "mealDate") == mealDate) t += BanquetBoardApi.tablesOf(meal).size();
                if (t > 0 || BanquetBoardApi.mealDateOf(o) == mealDate) {
                    dayOrders++;
                    dayTables += t;
                }
            }
            for (JsonObject m : OrderApi.mealtimes(db, shopID, mealDate > 0 ? day(mealDate) : LocalDate.now())) {
                long type = num(m, "mealtimeTypeID");
                JsonObject typeRec = db.first("mealtimeTypes", x -> num(x, "mealtimeTypeID") == type);
                JsonObject mt = new JsonObject();
                mt.addProperty("mealTimeTypeID", type);
                mt.addProperty("mealTimeTypeName", str(typeRec, "mealTimeTypeName"));
                mt.addProperty("startTime", num(m, "startTime"));
                mt.addProperty("endTime", num(m, "endTime"));
                mt.addProperty("defMealtime", m.has("defMealtime") ? num(m, "defMealtime") : num(m, "startTime"));
                mt.addProperty("orderNum", orders.stream().filter(o -> BanquetBoardApi.hasMeal(o, mealDate, type, 0)).count());
                mt.addProperty("tableNum", tables(orders, mealDate, type));
                mealTimes.add(mt);
            }
            JsonObject daySummary = new JsonObject();
            daySummary.addProperty("orderNum", dayOrders);
            daySummary.addProperty("tableNum", dayTables);
            JsonObject resModel = new JsonObject();
            resModel.add("mealTimeSummary", mealTimes);
            resModel.add("daySummary", daySummary);
            JsonObject d = new JsonObject();
            d.add("bookedTableCountVOList", days);
            d.add("resModel", resModel);
            return ok(d);
        });

        // Group business opportunities not yet received by the shop: the count is the data.
        s.route("/api/book/shop/report/getGroupFeastOrderCount.htm", r -> ok(db.find("banquetOrders",
                o -> num(o, "isGroupOrder") == 1 && num(o, "isReceived") != 1 && BanquetBoardApi.isListed(o)
                        && (num(o, "shopID") == 0 || num(o, "shopID") == r.shopID())
                        && groupOf(db, o) == num(r.user, "groupID")).size()));

        // Orders waiting for the resource check (or for permission to sign without a deposit): the count is the data.
        s.route("/api/book/shop/report/statFeastPermitPayDepositCount.htm", r -> ok(db.find("banquetOrders",
                o -> num(o, "shopID") == r.shopID() && BanquetBoardApi.isListed(o) && waitsForResource(o)).size()));

        // ------------------------------------------------------------ banquet order

        StubServer.Handler detail = r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("id", 0));
            JsonObject m = o.deepCopy();
            // The module lists come back empty rather than missing.
            for (String k : new String[]{"bookOrderModels", "chargeItemListReq", "placeItemListReq", "vipguestListReq",
                    "riteListReq", "roomListReq", "prepareListReq"})
                if (!m.has(k) || !m.get(k).isJsonArray()) m.add(k, new JsonArray());
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        };
        s.route("/api/feast/order/get7ModulesInfo.htm", detail);
        s.route("/api/feast/order/get7ModulesHisInfo.htm", detail);
        s.route("/api/feast/group/order/get7ModulesInfo.htm", detail);
        s.route("/api/feast/group/order/get7ModulesInfo2.htm", detail);

        // The whole order: created when it has no id, else changed. Status 0 becomes following (2002);
        // an order brought into court waits for the resource check; one submitted to sign waits for the shop's
        // confirmation (店方确认) and, when the shop reviews sales, for the sale check first.
        s.route("/api/feast/order/save.htm", r -> {
            JsonObject m = reqModel(r);
            long shopID = r.shopID();
            JsonObject shop = db.get("shops", shopID);
            if (num(m, "orderStatus") == 0) m.addProperty("orderStatus", FOLLOWING);
            if (num(m, "isBringIntoCourt") == 1 && num(m, "orderStatus") < TO_SIGN) {
                m.addProperty("orderStatus", TO_SIGN);
                m.addProperty("isNeedResourceAudit", 1);
                m.addProperty("resourceAuditStatus", 0);
            }
            if (num(m, "orderStatus") == TO_SIGN && num(shop.getAsJsonObject("settings"), "isOpenFeastSalesReview") == 1 && !m.has("salesAuditStatus")) {
                m.addProperty("isNeedSalesAudit", 1);
                m.addProperty("salesAuditStatus", 0);
            }
            if (num(m, "orderStatus") == TO_SIGN && !m.has("shopAuditStatus")) {
                m.addProperty("isNeedShopAudit", 1);
                m.addProperty("shopAuditStatus", 0);
            }
            JsonObject saved = save(db, r, m);
            return ok(idOf(saved));
        });

        // A lead (business opportunity) of the shop; a new one is stored as 2001.
        s.route("/api/feast/clue/save.htm", r -> {
            JsonObject m = reqModel(r);
            if (num(m, "orderStatus") == 0) m.addProperty("orderStatus", LEAD);
            return ok(idOf(save(db, r, m)));
        });

        // A lead entered by the group: it belongs to the first shop chosen (none: the group's pool).
        StubServer.Handler groupClue = r -> {
            JsonObject m = reqModel(r);
            if (num(m, "orderStatus") == 0) m.addProperty("orderStatus", LEAD);
            m.addProperty("isGroupOrder", 1);
            m.addProperty("groupID", num(r.user, "groupID"));
            long shopID = 0;
            if (m.has("storeNameList") && m.get("storeNameList").isJsonArray() && m.getAsJsonArray("storeNameList").size() > 0)
                shopID = num(m.getAsJsonArray("storeNameList").get(0).getAsJsonObject(), "shopID");
            else if (num(m, "shopID") > 0) shopID = num(m, "shopID");
            m.addProperty("shopID", shopID);
            return ok(idOf(saveAs(db, r, m, shopID)));
        };
        s.route("/api/feast/clue/saveClueByGroup.htm", groupClue);
        s.route("/api/feast/group/clue/save.htm", groupClue);

        // Other open orders of the same booker phone in the shop (the duplicate check before creating).
        s.route("/api/feast/order/listBanquetPlaceOrdersByPhone.htm", r -> {
            String tel = r.need("bookerTel");
            JsonArray list = new JsonArray();
            for (JsonObject o : db.find("banquetOrders", o -> num(o, "shopID") == r.shopID() && tel.equals(str(o, "bookerTel"))
                    && isActive(o) && num(o, "orderStatus") != LOST))
                list.add(BanquetBoardApi.listModel(db, o));
            return ok(BaseApi.resModels(list));
        });

        // Reviews and cancelling: the order moves to the status sent. A sale or shop check passes to 3002 (unless a
        // later check is still due) and rejects back to 3001 with the reason; 3009 cancels with the reason type.
        s.route("/api/feast/order/modStatus.htm", r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("id", 0));
            long status = r.num("status", 0);
            JsonObject c = new JsonObject();
            c.addProperty("orderStatus", status);
            if (status == CANCELLED) {
                c.addProperty("cancelOrderType", r.num("cancelOrderType", 0));
                c.addProperty("cancelRemark", r.param("remark") == null ? "" : r.param("remark"));
                c.addProperty("isApplyCancelOrder", 0);
            } else {
                boolean sale = r.num("isSalesAudit", 0) == 1;
                boolean reject = status == TO_SIGN;
                c.addProperty(sale ? "salesAuditStatus" : "shopAuditStatus", reject ? 2 : 1);
                if (reject) c.addProperty("auditRemark", r.param("remark") == null ? "" : r.param("remark"));
                // A passed sale check hands the order on to the shop's confirmation when that is still due.
                if (sale && !reject && num(o, "isNeedShopAudit") == 1 && num(o, "shopAuditStatus") == 0)
                    c.addProperty("orderStatus", TO_SIGN);
                // A passed shop check hands a group order on to the group's check when that is still due.
                if (!sale && !reject && (num(o, "isGroupOrder") == 1 || num(o, "isNeedGroupAudit") == 1) && num(o, "groupAuditStatus") == 0)
                    c.addProperty("orderStatus", TO_SIGN);
            }
            db.update("banquetOrders", num(o, "id"), c);
            log(db, r, o, status == CANCELLED ? "取消宴会" : "审核");
            return ok(null);
        });

        // The group check of an order: audit state 2 rejects, anything else passes.
        s.route("/api/feast/group/order/modStatus.htm", r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("id", 0));
            JsonObject c = new JsonObject();
            c.addProperty("orderStatus", r.num("status", num(o, "orderStatus")));
            c.addProperty("groupAuditStatus", r.num("auditStatus", 0) == 2 ? 2 : 1);
            if (r.param("remark") != null) c.addProperty("auditRemark", r.param("remark"));
            db.update("banquetOrders", num(o, "id"), c);
            log(db, r, o, "集团审核");
            return ok(null);
        });

        // The group cancels a lead that no shop has taken.
        s.route("/api/feast/order/modStatus2.htm", r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("id", 0));
            JsonObject c = new JsonObject();
            c.addProperty("orderStatus", r.num("status", CANCELLED));
            c.addProperty("cancelOrderType", r.num("cancelOrderType", 0));
            c.addProperty("cancelRemark", r.param("remark") == null ? "" : r.param("remark"));
            db.update("banquetOrders", num(o, "id"), c);
            return ok(null);
        });

        s.route("/api/feast/order/applyCancelOrder.htm", r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("id", 0));
            if (num(o, "orderStatus") == CANCELLED) throw new StubServer.ApiError(CODE_BAD_ORDER, "宴会已取消");
            JsonObject c = new JsonObject();
            c.addProperty("isApplyCancelOrder", 1);
            c.addProperty("cancelOrderType", r.num("cancelOrderType", 0));
            // The order screen hands auditRemark to the reviewer's cancel screen.
            c.addProperty("auditRemark", r.param("remark") == null ? "" : r.param("remark"));
            db.update("banquetOrders", num(o, "id"), c);
            log(db, r, o, "申请取消");
            return ok(null);
        });

        // The operations manager lets the order use its resources (sign without a deposit): the resource check passes.
        s.route("/api/feast/order/permitPayDeposit.htm", r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("id", 0));
            JsonObject c = new JsonObject();
            c.addProperty("permitPayDeposit", r.num("isPermitPayDeposit", 1));
            c.addProperty("resourceAuditStatus", 1);
            db.update("banquetOrders", num(o, "id"), c);
            log(db, r, o, "允许使用资源");
            return ok(null);
        });

        // Whether another open order of the shop already holds one of the tables (type 0) or places (type 1).
        s.route("/api/book/tableLock/getLockTableByResourceAllocation.htm", r -> {
            long type = r.num("type", 0);
            long self = r.num("placeOrderID", 0);
            JsonArray wanted = r.param("reqModels") == null ? new JsonArray() : JsonParser.parseString(r.param("reqModels")).getAsJsonArray();
            boolean locked = false;
            for (JsonObject o : db.find("banquetOrders", o -> num(o, "shopID") == r.shopID() && num(o, "id") != self
                    && isActive(o) && num(o, "orderStatus") >= TO_SIGN)) {
                for (JsonElement e : wanted) {
                    JsonObject w = e.getAsJsonObject();
                    if (type == 0 ? BanquetBoardApi.hasMeal(o, num(w, "mealDate"), num(w, "mealTimeTypeID"), num(w, "tableID"))
                            : holdsPlace(o, w)) locked = true;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("isLocks", locked ? 1 : 0);
            return ok(d);
        });

        // ------------------------------------------------------------ customer tab

        // The customer of a phone in the group (null data for an unknown phone).
        s.route("/api/book/shop/getBooker.htm", r -> {
            String phone = r.need("phone");
            JsonObject c = db.first("customers", x -> phone.equals(str(x, "bookerPhone")) && num(x, "groupID") == num(r.user, "groupID"));
            JsonObject m = null;
            if (c != null) {
                m = c.deepCopy();
                m.addProperty("bookerTel", str(c, "bookerPhone"));
                m.addProperty("bookerGender", num(c, "bookerSex"));
            }
            JsonObject d = new JsonObject();
            d.add("resModel", m);
            return ok(d);
        });

        s.route("/api/book/feastBookerSource/listFeastBookerSources.htm", r -> shopList(db, r, "banquetBookerSources"));
        s.route("/api/book/feastUndertake/listFeastUndertakes.htm", r -> shopList(db, r, "banquetUndertakeWays"));
        s.route("/api/book/feastEnterShop/listFeastEnterShops.htm", r -> shopList(db, r, "banquetEnterShopWays"));
        s.route("/api/book/shop/listFeastOtherIntentionHotel.htm", r -> shopList(db, r, "banquetIntentionHotels"));
        s.route("/api/book/salesLabel/listSalesLabels.htm", r -> shopList(db, r, "banquetSalesLabels"));

        // The shops of the group a group account may enter leads for.
        s.route("/api/book/group/setting/getUserSmsShops.htm", r -> {
            JsonArray shops = new JsonArray();
            for (JsonObject shop : db.find("shops", x -> num(x, "groupID") == num(r.user, "groupID"))) {
                JsonObject m = new JsonObject();
                m.addProperty("shopID", num(shop, "id"));
                m.addProperty("shopName", str(shop, "shopName"));
                shops.add(m);
            }
            JsonObject userShops = new JsonObject();
            userShops.add("shopList", shops);
            JsonObject d = new JsonObject();
            d.add("userShops", userShops);
            return ok(d);
        });

        // ------------------------------------------------------------ rooms, ceremony, preparation, gifts

        // Banquet rooms of the shop with the stock left in the dates (rooms of other open orders that overlap are taken).
        s.route("/api/book/placeroom/listRoom.htm", r -> {
            long shopID = r.shopID();
            long start = ymd(r.param("startDate")), end = ymd(r.param("endDate"));
            JsonArray list = new JsonArray();
            for (JsonObject room : db.find("banquetRooms", x -> num(x, "shopID") == shopID)) {
                JsonObject m = room.deepCopy();
                long taken = 0;
                for (JsonObject o : db.find("banquetOrders", o -> num(o, "shopID") == shopID && isActive(o)))
                    if (o.has("roomListReq") && o.get("roomListReq").isJsonArray())
                        for (JsonElement t : o.getAsJsonArray("roomListReq")) {
                            JsonObject time = t.getAsJsonObject();
                            long from = num(time, "bookStartDate") / 10000, to = num(time, "bookEndDate") / 10000;
                            if (from <= end && to >= start && time.has("roomListReq"))
                                for (JsonElement x : time.getAsJsonArray("roomListReq"))
                                    if (num(x.getAsJsonObject(), "roomID") == num(room, "roomID"))
                                        taken += Math.max(1, num(x.getAsJsonObject(), "roomCountInput"));
                        }
                m.addProperty("txRoomCount", Math.max(0, num(room, "roomCount") - taken));
                m.remove("shopID");
                list.add(m);
            }
            return ok(BaseApi.resModels(list));
        });

        // Ceremony facilities grouped by type, and the ceremony packages.
        s.route("/api/book/rite/allFacility.htm", r -> {
            long shopID = r.shopID();
            JsonArray groups = new JsonArray();
            for (JsonObject t : db.find("banquetRiteTypes", x -> num(x, "shopID") == shopID)) {
                JsonObject g = new JsonObject();
                g.addProperty("typeName", str(t, "typeName"));
                g.add("facilityList", Store.array(db.find("banquetRiteFacilities", f -> num(f, "typeID") == num(t, "id"))));
                groups.add(g);
            }
            JsonObject d = new JsonObject();
            d.add("resModels", groups);
            d.add("packageTree", Store.array(db.find("banquetRitePackages", p -> num(p, "shopID") == shopID)));
            return ok(d);
        });

        s.route("/api/book/placedepartment/listPlaceDepartments.htm", r -> shopList(db, r, "banquetDepartments"));

        // Staff of the shop's preparing departments ("banquetStaff").
        s.route("/api/book/shop/user/getUserListByDepartmentID.htm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : db.find("banquetStaff", u -> num(u, "shopID") == r.shopID() && num(u, "status") == 1)) {
                JsonObject dep = db.get("banquetDepartments", num(u, "departmentID"));
                JsonObject m = new JsonObject();
                m.addProperty("id", num(u, "id"));
                m.addProperty("realName", str(u, "realName"));
                m.addProperty("status", num(u, "status"));
                m.addProperty("departmentID", num(u, "departmentID"));
                m.addProperty("departmentName", str(dep, "departmentName"));
                list.add(m);
            }
            return ok(BaseApi.resModels(list));
        });

        // Gifts of the shop (the list the app reads is "resModel").
        s.route("/api/book/feast/getGiftList.htm", r -> {
            JsonObject d = new JsonObject();
            d.add("resModel", Store.array(db.find("banquetGifts", g -> num(g, "shopID") == r.shopID())));
            return ok(d);
        });

        // ------------------------------------------------------------ contract and e-signature

        s.route("/api/book/shop/getElectronContractSetting.htm", r -> {
            JsonObject d = new JsonObject();
            d.add("files", Store.array(db.find("banquetContractTemplates", t -> num(t, "shopID") == r.shopID())));
            return ok(d);
        });

        s.route("/api/book/shop/getCompanyEsigningSettingOfShop.htm", r -> {
            JsonObject setting = db.first("banquetEsigningSettings", x -> num(x, "shopID") == r.shopID());
            JsonObject res = new JsonObject();
            res.addProperty("isActive", setting == null ? 0 : num(setting, "isActive"));
            res.addProperty("minTableNum", setting == null ? 0 : num(setting, "minTableNum"));
            JsonObject d = new JsonObject();
            d.add("resModel", res);
            return ok(d);
        });

        // A contract made from the template is attached to the order as an e-contract.
        s.route("/api/feast/order/generateElectronContract.htm", r -> {
            JsonObject o = BanquetBoardApi.order(db, r.num("placeOrderID", 0));
            JsonObject template = db.get("banquetContractTemplates", r.num("electronFileID", 0));
            if (template == null) throw new StubServer.ApiError(CODE_BAD_ORDER, "合同模板不存在");
            JsonObject contract = new JsonObject();
            contract.addProperty("placeOrderID", num(o, "id"));
            contract.addProperty("fileName", str(template, "fileName"));
            contract.addProperty("linkEsigningContract", 0);
            db.insert("banquetEContracts", contract);
            attachContracts(db, o);
            JsonObject d = new JsonObject();
            d.addProperty("id", num(contract, "id"));
            d.addProperty("fileName", str(contract, "fileName"));
            return ok(d);
        });

        // The signer is checked against the shop's e-signing account: legal when signing is active; its balance is the shop's.
        s.route("/api/book/shop/validatePersonEsigning.htm", r -> {
            JsonObject contract = contract(db, r.num("contractID", 0));
            JsonObject setting = db.first("banquetEsigningSettings", x -> num(x, "shopID") == r.shopID());
            JsonObject d = new JsonObject();
            d.addProperty("isLegal", setting != null && num(setting, "isActive") == 1 && num(contract, "placeOrderID") == r.num("placeOrderID", 0) ? 1 : 0);
            d.addProperty("balance", setting == null ? 0 : num(setting, "balance"));
            return ok(d);
        });

        // The signing SMS goes to the signer's phone; it is stored in "banquetEsigningSms" and links the contract.
        s.route("/api/book/shop/sendEsigningSms.htm", r -> {
            JsonObject contract = contract(db, r.num("contractID", 0));
            String mobile = r.need("signerMobile");
            if (!mobile.matches("1\\d{10}")) throw new StubServer.ApiError(CODE_BAD_ORDER, "签署人手机号不正确");
            JsonObject sms = new JsonObject();
            sms.addProperty("contractID", num(contract, "id"));
            sms.addProperty("placeOrderID", r.num("placeOrderID", 0));
            sms.addProperty("bookerID", r.num("bookerID", 0));
            sms.addProperty("mobile", mobile);
            sms.addProperty("sendTime", db.now().format(TIME));
            db.insert("banquetEsigningSms", sms);
            JsonObject c = new JsonObject();
            c.addProperty("linkEsigningContract", 1);
            db.update("banquetEContracts", num(contract, "id"), c);
            attachContracts(db, BanquetBoardApi.order(db, num(contract, "placeOrderID")));
            return ok(null);
        });

        s.route("api/feast/order/deleteElectronContract.htm", r -> {
            JsonObject contract = contract(db, r.num("id", 0));
            db.delete("banquetEContracts", num(contract, "id"));
            attachContracts(db, BanquetBoardApi.order(db, num(contract, "placeOrderID")));
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- helpers

    static boolean isActive(JsonObject o) {
        return BanquetBoardApi.isListed(o) && num(o, "orderStatus") != CANCELLED;
    }

    static boolean waitsForResource(JsonObject o) {
        return num(o, "orderStatus") == TO_SIGN && ((num(o, "isNeedResourceAudit") == 1 && num(o, "resourceAuditStatus") == 0)
                || (num(o, "isApplyPermitPayDeposit") == 1 && num(o, "permitPayDeposit") == 0));
    }

    static long groupOf(Store db, JsonObject o) {
        if (o.has("groupID")) return num(o, "groupID");
        JsonObject shop = db.get("shops", num(o, "shopID"));
        return shop == null ? 0 : num(shop, "groupID");
    }

    static LocalDate day(long yyyymmdd) {
        return LocalDate.parse(String.valueOf(yyyymmdd), YMD);
    }

    /** yyyy-MM-dd (or yyyyMMdd) as a number yyyyMMdd; 0 when absent. */
    static long ymd(String date) {
        return date == null ? 0 : Long.parseLong(date.replace("-", ""));
    }

    /** Tables booked by the orders on the day in the meal type. */
    static int tables(List<JsonObject> orders, long mealDate, long type) {
        int n = 0;
        for (JsonObject o : orders)
            for (JsonObject meal : BanquetBoardApi.meals(o))
                if (num(meal, "mealDate") == mealDate && num(meal, "mealTimeTypeID") == type)
                    n += BanquetBoardApi.tablesOf(meal).size();
        return n;
    }

    /** True when the order holds the field on the day at a time overlapping the wanted one. */
    static boolean holdsPlace(JsonObject o, JsonObject want) {
        if (!o.has("placeItemListReq") || !o.get("placeItemListReq").isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray("placeItemListReq")) {
            JsonObject p = e.getAsJsonObject();
            long field = num(p, "originFieldID") > 0 ? num(p, "originFieldID") : num(p, "fieldID");
            if (field == num(want, "fieldID") && num(p, "arriveDate") == num(want, "arriveDate")
                    && num(p, "beginTime") < num(want, "endTime") && num(want, "beginTime") < num(p, "endTime")) return true;
        }
        return false;
    }

    /** The order model the app sent as "reqModel"; a booker phone and name are required. */
    static JsonObject reqModel(StubServer.Req r) {
        JsonObject m = JsonParser.parseString(r.need("reqModel")).getAsJsonObject();
        if (str(m, "bookerTel") == null || str(m, "bookerTel").isEmpty())
            throw new StubServer.ApiError(CODE_BAD_ORDER, "请输入预订人电话");
        if (str(m, "bookerName") == null || str(m, "bookerName").isEmpty())
            throw new StubServer.ApiError(CODE_BAD_ORDER, "请输入预订人姓名");
        return m;
    }

    static JsonObject save(Store db, StubServer.Req r, JsonObject m) {
        return saveAs(db, r, m, r.shopID());
    }

    /** Inserts a new order (no id) for the shop, or copies the sent fields onto the stored one. */
    static JsonObject saveAs(Store db, StubServer.Req r, JsonObject m, long shopID) {
        long id = num(m, "id");
        m.remove("contractAttachments");
        if (id == 0) {
            m.remove("id");
            m.addProperty("shopID", shopID);
            if (!m.has("groupID")) m.addProperty("groupID", num(r.user, "groupID"));
            if (str(m, "shopName") == null || str(m, "shopName").isEmpty())
                m.addProperty("shopName", str(db.get("shops", shopID), "shopName"));
            if (num(m, "userSeviceID") == 0) {
                m.addProperty("userSeviceID", num(r.user, "id"));
                m.addProperty("userSeviceName", str(r.user, "realName"));
            }
            m.addProperty("createUserID", num(r.user, "id"));
            m.addProperty("createTime", db.now().format(TIME) + ".0"); // a SQL timestamp, as the report and progress read it
            JsonObject saved = db.insert("banquetOrders", m);
            log(db, r, saved, "创建宴会单");
            return saved;
        }
        JsonObject o = BanquetBoardApi.order(db, id);
        m.remove("shopID");
        m.remove("groupID");
        JsonObject saved = db.update("banquetOrders", id, m);
        attachContracts(db, saved);
        log(db, r, o, "修改宴会单");
        return saved;
    }

    static JsonObject idOf(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("id", num(o, "id"));
        return d;
    }

    /** Copies the order's e-contracts into its contract part, where the app reads them. */
    static void attachContracts(Store db, JsonObject o) {
        JsonObject contract = o.has("contractReq") && o.get("contractReq").isJsonObject() ? o.getAsJsonObject("contractReq") : new JsonObject();
        contract.add("contractAttachments", Store.array(db.find("banquetEContracts", c -> num(c, "placeOrderID") == num(o, "id"))));
        JsonObject c = new JsonObject();
        c.add("contractReq", contract);
        db.update("banquetOrders", num(o, "id"), c);
    }

    static JsonObject contract(Store db, long id) {
        JsonObject c = db.get("banquetEContracts", id);
        if (c == null) throw new StubServer.ApiError(CODE_BAD_ORDER, "电子合同不存在");
        return c;
    }

    /** The shop's records of a list table, as resModels. */
    static JsonObject shopList(Store db, StubServer.Req r, String table) {
        return ok(BaseApi.resModels(Store.array(db.find(table, x -> num(x, "shopID") == r.shopID()))));
    }

    /** One line of the order's operation log (read by BanquetBoardApi's feastorderlog). */
    static void log(Store db, StubServer.Req r, JsonObject o, String action) {
        JsonObject l = new JsonObject();
        l.addProperty("orderID", num(o, "id"));
        l.addProperty("operator", str(r.user, "realName"));
        l.addProperty("content", action);
        l.addProperty("createTime", db.now().format(TIME));
        db.insert("banquetOrderLogs", l);
    }
}

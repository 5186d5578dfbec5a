/*
 * Returns the full banquet order as one BanquetOrderDetailModel inside Data. That model holds flat
 * customer, staff and budget fields plus a field for each section: bookOrderModels per meal,
 * placeItemListReq for venues, roomListReq, riteListReq, prepareListReq, chargeItemListReq for
 * deposits, and contractReq and signbillReq for signing. Several section types reuse element
 * models from other responses, such as tables, dishes, gifts, rooms, facilities and venue layouts,
 * so a change to those types reaches this detail too.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宴会单详情（七个模块：客户、点菜、场地、房务、庆典、筹办、签约）。
 */
public class BanquetOrderDetailResModel extends BaseResponse<BanquetOrderDetailResModel.Data> {

    /**
     * One contract file as a path and a name; it is the element type of
     * BanquetContractModel.attachments.
     */
    @lombok.Data
    public static class AccessoryModel implements Serializable {
        private String filePath;
        private String fileName;
    }

    /**
     * One celebration booking slot: its id is a String, unlike most ids here, its start and end
     * are longs, and its two lists reuse the celebration list response's Facility and PackageTree
     * items.
     */
    @lombok.Data
    public static class BanquetCelebrateTimeModel implements Serializable {
        private String id;
        private long bookStartDate;
        private long bookEndDate;
        private List<BanquetCelebrateListResModel.Facility> riteListReq;
        private List<BanquetCelebrateListResModel.PackageTree> treeVOList;
    }

    /**
     * Contract section with the signer, the staff member and the contract number; attachments
     * holds plain files, while contractAttachments holds ContractAttachmentsDTO records.
     */
    @lombok.Data
    public static class BanquetContractModel implements Serializable {
        private String userServiceName;
        /**
         * signDate is an int, whereas the slot dates in this file are longs; keep each field's
         * type as declared.
         */
        private int signDate;
        private String contractName;
        private String signer;
        private String contractNo;
        private String remark;
        private String signerMobile;
        private String identity;
        private List<BanquetOrderDetailResModel.AccessoryModel> attachments;
        private List<BanquetOrderDetailResModel.ContractAttachmentsDTO> contractAttachments;
        private int userServiceID;
        private String userServiceMobile;
    }

    /**
     * One deposit entry: amount is a double, chargeID and receiveUser are int ids with their names
     * kept alongside, and uuid is a separate String.
     */
    @lombok.Data
    public static class BanquetDepositModel implements Serializable {
        private double amount;
        private String chargeName;
        private String payMethod;
        private String payUser;
        private String receiptNo;
        private String remark;
        private int payDate;
        private String receiveUserName;
        private String uuid;
        private int receiveUser;
        private int chargeID;
    }

    /**
     * One meal booking of the food section: its date and meal period, tables, set meal and wine
     * lists with their images, gifts and the two price standards.
     */
    @lombok.Data
    public static class BanquetFoodTimeModel implements Serializable {
        /**
         * These lists are declared as ArrayList, so the generated setters accept only an
         * ArrayList, and any other List must be copied into one first.
         */
        private ArrayList<AreaTableModel.TableModel> tableItemModels;
        /**
         * foodSetMealType and wineSetMealType are int codes not defined in this file; set meal and
         * wine items both use the pre-order dish detail type.
         */
        private int foodSetMealType;
        private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> setMealList;
        private int mealPerson;
        private int wineSetMealType;
        private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> wineList;
        private int mealTimeTypeID;
        private int mealDate;
        private ArrayList<BanquetGiftListResModel.BanquetGiftModel> orderGiftList;
        private ArrayList<BanquetOrderDetailResModel.PicturePackageModel> wineImgList;
        private ArrayList<BanquetOrderDetailResModel.PicturePackageModel> setMealImgList;
        private int menuSource;
        private String menuRemark;
        private String tableMode;
        private int mealTime;
        private double foodPriceStandard;
        private double winePriceStandard;
    }

    /**
     * Holds the whole order. Unlike the section types, it does not implement Serializable, so it
     * cannot go through Java serialization as is.
     */
    @lombok.Data
    public static class BanquetOrderDetailModel {
        private int orderStatus;
        private int isNeedSalesAudit;
        private int id;
        /**
         * contractReq and signbillReq are single objects, while the other sections are lists; any
         * of them left out of the payload stays null, so check before reading.
         */
        private BanquetOrderDetailResModel.BanquetContractModel contractReq;
        private ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> bookOrderModels;
        private int bookerID;
        private int banquetTime;
        private int shopID;
        private String shopName;
        private String subject;
        private String fieldBudget;
        private int fieldPlanPersonCount;
        private String foodBudget;
        private int foodPlanTableCount;
        private String roomBudget;
        private int roomNum;
        private String riteBudget;
        private String bookerTel;
        private int isBringIntoCourt;
        private String reasonForArraignment;
        private String bookerName;
        private int isOpenHotel;
        private int isChangeRoom;
        private ArrayList<BanquetOrderDetailResModel.BanquetDepositModel> chargeItemListReq;
        private BanquetOrderDetailResModel.BanquetSignParamsModel signbillReq;
        private int isApplyCancelOrder;
        private int cancelOrderType;
        private String auditRemark;
        private ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel> placeItemListReq;
        private int userSeviceID;
        private int orderFollowUser;
        private int orderReceiveUser;
        private int eatType;
        private int bookerGender;
        private String bookerCompany;
        private String bookerSource;
        private String sourceRemark;
        private String underTake;
        private String enterShop;
        private String waterLabel;
        /**
         * waterLabelIsDo, waterLabelIsArrived and the other is-prefixed fields are ints rather
         * than booleans, so an absent value reads as 0.
         */
        private int waterLabelIsDo;
        private int waterLabelIsArrived;
        private String userFeastCard;
        private int contactTime;
        private String banquetType;
        private String userSeviceName;
        private String userSeviceMobile;
        private String userSevicePosition;
        private int userServiceShopID;
        private String userServiceShopName;
        private String orderFollowUserName;
        private String orderReceiveUserName;
        private int planUser;
        private String planUserName;
        private int plannerID;
        private String plannerName;
        private int supervisorID;
        private String supervisorName;
        private String photographCompany;
        private String riteCompany;
        private String jieqinAddress;
        private String otherIntentionHotel;
        private double foodPriceStandard;
        private String requirement;
        private ArrayList<GuestModel> vipguestListReq;
        private int enteringSituation;
        private int followStage;
        private String salesLabel;
        private int salesLabeID;
        private String cardLevelName;
        private String cardNO;
        private String fieldRemark;
        /**
         * The per-section fee totals in this class arrive as doubles, and nothing here adds them
         * up or checks them against the section lists.
         */
        private double fieldFeeTotal;
        private String foodRemark;
        private double setMenuFeeTotal;
        private double wineFeeTotal;
        private double giftFeeTotal;
        private double foodFeeTotal;
        private ArrayList<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> riteListReq;
        private String riteRemark;
        private double riteFeeTotal;
        private int isDisAbleDeposit;
        private int isDisAbleGuarantor;
        private String roomRemark;
        private ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel> roomListReq;
        private double roomFeeTotal;
        /**
         * storeNameList takes its element type from the SMS shops response and is a List, unlike
         * the ArrayList sections around it.
         */
        private List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> storeNameList;
        private List<BanquetOrderDetailResModel.BanquetPrepareModel> prepareListReq;
    }

    /**
     * One venue booking: it carries both fieldID and originFieldID, its begin and end times are
     * ints while entryTime is a long, and placeFieldTags reuses the place order layout items.
     */
    @lombok.Data
    public static class BanquetPlaceModel implements Serializable {
        private int arriveDate;
        private int originFieldID;
        private int fieldID;
        private String fieldName;
        private int endTime;
        private int beginTime;
        private String fieldLayout;
        private double agreePrice;
        /**
         * agreePrice and price are separate doubles; nothing here derives one from the other.
         */
        private double price;
        private long entryTime;
        private int peoples;
        private int fieldLayoutOfPeoples;
        private List<PlaceOrderListModel.PlaceLayoutModel> placeFieldTags;
    }

    /**
     * One preparation task for a department, with its leader and beforePrepareDays as an int.
     */
    @lombok.Data
    public static class BanquetPrepareModel implements Serializable {
        private String remark;
        private String departmentName;
        private String leaderUserName;
        private int beforePrepareDays;
        private int departmentID;
        private int leaderID;
        private int id;
    }

    /**
     * One room booking slot: like the celebration slot, it has a String id and long start and end
     * values, and its rooms reuse the room list response item.
     */
    @lombok.Data
    public static class BanquetRoomTimeModel implements Serializable {
        private ArrayList<BanquetRoomListResModel.BanquetRoomModel> roomListReq;
        private long bookStartDate;
        private long bookEndDate;
        private String id;
    }

    /**
     * Signing figures. Six sections, field, setmeal, wine, other, room and rite, each have the
     * same four fields: a DiscountType int and RealAmount, SubtractAmount and DiscountRate
     * doubles.
     */
    @lombok.Data
    public static class BanquetSignParamsModel implements Serializable {
        private double invoiceAmount;
        private String invoicePayee;
        private String invoiceCompany;
        private String invoiceTel;
        private String invoiceTaxpayerNo;
        private String invoiceZipCode;
        private String invoiceMailAddr;
        /**
         * The guarantor is given by guarantorID and guarantorName, and its shop by guarantorShopID
         * and guarantorShopName at the end of the class; isLockOrder is an int, not a boolean.
         */
        private int guarantorID;
        private String guarantorName;
        private String guaranteeRemark;
        private int isLockOrder;
        private int fieldDiscountType;
        private double fieldRealAmount;
        private double fieldSubtractAmount;
        private double fieldDiscountRate;
        private int setmealDiscountType;
        private double setmealRealAmount;
        private double setmealSubtractAmount;
        private double setmealDiscountRate;
        private int wineDiscountType;
        private double wineRealAmount;
        private double wineSubtractAmount;
        private double wineDiscountRate;
        private int otherDiscountType;
        private double otherRealAmount;
        private double otherSubtractAmount;
        private double otherDiscountRate;
        private int roomDiscountType;
        private double roomRealAmount;
        private double roomSubtractAmount;
        private double roomDiscountRate;
        private int riteDiscountType;
        private double riteRealAmount;
        private double riteSubtractAmount;
        private double riteDiscountRate;
        /**
         * The order-level amounts and the service fee values are plain doubles from the server;
         * this class does not compute them from the per-section values.
         */
        private double realAmount;
        private int serviceType;
        private double serviceFeeRate;
        private double serviceFeeDiscountRate;
        private double serviceFeeAmount;
        private double totalAmount;
        private double feeTotal;
        private double price;
        private double preAmount;
        private int guarantorShopID;
        private String guarantorShopName;
    }

    /**
     * One contract attachment record tied to an order by placeOrderID; linkEsigningContract is an
     * int code not defined here.
     */
    @lombok.Data
    public static class ContractAttachmentsDTO implements Serializable {
        private int id;
        private int placeOrderID;
        private String fileName;
        private int linkEsigningContract;
    }

    /**
     * Like BanquetOrderDetailModel, this payload type does not implement Serializable.
     */
    @lombok.Data
    public static class Data {
        private BanquetOrderDetailResModel.BanquetOrderDetailModel resModel;
    }

    /**
     * One picture in the set meal or wine image lists of BanquetFoodTimeModel, given as a name and
     * an image url.
     */
    @lombok.Data
    public static class PicturePackageModel implements Serializable {
        private String imgName;
        private String imgUrl;
    }
}

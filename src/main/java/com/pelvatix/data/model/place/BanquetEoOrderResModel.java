/*
 * Describes the response payload for a banquet event order: the generic base response carries a
 * Data wrapper whose single resModel field holds the order, and the order holds lists of place,
 * food-and-wine, room, celebration, celebration package and preparation entries. Room and
 * celebration entries are grouped under models with a start and end booking date plus an itemList
 * of line items, while each food entry carries its own table, set-meal, wine and gift lists for
 * one meal. Lombok generates the accessors of every nested class, and the only hand-written logic
 * is the table mode getter, which rewrites two labels when read.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseResponse is parameterized with the nested Data class, so the payload is typed as the wrapper
 * holding the order.
 */
public class BanquetEoOrderResModel extends BaseResponse<BanquetEoOrderResModel.Data> {
    /**
     * 庆典礼仪
     */
    @lombok.Data
    public static class EoRitePackageModel implements Serializable {
        private long bookStartDate;    // 宴会日期
        private long bookEndDate;   // 结束日期
        /**
         * Items reuse the package tree type of the celebration list response, so both responses
         * share one nested structure.
         */
        private List<BanquetCelebrateListResModel.PackageTree> itemList;   // 项目集合
    }

    /**
     * 产品筹办
     */
    @lombok.Data
    public static class EoOrderPrepareModel implements Serializable {
        private int confirmStatus;   // 是否已确认 0 未确认 1已确认
        private String departmentName;   // 部门名称
        private int id;   // id
        private int leaderID;   // 制单人
        private String leaderUserName;  // 制单人名称
        private int orderID;   // 订单id
        private String remark;   // 备注

    }

    /**
     * 庆典
     */
    @lombok.Data
    public static class EoOrderCelebrateModel implements Serializable {
        private int facilityCount;   // 数量
        private String facilityName;   // 庆典名称
        private String unit;    // 单位
        private String remark;  // 备注
    }

    /**
     * Groups the celebration line items booked for one start-to-end time span, in the same way the
     * room and rite package models group theirs.
     */
    @lombok.Data
    public static class EoOrderCelebrateTimeModel implements Serializable {
        private long bookStartDate;   // 预定日期
        private long bookEndDate;   // 预定日期
        private List<EoOrderCelebrateModel> itemList;   // item子集合
    }

    /**
     * 房务
     */
    @lombok.Data
    public static class EoOrderRoomModel implements Serializable {
        private int roomCount;   // 房间数量
        private String roomShape;   // 形态名称
        private String remark;  // 房务备注
    }

    /**
     * 房务列表
     */
    @lombok.Data
    public static class EoOrderRoomTimeModel implements Serializable {
        private long bookStartDate;   // 宴会日期
        private long bookEndDate;   // 结束日期
        private List<EoOrderRoomModel> itemList;   // 房务item集合
    }

    /**
     * 点菜点酒
     */
    @lombok.Data
    public static class EoOrderFoodTimeModel implements Serializable {
        private int mealDate;   // 餐日
        private int mealTime;   // 餐时
        private int mealTimeTypeID;   // 餐别id
        private int tableCount;   // 桌数
        private int peopleSum;   // 人数
        private int setTableCountSum;   // 套餐桌数合合计
        private int totalNumberOfTables;    // 合计份数
        private String tableMode;   // 开桌方式
        private int foodSetMealType;   // 菜品套餐 1. 套餐 0.零点
        private int wineSetMealType;   // 酒水套餐 1.套餐 0.零点
        private double foodPriceStandard;   // 菜品餐标
        private double winePriceStandard;   // 酒水餐标
        private String requirement;     // 宴会要求 数据传入时,用,隔开每个要求,可多个要求
        private String setMealRemark;   // 套餐备注
        private String wineRemark;  // 酒水备注
        private String giftRemark;  // 礼品备注
        /**
         * These lists are declared as ArrayList rather than List, so the setters Lombok generates
         * accept only ArrayList instances.
         */
        private ArrayList<AreaTableModel.TableModel> itemList;    // 区域桌位 item集合
        private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> setMealList;    // 套餐列表
        private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> setMealDetailList;    // 套餐详情
        private ArrayList<BanquetOrderDetailResModel.PicturePackageModel> setMealImgList; // 引照套餐列表
        private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> wineList;     // 酒水列表
        private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> wineDetailList;     // 酒水详情
        private ArrayList<BanquetOrderDetailResModel.PicturePackageModel> wineImgList; // 引照酒水列表
        private ArrayList<BanquetGiftListResModel.BanquetGiftModel> giftList; // 礼品列表

        /**
         * Because this getter is written by hand, Lombok does not generate one for tableMode. 中餐
         * becomes 中式餐 and 西餐 becomes 西式餐, and the result is stored back into the field. A second
         * call therefore finds no match and returns the stored label as it is. Null and any other
         * value are returned unchanged.
         */
        public String getTableMode() {
            if ("中餐".equals(tableMode)) {
                tableMode = "中式餐";
            } else if ("西餐".equals(tableMode)) {
                tableMode = "西式餐";
            }
            return tableMode;
        }
    }

    /**
     * 场地
     */
    @lombok.Data
    public static class EoOrderPlaceModel implements Serializable {
        private int arriveDate;   // 到场日期
        private long entryTime;   // 录入时间
        private String agreePrice;   // 协议价格
        private String fieldName;   // 场地名称
        private String referencePrice;   // 参考价
        private String subject;   // 科目
        private String fieldLayout;   // 场地形态名称
        private int agreePriced;   // 协议价
        private int referencePriced;   // 参考价格
        private int fieldLayoutOfPeoples;   // 场地形态人数
        private int beginTime;   // 开始时间
        private int endTime;   // 结束时间
        private int putTableNum;   // 摆台数量
        private String remark;   // 备注
    }

    /**
     * 订单信息
     */
    @lombok.Data
    public static class BanquetEoOrderModel implements Serializable {
        private int banquetTime;   // 宴会时间
        private String banquetType; // 宴会类型
        private String createTime;  // 创建日期
        private String depositAmount;   // 定金
        private int eatType;   // 餐别 0中 1西 2点心
        private int id; // 订单id
        private String mealAndWineSumAmount; // 定金及应收合计
        private int orderReceiveUser; // 接单人id
        private String orderReceiveUserName; // 接单人name
        private int orderFollowUser; // 跟进人ID
        private String preAmount;   // 应收金额
        private String subject; // 宴会主题
        private int userSeviceID;   // 客户id
        private String userSeviceName;  // 客户姓名
        private String userFeastCard;   // 客户卡号
        private String waterLabel;  // 水单标签
        private int waterLabelIsArrived;  // 水单是否到店
        private int waterLabelIsDo;   // 水单是否执行
        private String foodRemark;  // 菜品备注
        private String fieldRemark; // 场地备注
        private String roomRemark;  // 房务备注
        private String riteRemark;  // 庆典礼仪备注
        private int plannerID;  // 策划人ID
        private int planUser; // 制单人ID
        private List<GuestModel> vipguestList; // vipguestList
        private List<EoOrderPlaceModel> placeItemList;    // 场地列表
        /**
         * Each entry covers one meal date and meal time with its own table count, set meals, wines
         * and gifts.
         */
        private List<EoOrderFoodTimeModel> foodList;  // 点菜点酒列表
        private List<EoOrderRoomTimeModel> roomList;  // 房务列表
        private List<EoOrderCelebrateTimeModel> riteList;    // 庆典礼仪列表
        private List<EoRitePackageModel> ritePackageList;    // 庆典礼仪套餐列表
        private List<EoOrderPrepareModel> prepareList;    // 产品筹办列表
    }

    /**
     * The annotation is written with its package because this nested class is itself named Data.
     * Inside the outer class, the simple name would resolve to the class instead of the Lombok
     * annotation.
     */
    @lombok.Data
    public static class Data {
        /**
         * This is the sole payload field, and callers reach every part of the order through
         * getResModel().
         */
        private BanquetEoOrderModel resModel;
    }

}

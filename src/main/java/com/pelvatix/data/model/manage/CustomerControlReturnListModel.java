/*
 * Response whose Data lists one ResModel per order awaiting an after-meal visit. Besides plain
 * fields, ResModel builds customerInformationLabelModelList, the customer's label rows. Call
 * initPhone first, since it replaces the list. Then initLikeStr, initTaboosStr and initServiceStr
 * each append one label only when its text is non-empty. The list is transient, so it is left out
 * of serialization and is null on the receiving side until the init methods run again.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

/**
 * 餐后回访列表
 */
public class CustomerControlReturnListModel extends BaseResponse<CustomerControlReturnListModel.Data> {

    @lombok.Data
    public static class Data {

        private List<ResModel> resModels;
    }

    /**
     * 一张订单的回访记录；经 Intent 传给评价页
     */
    @lombok.Data
    public static class ResModel implements Serializable {

        /**
         * 回访记录ID
         */
        private long id;

        /**
         * orderID and id are separate: id names the visit record, orderID its order.
         */
        private long orderID;

        /**
         * 用餐日期 yyyyMMdd
         */
        private int mealDate;

        /**
         * 用餐时间 HHmm
         */
        private int mealTime;

        private int bookPeople;

        /**
         * 连台的桌名，第一个为主桌
         */
        private List<String> linkTableName;

        /**
         * 订单的餐台，原样回传给评价接口
         */
        private List<Object> tableItemModels;

        /**
         * setTableCount is an int taken as received, independent of the size of linkTableName.
         */
        private int setTableCount;

        private String bookerName;

        private String bookerTel;

        /**
         * 1 女，其他为男
         */
        private int bookerGender;

        private String bookerCompany;

        private String bookerTypeName;

        private String rfmTypeName;

        /**
         * 客户资料完整度（百分数）
         */
        private int dataIntegrity;

        /**
         * 宴会类型；含"普通用餐"时可电话回访
         */
        private String banquetType;

        /**
         * banquetTypeStr sits beside banquetType. Only banquetType's text carries the phone-visit
         * rule above.
         */
        private String banquetTypeStr;

        private String requirement;

        private List<String> like;

        private List<String> taboos;

        private List<String> serviceRequirements;

        /**
         * Both last-contact times are kept as display strings and never parsed.
         */
        private String lastSmsActionTimeStr;

        private String lastTelephoneActionTimeStr;

        /**
         * 是否已回访，1 是
         */
        private int isEvaluate;

        private int userSeviceID;

        private String userSeviceName;

        /**
         * amount and beDiscountAmount are doubles as received, and nothing here rounds or sums
         * them.
         */
        private double amount;

        private double beDiscountAmount;

        private String leadersOpinions;

        /**
         * 客户信息标签（本地生成，依次由 initPhone、initLikeStr、initTaboosStr、initServiceStr 填充）
         */
        private transient List<CustomerInformationLabelModel> customerInformationLabelModelList;

        /**
         * 重新生成标签列表，以电话开头
         */
        public void initPhone() {
            // Replacing rather than clearing the list drops rows from an earlier run, so calling
            // the sequence again does not duplicate labels. Any label added before initPhone is
            // lost.
            customerInformationLabelModelList = new ArrayList<>();
            addLabel("电话", bookerTel);
        }

        public void initLikeStr() {
            // like is joined with commas; for example, fish and tea become "fish,tea". A null or
            // empty list adds no row.
            addLabel("喜好", join(like));
        }

        public void initTaboosStr() {
            addLabel("忌口", join(taboos));
        }

        public void initServiceStr() {
            addLabel("服务要求", join(serviceRequirements));
        }

        /**
         * Creating the list on demand keeps the append methods from throwing if they run before
         * initPhone. Null or empty content adds nothing, so a customer without bookerTel gets no
         * 电话 row.
         */
        private void addLabel(String title, String content) {
            if (customerInformationLabelModelList == null) {
                customerInformationLabelModelList = new ArrayList<>();
            }
            if (content != null && !content.isEmpty()) {
                customerInformationLabelModelList.add(new CustomerInformationLabelModel(title, content));
            }
        }

        private static String join(List<String> items) {
            // A null list stays null so addLabel skips it. An empty list joins to an empty string,
            // which addLabel also skips.
            return items == null ? null : String.join(",", items);
        }
    }

    /**
     * 客户信息标签：标题与内容
     */
    @lombok.Data
    @AllArgsConstructor
    public static class CustomerInformationLabelModel {

        /**
         * AllArgsConstructor builds the (title, content) constructor that addLabel calls, so keep
         * the field order title, then content.
         */
        private String title;

        private String content;
    }
}

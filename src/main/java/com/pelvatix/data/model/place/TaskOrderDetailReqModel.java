/*
 * Carries one place task order in detail. Data wraps a TaskOrderDetailModel that holds header
 * fields (title, number, booker, subject, service contact, start and end dates, remark, supplement
 * clause). It also holds four lists: meal demands, place demands, banquet menus and departments.
 * Counts such as peoples and menuCount are Strings, so they cannot be summed without parsing.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 场地任务单详情：用餐、场地、宴会菜单需求及部门。
 */
public class TaskOrderDetailReqModel extends BaseResponse<TaskOrderDetailReqModel.Data> {

    @lombok.Data
    public static class BanquetDemandModel {
        private String menuName;
        private String menuCount;
        private String menuDesc;
    }

    @lombok.Data
    public static class Data {
        private TaskOrderDetailReqModel.TaskOrderDetailModel resModel;
    }

    @lombok.Data
    public static class DepartmentModel {
        private String departmentName;
        private String remark;
    }

    /**
     * One meal demand. The tables appear both as a list and as one formatted name, and the date
     * appears both as the int arriveDate and as the String formatDate.
     */
    @lombok.Data
    public static class FoodDemandModel {
        private List<String> tableNameList;
        private String formatTableName;
        private int arriveDate;
        private int arriveTime;
        private String formatDate;
        private String peoples;
    }

    @lombok.Data
    public static class PlaceDemandItemModel {
        private int arriveDate;
        private int beginTime;
        private int endTime;
        private String fieldName;
    }

    /**
     * Groups several PlaceDemandItemModel slots under shared texts. deposit is a String here,
     * unlike the double amount in PlaceReserveMoneyModel.
     */
    @lombok.Data
    public static class PlaceDemandModel {
        private List<TaskOrderDetailReqModel.PlaceDemandItemModel> orderItems;
        private String formatDate;
        private String formatPlaceName;
        private String peoples;
        private String subject;
        private String fieldRemark;
        private String foodRemark;
        private String roomRemark;
        private String requirement;
        private String deposit;
    }

    @lombok.Data
    public static class TaskOrderDetailModel {
        private String title;
        private int taskorderNO;
        private String bookerName;
        private String meetSubject;
        private String userSeviceName;
        private int startDate;
        private int endDate;
        private String userSeviceMobile;
        private String remark;
        private List<TaskOrderDetailReqModel.FoodDemandModel> mealOrder;
        private List<TaskOrderDetailReqModel.PlaceDemandModel> placeOrder;
        private List<TaskOrderDetailReqModel.BanquetDemandModel> banquetmenus;
        private List<TaskOrderDetailReqModel.DepartmentModel> departments;
        private String supplementClause;
    }
}

/*
 * Lists task orders as TaskOrderModel rows in Data. Each row keeps the id, title, number and
 * booker, plus int start and end dates, which is a subset of
 * TaskOrderDetailReqModel.TaskOrderDetailModel's header fields.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 任务单列表
 */
public class TaskOrderListReqModel extends BaseResponse<TaskOrderListReqModel.Data> {

    @lombok.Data
    public static class Data {
        private List<TaskOrderModel> resModels;
    }

    /**
     * 任务单
     */
    @lombok.Data
    public static class TaskOrderModel {
        private int id;
        private String title;
        private int taskorderNO;
        private String bookerName;
        private int startDate;
        private int endDate;
    }
}

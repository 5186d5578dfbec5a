/*
 * Models a paged memo-log response. BaseResponse wraps a Data payload with a next-page flag and
 * the log entries. Each entry splits its date into year, month and day, and carries the operator,
 * text and ImageModel pictures.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

public class CustomerMemoListModel extends BaseResponse<CustomerMemoListModel.Data> {


    /**
     * The annotation is fully qualified because this nested class is itself named Data, which
     * would clash with an imported lombok Data.
     */
    @lombok.Data
    public static class Data {

        /**
         * 是否有下一页
         */
        private boolean haveNextPage;
        /**
         * 日志数据
         */
        private List<ResModel> logData;
    }

    @lombok.Data
    public static class ResModel {

        /**
         * id
         */
        private long id;
        /**
         * 年
         */
        private int year;
        /**
         * 月
         */
        private int month;
        /**
         * 日
         */
        private int day;
        /**
         * 操作时间
         */
        private String optTime;
        /**
         * 操作人
         */
        private String optUser;
        /**
         * 日志内容
         */
        private String logContent;
        /**
         * 图片数据
         */
        private List<ImageModel> logModuleImage;

    }
}

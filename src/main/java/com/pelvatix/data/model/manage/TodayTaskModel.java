/*
 * Carries today's task counts for the current user. The Data fields are public and also get Lombok
 * accessors, so either form of access works.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 今日任务统计；Data 的字段为 public，调用方直接读取
 */
public class TodayTaskModel extends BaseResponse<TodayTaskModel.Data> {

    @lombok.Data
    public static class Data {

        /**
         * 任务总数
         */
        public int sumTaskCount;

        /**
         * 已确认数
         */
        public int confirmTaskCount;

        /**
         * 已完成数
         */
        public int finishTaskCount;
    }
}

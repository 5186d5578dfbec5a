/*
 * Response whose Data wraps one ResModel of daily counts. Each of the three tasks pairs a total
 * with an already-done count.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 员工某日的客户管控进度：巡台、回访、跟踪的已完成数/总数
 */
public class CustomerControlDayReportModel extends BaseResponse<CustomerControlDayReportModel.Data> {

    @lombok.Data
    public static class Data {

        private ResModel resModel;
    }

    /**
     * Counts only, with no ratio stored or computed. For example, patrolRoomCount 8 and
     * alreadyPatrolRoomCount 5 means 5 of 8 done, and a total of 0 reaches the reader unchanged.
     */
    @lombok.Data
    public static class ResModel {

        private int patrolRoomCount;

        private int alreadyPatrolRoomCount;

        private int returnVisitCount;

        private int alreadyReturnVisitCount;

        private int trackCount;

        private int alreadyTrackCount;
    }
}

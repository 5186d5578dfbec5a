/*
 * Response whose Data lists ReplyDTO records, one call-service entry per screen device identified
 * by appDeviceID. It contains no logic, and an empty or null list means there are no records to
 * show.
 */
package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * 回复列表：各门牌屏的呼叫服务记录
 */
public class ReplyListWrapModel extends BaseResponse<ReplyListWrapModel.DataDTO> {
    @Data public static class DataDTO {
        private List<ReplyDTO> resModels;

        @Data public static class ReplyDTO {
            private int id;
            private String appDeviceID;
            private String tableName;
            private String tableAreaName;
            /**
             * callTime is kept as text and is never parsed here. replyState is an int that
             * defaults to 0 when unset.
             */
            private String callTime;
            /**
             * 0 待处理，1 已回复
             */
            private int replyState;
        }
    }
}

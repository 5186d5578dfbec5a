/*
 * Response envelope whose data wraps resModels, a list of cancel reasons that each hold an int
 * number, a description and an int isActive, with Lombok accessors at every level.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会撤单原因列表，登录后缓存到 DataCacheUtil。
 */
public class BanquetCancelReasonWrapModel extends BaseResponse<BanquetCancelReasonWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> resModels;

        @lombok.Data
        public static class BanquetCancelReason {
            private int cancelReasonNo;
            private String cancelReasonDesc;
            private int isActive;
        }
    }
}

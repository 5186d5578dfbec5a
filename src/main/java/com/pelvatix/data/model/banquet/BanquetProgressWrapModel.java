/*
 * Response envelope for one banquet order's progress. Its data wraps a single resModels object
 * holding booking fields plus three lists: preparation groups, charge items and follow-up records.
 * Every nested class is a Lombok data class, so fields are reached only through generated getters
 * and setters, whose names change if a field is renamed.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会单进度：商机、跟进、签约收款、产品筹办各阶段的明细。
 */
public class BanquetProgressWrapModel extends BaseResponse<BanquetProgressWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        /**
         * A single object here, not a list as in this package's list responses.
         */
        private BanquetProgressWrapModel.DataDTO.ResModelsDTO resModels;

        @lombok.Data
        public static class ResModelsDTO {
            /**
             * The same name appears at two levels: each outer entry holds a prepareData string and
             * its own inner prepareListReq of items.
             */
            private List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO> prepareListReq;
            private List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.ChargeItemListReqDTO> chargeItemListReq;
            private List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.ShopFeastFollowVOSDTO> shopFeastFollowVOS;
            private String createTime;
            private String createUser;
            private String bookerName;
            private String bookerTel;
            private int eatType;
            private int banquetTime;
            private String banquetType;

            @lombok.Data
            public static class ChargeItemListReqDTO {
                /**
                 * payDate and amount are ints, while the payment method and receipt number are
                 * strings.
                 */
                private int payDate;
                private int amount;
                private String chargeName;
                private String payMethod;
                private String receiveUserName;
                private String receiptNo;
                private String remark;
            }

            @lombok.Data
            public static class PrepareListReqDTO {
                private String prepareData;
                private List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO.PrepareListReq> prepareListReq;

                @lombok.Data
                public static class PrepareListReq {
                    private String remark;
                    private int confirmStatus;
                    private String leaderUserName;
                }
            }

            @lombok.Data
            public static class ShopFeastFollowVOSDTO {
                private String createTime;
                private String followUser;
                private String followMethod;
                private String followEvent;
                private String followContent;
                private String adviceOfLeaders;
            }
        }
    }
}

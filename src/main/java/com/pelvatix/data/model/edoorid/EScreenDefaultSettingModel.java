/*
 * Response whose Data wraps one ResponseModelDTO in resModel, which holds the screens' default
 * settings. The settings are flat int and String fields with no logic or range checks. An int that
 * is never set reads 0 and a String reads null, so a missing value is indistinguishable from an
 * explicit 0.
 */
package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

import lombok.Data;

/**
 * 电子屏默认设置
 */
public class EScreenDefaultSettingModel extends BaseResponse<EScreenDefaultSettingModel.DataDTO> {
    @Data public static class DataDTO {
        private ResponseModelDTO resModel;

        /**
         * Every numeric setting here is a plain int whose values are not defined in this class.
         * Any mapping of those numbers belongs to the code that reads them, so keep both sides in
         * step when adding values.
         */
        @Data public static class ResponseModelDTO {
            private int isAllowCallWaiter;
            private int isShowExclusiveServiceTell;
            private int isShowPrivateCustomImg;
            private int isShowPrivateCustomVideo;
            private int isShowPrivateCustomWelcomeMessage;
            private int notShowTableName;
            private int isShowReserveMessage;
            private String privateCustomColor;
            private int reserveFeelTime;
            private int callServiceGapTime;
            private String backgroundImg;
            private int refreshTime;
            private int imageDisplayStrategy;
            private int showState;
            private String electronPriceTagNameColor;
            private String electronPriceTagPriceColor;
            private int electronPriceTagDesc;
            private String electronPriceTagImage;
        }
    }
}

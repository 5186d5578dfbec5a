/*
 * Response envelope whose data wraps one resModel object, not a list, holding the int settings
 * isActive and minTableNum.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 门店电子签章设置。
 */
public class EsigningSettingWrapModel extends BaseResponse<EsigningSettingWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private EsigningSettingWrapModel.DataDTO.ResModelDTO resModel;

        @lombok.Data
        public static class ResModelDTO {
            private int isActive;
            private int minTableNum;
        }
    }
}

/*
 * Wraps the share settings one level deeper than most responses: DataDTO holds a ModelDTO under
 * model, which carries the active flag and the before and after time settings as text.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the customized mini program share content.
 */
public class WxMiniProShareContentWrapModel extends BaseResponse<WxMiniProShareContentWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO implements Serializable {
        private DataDTO.ModelDTO model;

        @lombok.Data
        public static class ModelDTO implements Serializable {
            private boolean active;
            private String afterTimeSetting;
            private String beforeTimeSetting;
        }
    }
}

/*
 * Response whose DataDTO gives a screen's state plus two content blocks: screenContent for the
 * door screen and priceTagContent for the price tag. Nested types hold only data. Either block may
 * be null when the payload omits it.
 */
package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * 电子屏显示内容
 */
public class QueryScreenWrapModel extends BaseResponse<QueryScreenWrapModel.DataDTO> {
    @Data public static class DataDTO {
        private int screenState;
        private ScreenContentDTO screenContent;
        private PriceTagContentDTO priceTagContent;

        @Data public static class ScreenContentDTO {
            private String privateCustomWelcomeMessage;
            private List<String> privateCustomImgs;
            private List<String> privateCustomVideos;
            private String exclusiveServiceTell;
            private ReserveMessageDTO reserveMessage;

            /**
             * mealTime is an int and is not formatted here. bookerName and bookerTel are passed
             * through unchanged.
             */
            @Data public static class ReserveMessageDTO {
                private String bookerName;
                private String bookerTel;
                private int mealTime;
            }
        }

        @Data public static class PriceTagContentDTO {
            /**
             * This reuses ScreenSettingWrapModel's MenuItemDTO, so any field change there also
             * changes what this response carries.
             */
            private List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> menuItem;
        }
    }
}

package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

import lombok.Data;

/**
 * 电子屏设置
 */
public class ScreenSettingWrapModel extends BaseResponse<ScreenSettingWrapModel.DataDTO> {
    @Data public static class DataDTO {
        @Data public static class PriceTagSettingDTO {
            @Data public static class MenuItemDTO {
                private int menuItemID;
                private String menuItemName;
                private double singlePrice;
                private String skuUnit;
            }
        }
    }
}

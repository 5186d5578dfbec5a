/*
 * Response whose DataDTO holds one screen's setup: its type, display style, table and area,
 * background, and a PriceTagSettingDTO listing menu items. The nested MenuItemDTO is also used by
 * QueryScreenWrapModel.
 */
package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * 电子屏设置
 */
public class ScreenSettingWrapModel extends BaseResponse<ScreenSettingWrapModel.DataDTO> {
    @Data public static class DataDTO {
        /** 0 door screen, 1 price tag. */
        private int screenType;
        /** The display style chosen on the setup screen. */
        private int showState;
        private int tableID;
        private String tableName;
        private int tableAreaID;
        private String tableAreaName;
        private String backgroundImg;
        private PriceTagSettingDTO priceTagSetting;

        @Data public static class PriceTagSettingDTO {
            private List<MenuItemDTO> menuItem;

            /**
             * Shared with QueryScreenWrapModel.PriceTagContentDTO, so renaming or retyping a field
             * here affects both responses.
             */
            @Data public static class MenuItemDTO {
                private int menuItemID;
                private String menuItemName;
                /**
                 * singlePrice is a double taken as received, with no rounding here. skuUnit is
                 * free text.
                 */
                private double singlePrice;
                private String skuUnit;
            }
        }
    }
}

/*
 * Typed response model whose payload is one settings object of colour and image strings, int type
 * codes and flags, and a list of menu-type sort entries; Lombok @Data generates accessors, equals
 * and toString for each nested class.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * Adds no fields; it only fixes BaseResponse's payload type to DataDTO.
 */
public class DishMenuSettingWrapModel extends BaseResponse<DishMenuSettingWrapModel.DataDTO> {

    @Data
    public static class DataDTO {

        private ResModelDTO resModel;

        @Data
        public static class ResModelDTO {

            private String customizedOrderContent;
            private String foodAreaBackgroundColor;
            private String foodAreaBackgroundImg;
            /**
             * Unset int fields read as 0, not null.
             */
            private int foodAreaBackgroundType;
            private String foodCategoryColor;
            private String foodItemColor;
            private String foodSummationColor;
            private int groupID;
            private int id;
            private String orderContentColor;
            private int orderContentType;
            private String orderSubjectName;
            private int shopID;
            private String subjectNameColor;
            private String topBackgroundColor;
            private String topBackgroundImg;
            /**
             * Stored as ints, not booleans, so values other than 0 and 1 fit.
             */
            private int isNotShowFoodPrice;
            private int isNotShowFoodTotalPrice;
            private int topBackgroundType;
            /**
             * Stays null unless set.
             */
            private List<MenuTypeSortModel> menuTypeSortList;

            @Data
            public static class MenuTypeSortModel{

                private int id;
                private String menuTypeCode;
                /**
                 * Declared long, unlike the int id above it.
                 */
                private long menuTypeID;
                private String menuTypeName;
                private int menuTypeSort;

            }

        }

    }
}

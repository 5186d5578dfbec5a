/*
 * Response envelope for the date board. Its data holds a sumModel of counters and resModels, a
 * list of AreaTableModel.TableModel entries. It also declares the nested MealDateDTO type, which
 * describes one date's meal slots.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import java.util.List;

/**
 * 日期看板：每张桌台在各日期、各餐别的订单情况。
 */
public class TableDateWrapModel extends BaseResponse<TableDateWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private TableDateWrapModel.DataDTO.SumModelDTO sumModel;
        private List<AreaTableModel.TableModel> resModels;

        @lombok.Data
        public static class MealDateDTO {
            /**
             * Each date pairs a CalendarGooddaysResModel.Goodday with one MealTypeDTO per meal
             * type, carrying status, count, item ID and label color.
             */
            private int mealDate;
            private CalendarGooddaysResModel.Goodday goodday;
            private List<TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO> mealTypeList;

            @lombok.Data
            public static class MealTypeDTO {
                private int mealTimeTypeID;
                private int orderStatus;
                private int orderCount;
                private int orderItemID;
                private String salesLabelColor;
            }
        }

        /**
         * Empty subclass that inherits every counter and accessor.
         */
        public static class SumModelDTO extends TableBoardWrapModel.DataDTO.SumModelDTO {
        }
    }
}

/*
 * Feeds an expandable two-level list for the banquet board. Each ResModelsDTO is a parent row of
 * item type 0 for one date and place, and its MealTimeTypeBoardItemListDTO children are rows of
 * type 1, one per meal period. SumDTO holds the board totals and is reused by the month summary
 * response.
 */
package com.pelvatix.data.model.place;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import java.util.List;

/**
 * 宴会数据看板（日、月）：每天各餐别的订单统计及合计。
 */
public class BanquetDataDayModel extends BaseResponse<BanquetDataDayModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private BanquetDataDayModel.DataDTO.SumDTO sum;
        private List<BanquetDataDayModel.DataDTO.ResModelsDTO> resModels;

        /**
         * callSuper = false leaves the inherited expansion state out of equals and hashCode, so
         * two parent rows with equal fields compare equal whether or not they are expanded.
         */
        @lombok.Data
        @lombok.EqualsAndHashCode(callSuper = false)
        public static class ResModelsDTO extends AbstractExpandableItem<BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO> implements MultiItemEntity {
            /**
             * This list is a plain field, separate from the sub-item list that
             * AbstractExpandableItem keeps for expansion.
             */
            private List<BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO> mealTimeTypeBoardItemList;
            private int statDate;
            private CalendarGooddaysResModel.Goodday goodday;
            private int placeID;
            private String placeName;

            @Override
            public int getItemType() {
                return 0;
            }

            @lombok.Data
            public static class MealTimeTypeBoardItemListDTO implements MultiItemEntity {
                private int mealTimeTypeID;
                private int status;
                private String bookerName;
                private String banquetTypeStr;
                private int orderCount;

                @Override
                public int getItemType() {
                    return 1;
                }
            }
        }

        @lombok.Data
        public static class SumDTO {
            private int emptyOrderCount;
            private int opportunityOrderCount;
            private int lockOrderCount;
            private int signOrderCount;
            private int totalNumberAndTableCountSum;
            private int totalSetTableCountSum;
            private int totalNumberOfTablesSum;
            /**
             * hasData comes from the server and is not derived from the counts above.
             */
            private boolean hasData;
        }
    }
}

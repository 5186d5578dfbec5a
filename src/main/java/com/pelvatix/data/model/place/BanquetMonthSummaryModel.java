/*
 * Feeds the year board as an expandable list. Each month row of type 0 has its own sum and holds
 * BanquetDataYearModel children of type 1, and the top-level sum reuses the day board's SumDTO.
 */
package com.pelvatix.data.model.place;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会数据看板（年）的每月概况。
 */
public class BanquetMonthSummaryModel extends BaseResponse<BanquetMonthSummaryModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private List<BanquetMonthSummaryModel.DataDTO.ResModelsDTO> resModels;
        private BanquetDataDayModel.DataDTO.SumDTO sum;

        @lombok.Data
        @lombok.EqualsAndHashCode(callSuper = false)
        public static class ResModelsDTO extends AbstractExpandableItem<BanquetDataYearModel.DataDTO.ResModelsDTO> implements MultiItemEntity {
            private boolean expanded;
            private int statMonth;
            private List<BanquetDataYearModel.DataDTO.ResModelsDTO> subItems;
            private BanquetDataDayModel.DataDTO.SumDTO sum;

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}

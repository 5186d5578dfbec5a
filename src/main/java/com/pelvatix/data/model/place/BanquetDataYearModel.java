/*
 * Holds the month rows that become children of BanquetMonthSummaryModel's month groups;
 * getItemType returns 1 so the multi-type adapter can tell them from the parent rows, which return
 * 0.
 */
package com.pelvatix.data.model.place;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会数据看板（年）中某月的明细。
 */
public class BanquetDataYearModel extends BaseResponse<BanquetDataYearModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private List<BanquetDataYearModel.DataDTO.ResModelsDTO> resModels;

        @lombok.Data
        public static class ResModelsDTO implements MultiItemEntity {
            private int statMonth;

            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}

/*
 * Response envelope for the table board: data holds the area list, reusing
 * AreaTableModel.AreaModel, and one sumModel of int counters.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.AreaTableModel;
import java.util.List;

/**
 * 桌台看板：区域桌台及各状态桌数合计。
 */
public class TableBoardWrapModel extends BaseResponse<TableBoardWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private List<AreaTableModel.AreaModel> areas;
        private TableBoardWrapModel.DataDTO.SumModelDTO sumModel;

        /**
         * Also the base of the date board's SumModelDTO, so fields added here show up in both
         * responses.
         */
        @lombok.Data
        public static class SumModelDTO {
            private int total;
            private int free;
            private int clue;
            private int auditing;
            private int audited;
            private int food;
            private int totalNumberAndTableCountSum;
            private int totalSetTableCountSum;
            private int totalNumberOfTablesSum;
        }
    }
}

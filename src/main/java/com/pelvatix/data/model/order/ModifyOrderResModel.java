/*
 * Data holds a single PosOpenTableModel with the meal date as an int, mealTime as text, the meal
 * time type, people and a depositList that reuses ResModelsRecord.DepositModel.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of modifying a reserve order or opening a table; a POS-opened table comes back as PosOpenTableModel.
 */
public class ModifyOrderResModel extends BaseResponse<ModifyOrderResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        /**
         * Reading its fields without a null check fails whenever it is empty.
         */
        private PosOpenTableModel posOpenTableModel;  //POS 已开台时回传的开台信息，否则为空
    }

    @lombok.Data
    public static class PosOpenTableModel implements Serializable {
        private int mealDate;
        private String mealTime;
        private int mealTimeTypeID;
        private int people;
        private List<ResModelsRecord.DepositModel> depositList;
    }
}

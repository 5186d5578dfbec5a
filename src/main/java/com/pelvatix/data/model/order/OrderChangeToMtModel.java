/*
 * Carries a changed order. Data wraps OrderChangeToMtResModel, which holds a single
 * OrderChangeModel, a list of them, and the tables as AreaTableModel.TableModel entries. A change
 * can therefore come as one order, several, or both.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of an outside-channel (Meituan) order change: the changed order and its tables.
 */
public class OrderChangeToMtModel extends BaseResponse<OrderChangeToMtModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private OrderChangeToMtResModel resModel;
    }

    @lombok.Data
    public static class OrderChangeModel implements Serializable {
        private String bookerName;
        private int bookerGender;
        private String bookerTel;
        private int mealDate;
        /**
         * mealTime is an int here, while ModifyOrderResModel.PosOpenTableModel keeps mealTime as
         * text, so the two cannot be copied across directly.
         */
        private int mealTime;
        private int people;
        private String tableTypeName;
        private int mealTimeTypeID;
        private String requirement;
    }

    @lombok.Data
    public static class OrderChangeToMtResModel implements Serializable {
        private OrderChangeModel outsideChannelUpdateOrder;
        private List<AreaTableModel.TableModel> tableItemModels;
        private List<OrderChangeModel> outsideChannelUpdateOrderList;
    }
}

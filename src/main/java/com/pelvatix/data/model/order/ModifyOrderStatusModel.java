/*
 * Carries status changes. Data lists TableStatusEntity rows, each tying a tableID to an int
 * status, an orderID and an id. ChangeTableInfoEntity adds a tableName to the same id and tableID
 * pair, and OrderLinkTableMqBeansEntity holds an id alone.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of an order or table status change, with the table status types the pushes share.
 */
public class ModifyOrderStatusModel extends BaseResponse<ModifyOrderStatusModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private java.util.List<TableStatusEntity> tableStatus;
    }

    @lombok.Data
    public static class ChangeTableInfoEntity implements Serializable {
        private int id;
        private int tableID;
        private String tableName;
    }

    @lombok.Data
    public static class OrderLinkTableMqBeansEntity implements Serializable {
        private int id;
    }

    @lombok.Data
    public static class TableStatusEntity implements Serializable {
        private int tableID;
        private int status;
        private int orderID;
        private int id;
    }
}

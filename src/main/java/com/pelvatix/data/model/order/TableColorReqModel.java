/*
 * Maps each table status to a colour string: Data holds one TableColorModel with a field per
 * status, eight in all.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the table status colours.
 */
public class TableColorReqModel extends BaseResponse<TableColorReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private TableColorModel resModel;
    }

    @lombok.Data
    public static class TableColorModel implements Serializable {
        /**
         * Colours arrive as plain strings and are neither parsed nor checked here; a status
         * missing from the payload leaves its field null.
         */
        private String free;
        private String booked;
        private String customerArrived;
        private String success;
        private String takeup;
        private String lock;
        private String enquiry;
        private String reserve;
    }
}

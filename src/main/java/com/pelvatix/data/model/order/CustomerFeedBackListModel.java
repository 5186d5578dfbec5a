/*
 * Carries feedback records: Data lists CustomerFeedBackModel entries, each with an int id, the
 * customer's bookerID, the visitContent text and an int status, all plain Lombok beans.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the customer feedback (visit) list of an order.
 */
public class CustomerFeedBackListModel extends BaseResponse<CustomerFeedBackListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<CustomerFeedBackModel> resModels;
    }

    @lombok.Data
    public static class CustomerFeedBackModel implements Serializable {
        private int id;
        private int bookerID;
        private String visitContent;
        private int status;
    }
}

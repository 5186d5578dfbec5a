/*
 * Carries one page of online orders: Data holds the PageInfo, the ResModelsRecord rows and
 * notBeDealedOrderCount, an int count kept apart from the rows of this page.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the online order list.
 */
public class OnlineOrderListModel extends BaseResponse<OnlineOrderListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private PageInfo pageInfo;
        private List<ResModelsRecord> resModels;
        private int notBeDealedOrderCount;
    }
}

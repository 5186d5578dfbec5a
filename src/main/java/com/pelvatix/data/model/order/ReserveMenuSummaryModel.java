/*
 * Nests the dish summary twice: Data holds a MenuItemSkuTotalVO, which holds the MenuItemSkuSum
 * rows, each with its menu type name, dish name and sku.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the reserved dish summary: quantity per dish and sku.
 */
public class ReserveMenuSummaryModel extends BaseResponse<ReserveMenuSummaryModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private MenuItemSkuTotalVO menuItemSkuTotalVO;
    }

    @lombok.Data
    public static class MenuItemSkuSum implements Serializable {
        private String menuTypeName;
        private String menuItemName;
        /**
         * skuQty is a double, so fractional quantities fit, while skuPrice arrives as text and has
         * to be parsed before any arithmetic.
         */
        private double skuQty;
        private String skuUnit;
        private String skuPrice;
    }

    @lombok.Data
    public static class MenuItemSkuTotalVO implements Serializable {
        private List<MenuItemSkuSum> menuItemSkuSumList;
    }
}

/*
 * Reuses the pre-order dish detail model for each saved temporary dish, so one type serves both
 * the pre-order dish lists and this response.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the temporary dish list: the shop's saved temporary dishes.
 */
public class TemporaryDishesListModel extends BaseResponse<TemporaryDishesListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> resModels;
    }
}

/*
 * Wraps one classified detail in a Serializable Data. Its single field reuses
 * PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel, so its shape follows that
 * class.
 */
package com.pelvatix.data.model.preorder;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of a set meal's classified detail.
 */
public class PackageClassifyDetailResModel extends BaseResponse<PackageClassifyDetailResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel resModel;
    }
}

/*
 * Carries the customer classification list: Data holds bookerTypeBeans, each ClassifyModel pairing
 * an int id with its bookTypeName, and every level is Serializable.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the customer classification list.
 */
public class ClassifyListResultModel extends BaseResponse<ClassifyListResultModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<ClassifyModel> bookerTypeBeans;
    }

    @lombok.Data
    public static class ClassifyModel implements Serializable {
        private String bookTypeName;
        private int id;
    }
}

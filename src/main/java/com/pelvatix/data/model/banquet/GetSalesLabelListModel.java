/*
 * Response envelope whose data lists labels, each an int id with its salesLabel text.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 销售标签列表。
 */
public class GetSalesLabelListModel extends BaseResponse<GetSalesLabelListModel.Data> {

    /**
     * The qualified annotation is needed because Data here names this class.
     */
    @lombok.Data
    public static class Data {
        private List<GetSalesLabelListModel.SalesLabelModel> resModels;
    }

    @lombok.Data
    public static class SalesLabelModel {
        private int id;
        private String salesLabel;
    }
}

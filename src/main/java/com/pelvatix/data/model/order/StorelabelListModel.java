/*
 * Returns all shop labels in one flat list. labelType is the only field that tells the remark,
 * service and customer kinds apart, and its int codes are not defined here.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the shop label list (remark, service and customer labels).
 */
public class StorelabelListModel extends BaseResponse<StorelabelListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<StoreLabelModel> resModels;
    }

    @lombok.Data
    public static class StoreLabelModel implements Serializable {
        private int id;
        private int labelType;
        private String name;
    }
}

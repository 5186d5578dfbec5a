/*
 * Data wraps a list of AreaTableModel.AreaModel, the same entry type as the active table list, so
 * both responses share one area shape.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the area list request: the shop's areas.
 */
public class AreaListReqModel extends BaseResponse<AreaListReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<AreaTableModel.AreaModel> areaModels;
    }
}

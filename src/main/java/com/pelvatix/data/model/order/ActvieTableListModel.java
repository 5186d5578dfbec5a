/*
 * Carries the active table list. Data reuses AreaTableModel.AreaModel entries, so Java
 * serialization of Data also needs those entries to be Serializable.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the active table list request: the shop's areas, each with its tables.
 */
public class ActvieTableListModel extends BaseResponse<ActvieTableListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<AreaTableModel.AreaModel> areaModels;
    }
}

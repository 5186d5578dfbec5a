/*
 * Carries free tables as a flat list of AreaTableModel.TableModel, without the area grouping the
 * area list responses use.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the free table list.
 */
public class FreeTableListModel extends BaseResponse<FreeTableListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<AreaTableModel.TableModel> tableModels;
    }
}

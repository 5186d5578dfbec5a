/*
 * Returns the reserve order query as a list of ResModelsRecord, the record type shared with the
 * order items and reserve detail responses.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the reserve order query.
 */
public class ReserveOrdersModel extends BaseResponse<ReserveOrdersModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<ResModelsRecord> resModels;
    }
}

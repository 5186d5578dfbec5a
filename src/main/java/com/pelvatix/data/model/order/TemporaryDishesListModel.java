package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the temporary dish list; the app reads only the envelope.
 */
public class TemporaryDishesListModel extends BaseResponse<TemporaryDishesListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}

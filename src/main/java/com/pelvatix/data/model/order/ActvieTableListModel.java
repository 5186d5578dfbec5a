package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the active table list request; the app reads only the envelope.
 */
public class ActvieTableListModel extends BaseResponse<ActvieTableListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}

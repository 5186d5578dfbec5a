package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the area list request; the app reads only the envelope.
 */
public class AreaListReqModel extends BaseResponse<AreaListReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}

/*
 * Data declares no fields, so nothing of the payload is kept beyond what BaseResponse declares.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of creating a remain (waiting) order; the app reads only the envelope.
 */
public class CreateRemainOrderModel extends BaseResponse<CreateRemainOrderModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}

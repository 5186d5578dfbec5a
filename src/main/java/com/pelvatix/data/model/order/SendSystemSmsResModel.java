/*
 * Returns only an int time in Data after a system SMS is sent; this type does not fix its unit.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of sending a system SMS: the wait before the next send.
 */
public class SendSystemSmsResModel extends BaseResponse<SendSystemSmsResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private int time;
    }
}

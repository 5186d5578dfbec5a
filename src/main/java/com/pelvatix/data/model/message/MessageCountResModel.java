/*
 * Carries the unread message count as a single int inside a Serializable Data.
 */
package com.pelvatix.data.model.message;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the unread message count.
 */
public class MessageCountResModel extends BaseResponse<MessageCountResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private int count;
    }
}

package com.pelvatix.data.model.message;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the message list; a Message is also the payload of message pushes.
 */
public class MessageListResModel extends BaseResponse<MessageListResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }

    @lombok.Data
    public static class Message implements Serializable {
        private int orderID;
    }
}

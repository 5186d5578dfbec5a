/*
 * Carries one page of messages plus PageInfo. Message is Serializable, and its type code groups
 * each message as order, banquet, customer reminder or task.
 */
package com.pelvatix.data.model.message;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

import com.pelvatix.data.model.base.PageInfo;

/**
 * Response of the message list; a Message is also the payload of message pushes.
 */
public class MessageListResModel extends BaseResponse<MessageListResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<Message> resModels;
        private PageInfo pageInfo;
    }

    @lombok.Data
    public static class Message implements Serializable {
        private int orderID;
        /**
         * Message record ID, separate from orderID.
         */
        private int id;
        /**
         * 推送类型：1-6 订单，8-13、19 宴会，14、15、18 顾客提醒，16 任务
         */
        private int type;
        private String title;
        private String content;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String createTime;
        /**
         * 0 未读，1 已读
         */
        private int readStatus;
    }
}

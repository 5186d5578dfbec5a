/*
 * Lombok @Data generates its getter and setter; orderId stays 0 unless set.
 */
package com.pelvatix.dingduoduo.module.message.event;

import lombok.Data;

/**
 * 消息或订单的已读状态变化的事件，收到后重新统计未读消息数；orderId 为已读的订单
 */
@Data
public class ReadStatusEvent {

    private int orderId;
}

package com.pelvatix.dingduoduo.module.order.event;

/**
 * 加台成功后发出：订单详情、订台等页面收到后关闭
 */
public class AddTableEvent {
}

package com.pelvatix.dingduoduo.module.order.event;

/**
 * 来电结束或已为来电客户下单后发出，订单页清除来电信息
 */
public class CleanCallEvent {
}

package com.pelvatix.dingduoduo.module.order.event;

/**
 * 个人设置中"快捷下单"开关改变后发出，订单页刷新按钮
 */
public class ChangeExpressOrderEvent {
}

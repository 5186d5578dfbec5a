package com.pelvatix.dingduoduo.module.order.event;

/**
 * 个人设置中"寄存管理"快捷入口开关改变后发出，订单页刷新按钮
 */
public class ChangeExpressDepositManageEvent {
}

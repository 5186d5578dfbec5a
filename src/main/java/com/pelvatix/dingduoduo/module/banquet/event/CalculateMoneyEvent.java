package com.pelvatix.dingduoduo.module.banquet.event;

/**
 * 庆典项目的数量或价格变化后，让庆典页重新计算合计
 */
public class CalculateMoneyEvent {
}

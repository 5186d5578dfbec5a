package com.pelvatix.dingduoduo.module.edoorid.event;

/**
 * 时间变化事件：系统每分钟的时间广播到达时发出，电子门牌据此刷新时钟
 */
public class TimeChangeEvent {
}

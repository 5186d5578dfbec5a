/*
 * Holds an incoming call's number and the caller's name and appellation. Lombok generates the
 * accessors and a constructor taking the fields in order.
 */
package com.pelvatix.dingduoduo.module.order.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 来电信息事件：来电号码、客户姓名与称呼，订单页据此显示"立即预订"
 */
@Data
@AllArgsConstructor
public class CallEvent {

    private String callNumber;
    private String userName;
    private String appellation;
}

/*
 * Event payload carrying a phone and a userName, with Lombok-generated accessors and an all-args
 * constructor.
 */
package com.pelvatix.dingduoduo.module.order.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 来电弹窗中点"预订"后发出，订单页为该客户下单
 */
@Data
@AllArgsConstructor
public class CreatOrderEvent {

    private String phone;
    private String userName;
}

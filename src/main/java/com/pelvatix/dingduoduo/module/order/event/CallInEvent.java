/*
 * Event payload carrying one phone number, with Lombok-generated accessors and an all-args
 * constructor.
 */
package com.pelvatix.dingduoduo.module.order.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 来电事件：来电响铃时由 PhoneStateService 发出，phone 为来电号码
 */
@Data
@AllArgsConstructor
public class CallInEvent {

    private String phone;
}

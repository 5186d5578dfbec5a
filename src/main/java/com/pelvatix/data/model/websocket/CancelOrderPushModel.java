/*
 * A two-field Lombok bean; isShowMessage reads 0 and showMessage reads null until they are set.
 */
package com.pelvatix.data.model.websocket;

import lombok.Data;

/**
 * POS 处理结果推送（取消预订、加台）：isShowMessage 为 1 时显示 POS 返回的 showMessage
 */
@Data
public class CancelOrderPushModel {

    private int isShowMessage;

    private String showMessage;
}

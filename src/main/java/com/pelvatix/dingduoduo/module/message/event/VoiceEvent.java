/*
 * Lombok @Data generates getType and setType; the int type is its only content.
 */
package com.pelvatix.dingduoduo.module.message.event;

import lombok.Data;

/**
 * 推送到达时播放提示音的事件，type 决定播放哪种声音（新订单、取消订单、新消息等）
 */
@Data
public class VoiceEvent {

    private int type;
}

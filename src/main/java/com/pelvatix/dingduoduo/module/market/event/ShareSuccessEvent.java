package com.pelvatix.dingduoduo.module.market.event;

/**
 * 微信分享成功的通知
 */
public class ShareSuccessEvent {
}

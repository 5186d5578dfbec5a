package com.pelvatix.dingduoduo.module.login.event;

/**
 * 当前门店切换后的事件，收到后按新门店重新加载数据
 */
public class ShopChangeEvent {
}

/*
 * Callbacks of MessageListPresenter: a page with its PageInfo, the message whose read request
 * succeeded, and confirmation that everything was marked read.
 */
package com.pelvatix.dingduoduo.module.message.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.message.MessageListResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 消息通知列表界面回调
 */
public interface MessageListView extends BaseView {

    void onMessageList(List<MessageListResModel.Message> list, PageInfo pageInfo);

    void onMessageRead(MessageListResModel.Message message);

    void onAllMessageRead();
}

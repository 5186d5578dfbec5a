/*
 * Callbacks for the front-desk door-sign management pages. Every result callback has an empty
 * default body, so each page overrides only the results it uses.
 */
package com.pelvatix.dingduoduo.module.edoorid.view;

import android.content.Context;

import com.pelvatix.data.model.edoorid.ReplyListWrapModel;
import com.pelvatix.data.model.edoorid.ScreenStateListWrapModel;

import java.util.List;

/**
 * 前台门牌管理：门牌屏状态页与呼叫服务页
 */
public interface EDoorManageView {

    Context getContext();

    default void onScreenStateList(List<ScreenStateListWrapModel.DataDTO.ScreenStateDTO> list) {
    }

    default void onUpdateScreenState() {
    }

    default void onReplyList(List<ReplyListWrapModel.DataDTO.ReplyDTO> list) {
    }

    default void onReply() {
    }
}

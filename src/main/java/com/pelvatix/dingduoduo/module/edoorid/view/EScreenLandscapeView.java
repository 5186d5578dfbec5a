/*
 * Implemented by the display that EScreenLandscapePresenter reports to: screen content, call
 * confirmation, and a retry signal.
 */
package com.pelvatix.dingduoduo.module.edoorid.view;

import android.content.Context;

import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;

/**
 * 门牌屏 / 价签显示界面
 */
public interface EScreenLandscapeView {

    Context getContext();

    void showQueryScreen(QueryScreenWrapModel.DataDTO data);

    void showCallServicer();

    /**
     * The screen query failed; the display tries again on its refresh timer.
     */
    void onNeedRetryQueryScreen();
}

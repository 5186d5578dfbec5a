/*
 * Backs the front-desk door-plate pages. It fetches the screen list and the open call list, sends
 * lock/unlock and reply requests, and reports the results to EDoorManageView. Each request creates
 * a fresh use case from App.getDingduoduoService(), keeps it in a field, and executes it with an
 * observer that calls back only while a view is attached. Both fragments share the view interface,
 * and each calls the requests that match its own callbacks. Errors from any request go to
 * ErrorUtil with the view's context.
 */
package com.pelvatix.dingduoduo.module.edoorid.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.edoorid.ReplyListUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.ReplyUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.ScreenStateListUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.UpdateScreenStateUseCase;
import com.pelvatix.data.model.edoorid.ReplyListWrapModel;
import com.pelvatix.data.model.edoorid.ReplyWrapModel;
import com.pelvatix.data.model.edoorid.ScreenStateListWrapModel;
import com.pelvatix.data.model.edoorid.UpdateScreenStateWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.edoorid.view.EDoorManageView;

import java.util.ArrayList;

/**
 * 前台门牌管理：门牌屏状态（锁屏 / 解锁）与客人的呼叫服务（回复）
 */
public class EDoorManagePresenter extends BasePresenter<EDoorManageView> {

    /**
     * Each field holds the use case of the latest request of its kind; destroy disposes these.
     */
    private ScreenStateListUseCase mScreenStateListUseCase;
    private UpdateScreenStateUseCase mUpdateScreenStateUseCase;
    private ReplyListUseCase mReplyListUseCase;
    private ReplyUseCase mReplyUseCase;

    public void requestScreenStateList() {
        mScreenStateListUseCase = App.getDingduoduoService().create(ScreenStateListUseCase.class);
        mScreenStateListUseCase.execute(new DefaultObserver<ScreenStateListWrapModel>() {
            @Override
            public void onNext(ScreenStateListWrapModel model) {
                if (mView != null) {
                    // A missing data block or list becomes an empty list, so views can call
                    // isEmpty without a null check.
                    mView.onScreenStateList(model.getData() == null || model.getData().getResModels() == null
                            ? new ArrayList<>() : model.getData().getResModels());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure gives the view no list callback, only the error handling, so the rows
                // on screen keep their old content.
                onFailed(e);
            }
        }, new ScreenStateListUseCase.Params.Builder().build());
    }

    /**
     * screenState is the target state: the fragment sends 0 to unlock and 1 to lock. It is sent in
     * the request as a string, so 1 becomes "1".
     */
    public void requestUpdateScreenState(String appDeviceID, int screenState) {
        mUpdateScreenStateUseCase = App.getDingduoduoService().create(UpdateScreenStateUseCase.class);
        mUpdateScreenStateUseCase.execute(new DefaultObserver<UpdateScreenStateWrapModel>() {
            @Override
            public void onNext(UpdateScreenStateWrapModel model) {
                if (mView != null) {
                    // The response body is not read; success only tells the view to fetch the list
                    // again.
                    mView.onUpdateScreenState();
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new UpdateScreenStateUseCase.Params.Builder()
                .appDeviceID(appDeviceID)
                .screenState(String.valueOf(screenState))
                .build());
    }

    /**
     * The calls still waiting for a reply (replyState 0).
     */
    public void requestReplyList() {
        mReplyListUseCase = App.getDingduoduoService().create(ReplyListUseCase.class);
        mReplyListUseCase.execute(new DefaultObserver<ReplyListWrapModel>() {
            @Override
            public void onNext(ReplyListWrapModel model) {
                if (mView != null) {
                    mView.onReplyList(model.getData() == null || model.getData().getResModels() == null
                            ? new ArrayList<>() : model.getData().getResModels());
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new ReplyListUseCase.Params.Builder().replyState("0").build());
    }

    /**
     * The int id is sent as its decimal string, so 42 becomes "42".
     */
    public void requestReply(int id) {
        mReplyUseCase = App.getDingduoduoService().create(ReplyUseCase.class);
        mReplyUseCase.execute(new DefaultObserver<ReplyWrapModel>() {
            @Override
            public void onNext(ReplyWrapModel model) {
                if (mView != null) {
                    mView.onReply();
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new ReplyUseCase.Params.Builder().id(String.valueOf(id)).build());
    }

    private void onFailed(Throwable e) {
        if (mView != null) {
            // Without a view there is no context to show the error, so it is dropped.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing each stored use case stops its pending callback. A field stays null if that
        // kind of request was never made.
        if (mScreenStateListUseCase != null) {
            mScreenStateListUseCase.dispose();
        }
        if (mUpdateScreenStateUseCase != null) {
            mUpdateScreenStateUseCase.dispose();
        }
        if (mReplyListUseCase != null) {
            mReplyListUseCase.dispose();
        }
        if (mReplyUseCase != null) {
            mReplyUseCase.dispose();
        }
    }
}

/*
 * Runs three message requests for the list screen: load a page of messages, mark one message's
 * order read, and mark everything read. Each call builds a fresh use case from the app service and
 * executes it with a private observer. The observer forwards the result to the view and hides the
 * loading indicator, or hides it and routes the error through ErrorUtil. Only the list and
 * read-all requests show the indicator first. destroy disposes the last use case of each kind.
 */
package com.pelvatix.dingduoduo.module.message.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.message.GetMessageListUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.ModifyMessageStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.UpdateAllReadStatusUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.message.MessageListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.message.view.MessageListView;

/**
 * 消息通知列表
 */
public class MessageListPresenter extends BasePresenter<MessageListView> {

    /**
     * Each field holds the latest use case for its request kind; it is null until that request is
     * first made, and destroy checks for that.
     */
    private GetMessageListUseCase mGetMessageListUseCase;

    private ModifyMessageStatusUseCase mModifyMessageStatusUseCase;

    private UpdateAllReadStatusUseCase mUpdateAllReadStatusUseCase;

    /**
     * 消息通知，每页 20 条
     */
    public void requestMessageList(int pageNo) {
        // Each page load makes a new use case and drops the old reference, so destroy reaches only
        // the latest.
        mGetMessageListUseCase = App.getDingduoduoService().create(GetMessageListUseCase.class);
        GetMessageListUseCase.Params params = new GetMessageListUseCase.Params.Builder()
                .pageNo(pageNo)
                .pageSize(20)
                .build();
        mGetMessageListUseCase.execute(new RequestMessageListObserver(), params);
        mView.showLoading();
    }

    /**
     * 把一条消息标为已读
     */
    public void requestReadMessage(MessageListResModel.Message message) {
        mModifyMessageStatusUseCase = App.getDingduoduoService().create(ModifyMessageStatusUseCase.class);
        // Only the message's order id is sent; the message itself is not identified in the params.
        ModifyMessageStatusUseCase.Params params = new ModifyMessageStatusUseCase.Params.Builder()
                .setOrderId(message.getOrderID())
                .setOrderType(0)
                .build();
        // The message goes into the observer so the view can match loaded messages by its order id
        // on success. No loading indicator is shown for this request.
        mModifyMessageStatusUseCase.execute(new ReadMessageObserver(message), params);
    }

    /**
     * 全部标为已读
     */
    public void requestReadAllMessage() {
        mUpdateAllReadStatusUseCase = App.getDingduoduoService().create(UpdateAllReadStatusUseCase.class);
        UpdateAllReadStatusUseCase.Params params = new UpdateAllReadStatusUseCase.Params.Builder()
                .build();
        mUpdateAllReadStatusUseCase.execute(new RequestReadAllMessageObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Any of the three may be null if its request was never made.
        if (mGetMessageListUseCase != null) {
            mGetMessageListUseCase.dispose();
        }
        if (mModifyMessageStatusUseCase != null) {
            mModifyMessageStatusUseCase.dispose();
        }
        if (mUpdateAllReadStatusUseCase != null) {
            mUpdateAllReadStatusUseCase.dispose();
        }
    }

    /**
     * Passes the page's messages and its PageInfo together, both taken from the reply's data.
     */
    private class RequestMessageListObserver extends DefaultObserver<MessageListResModel> {

        @Override
        public void onNext(MessageListResModel model) {
            if (mView != null) {
                mView.onMessageList(model.getData().getResModels(), model.getData().getPageInfo());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Keeps the tapped message, because the CommonModel reply is not read and onMessageRead needs
     * the message.
     */
    private class ReadMessageObserver extends DefaultObserver<CommonModel> {

        private final MessageListResModel.Message mMessage;

        ReadMessageObserver(MessageListResModel.Message message) {
            mMessage = message;
        }

        @Override
        public void onNext(CommonModel model) {
            if (mView != null) {
                mView.onMessageRead(mMessage);
                // hideLoading runs here even though requestReadMessage never showed the indicator.
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Success carries no data the view needs; it only triggers onAllMessageRead.
     */
    private class RequestReadAllMessageObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel model) {
            if (mView != null) {
                mView.onAllMessageRead();
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}

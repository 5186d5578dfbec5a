/*
 * Shared base observer for the manager presenters. Each presenter subclasses it anonymously,
 * passes a supplier of its current view and implements onResult; dispose releases a presenter's
 * use cases at teardown.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.function.Supplier;

/**
 * Observer of the manager presenters: hides the loading box, then hands the result on; a failure
 * is shown by ErrorUtil (the server's message for a refused request). Nothing happens once the
 * presenter has let go of its screen.
 */
abstract class ViewObserver<T> extends DefaultObserver<T> {

    /**
     * Holds a supplier rather than the view itself, so the presenter's field is read at callback
     * time and a null there stops all handling.
     */
    private final Supplier<? extends BaseView> mView;

    ViewObserver(Supplier<? extends BaseView> view) {
        mView = view;
    }

    abstract void onResult(T t);

    @Override
    public void onNext(T t) {
        BaseView view = mView.get();
        if (view == null) {
            return;
        }
        view.hideLoading();
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        BaseView view = mView.get();
        if (view == null) {
            return;
        }
        view.hideLoading();
        ErrorUtil.getInstance().handle(view.getContext(), e);
    }

    /**
     * Accepts nulls because a presenter's use-case fields stay null until their first request.
     */
    static void dispose(com.pelvatix.core.domain.interactor.DingduoduoUseCase<?, ?>... useCases) {
        for (com.pelvatix.core.domain.interactor.DingduoduoUseCase<?, ?> useCase : useCases) {
            if (useCase != null) {
                useCase.dispose();
            }
        }
    }
}

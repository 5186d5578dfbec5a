/*
 * Base for a request step that keeps a view set by its caller; BasePresenter.destroy calls destroy
 * to drop that view.
 */
package com.pelvatix.dingduoduo.base.presenter;

/**
 * 可复用的单个请求动作，挂在 Presenter 上（addAction），随 Presenter 一起销毁
 */
public class Action<V> {

    protected V mView;

    public void setView(V view) {
        mView = view;
    }

    /**
     * Detaches the view, so callbacks that arrive later see a null mView and stop.
     */
    protected void destroy() {
        mView = null;
    }
}

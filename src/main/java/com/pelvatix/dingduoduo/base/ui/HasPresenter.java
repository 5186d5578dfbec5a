/*
 * Marks a screen that exposes its presenter, so base classes can destroy that presenter.
 */
package com.pelvatix.dingduoduo.base.ui;

/**
 * 持有 Presenter 的界面：BaseActivity / BaseFragment 销毁时通过它释放 Presenter
 */
public interface HasPresenter<P> {

    P getPresenter();
}

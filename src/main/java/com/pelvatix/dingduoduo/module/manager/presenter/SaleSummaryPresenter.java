package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.SaleSummaryView;

/**
 * Presenter of the sales summary screen. The year and month fragments request their own data, so
 * it has nothing to request itself.
 */
public class SaleSummaryPresenter extends BasePresenter<SaleSummaryView> {
}

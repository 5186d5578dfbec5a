package com.pelvatix.dingduoduo.module.edoorid.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.SweepView;

/**
 * The screen works locally and sends no request of its own.
 */
public class SweepPresenter extends BasePresenter<SweepView> {
}

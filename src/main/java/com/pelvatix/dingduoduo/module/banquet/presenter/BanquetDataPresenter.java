package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataView;

/**
 * Presenter of the banquet board host. It only owns the actions the screen adds, which are
 * destroyed with it.
 */
public class BanquetDataPresenter extends BasePresenter<BanquetDataView> {
}

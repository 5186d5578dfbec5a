package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetCelebrateView;

/**
 * 宴会单庆典页：项目的增删改都在页面和事件里完成，这里只持有界面
 */
public class BanquetCelebratePresenter extends BasePresenter<BanquetCelebrateView> {
}

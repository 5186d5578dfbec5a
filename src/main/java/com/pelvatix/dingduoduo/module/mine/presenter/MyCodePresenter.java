package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyCodeView;

/**
 * 我的推广码：请求由界面添加的 WeworkShareConfigAction 完成
 */
public class MyCodePresenter extends BasePresenter<MyCodeView> {
}

package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.mine.view.PersonalMsgView;

/**
 * 个人设置：版本检测由界面添加的 CheckVisionAction 完成
 */
public class PersonalMsgPresenter extends BasePresenter<PersonalMsgView> {
}

/*
 * The screen receives the unwrapped shop menu setting model and exposes a Context to its caller.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import com.pelvatix.data.model.order.DishMenuSettingWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 菜单图片页的界面回调
 */
public interface DishMenuView extends BaseView {

    void showGetShopWxArrangeMenu(DishMenuSettingWrapModel.DataDTO.ResModelDTO model);

    Context getContext();
}

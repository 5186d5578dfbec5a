/*
 * Shows a management menu with three choices: e-screen settings, price-tag settings, or logout.
 * onCreate inflates the layout, binds the views, attaches a presenter, and sets the title, the
 * left-button label and the right-hand icon. Choosing either settings entry starts that settings
 * activity and then closes this menu with finishView. The left control logs out through
 * FoodOrderUtils instead of navigating back.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenManageSelectPresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenManageSelectView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;

public class EScreenManageSelectActivity extends BaseActivity
        implements HasPresenter<EScreenManageSelectPresenter>, EScreenManageSelectView {

    @BindView(R.id.tv_left)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    private EScreenManageSelectPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_escreen_manage_select);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        // Reuses an existing presenter on a repeated call, but always points it back at this view.
        if (mPresenter == null) mPresenter = new EScreenManageSelectPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        initTitle();
        // The left control reads "exit" here, which matches the logout it performs in onClick.
        tvBack.setText("退出");
        ivRight.setImageResource(R.drawable.ic_logo_water_marker);
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_escreenmanageselect));
    }


    @OnClick({R.id.tv_left, R.id.ll_escreen, R.id.ll_etag})
    public void onClick(View view) {
        switch (view.getId()) {
            // Logout does not call finishView here, so closing this screen is left to
            // FoodOrderUtils.logout.
            case R.id.tv_left:
                FoodOrderUtils.logout(this);
                break;
            case R.id.ll_escreen:
                // The context comes from the clicked view. The menu is closed only after the next
                // screen has been started.
                startActivity(new Intent(view.getContext(), EDoorScreenSettingActivity.class));
                finishView();
                break;
            case R.id.ll_etag:
                startActivity(new Intent(view.getContext(), EPriceSettingActivity.class));
                finishView();
                break;
        }
    }

    @Override
    public EScreenManageSelectPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Returns this activity as the Context for the presenter's view interface.
     */
    @Override
    public Context getContext() {
        return this;
    }
}

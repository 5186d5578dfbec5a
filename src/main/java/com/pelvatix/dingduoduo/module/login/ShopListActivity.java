/*
 * Shows the stored shop accounts as a single-choice list and, on confirm, drives ShopListPresenter
 * with the chosen account. It serves as the LoginView whose getters feed that account's
 * credentials to the login. onCreate picks the list source and preselects the account marked as
 * currently logging in. A row tap moves the selection, and the right title button starts the
 * login, whose callbacks either close the screen with a result or report the error.
 */
package com.pelvatix.dingduoduo.module.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;
import com.pelvatix.dingduoduo.common.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换门店：集团账号列出此人的各门店账号（否则列出本机登录过的门店账号），选中一个后以该账号重新登录，
 * 成功后返回 RESULT_OK（Home 的 116 重新加载各页）。
 */
public class ShopListActivity extends BaseActivity implements HasPresenter<ShopListPresenter<ShopListActivity>>, LoginView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;

    private ShopListPresenter<ShopListActivity> mPresenter;
    private ShopAdapter mAdapter;
    /**
     * The selected row, compared by reference in ShopAdapter; every LoginView getter reads it, so
     * it must be set before a login starts.
     */
    private ShopUserModel mSelectedUser;
    /**
     * True only when Config holds a non-empty group shop list and a current group user; it fixes
     * which presenter path confirm takes.
     */
    private boolean mIsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);
        mPresenter = new ShopListPresenter<>();
        mPresenter.setView(this);
        tvTitle.setText(R.string.caption_switch_shop);
        tvRightText.setText(R.string.caption_common_confirm);

        List<ShopUserModel> users = Config.getInstance().getGroupShopUserList();
        // Example: after a shop login on UserLoginActivity, the group list is emptied and the
        // group user is an empty model, so this is false and the plain shop list is used.
        mIsGroup = users != null && !users.isEmpty() && Config.getInstance().getCurrentGroupUser() != null;
        if (!mIsGroup) {
            users = Config.getInstance().getShopUserList();
        }
        // The adapter gets its own list rather than Config's, and a null source becomes an empty
        // list.
        List<ShopUserModel> list = users == null ? new ArrayList<>() : new ArrayList<>(users);
        // If several entries are marked as logging in, the last one wins; if none is, the
        // selection stays null.
        for (ShopUserModel user : list) {
            if (user.isCurrentLogining()) {
                mSelectedUser = user;
            }
        }
        mAdapter = new ShopAdapter(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectedUser = mAdapter.getItem(position);
            // Every row is redrawn so the old check mark hides and the new one shows.
            mAdapter.notifyDataSetChanged();
        });
        rvShopList.setLayoutManager(new LinearLayoutManager(this));
        rvShopList.setAdapter(mAdapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right:
                // With nothing selected (empty list, no current account, no tap), confirm does
                // nothing, which also keeps the getters from reading null.
                if (mSelectedUser == null) {
                    return;
                }
                showLoading();
                if (mIsGroup) {
                    // The group account checks the chosen shop account still belongs to the
                    // person, renews the list, then logs it in.
                    mPresenter.checkApiService(true);
                    mPresenter.companyLogin();
                } else {
                    mPresenter.login();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getGroupAccount() {
        return mSelectedUser.getGroupAccount();
    }

    @Override
    public String getUserAccount() {
        return mSelectedUser.getUserAccount();
    }

    @Override
    public String getPassword() {
        return mSelectedUser.getPassword();
    }

    @Override
    public String getEnvironment() {
        return mSelectedUser.getEnvironment();
    }

    @Override
    public void loginSuccess() {
        hideLoading();
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed(Throwable e) {
        hideLoading();
        // A failure without a message only dismisses the loading state.
        if (e != null && e.getMessage() != null) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void noAppPermission() {
        hideLoading();
        showToast(App.getContext().getString(R.string.dialog_no_app_permission));
        // The permission toast is shown before the activity is handed to
        // LoginUtil.logoutNoPermission.
        LoginUtil.logoutNoPermission(this);
    }

    @Override
    public void updateMessageNum() {
    }

    @Override
    public void onGetScreenSetting(ScreenSettingWrapModel.DataDTO data) {
    }

    /**
     * Shows both title and message through showError, replacing LoginView's default toast, which
     * shows only the message.
     */
    @Override
    public void showMessage(int titleRes, int messageRes) {
        showError(getStringRes(titleRes), getStringRes(messageRes));
    }

    @Override
    public Context getContext() {
        // LoginView's default methods and the presenter get their Context from here.
        return this;
    }

    @Override
    public ShopListPresenter<ShopListActivity> getPresenter() {
        return mPresenter;
    }

    private class ShopAdapter extends BaseQuickAdapter<ShopUserModel, BaseViewHolder> {

        ShopAdapter(List<ShopUserModel> data) {
            super(R.layout.item_shop_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopUserModel item) {
            helper.setText(R.id.tv_shop_name, item.getShopName())
                    .setText(R.id.tv_user_name, item.getUserName() == null ? item.getUserAccount() : item.getUserName())
                    .setVisible(R.id.iv_selected, item == mSelectedUser);
        }
    }
}

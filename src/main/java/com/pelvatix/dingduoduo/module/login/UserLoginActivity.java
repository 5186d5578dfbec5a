/*
 * Collects company code, account and password from the form and lets LoginPresenter run either the
 * shop login or the group login, serving as the LoginView it reads from and reports to. onCreate
 * wires the views and button and passes the launch extra to the presenter, and initView prefills
 * the form from Config. On success the screen either opens Home directly or, for the screen-device
 * account type, first asks the presenter for this device's screen setting and opens Home from that
 * callback after copying the setting into Config.
 */
package com.pelvatix.dingduoduo.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.home.HomeActivity;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;

/**
 * 登录：企业编码 + 账号 + 密码。门店登录走登录链；集团登录先取此人各门店账号，再登录第一个门店。
 * Reached from MainActivity, from LoginUtil.loginBack (CLEAR_TASK) and from PersonalMsgActivity's
 * logout (extra "jump_from" = "personal_msg_activity").
 */
public class UserLoginActivity extends BaseActivity implements HasPresenter<LoginPresenter>, LoginView {

    private EditText etGroupAccount;
    private EditText etUserAccount;
    private EditText etPassword;
    private RadioButton rbShopLogin;
    private RadioButton rbGroupLogin;

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        etGroupAccount = findViewById(R.id.et_group_account);
        etUserAccount = findViewById(R.id.et_user_account);
        etPassword = findViewById(R.id.et_password);
        rbShopLogin = findViewById(R.id.rb_shop_login);
        rbGroupLogin = findViewById(R.id.rb_group_login);
        findViewById(R.id.btn_login).setOnClickListener(this::onViewClicked);
        // If the extra is absent, getStringExtra gives null and the presenter receives null.
        mPresenter = new LoginPresenter(getIntent().getStringExtra("jump_from"));
        mPresenter.setView(this);
        initView();
    }

    /**
     * The last account used on this device is filled in; after a logout the password is not.
     */
    private void initView() {
        ShopUserModel groupUser = Config.getInstance().getCurrentGroupUser();
        ShopUserModel shopUser = Config.getInstance().getCurrentShopUser();
        // Group mode needs both stored users and a non-empty group list. Example: after a shop
        // login the list is empty, so next time the shop radio is checked even though a group user
        // model exists.
        boolean isGroup = groupUser != null && shopUser != null && !Config.getInstance().getGroupShopUserList().isEmpty();
        ShopUserModel user = isGroup ? groupUser : shopUser;
        rbGroupLogin.setChecked(isGroup);
        rbShopLogin.setChecked(!isGroup);
        // With no stored user the fields stay empty; the password field is never filled here.
        if (user != null) {
            etGroupAccount.setText(user.getGroupAccount());
            etUserAccount.setText(user.getUserAccount());
        }
    }

    private void onViewClicked(View view) {
        hideKeyboard();
        if (rbGroupLogin.isChecked()) {
            showLoading();
            // companyLogin reads the three form fields through the getters below.
            mPresenter.companyLogin();
        } else {
            // A shop login leaves no group account list and no group user (empty, not null) behind.
            Config.getInstance().getGroupShopUserList().clear();
            // Handing the emptied list back to the setter leaves Config with an empty list;
            // initView and ShopListActivity both read an empty list as shop mode.
            Config.getInstance().setGroupShopUserList(Config.getInstance().getGroupShopUserList());
            Config.getInstance().setCurrentGroupUser(new ShopUserModel());
            mPresenter.login();
        }
    }

    @Override
    public String getGroupAccount() {
        return etGroupAccount.getText().toString().trim();
    }

    @Override
    public String getUserAccount() {
        return etUserAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Unlike the accounts, the password is not trimmed, so surrounding spaces are part of it.
        return etPassword.getText().toString();
    }

    @Override
    public String getEnvironment() {
        return EnvironmentUtil.getInstance().getCurrentEnvironmentStr();
    }

    /**
     * A door-plate screen account (group type 12) first fetches this device's setting, which may
     * have been made from another phone, so that Home opens its display.
     */
    @Override
    public void loginSuccess() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // If no user is cached, the activity goes straight to Home.
        if (loginUserBean != null && loginUserBean.getGroupType() == 12) {
            showLoading();
            // Loading stays up until onGetScreenSetting hides it, and on this path that callback
            // is what opens Home.
            mPresenter.queryScreenSetting(FoodOrderUtils.getDeviceId());
            return;
        }
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void loginFailed(Throwable e) {
        hideLoading();
    }

    @Override
    public void noAppPermission() {
        hideLoading();
        showError(getStringRes(R.string.caption_common_error), App.getContext().getString(R.string.dialog_no_app_permission));
    }

    @Override
    public void updateMessageNum() {
    }

    /**
     * Keeps the device's type and style (with its table) in Config the way the setup screens do;
     * an unbound device (null data) keeps the setup choice.
     */
    @Override
    public void onGetScreenSetting(ScreenSettingWrapModel.DataDTO data) {
        hideLoading();
        if (data != null) {
            Config config = Config.getInstance();
            config.setEScreenType(data.getScreenType());
            // Example: screen type 1 always stores style 1; screen type 0 with show state 1 stores
            // style 1 and also saves the background below.
            config.setEScreenStyle(data.getScreenType() == 1 ? 1 : data.getShowState());
            config.setEScreenTableId(data.getTableID());
            config.setEScreenTableName(data.getTableName());
            config.setEScreenTableAreaId(data.getTableAreaID());
            config.setEScreenTableAreaName(data.getTableAreaName());
            if (data.getScreenType() == 0 && data.getShowState() == 1) {
                config.setEScreenBg(data.getBackgroundImg());
            }
            // The menu items are stored as JSON text, and only when the whole chain of values is
            // non-null.
            if (data.getScreenType() == 1 && data.getPriceTagSetting() != null && data.getPriceTagSetting().getMenuItem() != null) {
                config.setEScreenDishes(new Gson().toJson(data.getPriceTagSetting().getMenuItem()));
            }
        }
        // Home opens whether or not data came back.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void showMessage(int titleRes, int messageRes) {
        showError(getStringRes(titleRes), getStringRes(messageRes));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LoginPresenter getPresenter() {
        return mPresenter;
    }
}

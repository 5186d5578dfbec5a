/*
 * Lets the user enter a new mobile number, checks it on the device and passes it to
 * ChangeMobilePresenter, which reports a completed change through the ChangeMobileView callback
 * onMobileChanged. The caller opens the screen with start and passes the current number for
 * display. On success the cached login user is updated, and the new number goes back to the
 * caller's onActivityResult under the request code the caller chose.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.mine.presenter.ChangeMobilePresenter;
import com.pelvatix.dingduoduo.module.mine.view.ChangeMobileView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;

/**
 * 修改手机号：保存后把新号码放在 "customer_phone" 里返回
 */
public class ChangeMobileActivity extends BaseActivity implements HasPresenter<ChangeMobilePresenter>, ChangeMobileView {

    /**
     * Key shared by start, which writes the current number, and onCreate, which reads it back for
     * the old-number label.
     */
    private static final String EXTRA_MOBILE = "mobile";

    private EditText etPhone;
    private ChangeMobilePresenter mPresenter;

    /**
     * Must be given an Activity rather than any Context, since the result comes back only through
     * startActivityForResult.
     */
    public static void start(Activity activity, int requestCode, String mobile) {
        Intent intent = new Intent(activity, ChangeMobileActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_change_mobile));
        findViewById(R.id.tv_left).setOnClickListener(v -> finishView());
        ((TextView) findViewById(R.id.tv_old_phone)).setText(getIntent().getStringExtra(EXTRA_MOBILE));
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        mPresenter = new ChangeMobilePresenter();
        mPresenter.setView(this);
    }

    private void confirm() {
        // Surrounding spaces are trimmed first, so a blank entry counts as empty and gets the
        // input prompt rather than the wrong-format one.
        String mobile = etPhone.getText().toString().trim();
        if (mobile.isEmpty()) {
            showToast(getStringRes(R.string.dialog_input_new_mobile));
            return;
        }
        if (!DigitalUtil.isMobile(mobile)) {
            showToast(getStringRes(R.string.dialog_wrong_mobile));
            return;
        }
        hideKeyboard();
        mPresenter.requestChangeMobile(mobile);
    }

    @Override
    public void onMobileChanged(String mobile) {
        // The cached login user may be null, and then only the result is returned. Otherwise its
        // number is updated so other screens reading the shared cache see the change.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            loginUserBean.setMobile(mobile);
        }
        showToast(getStringRes(R.string.caption_change_mobile_success));
        Intent data = new Intent();
        data.putExtra("customer_phone", mobile);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public ChangeMobilePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}

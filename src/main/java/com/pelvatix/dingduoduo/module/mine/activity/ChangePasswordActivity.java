/*
 * Lets the logged-in user change their password. It reads the old password, the new one and the
 * repeated new one, checks them locally, then sends them through one of two use cases. The choice
 * depends on whether the cached login user has a group user ID above zero. Both requests report to
 * one shared observer. On a success code, the observer writes the new password into the current
 * shop user held by Config, shows a toast and closes the screen. onDestroy disposes whichever use
 * cases were created.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.ChangePasswordUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.UpdateGroupLoginUserPasswordUseCase;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    //集团账户
    private boolean mIsGroupUser;
    /**
     * Trimmed snapshot of the input taken at confirm time. The observer reads mNewPassword later
     * to store it, so it must still hold the value that was sent.
     */
    private String mNewPassword;
    private String mNewPasswordAgain;
    private String mOldPassword;
    /**
     * Stays null until a non-group submit, and is kept so onDestroy can dispose it.
     */
    private ChangePasswordUseCase mChangePasswordUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // Decided once per screen: a cached group user ID greater than zero selects the group path
        // for both the account caption and the request.
        mIsGroupUser = DataCacheUtil.getInstance().getLoginUserBean().getGroupUserID()>0;
        initView();
        initStateAndData();

    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_mine_change_password));
        // Each of the three fields is capped at 50 characters, and spaces cannot be typed into
        // them.
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etOldPassword, 50);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etNewPassword, 50);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etNewPasswordAgain, 50);
    }

    private void initStateAndData() {
        // A group account shows a fixed tip in the colored text style instead of an account name.
        if(mIsGroupUser){
            tvAccount.setTextColor(getColorRes(R.color.theme_text_colored));
            tvAccount.setText(getStringRes(R.string.tips_modify_group_psd));
        }else {
            // Fills the caption's format placeholder with the current shop user's account.
            tvAccount.setText(String.format(getStringRes(R.string.caption_account), Config.getInstance().getCurrentShopUser().getUserAccount()));
        }
    }

    @OnClick({R.id.tv_left, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.tv_left:
                hideKeyboard();
                finishView();
                break;
            //提交
            case R.id.btn_confirm:
                // Trimming means surrounding whitespace is not counted, so "  ab " becomes "ab"
                // and then fails the length check.
                mOldPassword = etOldPassword.getText().toString().trim();
                mNewPassword = etNewPassword.getText().toString().trim();
                mNewPasswordAgain = etNewPasswordAgain.getText().toString().trim();
                // Each failing check has already shown its own toast, so nothing else is needed
                // when it returns false.
                if(checkData()){
                    requestChangePassword();
                }
                break;
        }
    }

    private boolean checkData(){
        // The checks run in order and stop at the first failure, so only one message appears per
        // tap.
        if(TextUtils.isEmpty(mOldPassword)){
            showToast(getStringRes(R.string.hint_input_old_password));
            return false;
        }

        if(TextUtils.isEmpty(mNewPassword)){
            showToast(getStringRes(R.string.hint_input_new_password));
            return false;
        }

        if(TextUtils.isEmpty(mNewPasswordAgain)){
            showToast(getStringRes(R.string.hint_input_new_password_again));
            return false;
        }

        // The length check runs after trimming and before the equality check. "ab" (length 2) is
        // rejected while "abc" passes, and two short, mismatched entries get the length message
        // rather than the mismatch one.
        if(mNewPassword.length()<3||mNewPasswordAgain.length()<3){
            showToast(getStringRes(R.string.dialog_change_password_fail_length));
            return false;
        }

        // The comparison is case-sensitive and exact, so "Abc" and "abc" count as different.
        if(!mNewPassword.equals(mNewPasswordAgain)){
            showToast(getStringRes(R.string.dialog_change_password_fail_again));
            return false;
        }

        return true;
    }

    private void requestChangePassword() {
        // The loading indicator is hidden again in the observer's onNext or onError.
        showLoading();
        if(mIsGroupUser){
            // A new instance is created on every submit and replaces the field, so onDestroy
            // disposes the most recent one.
            mChangeGroupPasswordUseCase = App.getDingduoduoService().create(UpdateGroupLoginUserPasswordUseCase.class);
            // Both builders receive the same three values, including the repeated password as the
            // confirmation.
            UpdateGroupLoginUserPasswordUseCase.Params params = new UpdateGroupLoginUserPasswordUseCase.Params.Builder()
                    .oriPassword(mOldPassword)
                    .newPassword(mNewPassword)
                    .confirmPassword(mNewPasswordAgain)
                    .build();
            mChangeGroupPasswordUseCase.execute(new ChangePasswordObserver(), params);
        }else {
            mChangePasswordUseCase = App.getDingduoduoService().create(ChangePasswordUseCase.class);
            ChangePasswordUseCase.Params params = new ChangePasswordUseCase.Params.Builder()
                    .oriPassword(mOldPassword)
                    .newPassword(mNewPassword)
                    .confirmPassword(mNewPasswordAgain)
                    .build();
            mChangePasswordUseCase.execute(new ChangePasswordObserver(), params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either field can be null if the user never submitted, or only submitted on the other
        // path.
        if (null != mChangePasswordUseCase) {
            mChangePasswordUseCase.dispose();
        }
        if (null != mChangeGroupPasswordUseCase) {
            mChangeGroupPasswordUseCase.dispose();
        }
    }

    /**
     * Gives the inner observer the activity as a Context for ErrorUtil.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Set only on the group path in requestChangePassword.
     */
    private UpdateGroupLoginUserPasswordUseCase mChangeGroupPasswordUseCase;

    /**
     * Both use cases share this observer. As an inner class it reads mNewPassword and calls the
     * activity's toast, loading and finish methods.
     */
    private final class ChangePasswordObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel model) {
            hideLoading();
            // A response without a code is shown as a generic service failure.
            if (null != model.getCode()) {
                if (model.getCode().equals(BaseResponse.SUCCESS_CODE)) {
                    // Reads the current shop user, replaces its password and stores it back, so
                    // the cached credentials match the new password.
                    ShopUserModel userModel = Config.getInstance().getCurrentShopUser();
                    userModel.setPassword(mNewPassword);
                    Config.getInstance().setCurrentShopUser(userModel);
                    showToast(getStringRes(R.string.dialog_change_password_success));
                    hideKeyboard();
                    finishView();
                } else {
                    // Any other code shows the message the server returned.
                    showToast(model.getMessage());
                }
            } else {
                showToast(getStringRes(R.string.caption_service_failed));
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // The error is passed to ErrorUtil before the loading indicator is hidden.
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }
}

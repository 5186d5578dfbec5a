/*
 * Turns a request failure into a blocking confirm dialog whose title and text depend on the
 * failure type, closing any dialog it showed before. Two error codes get special handling: an
 * invalid token turns the confirm button into a logout, and an expired token starts a token
 * refresh through AuthUseCase. The refresh sets the one-shot DataUtil flag so the token request
 * uses Basic authentication, and its observer writes the new token into the app config. A single
 * lazily created instance shares the current dialog and the refresh across all screens.
 */
package com.pelvatix.dingduoduo.base.presenter.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonSyntaxException;
import com.pelvatix.core.domain.exception.NullCloudEntityDataException;
import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.login.AuthUseCase;
import com.pelvatix.data.model.login.AuthModel;
import com.pelvatix.data.util.DataUtil;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求异常处理：按异常类型弹出提示框
 * 使用方法： ErrorUtil.getInstance().handle(this, t);
 */
public class ErrorUtil {

    /**
     * The dialog last built by handle, kept so that the next call can close it first.
     */
    private Dialog mDialog;
    /**
     * The refresh in flight; starting a new refresh disposes the previous one, so only one runs at
     * a time.
     */
    private AuthUseCase mAuthUseCase;

    public static ErrorUtil getInstance() {
        return SingleHolder.INSTANCE;
    }

    private ErrorUtil() {
    }

    public void handle(Context context, Throwable t) {
        handle(context, t, null);
    }

    /**
     * @param listener runs on the confirm button instead of just closing the dialog
     */
    public void handle(Context context, Throwable t, DialogInterface.OnClickListener listener) {
        // Without a context no strings can be read and no dialog can be shown, so the error is
        // dropped.
        if (context == null) {
            return;
        }
        String title;
        String content;
        DialogInterface.OnClickListener positiveCallback = listener;
        // A null throwable is treated as a network timeout.
        if (null == t) {
            title = context.getString(R.string.caption_timeout);
            content = context.getString(R.string.msg_network_error);
        } else if (t instanceof RequestFailedException) {
            title = context.getString(R.string.caption_service_failed);
            content = t.getMessage();
            String errorCode = ((RequestFailedException) t).getCode();
            if (LoginErrorUtil.ERROR_CODE_AINONG_INVALID_TOKEN.equals(errorCode)) {
                //被顶号：确认后退出登录
                content = context.getString(R.string.dialog_common_login_occupied);
                // This callback replaces any listener the caller passed, so the caller's action
                // does not run for this code.
                positiveCallback = (di, i) -> {
                    di.dismiss();
                    LoginUtil.logout(context);
                };
            } else if (LoginErrorUtil.ERROR_CODE_AINONG_INVALID_TOKEN_OVERDUE.equals(errorCode)) {
                //登录过期：刷新令牌，按网络异常提示
                content = context.getString(R.string.msg_network_error);
                refreshAuthToken();
            }
        } else if (t instanceof NullCloudEntityDataException) {
            title = context.getString(R.string.caption_service_failed);
            content = context.getString(R.string.msg_null_response_data);
        } else if (t instanceof SocketTimeoutException) {
            title = context.getString(R.string.caption_timeout);
            content = context.getString(R.string.msg_network_error);
        } else if (t instanceof JsonSyntaxException) {
            title = context.getString(R.string.caption_json_parse_failed);
            content = context.getString(R.string.msg_json_parse_failed);
        } else if (t instanceof HttpException) {
            title = context.getString(R.string.caption_http_error);
            // Status 422 gets a fixed malformed-content message, and any other status shows the
            // exception's own message.
            content = ((HttpException) t).code() == 422
                    ? context.getString(R.string.msg_malformed_content) : t.getMessage();
        } else if (t instanceof ConnectException || t instanceof UnknownHostException || t instanceof IOException) {
            title = context.getString(R.string.caption_connect_error);
            content = context.getString(R.string.msg_network_error);
        } else {
            title = context.getString(R.string.caption_common_error);
            content = t.getMessage();
        }
        // With no caller listener and no special case, confirm just closes the dialog.
        if (positiveCallback == null) {
            positiveCallback = (di, i) -> di.dismiss();
        }
        // Only one error dialog is up at a time: the previous one is closed before the new one is
        // built.
        hideDialog();
        mDialog = new RequestConfirmDialog.Builder(context)
                .setType(2)
                .setTitle(title)
                .setContent(content)
                .setPositiveButton(context.getString(R.string.caption_common_confirm), positiveCallback)
                .setCancelableMethod(false)
                .createDoubleButton(false, true);
        // A finishing activity cannot show a window.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    private void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param t 请求异常，为空时视为网络异常
     * @return 是否属于网络异常（含登录过期）
     */
    public boolean anaylzeNetWorkError(Throwable t) {
        return LoginErrorUtil.getInstance().anaylzeNetWorkError(t);
    }

    /**
     * Requests a new auth token with the saved login and stores it in the config, so the next
     * requests carry it. Does nothing before the service is set up.
     */
    public void refreshAuthToken() {
        if (!App.isDingduoduoConfigReady()) {
            return;
        }
        if (mAuthUseCase != null) {
            mAuthUseCase.dispose();
        }
        // Set before execute so the flag is already on when the token request is built; DataUtil
        // clears it on the first read.
        DataUtil.getInstance().setIsRequestAuthToken(true);
        mAuthUseCase = App.getDingduoduoService().create(AuthUseCase.class);
        mAuthUseCase.execute(new AuthObserver(), new AuthUseCase.Params.Builder().build());
    }

    private static final class AuthObserver extends DefaultObserver<AuthModel> {
        @Override
        public void onNext(AuthModel authModel) {
            super.onNext(authModel);
            // The config can be gone by the time the result arrives, and then the token is
            // dropped.
            if (App.getDingduoduoConfig() == null) {
                return;
            }
            // The token goes into the live config, is saved with App.saveConfig, and is handed to
            // DataCacheUtil, which keeps the three copies in step.
            App.getDingduoduoConfig().setAuthToken(authModel.getAuthToken());
            App.saveConfig();
            DataCacheUtil.getInstance().setDingduoduoConfig(App.getDingduoduoConfig());
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingleHolder {
        private static final ErrorUtil INSTANCE = new ErrorUtil();
    }
}

/*
 * Turns a failed request's throwable into one error dialog, choosing its title, message and button
 * action from the exception type and, for server errors, from the error code. A single shared
 * instance keeps the current dialog, its builder and the context, so each handle call dismisses
 * the dialog left by the previous call before building a new one. Network-type errors get an
 * untitled dialog whose retry button, when no listener is given, only calls setRetrying to put the
 * button into a disabled retrying state. Other errors get a titled dialog with a confirm button.
 * anaylzeNetWorkError classifies a throwable the same way without showing anything.
 */
package com.pelvatix.dingduoduo.base.presenter.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonSyntaxException;
import com.pelvatix.core.domain.exception.NullCloudEntityDataException;
import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 网络异常处理
 * 使用方法： LoginErrorUtil.getInstance().handle(this, t);
 */

public class LoginErrorUtil {

    //用户登录已经过期
    public static final String ERROR_CODE_AINONG_INVALID_TOKEN_OVERDUE = "78100002";
    //被顶号
    public static final String ERROR_CODE_AINONG_INVALID_TOKEN = "0011111100000001";
    //修改预点菜品错误码
    public static final String ERROR_CODE_MODIFY_PRE_ORDER_DISHES = "0017410009100499";
    /**
     * Shared across calls; it holds the last dialog built, even one that was never shown because
     * its activity was finishing.
     */
    private Dialog mDialog;
    /**
     * Reset at the start of every handle call and read through getIsNetworkError, so it only
     * describes the most recent error.
     */
    private boolean mIsNetworkError = false;
    /**
     * Kept so that setRetrying can change the positive button after the dialog has been built.
     */
    private RequestConfirmDialog.Builder mBuilder;
    /**
     * Context of the last handle call; setRetrying reads resources from it, so it must not run
     * before handle.
     */
    private Context mContext;

    public static LoginErrorUtil getInstance() {
        return SingleHolder.INSTANCE;
    }

    private LoginErrorUtil() {
    }

    public void handle(Context context, Throwable t) {
        handle(context, t, null, false);
    }

    public void handle(Context context, Throwable t, DialogInterface.OnClickListener listener) {
        handle(context, t, listener, false);
    }

    public void handle(Context context, Throwable t, boolean isLogin) {
        handle(context, t, null, isLogin);
    }

    /**
     * Example: a RequestFailedException with the overdue code keeps the service-failed title but
     * gets the network message and the network flag, so it is shown as an untitled retry dialog. A
     * supplied listener is used instead of the default actions, except for the invalid-token code.
     */
    public void handle(Context context, Throwable t, DialogInterface.OnClickListener listener, boolean isLogin) {
        String title;
        String content;
        mContext = context;
        mIsNetworkError = false;
        DialogInterface.OnClickListener positiveCallback = listener;

        // A null throwable is treated as a network timeout.
        if (null == t) {
            mIsNetworkError = true;
            title = context.getString(R.string.caption_timeout);
            content = context.getString(R.string.msg_network_error);
        } else if (t instanceof RequestFailedException) {
            content = t.getMessage();
            String errorCode = ((RequestFailedException) t).getCode();
            title = context.getString(R.string.caption_service_failed);

            //被顶号
            if (errorCode.equals(ERROR_CODE_AINONG_INVALID_TOKEN)) {
                content = context.getResources().getString(R.string.dialog_common_login_occupied);
                positiveCallback = (di, i) -> {
                    LoginUtil.logout(context);
                    di.dismiss();
                };
            }
            //登录过期按网络异常提示
            if (errorCode.equals(ERROR_CODE_AINONG_INVALID_TOKEN_OVERDUE)) {
                content = context.getResources().getString(R.string.msg_network_error);
                mIsNetworkError = true;
            }
        } else if (t instanceof NullCloudEntityDataException) {
            title = context.getString(R.string.caption_service_failed);
            content = context.getString(R.string.msg_null_response_data);
        } else if (t instanceof SocketTimeoutException) {
            title = context.getString(R.string.caption_timeout);
            content = context.getString(R.string.msg_network_error);
            mIsNetworkError = true;
        } else if (t instanceof JsonSyntaxException) {
            title = context.getString(R.string.caption_json_parse_failed);
            content = context.getString(R.string.msg_json_parse_failed);
        } else if (t instanceof ConnectException
                || t instanceof UnknownHostException
                || t instanceof IOException) {
            // Because IOException is listed too, any other I/O failure also lands here, not only
            // the two named subclasses.
            title = context.getString(R.string.caption_connect_error);
            content = context.getString(R.string.msg_network_error);
            mIsNetworkError = true;
        } else if (t instanceof HttpException) {
            mIsNetworkError = true;
            HttpException httpException = (HttpException) t;
            // Status 422 shows a fixed malformed-content message and any other status shows the
            // exception's own message. Either way the flag above marks it as network, so no title
            // is shown.
            if (httpException.code() == 422) {
                title = context.getString(R.string.caption_http_error);
                content = context.getString(R.string.msg_malformed_content);
            } else {
                title = context.getString(R.string.caption_http_error);
                content = httpException.getMessage();
            }
        } else {
            title = context.getString(R.string.caption_common_error);
            content = t.getMessage();
        }

        // Only one dialog is kept; dismiss errors are just printed so the new dialog is still
        // built.
        if (null != mDialog && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults apply only when no listener is set: with isLogin the dialog closes and
        // LoginUtil.loginBack runs, network errors switch the button to retrying without closing,
        // and all other errors just close.
        if (null == positiveCallback) {
            if (isLogin) {
                positiveCallback = (di, i) -> {
                    di.dismiss();
                    LoginUtil.loginBack(context);
                };
            } else {
                positiveCallback = mIsNetworkError
                        ? (di, i) -> setRetrying()
                        : (di, i) -> di.dismiss();
            }
        }
        // Network dialogs can be cancelled only in mixed-environment builds, while titled dialogs
        // can never be cancelled.
        if (mIsNetworkError) { //网络异常无title
            mBuilder = new RequestConfirmDialog.Builder(context)
                    .setType(3)
                    .setContent(content)
                    .setPositiveButton(mContext.getResources().getString(R.string.caption_common_retry), positiveCallback)
                    .setPositiveColor(mContext.getResources().getColor(R.color.yellow_d2))
                    .setCancelableMethod(BuildConfig.IS_MIX_ENVIRONMENT);
            mDialog = mBuilder.createDoubleButton(false, true);
        } else {
            mBuilder = new RequestConfirmDialog.Builder(context)
                    .setType(2)
                    .setTitle(title)
                    .setContent(content)
                    .setPositiveButton(mContext.getResources().getString(R.string.caption_common_confirm), positiveCallback)
                    .setCancelableMethod(false);
            mDialog = mBuilder.createDoubleButton(false, true);
        }

        // The dialog is still built and stored but not shown when the activity is finishing; a
        // context that is not a BaseActivity always gets the dialog shown.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public void hideDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no effect until a handle call has created a builder; it disables the positive button and
     * changes its text and color.
     */
    public void setRetrying() {
        if (null != mBuilder) {
            mBuilder.setPositiveColor(mContext.getResources().getColor(R.color.theme_text_light));
            mBuilder.setPositiveText(mContext.getResources().getString(R.string.caption_common_retrying));
            mBuilder.setPositiveEnable(false);
        }
    }

    public boolean getIsNetworkError() {
        return mIsNetworkError;
    }

    /***
     * @param t 请求异常，为空时视为网络异常
     * @return boolean 是否属于网络异常
     * */
    public boolean anaylzeNetWorkError(Throwable t) {
        // Null counts as network, as in handle; a RequestFailedException counts only for the
        // overdue code, and anything not listed below counts as not network.
        boolean isNetWork = true;
        if (null != t) {
            if (t instanceof RequestFailedException) {
                String errorCode = ((RequestFailedException) t).getCode();
                isNetWork = errorCode.equals(ERROR_CODE_AINONG_INVALID_TOKEN_OVERDUE);
            } else if (t instanceof SocketTimeoutException
                    || t instanceof ConnectException
                    || t instanceof UnknownHostException
                    || t instanceof IOException
                    || t instanceof HttpException) {
                isNetWork = true;
            } else {
                isNetWork = false;
            }
        }
        return isNetWork;
    }

    /**
     * The holder class creates the single instance on the first getInstance call, through class
     * initialization.
     */
    private static class SingleHolder {
        private static final LoginErrorUtil INSTANCE = new LoginErrorUtil();
    }
}

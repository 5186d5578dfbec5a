/*
 * Base screen with the helpers every activity shares: resource reads, toasts, an error dialog, a
 * lazily built loading dialog and POS waiting dialog, permission checks, keyboard hiding, and a
 * bag of disposables. onDestroy ties it together. It closes both dialogs, disposes the
 * subscriptions and, for screens that implement HasPresenter, destroys a BasePresenter before
 * calling super.
 */
package com.pelvatix.dingduoduo.base.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.CommonPosDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.LoadingDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有界面的基类：资源读取、提示、加载框、POS 等待框、权限申请、键盘和订阅管理。
 * 实现 HasPresenter 的界面在销毁时会销毁其 Presenter。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created by checkPosLoadingDialog; shown while a POS operation is pending.
     */
    protected CommonPosDialog mCommonPosDialog;

    /**
     * Built on the first showLoading and reused after that; it is never shown while the activity
     * is finishing.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the subscriptions passed to addDisposable; onDestroy disposes them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    public int getColorRes(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public Drawable getDrawableRes(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows an error with a title and a confirm button that closes it.
     */
    public void showError(String title, String msg) {
        // A finishing activity cannot host a new dialog window, so the error is dropped.
        if (isFinishing()) {
            return;
        }
        new RequestConfirmDialog.Builder(this)
                .setType(2)
                .setTitle(title)
                .setContent(msg)
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(true)
                .createDoubleButton(false, true)
                .show();
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Repeated calls do not stack dialogs: any number of showLoading calls show one dialog,
        // and one hideLoading closes it.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Creates the POS waiting dialog once, so screens can attach their retry and cancel actions.
     */
    public void checkPosLoadingDialog() {
        if (mCommonPosDialog == null) {
            mCommonPosDialog = new CommonPosDialog(this);
        }
    }

    public void showPosLoading() {
        // The plain loading dialog is closed first, so only the POS dialog is on screen.
        hideLoading();
        checkPosLoadingDialog();
        // The dialog is still created while the activity is finishing; only showing it is skipped.
        if (!isFinishing() && !mCommonPosDialog.isShowing()) {
            mCommonPosDialog.show();
        }
    }

    public void hidePosLoading() {
        if (mCommonPosDialog != null && mCommonPosDialog.isShowing()) {
            mCommonPosDialog.dismiss();
        }
    }

    /**
     * @return true when the permission is already granted; otherwise it is requested with
     * requestCode and false is returned.
     */
    public boolean checkPermission(String permission, int requestCode) {
        return checkPermissions(new String[]{permission}, requestCode);
    }

    /**
     * @return true when all permissions are granted; otherwise the missing ones are requested
     * together with requestCode and false is returned.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        // Example: with one permission granted and two missing, only the two missing ones are
        // requested together under requestCode, and false is returned. The user's answer arrives
        // later in onRequestPermissionsResult.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view, the decor view supplies the window token, so the keyboard still
        // gets hidden.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Disposed when the screen is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void finishView() {
        hideKeyboard();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before teardown, so no dialog window outlives the activity.
        hideLoading();
        hidePosLoading();
        // clear disposes every subscription but leaves the bag usable.
        mDisposables.clear();
        // Only a presenter that extends BasePresenter is destroyed; a HasPresenter screen that
        // returns null or another type is left alone.
        if (this instanceof HasPresenter) {
            Object presenter = ((HasPresenter<?>) this).getPresenter();
            if (presenter instanceof BasePresenter) {
                ((BasePresenter<?>) presenter).destroy();
            }
        }
        super.onDestroy();
    }
}

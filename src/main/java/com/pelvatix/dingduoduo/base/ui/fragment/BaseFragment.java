/*
 * Base class for fragments, gathering UI helpers and tying resources to the lifecycle. The loading
 * dialog and the collected disposables are released in onDestroyView. A presenter exposed through
 * HasPresenter is destroyed later, in onDestroy. Subclasses that override these methods must call
 * super, or subscriptions and the presenter outlive the view.
 */
package com.pelvatix.dingduoduo.base.ui.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有 Fragment 的基类：资源读取、提示、加载框、权限申请、键盘和订阅管理。
 * 实现 HasPresenter 的 Fragment 在视图销毁时会销毁其 Presenter。
 */
public class BaseFragment extends Fragment {

    /**
     * Created lazily on the first showLoading and reused afterwards; it is built on the activity,
     * not the fragment's view.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Cleared rather than disposed, so it stays usable if the fragment creates a new view later.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public String getStringRes(int resId) {
        // Fragment.getResources requires an attached fragment and throws otherwise, unlike
        // showToast, which checks getContext first.
        return getResources().getString(resId);
    }

    public int getColorRes(int resId) {
        return ContextCompat.getColor(requireContext(), resId);
    }

    public void showToast(String msg) {
        // A detached fragment (null context) or an empty message is silently skipped.
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        // Showing a window over a finishing activity is avoided by returning early.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        // Repeated calls show the dialog once; there is no counter, so one hideLoading hides it
        // for every caller.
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
     * @return true when the permission is granted; otherwise it is requested with requestCode
     * (the answer arrives in onRequestPermissionsResult) and false is returned.
     */
    public boolean checkPermission(String permission, int requestCode) {
        return checkPermissions(new String[]{permission}, requestCode);
    }

    /**
     * @return true when all permissions are granted; otherwise the missing ones are requested
     * together with requestCode and false is returned.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are collected, so already granted ones are never requested
            // again; an empty array returns true.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Fragment.requestPermissions delivers the answer to this fragment's
        // onRequestPermissionsResult with the same requestCode.
        requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            // Falling back to the decor view ensures there is a window token even when nothing has
            // focus.
            view = getActivity().getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Disposed when the fragment's view is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Hiding the loading dialog here keeps it from staying on screen after the view is gone.
        hideLoading();
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only a presenter that is a BasePresenter is destroyed; anything else returned by
        // getPresenter is left alone.
        if (this instanceof HasPresenter) {
            Object presenter = ((HasPresenter<?>) this).getPresenter();
            if (presenter instanceof BasePresenter) {
                ((BasePresenter<?>) presenter).destroy();
            }
        }
        super.onDestroy();
    }
}

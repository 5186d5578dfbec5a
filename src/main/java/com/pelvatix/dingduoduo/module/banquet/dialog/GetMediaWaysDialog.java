/*
 * Offers two ways to get a photo, taking one or picking an existing one, and reports the choice
 * through OnChooseListener. It passes itself to the listener, so the listener decides when to
 * dismiss it. Only the close icon dismisses it here; back presses and outside touches are disabled
 * in onCreate. show() fixes the window at 310dp wide and centered.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;

/**
 * 选择照片获取方式
 */

public class GetMediaWaysDialog extends Dialog {

    /**
     * May be null; taps on the two photo buttons are then ignored.
     */
    private OnChooseListener mOnChooseListener;

    public GetMediaWaysDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Can be set before or after show, since it is read only at click time.
     */
    public void setOnChooseListener(OnChooseListener listener) {
        mOnChooseListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banquet_get_media_ways);
        ButterKnife.bind(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.btn_take_photo, R.id.btn_pick_photo, R.id.im_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                if (mOnChooseListener != null) {
                    // The dialog stays open; dismissing it is left to the listener.
                    mOnChooseListener.onTakePhotoSelect(this);
                }
                break;
            case R.id.btn_pick_photo:
                if (mOnChooseListener != null) {
                    mOnChooseListener.onPickPhotoSelect(this);
                }
                break;
            case R.id.im_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show() runs first so onCreate and the window exist before the width is set.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewUtil.dpToPxInt(310);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Callback for the two photo choices; each receives the dialog that raised it.
     */
    public interface OnChooseListener {
        // 拍照
        void onTakePhotoSelect(Dialog dialog);

        // 从相册选择
        void onPickPhotoSelect(Dialog dialog);
    }
}

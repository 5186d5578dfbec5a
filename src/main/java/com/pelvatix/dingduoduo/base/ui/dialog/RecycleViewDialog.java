/*
 * Shows a dialog with a title, a label list and a size-capped content list, and sizes its window
 * when it is shown. Views are bound in the constructor, so callers can fill the lists and title
 * through the getters before calling show(). The close icon and close text both go through
 * onClick. That method hands the click to a registered listener or, if none is set, dismisses the
 * dialog.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;

/**
 * @Description : recyclerview dialog
 */
public class RecycleViewDialog extends Dialog {

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_label)
    RecyclerView rvLabel;

    @BindView(R.id.rv_contents)
    MaxHeightRecyclerView rvContents;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_close)
    TextView tvClose;

    /**
     * Width and height are window sizes in pixels or LayoutParams constants; a height of
     * WRAP_CONTENT switches show() to two-pass sizing.
     */
    private int mWidth;
    private int mHeight;
    private OnClicketListener mOnClicketListener;

    public RecycleViewDialog(@NonNull Context context, int width,int height) {
        super(context, R.style.common_dialog);
        this.mWidth = width;
        this.mHeight = height;
        setContentView(R.layout.dialog_recycleview);
        // The returned Unbinder is not kept, so the views stay bound for the dialog's lifetime.
        ButterKnife.bind(this);
        setCancelable(false);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public RecyclerView getRvLabel() {
        return rvLabel;
    }

    public MaxHeightRecyclerView getRvContents() {
        return rvContents;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getTvClose() {
        return tvClose;
    }

    @OnClick({R.id.iv_close, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                // With a listener set, the dialog does not dismiss itself; the listener has to
                // call dismiss if it wants the dialog closed.
                if (mOnClicketListener != null) {
                    mOnClicketListener.onClick(view);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClicketListener(OnClicketListener onClicketListener) {
        this.mOnClicketListener = onClicketListener;
    }

    public interface OnClicketListener {
        void onClick(View v);
    }

    @Override
    public void show() {
        super.show();
        if(mHeight == ViewGroup.LayoutParams.WRAP_CONTENT){
            // The window is first made 10000 px tall so the content can lay out at its natural
            // height. After layout, the posted task shrinks the window to rlParent's measured
            // size. For example, if the content measures 600 px, the window becomes rlParent's
            // width by 600.
            setWindowSize(mWidth, 10000);
            rlParent.post(() -> setWindowSize(rlParent.getMeasuredWidth(), rlParent.getMeasuredHeight()));
        }else {
            setWindowSize(mWidth, mHeight);
        }
    }

    /**
     * Writes the size into the window's attributes, which resizes a window that is already
     * showing.
     */
    public void setWindowSize(int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}

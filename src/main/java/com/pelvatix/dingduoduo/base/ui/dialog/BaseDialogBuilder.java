/*
 * Shared builder for the app's dialogs. Setters record the title, button text, colours, listeners
 * and cancelability. create then inflates a layout, applies these settings, lets the subclass bind
 * its own views through onBind, sizes the window and remembers the dialog. The button views found
 * in create are kept, so setters that check mTvPositive or mTvNegative also change a dialog
 * already on screen. Subclasses supply newDialog and usually a public createXxx method that picks
 * the layout and which buttons show. The self-typed generic B lets chained setters return the
 * subclass builder.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.R;

/**
 * 对话框 Builder 的公共部分：标题、确定/取消按钮及其颜色、是否可取消。
 * 布局中按 id 查找 tv_title、tv_positive、tv_negative（可缺省），
 * 子类在 onBind 中绑定自己的视图。点击按钮时回调对应监听，未设置监听则关闭对话框。
 */
public abstract class BaseDialogBuilder<B extends BaseDialogBuilder<B, D>, D extends Dialog> {

    protected final Context mContext;
    protected String mTitle;
    protected String mPositiveText;
    protected String mNegativeText;
    protected DialogInterface.OnClickListener mPositiveListener;
    protected DialogInterface.OnClickListener mNegativeListener;
    protected Integer mPositiveColor;
    protected Integer mNegativeColor;
    protected boolean mPositiveEnable = true;
    protected boolean mCancelable = true;
    protected D mDialog;
    protected TextView mTvPositive;
    protected TextView mTvNegative;

    protected BaseDialogBuilder(Context context) {
        mContext = context;
    }

    /**
     * The unchecked cast holds when a subclass names itself as B, as in Builder extends
     * BaseDialogBuilder<Builder, ...>.
     */
    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public B setTitle(String title) {
        mTitle = title;
        return self();
    }

    public B setTitle(int titleRes) {
        return setTitle(mContext.getString(titleRes));
    }

    public B setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return self();
    }

    public B setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(mContext.getString(textRes), listener);
    }

    /**
     * Changes only the listener, so the text stays whatever was set before or whatever the layout
     * defines.
     */
    public B setPositiveButton(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
        return self();
    }

    public B setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return self();
    }

    public B setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(mContext.getString(textRes), listener);
    }

    public B setNegativeButton(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
        return self();
    }

    /**
     * Governs both back-key cancel and touches outside the window, since create passes it to both
     * calls.
     */
    public B setCancelableMethod(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    /**
     * Also changes the button of a dialog already created.
     */
    public B setPositiveColor(int color) {
        // Also stored, so a create made later picks the colour up.
        mPositiveColor = color;
        if (mTvPositive != null) {
            mTvPositive.setTextColor(color);
        }
        return self();
    }

    public B setPositiveTextColor(int color) {
        return setPositiveColor(color);
    }

    public B setNegativeColor(int color) {
        mNegativeColor = color;
        if (mTvNegative != null) {
            mTvNegative.setTextColor(color);
        }
        return self();
    }

    public B setNegativeTextColor(int color) {
        return setNegativeColor(color);
    }

    /**
     * Also changes the button of a dialog already created.
     */
    public B setPositiveText(String text) {
        mPositiveText = text;
        if (mTvPositive != null) {
            mTvPositive.setText(text);
        }
        return self();
    }

    /**
     * Also changes the button of a dialog already created.
     */
    public B setPositiveEnable(boolean enable) {
        mPositiveEnable = enable;
        if (mTvPositive != null) {
            mTvPositive.setEnabled(enable);
        }
        return self();
    }

    public D getDialog() {
        return mDialog;
    }

    /**
     * Does nothing before create or when the dialog is already hidden.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    protected abstract D newDialog(Context context);

    /**
     * Binds the views of the subclass; root is the inflated layout.
     */
    protected void onBind(D dialog, View root) {
    }

    /**
     * Builds the dialog from layoutRes.
     *
     * @param showNegative whether tv_negative is shown
     * @param showPositive whether tv_positive is shown
     */
    protected D create(int layoutRes, boolean showNegative, boolean showPositive) {
        // Each call makes a new dialog, and the previous mDialog and button references are
        // replaced at the end.
        D dialog = newDialog(mContext);
        View root = LayoutInflater.from(mContext).inflate(layoutRes, null);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
            // A null or empty title hides the title view, so it takes no space.
            tvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
        // Kept in fields so later setters can reach the live buttons. A layout without either id
        // leaves its field null, and the setters then only store the value.
        mTvPositive = root.findViewById(R.id.tv_positive);
        mTvNegative = root.findViewById(R.id.tv_negative);
        bindButton(dialog, mTvPositive, showPositive, mPositiveText, mPositiveColor, mPositiveListener,
                DialogInterface.BUTTON_POSITIVE);
        bindButton(dialog, mTvNegative, showNegative, mNegativeText, mNegativeColor, mNegativeListener,
                DialogInterface.BUTTON_NEGATIVE);
        if (mTvPositive != null) {
            // Uses the state set before create. setPositiveEnable changes it directly afterwards.
            mTvPositive.setEnabled(mPositiveEnable);
        }
        View divider = root.findViewById(R.id.v_button_divider);
        if (divider != null) {
            // The divider between the buttons is shown only when both buttons are.
            divider.setVisibility(showNegative && showPositive ? View.VISIBLE : View.GONE);
        }
        // onBind runs before setContentView, so subclasses find their views in root and may
        // override anything the base has already set there.
        onBind(dialog, root);
        dialog.setContentView(root);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is as wide as the display minus ViewUtil.dpToPxInt(60), which leaves a
            // margin at the sides.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels - ViewUtil.dpToPxInt(60);
            window.setAttributes(lp);
        }
        // Assigned only after the window is set up, so getDialog returns null until the first
        // create finishes.
        mDialog = dialog;
        return dialog;
    }

    private void bindButton(D dialog, TextView button, boolean show, String text, Integer color,
                            DialogInterface.OnClickListener listener, int which) {
        if (button == null) {
            return;
        }
        // A hidden button still gets its text and click handler; only its visibility depends on
        // show.
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        // Null text or a null colour keeps whatever the layout defines.
        if (text != null) {
            button.setText(text);
        }
        if (color != null) {
            button.setTextColor(color);
        }
        // With a listener, the dialog stays open until the listener closes it. Without one, a
        // click only dismisses.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        });
    }
}

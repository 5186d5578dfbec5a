/*
 * Shows a full-width popup with a name, an ID, a phone number and a QR code built from a
 * four-element string array, plus a confirm button that reports to an optional listener. The
 * constructor checks the array, inflates and binds the layout, then fills the views. The QR bitmap
 * waits until the image view has been measured. Showing the popup through showAtLocation dims the
 * host window to 0.4 alpha, and the dismiss listener restores it to 1, so both steps need the
 * content view's context to be an Activity.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.util.QrCodeUtils;

public class SendESignPopupWindow extends PopupWindow {
    /**
     * Holds name, ID, phone and QR payload at indexes 0 to 3, in that order. The constructor
     * guarantees exactly four entries.
     */
    private String[] info;

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_id) TextView tvID;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.iv_qr_code) ImageView ivQrCode;

    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public SendESignPopupWindow(Context context, String[] info) {
        super(context);
        // A null array or any length other than 4 aborts construction with a RuntimeException
        // before any view is created.
        if (info == null || info.length != 4) {
            throw new RuntimeException("电子签信息异常");
        }
        this.info = info;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_send_esign, null);
        // Fills the @BindView fields from the inflated view. initDataAndState reads those fields,
        // so this must run before it.
        ButterKnife.bind(this, view);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The background drawable, together with focusable and outside-touchable, lets taps
        // outside the popup dismiss it, which PopupWindow needs on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup is closed, undoing the dimming applied
                // in showAtLocation.
                darkenBackground(1f);
            }
        });
        initDataAndState();
    }

    private void initDataAndState() {
        tvName.setText(info[0]);
        tvID.setText(info[1]);
        tvPhone.setText(info[2]);
        // The QR code is drawn once the view has been measured
        ivQrCode.post(() -> ivQrCode.setImageBitmap(QrCodeUtils.createQRCode(info[3],
                ivQrCode.getMeasuredWidth(), ivQrCode.getMeasuredHeight(), ViewUtil.dpToPxInt(3f))));
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        // Does nothing when no listener was set, and the popup never dismisses itself here.
        if (onConfirmListener != null) onConfirmListener.onConfirm();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this overload dims the background. Other show methods, such as showAsDropDown,
        // leave the window unchanged while the dismiss listener still sets alpha to 1.
        super.showAtLocation(parent, gravity, x, y);
        darkenBackground(0.4f);
    }

    private void darkenBackground(float bgcAlpha) {
        // The content view's context must be an Activity. Any other Context type throws
        // ClassCastException here.
        Activity context = (Activity) getContentView().getContext();
        WindowManager.LayoutParams windowAttributes = context.getWindow().getAttributes();
        windowAttributes.alpha = bgcAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Writing the modified attributes back to the window is what applies the new alpha.
        context.getWindow().setAttributes(windowAttributes);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}

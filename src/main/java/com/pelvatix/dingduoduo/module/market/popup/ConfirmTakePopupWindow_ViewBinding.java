/*
 * Attaches a ConfirmTakePopupWindow to its layout views. It fills the dialog's four view fields
 * and routes clicks on the get-code, confirm and close views to the dialog's onViewClick, which
 * switches on the view id. unbind clears the fields and listeners and may run only once per
 * instance.
 */
package com.pelvatix.dingduoduo.module.market.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ConfirmTakePopupWindow_ViewBinding implements Unbinder {
    private ConfirmTakePopupWindow target;

    private View tvGetSmsView;
    private View tvConfirmView;
    private View imCloseView;

    /**
     * Searches the dialog window's decor view, so the dialog's content view must be set before
     * this runs.
     */
    @UiThread
    public ConfirmTakePopupWindow_ViewBinding(ConfirmTakePopupWindow target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmTakePopupWindow_ViewBinding(final ConfirmTakePopupWindow target, View source) {
        this.target = target;

        // A missing id or a view that is not an EditText throws IllegalStateException here, naming
        // the field from the description string.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // One lookup serves both the field and the click listener for tv_get_sms; the description
        // names both uses, so a missing view's error says what needs it.
        View view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClick'");
        target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
        tvGetSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The close view has no field, so this reference is kept only for removing its listener in
        // unbind.
        view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
        imCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfirmTakePopupWindow target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvGetSms = null;
        target.tvConfirm = null;

        // Removing listeners frees the dialog held by the anonymous listeners through the captured
        // target.
        tvGetSmsView.setOnClickListener(null);
        tvGetSmsView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        imCloseView.setOnClickListener(null);
        imCloseView = null;
    }
}

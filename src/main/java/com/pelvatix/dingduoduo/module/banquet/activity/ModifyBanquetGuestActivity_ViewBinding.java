/*
 * Binds the guest editing screen's views to its activity fields, sends clicks from four views to
 * its onViewClicked handler, and reverses both in unbind. Lookups start from the window's decor
 * view unless a root is passed in. Each clickable view is kept in a private field so its listener
 * can be removed, and unbind throws if called a second time.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;

public class ModifyBanquetGuestActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; null means the bindings are already released.
     */
    private ModifyBanquetGuestActivity target;

    /**
     * These fields hold the views that have click listeners, kept only so unbind can detach them.
     */
    private View view7f090a8f;
    private View view7f090941;
    private View view7f090864;
    private View view7f0902d4;

    @UiThread
    public ModifyBanquetGuestActivity_ViewBinding(ModifyBanquetGuestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyBanquetGuestActivity_ViewBinding(final ModifyBanquetGuestActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws here at bind time, so the activity never
        // runs with these fields null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Fetched once as a View, then cast for the field and given the listener, so both refer to
        // the same instance.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
        target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        view7f090a8f = view;
        // Debouncing drops a click that arrives while an earlier one is still being handled. All
        // four views forward to one handler that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etGuestName = Utils.findRequiredViewAsType(source, R.id.et_guest_name, "field 'etGuestName'", EditText.class);
        target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_select_sex, "field 'rgSelectSex'", RadioGroup.class);
        target.etGuestPhone = Utils.findRequiredViewAsType(source, R.id.et_guest_phone, "field 'etGuestPhone'", EditText.class);
        target.etGuestIdentity = Utils.findRequiredViewAsType(source, R.id.et_guest_identity, "field 'etGuestIdentity'", EditText.class);
        target.svSignMainGuest = Utils.findRequiredViewAsType(source, R.id.sv_sign_main_guest, "field 'svSignMainGuest'", SwitchView.class);
        target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_guest, "field 'tvDeleteGuest' and method 'onViewClicked'");
        target.tvDeleteGuest = Utils.castView(view, R.id.tv_delete_guest, "field 'tvDeleteGuest'", TextView.class);
        view7f090864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_left and iv_select_guest_identity have no field in the activity and are bound only
        // for their clicks.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f090941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_guest_identity, "method 'onViewClicked'");
        view7f0902d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyBanquetGuestActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRightText = null;
        target.etGuestName = null;
        target.rgSelectSex = null;
        target.etGuestPhone = null;
        target.etGuestIdentity = null;
        target.svSignMainGuest = null;
        target.btnCover = null;
        target.tvDeleteGuest = null;

        // Detaching each listener drops its captured reference to the activity.
        view7f090a8f.setOnClickListener(null);
        view7f090a8f = null;
        view7f090864.setOnClickListener(null);
        view7f090864 = null;
        view7f090941.setOnClickListener(null);
        view7f090941 = null;
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
    }
}

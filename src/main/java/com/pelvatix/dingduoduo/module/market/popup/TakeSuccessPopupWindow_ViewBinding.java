/*
 * Wires a TakeSuccessPopupWindow to the views of its inflated content: it fills the tvHasTakeTo
 * field and sends clicks on the close and confirm views to onViewClick. Only a constructor taking
 * the source view exists. init passes the inflated content view through ButterKnife.bind(this,
 * contentView), so binding happens before setContentView.
 */
package com.pelvatix.dingduoduo.module.market.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TakeSuccessPopupWindow_ViewBinding implements Unbinder {
    private TakeSuccessPopupWindow target;

    private View imCloseView;
    private View tvConfirmView;

    @UiThread
    public TakeSuccessPopupWindow_ViewBinding(final TakeSuccessPopupWindow target, View source) {
        this.target = target;

        // tvHasTakeTo must be filled before init formats the phone text into it; a missing id
        // fails here with IllegalStateException.
        target.tvHasTakeTo = Utils.findRequiredViewAsType(source, R.id.tv_has_take_to, "field 'tvHasTakeTo'", TextView.class);
        // The close and confirm views have no fields, so these references exist only so unbind can
        // remove their listeners.
        View view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
        imCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
        tvConfirmView = view;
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
        TakeSuccessPopupWindow target = this.target;
        // A second unbind fails here because the first nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHasTakeTo = null;

        imCloseView.setOnClickListener(null);
        imCloseView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}

/*
 * Binds a PayDepositActivity's views to its fields and sends clicks on three views to its
 * onViewClicked method, then undoes that binding. The constructor finds each view by resource id
 * under a source view and keeps the three clickable views in private fields. unbind nulls the
 * activity's fields and detaches those listeners, and it can succeed only once per binding.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class PayDepositActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null means the bindings are already cleared.
     */
    private PayDepositActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View view7f090365;
    private View view7f090941;
    private View view7f0905c3;

    @UiThread
    public PayDepositActivity_ViewBinding(PayDepositActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not of the given class; the string names the
        // field in that error.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etDeposit = Utils.findRequiredViewAsType(source, R.id.et_deposit, "field 'etDeposit'", EditText.class);
        target.rgPayWay1 = Utils.findRequiredViewAsType(source, R.id.rg_pay_way1, "field 'rgPayWay1'", RadioGroup.class);
        target.rgPayWay2 = Utils.findRequiredViewAsType(source, R.id.rg_pay_way2, "field 'rgPayWay2'", RadioGroup.class);
        target.etDepositCode = Utils.findRequiredViewAsType(source, R.id.et_deposit_code, "field 'etDepositCode'", EditText.class);
        target.tvDepositPerson = Utils.findRequiredViewAsType(source, R.id.tv_deposit_person, "field 'tvDepositPerson'", TextView.class);
        target.tvDepositPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_person_title, "field 'tvDepositPersonTitle'", TextView.class);
        // A single lookup serves both the field and the click handler, so the view is cast
        // separately and then kept for unbinding.
        view = Utils.findRequiredView(source, R.id.ll_deposit_person, "field 'llDepositPerson' and method 'onViewClicked'");
        target.llDepositPerson = Utils.castView(view, R.id.ll_deposit_person, "field 'llDepositPerson'", LinearLayout.class);
        view7f090365 = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views share this handler, which must tell them apart by v.
                target.onViewClicked(v);
            }
        });
        target.tvDepositDate = Utils.findRequiredViewAsType(source, R.id.tv_deposit_date, "field 'tvDepositDate'", TextView.class);
        target.etDepositRemark = Utils.findRequiredViewAsType(source, R.id.et_deposit_remark, "field 'etDepositRemark'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        // This view gets a click handler but no field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f090941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_deposit_date, "method 'onViewClicked'");
        view7f0905c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDepositActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
        target.tvTitle = null;
        target.etDeposit = null;
        target.rgPayWay1 = null;
        target.rgPayWay2 = null;
        target.etDepositCode = null;
        target.tvDepositPerson = null;
        target.tvDepositPersonTitle = null;
        target.llDepositPerson = null;
        target.tvDepositDate = null;
        target.etDepositRemark = null;
        target.btnSave = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        view7f090365.setOnClickListener(null);
        view7f090365 = null;
        view7f090941.setOnClickListener(null);
        view7f090941 = null;
        view7f0905c3.setOnClickListener(null);
        view7f0905c3 = null;
    }
}

/*
 * Connects the views in ChangeFailToMtDialogActivity's layout to its @BindView fields and routes
 * five clickable views to its onClick. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one accepts any root view. unbind clears the fields and
 * listeners and may run only once.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ChangeFailToMtDialogActivity_ViewBinding implements Unbinder {

    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which marks the
     * binding as cleared.
     */
    private ChangeFailToMtDialogActivity target;

    /**
     * Clickable views kept only so that unbind can detach their listeners.
     */
    private View tvAreaValueView;
    private View tvTableValueView;
    private View ivDismissView;
    private View tvCancelView;
    private View tvConfirmView;

    @UiThread
    public ChangeFailToMtDialogActivity_ViewBinding(ChangeFailToMtDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeFailToMtDialogActivity_ViewBinding(ChangeFailToMtDialogActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is missing or the view has another type, so a
        // layout change shows up at bind time rather than as a later null.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvCustomerMsg = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg, "field 'tvCustomerMsg'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.tvTableType = Utils.findRequiredViewAsType(source, R.id.tv_table_type, "field 'tvTableType'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        View view;
        // The area and table labels are both stored in fields and wired to onClick, so each is
        // looked up once and then cast separately.
        view = Utils.findRequiredView(source, R.id.tv_area_value, "field 'tvAreaValue' and method 'onClick'");
        target.tvAreaValue = Utils.castView(view, R.id.tv_area_value, "field 'tvAreaValue'", TextView.class);
        tvAreaValueView = view;
        // The debouncing listener drops a click that follows the previous one too quickly, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_table_value, "field 'tvTableValue' and method 'onClick'");
        target.tvTableValue = Utils.castView(view, R.id.tv_table_value, "field 'tvTableValue'", TextView.class);
        tvTableValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dismiss, cancel and confirm views have no field; they only get click listeners.
        view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onClick'");
        ivDismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeFailToMtDialogActivity target = this.target;
        // A second call to unbind fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
        target.tvCustomerMsg = null;
        target.tvDate = null;
        target.tvPerson = null;
        target.tvTableType = null;
        target.tvMessage = null;
        target.tvAreaValue = null;
        target.tvTableValue = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        tvAreaValueView.setOnClickListener(null);
        tvAreaValueView = null;
        tvTableValueView.setOnClickListener(null);
        tvTableValueView = null;
        ivDismissView.setOnClickListener(null);
        ivDismissView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}

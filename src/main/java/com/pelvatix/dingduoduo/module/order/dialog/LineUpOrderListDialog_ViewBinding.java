/*
 * Binds LineUpOrderListDialog's header text and order list fields and routes its create and close
 * controls to onClick. By default it searches the dialog window's decor view. unbind clears the
 * fields and listeners and may run only once.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class LineUpOrderListDialog_ViewBinding implements Unbinder {

    private LineUpOrderListDialog target;

    private View tvCreatLineUpView;
    private View tvDismissView;

    @UiThread
    public LineUpOrderListDialog_ViewBinding(LineUpOrderListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LineUpOrderListDialog_ViewBinding(LineUpOrderListDialog target, View source) {
        this.target = target;

        // Required lookups throw when an ID is missing or the view has the wrong type.
        target.tvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tvTable'", TextView.class);
        target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_creat_line_up, "method 'onClick'");
        tvCreatLineUpView = view;
        // Debounced, so rapid repeat taps do not call onCreateLineUpClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onClick'");
        tvDismissView = view;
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
        LineUpOrderListDialog target = this.target;
        // A second unbind fails here, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTable = null;
        target.rvOrderList = null;

        // Detaching the listeners drops the views' references back to the dialog.
        tvCreatLineUpView.setOnClickListener(null);
        tvCreatLineUpView = null;
        tvDismissView.setOnClickListener(null);
        tvDismissView = null;
    }
}

/*
 * Wires a YearMonthDayView to its layout: it looks up the year label and both RecyclerViews into
 * the view's fields and routes clicks on the two year arrows to its onClick. Each lookup throws if
 * a required id is missing. The arrow views are kept so that unbind can remove their listeners.
 */
package com.pelvatix.dingduoduo.module.manager.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class YearMonthDayView_ViewBinding implements Unbinder {
    private YearMonthDayView target;

    private View view7f0902ca;
    private View view7f0902bf;

    @UiThread
    public YearMonthDayView_ViewBinding(YearMonthDayView target) {
        this(target, target);
    }

    @UiThread
    public YearMonthDayView_ViewBinding(YearMonthDayView target, View source) {
        this.target = target;

        View view;
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
        target.rvMonthDay = Utils.findRequiredViewAsType(source, R.id.rv_month_day, "field 'rvMonthDay'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
        view7f0902ca = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
        // finished with the previous one, so a very fast double tap steps the year once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
        view7f0902bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YearMonthDayView target = this.target;
        // target is cleared before the fields are, so a repeated call fails fast instead of
        // touching a released view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYear = null;
        target.rvMonth = null;
        target.rvMonthDay = null;

        view7f0902ca.setOnClickListener(null);
        view7f0902ca = null;
        view7f0902bf.setOnClickListener(null);
        view7f0902bf = null;
    }
}

/*
 * Connects a BanquetOrderListFragment to its inflated layout. The constructor looks up each view
 * by id and casts it into the fragment's fields. It also hooks the year-and-month and today text
 * views to the fragment's onViewClicked. unbind reverses this by nulling the fields and detaching
 * both listeners, and it can run only once per binding.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

public class BanquetOrderListFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private BanquetOrderListFragment target;

    /**
     * Kept so unbind can detach the click listener; tvToday has no fragment field, so its view is
     * held only here.
     */
    private View viewTvYearAndMonth;
    private View viewTvToday;

    @UiThread
    public BanquetOrderListFragment_ViewBinding(BanquetOrderListFragment target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted description when the id is absent, so a
        // layout change shows up at bind time.
        target.btnOccupy = Utils.findRequiredViewAsType(source, R.id.btn_occupy, "field 'btnOccupy'", Button.class);
        // One view serves as both a field and a click source, so it is fetched once and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'tvYearAndMonth' and method 'onViewClicked'");
        target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'tvYearAndMonth'", TextView.class);
        viewTvYearAndMonth = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.rvBanquetOrderList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order_list, "field 'rvBanquetOrderList'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.rgMealType = Utils.findRequiredViewAsType(source, R.id.rg_meal_type, "field 'rgMealType'", RadioGroup.class);
        target.vLineMealType = Utils.findRequiredView(source, R.id.v_line_meal_type, "field 'vLineMealType'");
        view = Utils.findRequiredView(source, R.id.tv_today, "method 'onViewClicked'");
        viewTvToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BanquetOrderListFragment target = this.target;
        // A second unbind throws here instead of failing on the already nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOccupy = null;
        target.tvYearAndMonth = null;
        target.calendarView = null;
        target.rvBanquetOrderList = null;
        target.tvEmpty = null;
        target.rgMealType = null;
        target.vLineMealType = null;

        // Detaching the listeners releases the anonymous classes that capture the target fragment.
        viewTvYearAndMonth.setOnClickListener(null);
        viewTvYearAndMonth = null;
        viewTvToday.setOnClickListener(null);
        viewTvToday = null;
    }
}

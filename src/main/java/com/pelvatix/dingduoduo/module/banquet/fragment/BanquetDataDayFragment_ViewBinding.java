/*
 * Connects the views of a banquet day layout to the fields of a BanquetDataDayFragment and sends
 * taps on three text views to its onViewClick. The constructor looks up every view by id under the
 * given root, and a missing view or a view of the wrong type throws. It also keeps the three
 * clickable views so that unbind can remove their listeners later. unbind may run only once after
 * the constructor. It nulls every field it set, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

/**
 * 功能描述：宴会数据日视图布局
 */

public class BanquetDataDayFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected and rejected.
     */
    private BanquetDataDayFragment target;

    /**
     * These three views are kept only so unbind can clear the click listeners the constructor
     * attached.
     */
    private View tvDayView;
    private View tvServicePersonView;
    private View tvTodayView;

    @UiThread
    public BanquetDataDayFragment_ViewBinding(final BanquetDataDayFragment target, View source) {
        this.target = target;

        target.tlMealType = Utils.findRequiredViewAsType(source, R.id.tl_meal_type, "field 'tlMealType'", TabLayout.class);
        // One view backs both the tvDay field and the click handler, so it is found once and then
        // cast to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_year_month_day, "field 'tvDay' and method 'onViewClick'");
        target.tvDay = Utils.castView(view, R.id.tv_year_month_day, "field 'tvDay'", TextView.class);
        tvDayView = view;
        // DebouncingOnClickListener ignores further taps until its re-enable step has run on the
        // main thread, so a double tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.cld_layout, "field 'calendarLayout'", CalendarLayout.class);
        // The local view is reused here; tvDayView already holds the earlier reference, so nothing
        // is lost.
        view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvServicePerson' and method 'onViewClick'");
        target.tvServicePerson = Utils.castView(view, R.id.tv_person, "field 'tvServicePerson'", TextView.class);
        tvServicePersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // rlAnchor is bound as a plain View with no cast, so any view type with this id is
        // accepted.
        target.rlAnchor = Utils.findRequiredView(source, R.id.rl_type_bar, "field 'rlAnchor'");
        View view1 = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClick'");
        target.tvToday = Utils.castView(view1, R.id.tv_today, "field 'tvToday'", TextView.class);
        tvTodayView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BanquetDataDayFragment target = this.target;
        // Reading the target into a local and clearing the field first makes the method fail fast
        // on a second call before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlMealType = null;
        target.tvDay = null;
        target.calendarView = null;
        target.calendarLayout = null;
        target.tvServicePerson = null;
        target.rlAnchor = null;
        target.tvToday = null;

        // The listeners capture the fragment, so they are detached here so the views no longer
        // point back to it.
        tvDayView.setOnClickListener(null);
        tvDayView = null;
        tvServicePersonView.setOnClickListener(null);
        tvServicePersonView = null;
        tvTodayView.setOnClickListener(null);
        tvTodayView = null;
    }
}

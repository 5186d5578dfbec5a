/*
 * Attaches the fragment's fields to views in the inflated layout by ID. It also sends clicks on
 * the date key, start date and end date views to the fragment's onClick. The constructor performs
 * the binding. unbind reverses it by nulling each bound field and removing the three click
 * listeners, and a second unbind throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class BanquetDataAnalysisFragment_ViewBinding implements Unbinder {
    private BanquetDataAnalysisFragment target;

    /**
     * These three fields keep the clickable views so that unbind can detach their listeners.
     */
    private View view2131298396;
    private View view2131299076;
    private View view2131298469;

    @UiThread
    public BanquetDataAnalysisFragment_ViewBinding(final BanquetDataAnalysisFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the ID is absent from the layout or the view has the wrong
        // type.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        // The same view serves as both a field and a click source, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_date_key, "field 'tvDateKey' and method 'onClick'");
        target.tvDateKey = Utils.castView(view, R.id.tv_date_key, "field 'tvDateKey'", TextView.class);
        view2131298396 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
        target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        view2131299076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
        target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        view2131298469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tlAnalysis = Utils.findRequiredViewAsType(source, R.id.tl_analysis, "field 'tlAnalysis'", TabLayout.class);
        target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BanquetDataAnalysisFragment target = this.target;
        // Clearing target on the first call is what makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.tvDateKey = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tlAnalysis = null;
        target.rgDateType = null;

        // Removing the listeners stops these views from holding the fragment through their click
        // callbacks.
        view2131298396.setOnClickListener(null);
        view2131298396 = null;
        view2131299076.setOnClickListener(null);
        view2131299076 = null;
        view2131298469.setOnClickListener(null);
        view2131298469 = null;
    }
}

/*
 * Binds views from a banquet fragment's layout to that fragment's fields, sends clicks on nine of
 * those views to the fragment's single onViewClicked method, and undoes both in unbind. The
 * constructor looks up each view by resource id under the given source root. A required view that
 * is missing or has the wrong type makes the lookup throw. Each view given a listener is also kept
 * in a field of its own, so unbind can later detach that listener. unbind nulls the fragment's
 * view fields, removes every listener, and clears the fragment reference; calling it a second time
 * throws.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

/**
 * Implements Unbinder so the fragment can release all of these bindings with one unbind call.
 */
public class BanquetFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is set in the constructor and cleared by unbind,
     * which treats null as the sign that the bindings were already released.
     */
    private BanquetFragment target;

    /**
     * Each of these fields keeps one view that was given a click listener, so unbind can detach
     * the listener. The fragment's own view fields are cleared separately.
     */
    private View avatorClickView;
    private View shopNameClickView;
    private View yearMonthDayClickView;
    private View businessClickView;
    private View toFollowClickView;
    private View toSignClickView;
    private View toReadyClickView;
    private View newBusinessClickView;
    private View moreFollowPlanClickView;

    /**
     * Must run on the UI thread. Every id must exist under source, or the lookup throws and
     * binding stops with some fields already set.
     */
    @UiThread
    public BanquetFragment_ViewBinding(final BanquetFragment target, View source) {
        this.target = target;


        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.llShopMsg = Utils.findRequiredViewAsType(source, R.id.rl_shop_msg, "field 'llShopMsg'", RelativeLayout.class);
        // Reused holder for views that need both a typed field and a listener. findRequiredView
        // followed by castView lets a single lookup serve both, and the description string names
        // the field and the method so an error message can point to either one.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
        target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
        avatorClickView = view;
        // DebouncingOnClickListener ignores repeat clicks until its posted re-enable runs, and
        // that flag is shared by all such listeners. A quick double tap therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call this same method with the clicked view, so onViewClicked
                // has to tell the views apart itself, for example by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName' and method 'onViewClicked'");
        target.tvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        shopNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        // viewOccupy is bound without a cast, so its field stays a plain View.
        target.viewOccupy = Utils.findRequiredView(source, R.id.view_occupy, "field 'viewOccupy'");

        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.cldLayout = Utils.findRequiredViewAsType(source, R.id.cld_layout, "field 'cldLayout'", CalendarLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_year_month_day, "field 'tvYearMonthDay' and method 'onViewClicked'");
        target.tvYearMonthDay = Utils.castView(view, R.id.tv_year_month_day, "field 'tvYearMonthDay'", TextView.class);
        yearMonthDayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        target.tvDaySummary = Utils.findRequiredViewAsType(source, R.id.tv_day_summary, "field 'tvDaySummary'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_business, "field 'tvBusiness' and method 'onViewClicked'");
        target.tvBusiness = Utils.castView(view, R.id.tv_business, "field 'tvBusiness'", TextView.class);
        businessClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvBusinessPoint is also looked up without a type check and is stored as a plain View.
        target.tvBusinessPoint = Utils.findRequiredView(source, R.id.tv_business_point, "field 'tvBusinessPoint'");
        view = Utils.findRequiredView(source, R.id.tv_to_follow, "field 'tvToFollow' and method 'onViewClicked'");
        target.tvToFollow = Utils.castView(view, R.id.tv_to_follow, "field 'tvToFollow'", TextView.class);
        toFollowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_sign, "field 'tvToSign' and method 'onViewClicked'");
        target.tvToSign = Utils.castView(view, R.id.tv_to_sign, "field 'tvToSign'", TextView.class);
        toSignClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_ready, "field 'tvToReady' and method 'onViewClicked'");
        target.tvToReady = Utils.castView(view, R.id.tv_to_ready, "field 'tvToReady'", TextView.class);
        toReadyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvFollowPlanList = Utils.findRequiredViewAsType(source, R.id.rv_follow_plan_list, "field 'rvFollowPlanList'", RecyclerView.class);
        target.mAuspiciousDayRv = Utils.findRequiredViewAsType(source, R.id.rv_auspicious_day, "field 'mAuspiciousDayRv'", RecyclerView.class);
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_new_business, "field 'tvNewBusiness' and method 'onViewClicked'");
        target.tvNewBusiness = Utils.castView(view, R.id.tv_new_business, "field 'tvNewBusiness'", TextView.class);
        newBusinessClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvBanquetButtons = Utils.findRequiredViewAsType(source, R.id.rv_banquet_buttons, "field 'rvBanquetButtons'", RecyclerView.class);
        // Only a listener is attached here. The fragment has no field for this view, so unbind
        // removes the listener and clears nothing on the fragment for it.
        view = Utils.findRequiredView(source, R.id.tv_more_follow_plan, "method 'onViewClicked'");
        moreFollowPlanClickView = view;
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
        // The fragment is copied to a local before the field is cleared, so the lines below can
        // still reach it.
        BanquetFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the old layout be reclaimed. Fragment code that reads
        // these fields after unbind will get null.
        target.llParent = null;
        target.llShopMsg = null;
        target.ivAvator = null;
        target.tvShopName = null;
        target.ivBackground = null;
        target.viewOccupy = null;
        target.calendarView = null;
        target.cldLayout = null;
        target.tvYearMonthDay = null;
        target.tvToday = null;
        target.tvDaySummary = null;
        target.tvBusiness = null;
        target.tvBusinessPoint = null;
        target.tvToFollow = null;
        target.tvToSign = null;
        target.tvToReady = null;
        target.rvFollowPlanList = null;
        target.mAuspiciousDayRv = null;
        target.tvMessageNum = null;
        target.tvNewBusiness = null;
        target.rvBanquetButtons = null;

        // Each listener holds the fragment, so removing the listeners cuts the path from the views
        // back to it. The views themselves are then forgotten here as well.
        avatorClickView.setOnClickListener(null);
        avatorClickView = null;
        shopNameClickView.setOnClickListener(null);
        shopNameClickView = null;
        yearMonthDayClickView.setOnClickListener(null);
        yearMonthDayClickView = null;
        businessClickView.setOnClickListener(null);
        businessClickView = null;
        toFollowClickView.setOnClickListener(null);
        toFollowClickView = null;
        toSignClickView.setOnClickListener(null);
        toSignClickView = null;
        toReadyClickView.setOnClickListener(null);
        toReadyClickView = null;
        newBusinessClickView.setOnClickListener(null);
        newBusinessClickView = null;
        moreFollowPlanClickView.setOnClickListener(null);
        moreFollowPlanClickView = null;
    }
}

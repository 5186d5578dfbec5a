/*
 * Connects a WelfareDetailActivity to the views in its layout. The constructor looks up each
 * required view by id and stores eleven of them in the activity's fields. It sends clicks from
 * five views to the activity's single onViewClicked handler, which tells them apart by the view
 * passed in. unbind reverses both steps and may run only once per instance. The five clickable
 * views are also kept here so their listeners can be removed later, since four of them have no
 * field on the activity.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class WelfareDetailActivity_ViewBinding implements Unbinder {
    private WelfareDetailActivity target;

    /**
     * Kept only so unbind can clear the listener set on each view; tvTakeView refers to the same
     * view as target.tvTake.
     */
    private View tvTakeView;
    private View tvLeftView;
    private View tvShareNowView;
    private View tvRecordsView;
    private View tvShareView;

    /**
     * Uses the window's decor view as the search root, so this has to run after the activity's
     * content view is set, or every lookup below fails.
     */
    @UiThread
    public WelfareDetailActivity_ViewBinding(WelfareDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelfareDetailActivity_ViewBinding(final WelfareDetailActivity target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException naming the field from its
        // description string when the id is absent. The AsType variants also fail when the view is
        // not of the given class, so a layout change surfaces here rather than as a later
        // NullPointerException.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvPictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'rvPictures'", RecyclerView.class);
        target.rvTickets = Utils.findRequiredViewAsType(source, R.id.rv_tickets, "field 'rvTickets'", RecyclerView.class);
        target.nsvContainer = Utils.findRequiredView(source, R.id.nsv_container, "field 'nsvContainer'");
        target.llSimpleDesc = Utils.findRequiredView(source, R.id.ll_welfare_simple_desc, "field 'llSimpleDesc'");
        target.tvSimpleDesc = Utils.findRequiredViewAsType(source, R.id.tv_welfare_simple_desc, "field 'tvSimpleDesc'", TextView.class);
        target.llDesc = Utils.findRequiredView(source, R.id.ll_welfare_desc, "field 'llDesc'");
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_welfare_desc, "field 'tvDesc'", TextView.class);
        // tv_take_ticket serves as both a field and a click source, so it is looked up once as a
        // plain View, then cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_take_ticket, "field 'tvTake' and method 'onViewClicked'");
        target.tvTake = Utils.castView(view, R.id.tv_take_ticket, "field 'tvTake'", TextView.class);
        tvTakeView = view;
        // The debouncing listener drops further clicks on bound views until the main thread has
        // processed the re-enable message it posts, so a rapid double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDateLimits = Utils.findRequiredViewAsType(source, R.id.tv_date_limits, "field 'tvDateLimits'", TextView.class);
        target.llTicketsAction = Utils.findRequiredView(source, R.id.ll_tickets_action, "field 'llTicketsAction'");
        // The remaining four views have no field on the activity; the local view variable is
        // reused for each of them.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_now, "method 'onViewClicked'");
        tvShareNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_records, "method 'onViewClicked'");
        tvRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WelfareDetailActivity target = this.target;
        // A second unbind call hits this check, because the first one nulls target on the next
        // line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the activity that touches these fields gets null, so they must
        // not be used once unbind has run.
        target.tvTitle = null;
        target.rvPictures = null;
        target.rvTickets = null;
        target.nsvContainer = null;
        target.llSimpleDesc = null;
        target.tvSimpleDesc = null;
        target.llDesc = null;
        target.tvDesc = null;
        target.tvTake = null;
        target.tvDateLimits = null;
        target.llTicketsAction = null;

        // Detaching listeners drops the anonymous listeners' references to the activity, which
        // they capture through the final target parameter.
        tvTakeView.setOnClickListener(null);
        tvTakeView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvShareNowView.setOnClickListener(null);
        tvShareNowView = null;
        tvRecordsView.setOnClickListener(null);
        tvRecordsView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}

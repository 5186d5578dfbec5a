/*
 * Connects MonthRevenueActivity's view fields to views found under a root view, and points the
 * tv_left, iv_pre_year and iv_next_year views at the activity's onClick. Each lookup is required:
 * a missing view, or one of the wrong type, makes the constructor fail and names the field in the
 * message. unbind reverses the work. It clears every field on the activity, removes the three
 * click listeners and drops the target. Binding must come first, and unbind may run only once; a
 * second call throws.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MonthRevenueActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null here is how unbind tells that the bindings were
     * already cleared.
     */
    private MonthRevenueActivity target;

    /**
     * The three views given click listeners, kept only so unbind can remove those listeners and
     * release the views.
     */
    private View view7f090941;
    private View view7f0902ca;
    private View view7f0902bf;

    @UiThread
    public MonthRevenueActivity_ViewBinding(MonthRevenueActivity target) {
        // Uses the activity window's decor view as the root, so the layout must already be set,
        // for example by setContentView, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthRevenueActivity_ViewBinding(final MonthRevenueActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup casts to the given class; the quoted text is only used to name the
        // field when the view is missing or has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
        target.tvTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_target_value, "field 'tvTargetValue'", TextView.class);
        target.tvTargetPercent = Utils.findRequiredViewAsType(source, R.id.tv_target_percent, "field 'tvTargetPercent'", TextView.class);
        target.tvFinishValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_value, "field 'tvFinishValue'", TextView.class);
        target.tvFinishPercent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tvFinishPercent'", TextView.class);
        target.pbSale = Utils.findRequiredViewAsType(source, R.id.pb_sale, "field 'pbSale'", ProgressBar.class);
        target.tvOrderAverageTarget = Utils.findRequiredViewAsType(source, R.id.tv_order_average_target, "field 'tvOrderAverageTarget'", TextView.class);
        target.tvOrderAverageFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_average_finish, "field 'tvOrderAverageFinish'", TextView.class);
        target.ivOrderAverageArrow = Utils.findRequiredViewAsType(source, R.id.iv_order_average_arrow, "field 'ivOrderAverageArrow'", ImageView.class);
        target.tvOrderTarget = Utils.findRequiredViewAsType(source, R.id.tv_order_target, "field 'tvOrderTarget'", TextView.class);
        target.tvOrderFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_finish, "field 'tvOrderFinish'", TextView.class);
        target.ivOrderArrow = Utils.findRequiredViewAsType(source, R.id.iv_order_arrow, "field 'ivOrderArrow'", ImageView.class);
        target.tvPersonAverageTarget = Utils.findRequiredViewAsType(source, R.id.tv_person_average_target, "field 'tvPersonAverageTarget'", TextView.class);
        target.tvPersonAverageFinish = Utils.findRequiredViewAsType(source, R.id.tv_person_average_finish, "field 'tvPersonAverageFinish'", TextView.class);
        target.ivPersonAverageArrow = Utils.findRequiredViewAsType(source, R.id.iv_person_average_arrow, "field 'ivPersonAverageArrow'", ImageView.class);
        target.tvPersonTarget = Utils.findRequiredViewAsType(source, R.id.tv_person_target, "field 'tvPersonTarget'", TextView.class);
        target.tvPersonFinish = Utils.findRequiredViewAsType(source, R.id.tv_person_finish, "field 'tvPersonFinish'", TextView.class);
        target.ivPersonArrow = Utils.findRequiredViewAsType(source, R.id.iv_person_arrow, "field 'ivPersonArrow'", ImageView.class);
        target.tvTableAverageTarget = Utils.findRequiredViewAsType(source, R.id.tv_table_average_target, "field 'tvTableAverageTarget'", TextView.class);
        target.tvTableAverageFinish = Utils.findRequiredViewAsType(source, R.id.tv_table_average_finish, "field 'tvTableAverageFinish'", TextView.class);
        target.ivTableAverageArrow = Utils.findRequiredViewAsType(source, R.id.iv_table_average_arrow, "field 'ivTableAverageArrow'", ImageView.class);
        target.tvTableTarget = Utils.findRequiredViewAsType(source, R.id.tv_table_target, "field 'tvTableTarget'", TextView.class);
        target.tvTableFinish = Utils.findRequiredViewAsType(source, R.id.tv_table_finish, "field 'tvTableFinish'", TextView.class);
        target.ivTableArrow = Utils.findRequiredViewAsType(source, R.id.iv_table_arrow, "field 'ivTableArrow'", ImageView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.tvNewFinish = Utils.findRequiredViewAsType(source, R.id.tv_new_finish, "field 'tvNewFinish'", TextView.class);
        target.ivNewArrow = Utils.findRequiredViewAsType(source, R.id.iv_new_arrow, "field 'ivNewArrow'", ImageView.class);
        target.rvPersonSaleRank = Utils.findRequiredViewAsType(source, R.id.rv_person_sale_rank, "field 'rvPersonSaleRank'", RecyclerView.class);
        // The three click views share one handler on the activity, which receives the clicked View
        // and must tell them apart itself.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view7f090941 = view;
        // DebouncingOnClickListener forwards a click to doClick only when no other click is being
        // debounced, so rapid repeated taps don't call onClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
        view7f0902ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
        view7f0902bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling the field before clearing makes a second
        // unbind throw instead of silently clearing again.
        MonthRevenueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets the activity stop holding views after unbind;
        // touching any of them afterwards gives a NullPointerException.
        target.tvTitle = null;
        target.tvYear = null;
        target.rvMonth = null;
        target.tvTargetValue = null;
        target.tvTargetPercent = null;
        target.tvFinishValue = null;
        target.tvFinishPercent = null;
        target.pbSale = null;
        target.tvOrderAverageTarget = null;
        target.tvOrderAverageFinish = null;
        target.ivOrderAverageArrow = null;
        target.tvOrderTarget = null;
        target.tvOrderFinish = null;
        target.ivOrderArrow = null;
        target.tvPersonAverageTarget = null;
        target.tvPersonAverageFinish = null;
        target.ivPersonAverageArrow = null;
        target.tvPersonTarget = null;
        target.tvPersonFinish = null;
        target.ivPersonArrow = null;
        target.tvTableAverageTarget = null;
        target.tvTableAverageFinish = null;
        target.ivTableAverageArrow = null;
        target.tvTableTarget = null;
        target.tvTableFinish = null;
        target.ivTableArrow = null;
        target.tvNew = null;
        target.tvNewFinish = null;
        target.ivNewArrow = null;
        target.rvPersonSaleRank = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds the activity and would keep it reachable through the view.
        view7f090941.setOnClickListener(null);
        view7f090941 = null;
        view7f0902ca.setOnClickListener(null);
        view7f0902ca = null;
        view7f0902bf.setOnClickListener(null);
        view7f0902bf = null;
    }
}

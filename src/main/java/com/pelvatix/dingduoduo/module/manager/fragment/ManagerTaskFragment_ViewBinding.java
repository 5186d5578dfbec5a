/*
 * Connects ManagerTaskFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the fragment, then hooks both year arrows to the
 * fragment's onClick. unbind reverses this once, clearing the fragment's view fields and the arrow
 * listeners so the old views no longer reach the fragment.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

import lecho.lib.hellocharts.view.PieChartView;

public class ManagerTaskFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind treats null as a sign of a second call.
     */
    private ManagerTaskFragment target;

    /**
     * The arrow views are kept only so unbind can remove their listeners.
     */
    private View ivPreYearView;
    private View ivNextYearView;

    @UiThread
    public ManagerTaskFragment_ViewBinding(ManagerTaskFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type, and
        // the quoted field name appears in the error message.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        target.pcvFinishPercent = Utils.findRequiredViewAsType(source, R.id.pcv_finish_percent, "field 'pcvFinishPercent'", PieChartView.class);
        target.tvTaskNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_task_number_value, "field 'tvTaskNumberValue'", TextView.class);
        target.tvConfirmNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_confirm_number_value, "field 'tvConfirmNumberValue'", TextView.class);
        target.tvFinishiNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_number_value, "field 'tvFinishiNumberValue'", TextView.class);
        target.llTaskListTitle = Utils.findRequiredViewAsType(source, R.id.ll_task_list_title, "field 'llTaskListTitle'", LinearLayout.class);
        target.rvTaskOrWorker = Utils.findRequiredViewAsType(source, R.id.rv_task_or_worker, "field 'rvTaskOrWorker'", RecyclerView.class);
        target.tvFinishPercent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tvFinishPercent'", TextView.class);
        target.tvSuccessNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_success_number_value, "field 'tvSuccessNumberValue'", TextView.class);
        target.tvFailNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_fail_number_value, "field 'tvFailNumberValue'", TextView.class);

        View view;
        // The "method 'onClick'" text only labels this binding in the error raised when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
        ivPreYearView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
        // thread, so a quick double tap changes the year once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both arrows call the same onClick, which tells them apart by view id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
        ivNextYearView = view;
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
        // Copying target and nulling the field before clearing means a second unbind throws
        // instead of clearing twice.
        ManagerTaskFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llParent = null;
        target.tvYear = null;
        target.rvMonth = null;
        target.rgType = null;
        target.pcvFinishPercent = null;
        target.tvTaskNumberValue = null;
        target.tvConfirmNumberValue = null;
        target.tvFinishiNumberValue = null;
        target.llTaskListTitle = null;
        target.rvTaskOrWorker = null;
        target.tvFinishPercent = null;
        target.tvSuccessNumberValue = null;
        target.tvFailNumberValue = null;

        // The listeners hold a reference to the fragment, so they are detached before the views
        // are dropped.
        ivPreYearView.setOnClickListener(null);
        ivPreYearView = null;
        ivNextYearView.setOnClickListener(null);
        ivNextYearView = null;
    }
}

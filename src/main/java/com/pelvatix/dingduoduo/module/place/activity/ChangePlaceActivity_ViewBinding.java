/*
 * Connects ChangePlaceActivity to its inflated layout: the constructor looks up each required view
 * by resource id, casts it and stores it in the activity's fields, and routes clicks on four views
 * to the single onViewClicked handler through debounced listeners. It keeps its own references to
 * those four clickable views so their listeners can be removed later. unbind reverses the work,
 * clearing every field and listener, and may run only once per binding.
 */
package com.pelvatix.dingduoduo.module.place.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.ScrollablePanel;

public class ChangePlaceActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected
     * and rejected.
     */
    private ChangePlaceActivity target;

    /**
     * Held only so unbind can detach the click listeners; the clear-all icon has no activity
     * field, so this binding's reference is the only one kept for it.
     */
    private View tvTodayView;
    private View tvYearAndMonthView;
    private View btnNextStepView;
    private View ivClearAllSelectView;

    /**
     * Uses the window's decor view as the lookup root, so the activity must already have its
     * content view set or every required lookup fails.
     */
    @UiThread
    public ChangePlaceActivity_ViewBinding(ChangePlaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePlaceActivity_ViewBinding(final ChangePlaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the hierarchy, naming the field and method
        // from this description string; castView throws likewise if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
        target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
        tvTodayView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released on the main thread, so a quick double tap reaches onViewClicked once; all four
        // views share that handler, which receives the clicked View.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'tvYearAndMonth' and method 'onViewClicked'");
        target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'tvYearAndMonth'", TextView.class);
        tvYearAndMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and cast in one step and get no listener.
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.cldLayout = Utils.findRequiredViewAsType(source, R.id.cld_layout, "field 'cldLayout'", CalendarLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // Bound as a plain View, so no cast is done and any view type with this id is accepted.
        target.viewWaitConfirm = Utils.findRequiredView(source, R.id.view_wait_confirm, "field 'viewWaitConfirm'");
        target.tvWaitConfirm = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm, "field 'tvWaitConfirm'", TextView.class);
        target.spPlaceList = Utils.findRequiredViewAsType(source, R.id.sp_place_list, "field 'spPlaceList'", ScrollablePanel.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llAlreadyChosePlaceList = Utils.findRequiredViewAsType(source, R.id.ll_already_chose_place_list, "field 'llAlreadyChosePlaceList'", LinearLayout.class);
        target.tvAlreadyChoseNum = Utils.findRequiredViewAsType(source, R.id.tv_already_chose_num, "field 'tvAlreadyChoseNum'", TextView.class);
        target.tvPlaceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_place_type_name, "field 'tvPlaceTypeName'", TextView.class);
        target.tvPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'", TextView.class);
        target.tvAlreadyChoseListNum = Utils.findRequiredViewAsType(source, R.id.tv_already_chose_list_num, "field 'tvAlreadyChoseListNum'", TextView.class);
        target.rvChosedPlaceList = Utils.findRequiredViewAsType(source, R.id.rv_chosed_place_list, "field 'rvChosedPlaceList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        btnNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is attached here; the activity gets no field for this icon.
        view = Utils.findRequiredView(source, R.id.iv_clear_all_select, "method 'onViewClicked'");
        ivClearAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before clearing the field makes a repeated unbind throw
        // IllegalStateException instead of doing the work twice.
        ChangePlaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity holding views after unbinding; any later use of
        // them sees null.
        target.tvToday = null;
        target.tvYearAndMonth = null;
        target.tvNextStep = null;
        target.cldLayout = null;
        target.calendarView = null;
        target.tvDate = null;
        target.viewWaitConfirm = null;
        target.tvWaitConfirm = null;
        target.spPlaceList = null;
        target.llBottom = null;
        target.llAlreadyChosePlaceList = null;
        target.tvAlreadyChoseNum = null;
        target.tvPlaceTypeName = null;
        target.tvPlaceOrderTime = null;
        target.tvAlreadyChoseListNum = null;
        target.rvChosedPlaceList = null;
        target.btnNextStep = null;

        // Each listener is an anonymous class capturing target, so removing it breaks the
        // view-to-activity reference before the stored views are dropped.
        tvTodayView.setOnClickListener(null);
        tvTodayView = null;
        tvYearAndMonthView.setOnClickListener(null);
        tvYearAndMonthView = null;
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
        ivClearAllSelectView.setOnClickListener(null);
        ivClearAllSelectView = null;
    }
}

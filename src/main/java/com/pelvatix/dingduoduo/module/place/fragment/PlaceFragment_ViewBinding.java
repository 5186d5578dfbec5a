/*
 * Binds a PlaceFragment to the view hierarchy it inflated. The constructor resolves each required
 * view id under the given root, writes the views into the fragment's fields, and routes clicks on
 * five views to the fragment's onViewClicked. Four of those clickable views are also stored as
 * fields, while the clear-all icon only receives a listener. Each clickable view is remembered
 * here so unbind() can detach its listener after nulling the fragment's fields, and unbind() may
 * run only once.
 */
package com.pelvatix.dingduoduo.module.place.fragment;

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

public class PlaceFragment_ViewBinding implements Unbinder {

    /**
     * Fragment receiving the views. It is null after unbind(), which makes a repeated unbind()
     * throw.
     */
    private PlaceFragment target;

    /**
     * One reference per clickable view, used only to remove listeners in unbind().
     */
    private View todayClickView;
    private View yearMonthClickView;
    private View nextStepClickView;
    private View btnNextStepClickView;
    private View clearAllClickView;

    /**
     * There is no window-based overload, so the fragment must pass the root it inflated. Any id
     * that is missing from that subtree, or has the wrong class, throws an IllegalStateException
     * naming the quoted field or method and stops the remaining bindings.
     */
    @UiThread
    public PlaceFragment_ViewBinding(final PlaceFragment target, View source) {
        this.target = target;
        View view;
        // For a view that is both a field and a click target, one findRequiredView result is cast
        // for the field and reused for the listener, so each view is looked up once.
        view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
        target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
        todayClickView = view;
        // All five listeners call the same onViewClicked with the clicked view, so the fragment
        // tells them apart by id. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'tvYearAndMonth' and method 'onViewClicked'");
        target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'tvYearAndMonth'", TextView.class);
        yearMonthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        nextStepClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType checks each view against the class given here, including the
        // calendar library's CalendarLayout and CalendarView and the project's ScrollablePanel.
        target.cldLayout = Utils.findRequiredViewAsType(source, R.id.cld_layout, "field 'cldLayout'", CalendarLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.llDateContainer = Utils.findRequiredViewAsType(source, R.id.ll_date_container, "field 'llDateContainer'", LinearLayout.class);
        target.spPlaceList = Utils.findRequiredViewAsType(source, R.id.sp_place_list, "field 'spPlaceList'", ScrollablePanel.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llAlreadyChosePlaceList = Utils.findRequiredViewAsType(source, R.id.ll_already_chose_place_list, "field 'llAlreadyChosePlaceList'", LinearLayout.class);
        target.tvAlreadyChoseNum = Utils.findRequiredViewAsType(source, R.id.tv_already_chose_num, "field 'tvAlreadyChoseNum'", TextView.class);
        target.tvPlaceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_place_type_name, "field 'tvPlaceTypeName'", TextView.class);
        target.tvPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'", TextView.class);
        target.tvAlreadyChoseListNum = Utils.findRequiredViewAsType(source, R.id.tv_already_chose_list_num, "field 'tvAlreadyChoseListNum'", TextView.class);
        target.rvChosedPlaceList = Utils.findRequiredViewAsType(source, R.id.rv_chosed_place_list, "field 'rvChosedPlaceList'", RecyclerView.class);
        // btn_next_step and tv_next_step are separate views, and both report to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        btnNextStepClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The clear-all icon has no field, so clearAllClickView is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_clear_all_select, "method 'onViewClicked'");
        clearAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local and clearing it first means any later call hits the null
        // check and throws.
        PlaceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seventeen bound fields are nulled here, since the clear-all icon never had a
        // field.
        target.tvToday = null;
        target.tvYearAndMonth = null;
        target.tvNextStep = null;
        target.cldLayout = null;
        target.calendarView = null;
        target.tvDate = null;
        target.llDateContainer = null;
        target.spPlaceList = null;
        target.llBottom = null;
        target.llAlreadyChosePlaceList = null;
        target.tvAlreadyChoseNum = null;
        target.tvPlaceTypeName = null;
        target.tvPlaceOrderTime = null;
        target.tvAlreadyChoseListNum = null;
        target.rvChosedPlaceList = null;
        target.btnNextStep = null;
        target.tvEmpty = null;

        // Detaching each listener drops the anonymous class that captured the final target,
        // breaking the link from the views back to the fragment.
        todayClickView.setOnClickListener(null);
        todayClickView = null;
        yearMonthClickView.setOnClickListener(null);
        yearMonthClickView = null;
        nextStepClickView.setOnClickListener(null);
        nextStepClickView = null;
        btnNextStepClickView.setOnClickListener(null);
        btnNextStepClickView = null;
        clearAllClickView.setOnClickListener(null);
        clearAllClickView = null;
    }
}

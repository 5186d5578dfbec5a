/*
 * Connects a TaskOrderDetailActivity to its layout through ButterKnife. The constructor looks up
 * each required view by resource id and stores it in the activity's matching field, then attaches
 * a click handler to the tv_left view. The layout must already be in place when the constructor
 * runs, and unbind() is the single teardown step that reverses both jobs. Between those two calls
 * the binding holds the activity and the clickable view, so unbind() can clear the activity's
 * fields and detach the listener.
 */
package com.pelvatix.dingduoduo.module.place.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TaskOrderDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind() sets this to null, and that null is how a second
     * unbind() call is detected.
     */
    private TaskOrderDetailActivity target;

    /**
     * Kept only so unbind() can remove the listener. tv_left has no field on the activity, so this
     * is the binding's sole reference to that view.
     */
    private View tvLeftClickView;
    /**
     * Binds against the window's decor view, so every id is searched in the whole window.
     * setContentView must already have run, or the first lookup fails.
     */
    @UiThread
    public TaskOrderDetailActivity_ViewBinding(TaskOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    /**
     * Takes an explicit root view, and each lookup searches its subtree. A missing id or a view of
     * another class throws an IllegalStateException naming the quoted field, and the fields after
     * it stay unbound.
     */
    @UiThread
    public TaskOrderDetailActivity_ViewBinding(final TaskOrderDetailActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvMeetingTheme = Utils.findRequiredViewAsType(source, R.id.tv_meeting_theme, "field 'tvMeetingTheme'", TextView.class);
        target.tvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'tvTaskDate'", TextView.class);
        target.tvSignedSales = Utils.findRequiredViewAsType(source, R.id.tv_signed_sales, "field 'tvSignedSales'", TextView.class);
        target.tvSalesPhone = Utils.findRequiredViewAsType(source, R.id.tv_sales_phone, "field 'tvSalesPhone'", TextView.class);
        target.tvTaskRequirement = Utils.findRequiredViewAsType(source, R.id.tv_task_requirement, "field 'tvTaskRequirement'", TextView.class);
        target.llTaskTitle = Utils.findRequiredViewAsType(source, R.id.ll_task_title, "field 'llTaskTitle'", LinearLayout.class);
        target.llTaskNumber = Utils.findRequiredViewAsType(source, R.id.ll_task_number, "field 'llTaskNumber'", LinearLayout.class);
        target.llCustomerName = Utils.findRequiredViewAsType(source, R.id.ll_customer_name, "field 'llCustomerName'", LinearLayout.class);
        target.llMeetingTheme = Utils.findRequiredViewAsType(source, R.id.ll_meeting_theme, "field 'llMeetingTheme'", LinearLayout.class);
        target.llTaskDate = Utils.findRequiredViewAsType(source, R.id.ll_task_date, "field 'llTaskDate'", LinearLayout.class);
        target.llSignedSales = Utils.findRequiredViewAsType(source, R.id.ll_signed_sales, "field 'llSignedSales'", LinearLayout.class);
        target.llSalesPhone = Utils.findRequiredViewAsType(source, R.id.ll_sales_phone, "field 'llSalesPhone'", LinearLayout.class);
        target.llTaskRequirement = Utils.findRequiredViewAsType(source, R.id.ll_task_requirement, "field 'llTaskRequirement'", LinearLayout.class);
        target.rvFoodDemandList = Utils.findRequiredViewAsType(source, R.id.rv_food_demand_list, "field 'rvFoodDemandList'", RecyclerView.class);
        target.rvPlaceDemandList = Utils.findRequiredViewAsType(source, R.id.rv_place_demand_list, "field 'rvPlaceDemandList'", RecyclerView.class);
        target.rvBanquetDemandList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_demand_list, "field 'rvBanquetDemandList'", RecyclerView.class);
        target.rvDepartmentCooperateList = Utils.findRequiredViewAsType(source, R.id.rv_department_cooperate_list, "field 'rvDepartmentCooperateList'", RecyclerView.class);
        target.wvSupplementConditions = Utils.findRequiredViewAsType(source, R.id.wv_supplement_conditions, "field 'wvSupplementConditions'", WebView.class);
        target.tvFoodEmpty = Utils.findRequiredViewAsType(source, R.id.tv_food_empty, "field 'tvFoodEmpty'", TextView.class);
        target.tvPlaceEmpty = Utils.findRequiredViewAsType(source, R.id.tv_place_empty, "field 'tvPlaceEmpty'", TextView.class);
        target.tvBanquetEmpty = Utils.findRequiredViewAsType(source, R.id.tv_banquet_empty, "field 'tvBanquetEmpty'", TextView.class);
        target.tvDepartmentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_department_empty, "field 'tvDepartmentEmpty'", TextView.class);
        target.tvSupplementEmpty = Utils.findRequiredViewAsType(source, R.id.tv_supplement_empty, "field 'tvSupplementEmpty'", TextView.class);
        // These two are requested as plain View, so no class check or cast is done for them.
        target.viewLineFood = Utils.findRequiredView(source, R.id.view_line_food, "field 'viewLineFood'");
        target.viewLineBanquet = Utils.findRequiredView(source, R.id.view_line_banquet, "field 'viewLineBanquet'");
        View view;
        // tv_left is looked up only for its click handler, so a missing view is reported against
        // the onViewClicked method rather than a field.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeftClickView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession. It
        // passes the clicked view on, so onViewClicked can tell which view fired.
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
        TaskOrderDetailActivity target = this.target;
        // Because this.target is cleared right after this check, any later unbind() call lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the views be collected even if the activity object lives
        // on.
        target.tvTitle = null;
        target.svContainer = null;
        target.tvTaskTitle = null;
        target.tvTaskNumber = null;
        target.tvCustomerName = null;
        target.tvMeetingTheme = null;
        target.tvTaskDate = null;
        target.tvSignedSales = null;
        target.tvSalesPhone = null;
        target.tvTaskRequirement = null;
        target.llTaskTitle = null;
        target.llTaskNumber = null;
        target.llCustomerName = null;
        target.llMeetingTheme = null;
        target.llTaskDate = null;
        target.llSignedSales = null;
        target.llSalesPhone = null;
        target.llTaskRequirement = null;
        target.rvFoodDemandList = null;
        target.rvPlaceDemandList = null;
        target.rvBanquetDemandList = null;
        target.rvDepartmentCooperateList = null;
        target.wvSupplementConditions = null;
        target.tvFoodEmpty = null;
        target.tvPlaceEmpty = null;
        target.tvBanquetEmpty = null;
        target.tvDepartmentEmpty = null;
        target.tvSupplementEmpty = null;
        target.viewLineFood = null;
        target.viewLineBanquet = null;

        // The anonymous listener captured the final target, so detaching it removes the view's
        // reference back to the activity.
        tvLeftClickView.setOnClickListener(null);
        tvLeftClickView = null;
    }
}

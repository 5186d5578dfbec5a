/*
 * Connects a BookMenuItemSumActivity to the views in its layout using ButterKnife. The constructor
 * finds each required view by id, stores it in a field on the target, and attaches debounced click
 * listeners to six of them. Every listener forwards to the activity's single onViewClicked method.
 * unbind reverses this work: it clears the target's view fields and detaches every listener, and
 * it can run only once per binding.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class BookMenuItemSumActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while the bindings are live; unbind sets it to null and uses that to detect a
   * second call.
   */
  private BookMenuItemSumActivity target;

  /**
   * Each view field keeps a view that received a click listener, so unbind can detach it; views
   * without a listener get no field here.
   */
  private View view2131297096;

  private View view2131297056;

  private View view2131297057;

  private View view2131297071;

  private View view2131297097;

  private View view2131297100;

  @UiThread
  public BookMenuItemSumActivity_ViewBinding(BookMenuItemSumActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMenuItemSumActivity_ViewBinding(final BookMenuItemSumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout change fails at bind time rather than later with a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the target field and the click listener; the description string
    // appears only in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297096 = view;
    // All six listeners call the same onViewClicked, so the activity must tell the sources apart
    // by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_key, "field 'tvDateKey' and method 'onViewClicked'");
    target.tvDateKey = Utils.castView(view, R.id.tv_date_key, "field 'tvDateKey'", TextView.class);
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields; none of them gets a click listener, so unbind only
    // has to null them.
    target.rgMealTimeType = Utils.findRequiredViewAsType(source, R.id.rg_meal_time_type, "field 'rgMealTimeType'", RadioGroup.class);
    target.tlClassify = Utils.findRequiredViewAsType(source, R.id.tl_classify, "field 'tlClassify'", TabLayout.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    target.tvMenuClassify = Utils.findRequiredViewAsType(source, R.id.tv_menu_classify, "field 'tvMenuClassify'", TextView.class);
    target.tvMenuUnit = Utils.findRequiredViewAsType(source, R.id.tv_menu_unit, "field 'tvMenuUnit'", TextView.class);
    target.tvMenuPrice = Utils.findRequiredViewAsType(source, R.id.tv_menu_price, "field 'tvMenuPrice'", TextView.class);
    target.rvBookMenuSum = Utils.findRequiredViewAsType(source, R.id.rv_book_menu_sum, "field 'rvBookMenuSum'", RecyclerView.class);
    // tv_left and tv_print are bound only for clicks, so no field on the target refers to them.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    view2131297097 = view;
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
    BookMenuItemSumActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvDateKey = null;
    target.rgMealTimeType = null;
    target.tlClassify = null;
    target.tvMenuName = null;
    target.tvMenuClassify = null;
    target.tvMenuUnit = null;
    target.tvMenuPrice = null;
    target.rvBookMenuSum = null;

    // Detaching the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
  }
}

/*
 * Connects a DishMenuActivity to its layout. Each bound field is looked up by resource id, cast to
 * its declared type and written into the activity. Three views get click listeners that forward to
 * the activity's onViewClicked. The views that carry listeners are also kept here so that unbind
 * can detach them; unbind clears the activity's fields and listeners and may run only once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.ImageView;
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

/**
 * Binds DishMenuActivity's views and routes its clicks to onViewClicked.
 */
public class DishMenuActivity_ViewBinding implements Unbinder {
  private DishMenuActivity target;

  /**
   * These three are held only so unbind can remove their listeners. Field-bound views are reached
   * through target instead.
   */
  private View view_tv_left;
  private View view_tv_share_wechat;
  private View view_tv_share_wework;

  @UiThread
  public DishMenuActivity_ViewBinding(DishMenuActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishMenuActivity_ViewBinding(final DishMenuActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class. A layout change that drops one of these ids therefore fails at bind time
    // rather than later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
    target.rvDishes = Utils.findRequiredViewAsType(source, R.id.rv_dishes, "field 'rvDishes'", RecyclerView.class);
    target.ivDishesImage = Utils.findRequiredViewAsType(source, R.id.iv_dishes_image, "field 'ivDishesImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'imHeaderRight'", ImageView.class);
    // tv_share_wework is bound here as a field and is found again below for its click listener;
    // both references point to the same view.
    target.tvShareWework = Utils.findRequiredViewAsType(source, R.id.tv_share_wework, "field 'tvShareWework'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view_tv_left = view;
    // All three listeners call the same onViewClicked, which has to tell the clicks apart by the
    // view it receives. Butter Knife's debouncing listener ignores a click that arrives before the
    // previous click's re-enable has been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onViewClicked'");
    view_tv_share_wechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wework, "method 'onViewClicked'");
    view_tv_share_wework = view;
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
    DishMenuActivity target = this.target;
    // target is read into a local and then cleared before any field, so a second unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.llOrder = null;
    target.ivBackground = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.rvDishes = null;
    target.ivDishesImage = null;
    target.tvTitle = null;
    target.imHeaderRight = null;
    target.tvShareWework = null;
    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous listener.
    view_tv_left.setOnClickListener(null);
    view_tv_left = null;
    view_tv_share_wechat.setOnClickListener(null);
    view_tv_share_wechat = null;
    view_tv_share_wework.setOnClickListener(null);
    view_tv_share_wework = null;
  }
}

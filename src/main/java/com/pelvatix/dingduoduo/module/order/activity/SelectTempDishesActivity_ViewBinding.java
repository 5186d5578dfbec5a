/*
 * Binds SelectTempDishesActivity's views and click handlers by resource id, and later releases
 * them. The constructor finds each required view under a root view and assigns it to a target
 * field. For the five clickable ids it installs a debouncing listener that forwards to
 * onViewClicked and keeps the view so unbind can detach it. unbind nulls every field and listener,
 * and a second call throws.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.EditText;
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

import com.pelvatix.dingduoduo.R;

public class SelectTempDishesActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which serves as the marker that bindings are already cleared.
   */
  private SelectTempDishesActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View ivSearchView;
  private View tvCancelView;
  private View tvLeftView;
  private View ivDeleteView;
  private View btnConfirmView;

  @UiThread
  public SelectTempDishesActivity_ViewBinding(SelectTempDishesActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTempDishesActivity_ViewBinding(final SelectTempDishesActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type fails with an exception whose message
    // names the field from this description string.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_search is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
    target.rvDishesClassifyList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_classify_list, "field 'rvDishesClassifyList'", RecyclerView.class);
    target.rvClassifyDetailList = Utils.findRequiredViewAsType(source, R.id.rv_classify_detail_list, "field 'rvClassifyDetailList'", RecyclerView.class);
    target.tvClassifyDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_amount, "field 'tvClassifyDetailAmount'", TextView.class);
    target.tvShopBagDishesPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_shop_bag_dishes_price_sum, "field 'tvShopBagDishesPriceSum'", TextView.class);
    target.rlConsume = Utils.findRequiredViewAsType(source, R.id.rl_consume, "field 'rlConsume'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // tv_left, iv_delete and btn_confirm have no field in the activity; they only get the
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    SelectTempDishesActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the marker is set even while the rest of the teardown runs.
    this.target = null;

    target.tvTitle = null;
    target.ivSearch = null;
    target.tvCancel = null;
    target.etSearchContent = null;
    target.llSearchContainer = null;
    target.rvDishesClassifyList = null;
    target.rvClassifyDetailList = null;
    target.tvClassifyDetailAmount = null;
    target.tvShopBagDishesPriceSum = null;
    target.rlConsume = null;
    target.llEmpty = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // callbacks.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

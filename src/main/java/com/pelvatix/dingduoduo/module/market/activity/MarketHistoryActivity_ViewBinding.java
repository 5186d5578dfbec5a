/*
 * Finds the title text and radio group of MarketHistoryActivity under a root view and stores them
 * in the activity. It also sends debounced clicks on the back view to onViewClicked. unbind clears
 * the fields and the listener, and throws if it is called a second time.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MarketHistoryActivity_ViewBinding implements Unbinder {
  private MarketHistoryActivity target;

  private View viewTvLeft;

  @UiThread
  public MarketHistoryActivity_ViewBinding(MarketHistoryActivity target) {
    // The decor view serves as the root, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketHistoryActivity_ViewBinding(MarketHistoryActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgMine = Utils.findRequiredViewAsType(source, R.id.rg_mine, "field 'rgMine'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    // The debounced listener passes the clicked view through so the handler can check its id.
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
    MarketHistoryActivity target = this.target;
    // target being null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rgMine = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}

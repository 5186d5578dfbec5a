/*
 * Looks up the activity's views by resource id, stores them in its fields, and sends clicks on
 * four of them to the activity's single onClick handler. The one-argument constructor searches the
 * window's decor view, so it must run after the content view is set. unbind reverses the work: it
 * nulls the view fields, detaches the four listeners, and may be called only once.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class BanquetDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as already released.
   */
  private BanquetDataActivity target;

  /**
   * Each view that gets a click listener is kept in a field like this one so unbind can remove
   * that listener.
   */
  private View view7f090941;

  private View view7f090a8f;

  private View view7f0901ef;

  private View view7f090282;

  @UiThread
  public BanquetDataActivity_ViewBinding(BanquetDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetDataActivity_ViewBinding(final BanquetDataActivity target, View source) {
    this.target = target;

    View view;
    target.clPatent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clPatent'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", TabLayout.class);
    // A view that is both a field and a click source is looked up once, cast into the field,
    // remembered for unbind, then given a listener; the quoted text names the binding in the error
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_left, "field 'tvBack'", TextView.class);
    view7f090941 = view;
    // The clicked view is passed on, so onClick can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    view7f090a8f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tips, "field 'flTips' and method 'onClick'");
    target.flTips = view;
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.llLineContainer = Utils.findRequiredView(source, R.id.ll_line_container, "field 'llLineContainer'");
    target.cvShareTable = Utils.findRequiredViewAsType(source, R.id.cv_share_table, "field 'cvShareTable'", CardView.class);
    // The close icon is bound only for clicks; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f090282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetDataActivity target = this.target;
    // A second call fails here instead of touching listener views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clPatent = null;
    target.tvTitle = null;
    target.tabContainer = null;
    target.tvBack = null;
    target.tvRightText = null;
    target.flTips = null;
    target.ivTips = null;
    target.llLineContainer = null;
    target.cvShareTable = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
    view7f090a8f.setOnClickListener(null);
    view7f090a8f = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f090282.setOnClickListener(null);
    view7f090282 = null;
  }
}

/*
 * Connects WineMessageActivity's annotated fields to views found by id under a root view, which by
 * default is the activity window's decor view. Five of those views get click listeners that all
 * pass the clicked view to target.onClick, where the view id decides the action. The views are
 * kept in fields so that unbind can detach the listeners, and unbind also nulls every bound
 * activity field.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class WineMessageActivity_ViewBinding implements Unbinder {
  private WineMessageActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View view7f090941;

  private View view7f09006b;

  private View view7f090a8f;

  private View view7f090ab7;

  private View view7f090be4;

  @UiThread
  public WineMessageActivity_ViewBinding(WineMessageActivity target) {
    // Uses the decor view as the root, so the lookups need the activity's content view to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WineMessageActivity_ViewBinding(final WineMessageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the id is missing from the layout or the view has the wrong
    // type; the string names the field in that error.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast for the field and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right_text, "field 'tvRight'", TextView.class);
    view7f090a8f = view;
    // The debouncing listener drops a quick second tap so that one press does not start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tlWine = Utils.findRequiredViewAsType(source, R.id.tl_wine, "field 'tlWine'", TabLayout.class);
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.rvWine = Utils.findRequiredViewAsType(source, R.id.rv_wine, "field 'rvWine'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_take, "field 'btTake' and method 'onClick'");
    target.btTake = Utils.castView(view, R.id.bt_take, "field 'btTake'", Button.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.vSplit = Utils.findRequiredView(source, R.id.v_split, "field 'vSplit'");
    view = Utils.findRequiredView(source, R.id.tv_wine_qrcode, "field 'tvWineQrcode' and method 'onClick'");
    target.tvWineQrcode = Utils.castView(view, R.id.tv_wine_qrcode, "field 'tvWineQrcode'", TextView.class);
    view7f090be4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f090ab7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_left has no field in the activity, so it is only looked up and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view7f090941 = view;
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
    WineMessageActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail at the check above.
    this.target = null;

    target.llParent = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tlWine = null;
    target.tvNamePhone = null;
    target.rvWine = null;
    target.tvEmpty = null;
    target.btTake = null;
    target.etPhone = null;
    target.vSplit = null;
    target.tvWineQrcode = null;
    target.tvSearch = null;

    // Listeners are removed before the stored views are dropped so that a late click cannot call
    // onClick on an unbound activity.
    view7f090a8f.setOnClickListener(null);
    view7f090a8f = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090be4.setOnClickListener(null);
    view7f090be4 = null;
    view7f090ab7.setOnClickListener(null);
    view7f090ab7 = null;
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}

/*
 * Finds RelationshipPicDialog's ten text views and routes its cancel and close clicks to
 * onViewClick, then reverses both on unbind. The one-argument constructor searches the dialog
 * window's decor view, so it works only after the content layout is set. Each lookup is required:
 * a missing id, or a view that is not a TextView, throws during binding. unbind runs once, and a
 * repeated call throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class RelationshipPicDialog_ViewBinding implements Unbinder {
  /**
   * Bound dialog; null once unbind has run.
   */
  private RelationshipPicDialog target;

  /**
   * Cancel view, kept so unbind can drop its listener.
   */
  private View view2131298247;

  /**
   * Close view, kept for the same reason.
   */
  private View view2131296798;

  @UiThread
  public RelationshipPicDialog_ViewBinding(RelationshipPicDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationshipPicDialog_ViewBinding(final RelationshipPicDialog target, View source) {
    this.target = target;

    View view;
    // Each message string names the field being set and appears in the exception when its lookup
    // fails.
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvUserReceive = Utils.findRequiredViewAsType(source, R.id.tv_user_receive, "field 'tvUserReceive'", TextView.class);
    target.tvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'tvUserFollow'", TextView.class);
    target.tvUserPlanMaster = Utils.findRequiredViewAsType(source, R.id.tv_user_plan_master, "field 'tvUserPlanMaster'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    target.tvInShopType = Utils.findRequiredViewAsType(source, R.id.tv_inshop_type, "field 'tvInShopType'", TextView.class);
    target.tvUserPlan = Utils.findRequiredViewAsType(source, R.id.tv_user_plan, "field 'tvUserPlan'", TextView.class);
    target.tvUndertakeWay = Utils.findRequiredViewAsType(source, R.id.tv_undertake_way, "field 'tvUndertakeWay'", TextView.class);
    target.tvBookerFrom = Utils.findRequiredViewAsType(source, R.id.tv_booker_from, "field 'tvBookerFrom'", TextView.class);
    target.tvBookerName = Utils.findRequiredViewAsType(source, R.id.tv_booker_name, "field 'tvBookerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view2131298247 = view;
    // Both listeners are debounced and call the same onViewClick, which dismisses for either id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the dialog's fields can be cleared after this.target is set to null.
    RelationshipPicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserService = null;
    target.tvUserReceive = null;
    target.tvUserFollow = null;
    target.tvUserPlanMaster = null;
    target.tvUserSign = null;
    target.tvInShopType = null;
    target.tvUserPlan = null;
    target.tvUndertakeWay = null;
    target.tvBookerFrom = null;
    target.tvBookerName = null;

    // Removing the listeners drops the references they hold to the dialog.
    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}

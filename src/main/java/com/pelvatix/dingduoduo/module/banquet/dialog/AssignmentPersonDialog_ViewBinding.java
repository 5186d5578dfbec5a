/*
 * Binds views from an AssignmentPersonDialog layout onto the dialog's fields and sends clicks on
 * nine of them to the dialog's onViewClick, and unbind undoes both. The constructor looks up each
 * id under a source view, stores typed references in the target's fields, and gives each clickable
 * view a DebouncingOnClickListener. Each clickable view is also kept in one of this object's own
 * fields. This lets unbind detach every listener after it has dropped the target. The source must
 * already contain every id, because each lookup is a required one that throws when the id is
 * absent.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class AssignmentPersonDialog_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by the first unbind; a null here is what makes a second unbind
   * throw.
   */
  private AssignmentPersonDialog target;

  /**
   * Each of the nine View fields holds one click target so unbind can clear its listener. The user
   * service, follow, receive, plan and plan master rows are also exposed on the target; the
   * supervisor row, cancel, confirm and close exist only here.
   */
  private View view1120;

  private View view1122;

  private View view1123;

  private View view1124;

  private View view1125;

  private View view1121;

  private View view113e;

  private View view113c;

  private View view101f;

  @UiThread
  public AssignmentPersonDialog_ViewBinding(AssignmentPersonDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must be
    // set before this runs or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentPersonDialog_ViewBinding(final AssignmentPersonDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both checks the id is present and casts to the given class; the
    // quoted text names the field in the exception message if either step fails.
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'tvUserFollow'", TextView.class);
    target.tvUserReceive = Utils.findRequiredViewAsType(source, R.id.tv_user_receive, "field 'tvUserReceive'", TextView.class);
    target.tvUserPlan = Utils.findRequiredViewAsType(source, R.id.tv_user_plan, "field 'tvUserPlan'", TextView.class);
    target.tvUserPlanMaster = Utils.findRequiredViewAsType(source, R.id.tv_user_plan_master, "field 'tvUserPlanMaster'", TextView.class);
    target.tvUserSupervisor = Utils.findRequiredViewAsType(source, R.id.tv_user_supervisor, "field 'tvUserSupervisor'", TextView.class);
    target.tvUserServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_service_title, "field 'tvUserServiceTitle'", TextView.class);
    target.tvUserFollowTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_follow_title, "field 'tvUserFollowTitle'", TextView.class);
    target.tvUserReceiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_receive_title, "field 'tvUserReceiveTitle'", TextView.class);
    target.tvUserPlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_plan_title, "field 'tvUserPlanTitle'", TextView.class);
    target.tvUserPlanMasterTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_plan_master_title, "field 'tvUserPlanMasterTitle'", TextView.class);
    // The description mentions both the field and the method because this row is stored on the
    // target and also wired to the click handler.
    view = Utils.findRequiredView(source, R.id.ll_user_service, "field 'llUserService' and method 'onViewClick'");
    target.llUserService = view;
    view1120 = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous click has
    // been handled, so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target in this binding calls the same method, so the dialog must tell them
        // apart by the id of the view it receives.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_follow, "field 'llUserFollow' and method 'onViewClick'");
    target.llUserFollow = view;
    view1122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_receive, "field 'llUserReceive' and method 'onViewClick'");
    target.llUserReceive = view;
    view1123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_plan, "field 'llUserPlan' and method 'onViewClick'");
    target.llUserPlan = view;
    view1124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_plan_master, "field 'llUserPlanMaster' and method 'onViewClick'");
    target.llUserPlanMaster = view;
    view1125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The six images and six linear layouts below are bound as fields only, with no click
    // handling.
    target.im01 = Utils.findRequiredViewAsType(source, R.id.im_01, "field 'im01'", ImageView.class);
    target.im02 = Utils.findRequiredViewAsType(source, R.id.im_02, "field 'im02'", ImageView.class);
    target.im03 = Utils.findRequiredViewAsType(source, R.id.im_03, "field 'im03'", ImageView.class);
    target.im04 = Utils.findRequiredViewAsType(source, R.id.im_04, "field 'im04'", ImageView.class);
    target.im05 = Utils.findRequiredViewAsType(source, R.id.im_05, "field 'im05'", ImageView.class);
    target.im06 = Utils.findRequiredViewAsType(source, R.id.im_06, "field 'im06'", ImageView.class);
    target.ll01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll01'", LinearLayout.class);
    target.ll02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll02'", LinearLayout.class);
    target.ll03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll03'", LinearLayout.class);
    target.ll04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll04'", LinearLayout.class);
    target.ll05 = Utils.findRequiredViewAsType(source, R.id.ll_05, "field 'll05'", LinearLayout.class);
    target.ll06 = Utils.findRequiredViewAsType(source, R.id.ll_06, "field 'll06'", LinearLayout.class);
    // The supervisor row gets a click listener but no field on the target, even though its text
    // view tvUserSupervisor is bound above.
    view = Utils.findRequiredView(source, R.id.ll_user_supervisor, "method 'onViewClick'");
    view1121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Cancel, confirm and close also route to onViewClick; what each one does is decided inside
    // the dialog.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view113e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    view113c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
    view101f = view;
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
    // Copies the target to a local first so the field can be nulled before the dialog's fields are
    // cleared through the copy.
    AssignmentPersonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the dialog's references to the layout's views.
    target.tvUserService = null;
    target.tvUserFollow = null;
    target.tvUserReceive = null;
    target.tvUserPlan = null;
    target.tvUserPlanMaster = null;
    target.tvUserSupervisor = null;
    target.tvUserServiceTitle = null;
    target.tvUserFollowTitle = null;
    target.tvUserReceiveTitle = null;
    target.tvUserPlanTitle = null;
    target.tvUserPlanMasterTitle = null;
    target.llUserService = null;
    target.llUserFollow = null;
    target.llUserReceive = null;
    target.llUserPlan = null;
    target.llUserPlanMaster = null;
    target.im01 = null;
    target.im02 = null;
    target.im03 = null;
    target.im04 = null;
    target.im05 = null;
    target.im06 = null;
    target.ll01 = null;
    target.ll02 = null;
    target.ll03 = null;
    target.ll04 = null;
    target.ll05 = null;
    target.ll06 = null;

    // Removing each listener drops the anonymous class that captures the target, then the stored
    // view is released; this relies on the constructor having set all nine fields.
    view1120.setOnClickListener(null);
    view1120 = null;
    view1122.setOnClickListener(null);
    view1122 = null;
    view1123.setOnClickListener(null);
    view1123 = null;
    view1124.setOnClickListener(null);
    view1124 = null;
    view1125.setOnClickListener(null);
    view1125 = null;
    view1121.setOnClickListener(null);
    view1121 = null;
    view113e.setOnClickListener(null);
    view113e = null;
    view113c.setOnClickListener(null);
    view113c = null;
    view101f.setOnClickListener(null);
    view101f = null;
  }
}

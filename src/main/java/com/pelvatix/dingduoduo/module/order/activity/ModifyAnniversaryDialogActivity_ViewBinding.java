/*
 * Connects ModifyAnniversaryDialogActivity to its layout. The constructor looks up each view by id
 * and stores it in the activity's annotated fields. It also hooks five rows and buttons to the
 * activity's single onClick. unbind later reverses all of this. The clickable views are kept in
 * fields here so unbind can detach their listeners.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyAnniversaryDialogActivity_ViewBinding implements Unbinder {
  private ModifyAnniversaryDialogActivity target;

  private View llAnniversaryTypeView;
  private View llAnniversaryRelationView;
  private View llAnniversaryDateView;
  private View tvCancelView;
  private View tvConfirmView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set;
   * onCreate calls setContentView before ButterKnife.bind.
   */
  @UiThread
  public ModifyAnniversaryDialogActivity_ViewBinding(ModifyAnniversaryDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAnniversaryDialogActivity_ViewBinding(final ModifyAnniversaryDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type, so a mismatched layout fails at bind time.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvAnniversaryType = Utils.findRequiredViewAsType(source, R.id.tv_anniversary_type, "field 'tvAnniversaryType'", TextView.class);
    target.tvAnniversaryRelation = Utils.findRequiredViewAsType(source, R.id.tv_anniversary_relation, "field 'tvAnniversaryRelation'", TextView.class);
    target.tvAnniversaryDate = Utils.findRequiredViewAsType(source, R.id.tv_anniversary_date, "field 'tvAnniversaryDate'", TextView.class);
    target.rgAnniversaryDateType = Utils.findRequiredViewAsType(source, R.id.rg_anniversarydate_type, "field 'rgAnniversaryDateType'", RadioGroup.class);
    target.etAnniversaryRelationUserName = Utils.findRequiredViewAsType(source, R.id.et_anniversary_relation_username, "field 'etAnniversaryRelationUserName'", EditText.class);
    target.etAnniversaryRelationUserPhone = Utils.findRequiredViewAsType(source, R.id.et_anniversary_relation_userphone, "field 'etAnniversaryRelationUserPhone'", EditText.class);
    target.etAnniversaryRelationRemark = Utils.findRequiredViewAsType(source, R.id.et_anniversary_relation_remark, "field 'etAnniversaryRelationRemark'", EditText.class);
    // Each clickable id is looked up, kept for unbind and given a DebouncingOnClickListener that
    // forwards to the onClick switch. That listener drops a second click arriving in quick
    // succession.
    view = Utils.findRequiredView(source, R.id.ll_anniversary_type, "method 'onClick'");
    llAnniversaryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anniversary_relation, "method 'onClick'");
    llAnniversaryRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anniversary_date, "method 'onClick'");
    llAnniversaryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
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
    ModifyAnniversaryDialogActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.tvAnniversaryType = null;
    target.tvAnniversaryRelation = null;
    target.tvAnniversaryDate = null;
    target.rgAnniversaryDateType = null;
    target.etAnniversaryRelationUserName = null;
    target.etAnniversaryRelationUserPhone = null;
    target.etAnniversaryRelationRemark = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    llAnniversaryTypeView.setOnClickListener(null);
    llAnniversaryTypeView = null;
    llAnniversaryRelationView.setOnClickListener(null);
    llAnniversaryRelationView = null;
    llAnniversaryDateView.setOnClickListener(null);
    llAnniversaryDateView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

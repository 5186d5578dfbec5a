/*
 * Connects a ChangeRequirementActivity to its layout with ButterKnife. The constructor assigns
 * five view fields and routes tv_left clicks to onViewClicked. unbind clears those fields and the
 * listener, and throws if the bindings were already cleared.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;

public class ChangeRequirementActivity_ViewBinding implements Unbinder {
  private ChangeRequirementActivity target;

  private View view2131297071;

  @UiThread
  public ChangeRequirementActivity_ViewBinding(ChangeRequirementActivity target) {
    // Uses the decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRequirementActivity_ViewBinding(final ChangeRequirementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRequirement = Utils.findRequiredViewAsType(source, R.id.et_requirement, "field 'etRequirement'", EditText.class);
    target.tvRequirementNum = Utils.findRequiredViewAsType(source, R.id.tv_requirement_num, "field 'tvRequirementNum'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.fblSpecial = Utils.findRequiredViewAsType(source, R.id.fbl_special, "field 'fblSpecial'", FlexboxLayout.class);
    // tv_left is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view2131297071 = view;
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
    ChangeRequirementActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etRequirement = null;
    target.tvRequirementNum = null;
    target.btnConfirm = null;
    target.fblSpecial = null;

    // Detaching the listener drops its reference to the activity.
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
  }
}

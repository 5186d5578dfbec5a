/*
 * Connects CustomerEditMsgActivity's @BindView fields and @OnClick method to its layout for
 * ButterKnife. The constructor looks up each required view by id, assigns it to the activity's
 * field and routes clicks on the birthday label, the back button and the save button to
 * onViewClicked. unbind clears every field and click listener it set.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class CustomerEditMsgActivity_ViewBinding implements Unbinder {
  private CustomerEditMsgActivity target;

  private View view7f090230;

  private View view7f0902d1;

  private View view7f090253;

  @UiThread
  public CustomerEditMsgActivity_ViewBinding(CustomerEditMsgActivity target) {
    // Looks up views in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerEditMsgActivity_ViewBinding(final CustomerEditMsgActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_select_sex, "field 'rgSelectSex'", RadioGroup.class);
    target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
    target.etCustomerCompany = Utils.findRequiredViewAsType(source, R.id.et_customer_company, "field 'etCustomerCompany'", EditText.class);
    target.etCustomerLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_customer_license_plate, "field 'etCustomerLicensePlate'", EditText.class);
    // The birthday label is both a bound field and a click source, so its view is found once, then
    // cast and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_customer_birthday, "field 'tvCustomerBirthday' and method 'onViewClicked'");
    target.tvCustomerBirthday = Utils.castView(view, R.id.tv_customer_birthday, "field 'tvCustomerBirthday'", TextView.class);
    view7f0902d1 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on save sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgSelectBirthType = Utils.findRequiredViewAsType(source, R.id.rg_select_birth_type, "field 'rgSelectBirthType'", RadioGroup.class);
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f090253 = view;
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
    CustomerEditMsgActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCustomerName = null;
    target.rgSelectSex = null;
    target.etCustomerPhone = null;
    target.etCustomerCompany = null;
    target.etCustomerLicensePlate = null;
    target.tvCustomerBirthday = null;
    target.rgSelectBirthType = null;
    target.ivCustomerIcon = null;

    // Removes the click listeners so the views no longer call back into the activity.
    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
    view7f090230.setOnClickListener(null);
    view7f090230 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
  }
}

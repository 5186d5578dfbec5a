package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * Connects CustomerEditHobbiesActivity to its layout. Eight required views are looked up and
 * written to the activity's fields. Clicks on tv_left and btn_save are routed to onViewClicked
 * through listeners that drop repeat clicks arriving in quick succession. unbind clears the fields
 * and listeners and can run only once per binding.
 */
public class CustomerEditHobbiesActivity_ViewBinding implements Unbinder {
  private CustomerEditHobbiesActivity target;

  @UiThread
  public CustomerEditHobbiesActivity_ViewBinding(CustomerEditHobbiesActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerEditHobbiesActivity_ViewBinding(CustomerEditHobbiesActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the quoted field name in
    // the message, so the layout must contain all eight ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.ivHobbyType = Utils.findRequiredViewAsType(source, R.id.iv_hobby_type, "field 'ivHobbyType'", ImageView.class);
    target.tvHobbyName = Utils.findRequiredViewAsType(source, R.id.tv_hobby_name, "field 'tvHobbyName'", TextView.class);
    target.etHobbyContent = Utils.findRequiredViewAsType(source, R.id.et_hobby_content, "field 'etHobbyContent'", EditText.class);
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // Kept so unbind can remove the listener; the save button is kept the same way.
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debouncing listener drops a second tap that follows at once, so a quick double tap on
    // save calls onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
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
    CustomerEditHobbiesActivity target = this.target;
    // Because target is cleared right after this check, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.ivHobbyType = null;
    target.tvHobbyName = null;
    target.etHobbyContent = null;
    target.ivCustomerIcon = null;
    target.tvRemind = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }

  private View viewTvLeft;
  private View viewBtnSave;
}

/*
 * Finds CustomerMemoActivity's title, customer details, memo input, counter, two lists and scroll
 * container by id and assigns them to its fields. It then attaches debounced click listeners to
 * the back, phone and save views, all calling the activity's single onClick. The clickable views
 * are kept in this object's own fields because unbind needs them to detach the listeners after the
 * activity's fields are nulled. The binding is built once per activity and unbind is called once;
 * a second call throws.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pelvatix.dingduoduo.R;

/**
 * Binds the views of CustomerMemoActivity and routes its clicks; unbind() undoes all of it.
 */
public class CustomerMemoActivity_ViewBinding implements Unbinder {
  private CustomerMemoActivity target;

  /**
   * Kept only so unbind can remove the listener; null after unbind.
   */
  private View tvLeftView;

  private View tvCustomerPhoneView;

  private View tvSaveView;

  @UiThread
  public CustomerMemoActivity_ViewBinding(CustomerMemoActivity target) {
    // Searches from the decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerMemoActivity_ViewBinding(final CustomerMemoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws, with the quoted field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvCustomerClassify = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify, "field 'tvCustomerClassify'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rvImageList'", RecyclerView.class);
    target.rvMemoList = Utils.findRequiredViewAsType(source, R.id.rv_memo_list, "field 'rvMemoList'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
    // If tv_left is missing this throws, and the quoted text names the method it was meant for.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, so it keeps calling the activity until
        // unbind removes it; onClick gets the clicked view and must tell the three sources apart
        // by id.
        target.onClick(p0);
      }
    });
    // The phone view already bound as a field above is looked up again to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone' and method 'onClick'");
    tvCustomerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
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
    CustomerMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivCustomerIcon = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvCustomerPhone = null;
    target.tvCustomerClassify = null;
    target.etContent = null;
    target.tvContentNumber = null;
    target.rvImageList = null;
    target.rvMemoList = null;
    target.llRoot = null;
    target.nsvContainer = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCustomerPhoneView.setOnClickListener(null);
    tvCustomerPhoneView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

/*
 * Binds six view fields of MyCustomerAnniversaryFragment by id and sends clicks on the search text
 * and the day icon to its onViewClicked, under ButterKnife's Unbinder contract. The constructor
 * runs on the UI thread against the inflated layout. unbind, called once, clears the fields and
 * detaches both listeners.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MyCustomerAnniversaryFragment_ViewBinding implements Unbinder {
  private MyCustomerAnniversaryFragment target;

  /**
   * The search and day views are kept only so their listeners can be removed; the fragment has no
   * fields for them, so their lookup descriptions name only the method.
   */
  private View tvSearchView;

  private View ivDayView;

  @UiThread
  public MyCustomerAnniversaryFragment_ViewBinding(final MyCustomerAnniversaryFragment target,
                                                   View source) {
    this.target = target;

    // Any missing id, or a view of the wrong type, throws IllegalStateException at bind time with
    // the quoted description in the message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    target.etDayValue = Utils.findRequiredViewAsType(source, R.id.et_day_value, "field 'etDayValue'", EditText.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.rvAnniversaryList = Utils.findRequiredViewAsType(source, R.id.rv_anniversary_list, "field 'rvAnniversaryList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    // Both listeners call the same handler, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_day, "method 'onViewClicked'");
    ivDayView = view;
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
    MyCustomerAnniversaryFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.rgDateType = null;
    target.etDayValue = null;
    target.etSearchContent = null;
    target.rvAnniversaryList = null;
    target.tvEmpty = null;

    // Removing the listeners drops the views' references to target, which the anonymous listeners
    // capture.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivDayView.setOnClickListener(null);
    ivDayView = null;
  }
}

/*
 * Binds a CustomerControlListFragment's view fields to the views under a given root view, and
 * routes clicks on four tab layouts to the fragment's onClick. The constructor looks each view up
 * by id, casts it to the field's type, and keeps the four clickable views so unbind can later
 * detach their listeners. unbind may be called only once after construction; it clears the
 * fragment's view references and those click listeners.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.widget.YearMonthDayView;

public class CustomerControlListFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, so a null value marks bindings as already cleared.
   */
  private CustomerControlListFragment target;

  /**
   * The four view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View view7f09024b;

  private View view7f09024c;

  private View view7f09024e;

  private View view7f09024d;

  @UiThread
  public CustomerControlListFragment_ViewBinding(CustomerControlListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the quoted text names the field in that error
    // message.
    target.ymdvDate = Utils.findRequiredViewAsType(source, R.id.ymdv_date, "field 'ymdvDate'", YearMonthDayView.class);
    view = Utils.findRequiredView(source, R.id.inc_tab_one, "field 'clTabOne' and method 'onClick'");
    target.clTabOne = Utils.castView(view, R.id.inc_tab_one, "field 'clTabOne'", ConstraintLayout.class);
    view7f09024b = view;
    // The debouncing listener filters rapid repeat clicks before forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four tabs call the same onClick, so the fragment must tell them apart by
        // clickedView.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.inc_tab_one_copy, "field 'clTabOneCopy' and method 'onClick'");
    target.clTabOneCopy = Utils.castView(view, R.id.inc_tab_one_copy, "field 'clTabOneCopy'", ConstraintLayout.class);
    view7f09024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.inc_tab_two, "field 'clTabTwo' and method 'onClick'");
    target.clTabTwo = Utils.castView(view, R.id.inc_tab_two, "field 'clTabTwo'", ConstraintLayout.class);
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.inc_tab_three, "field 'clTabThree' and method 'onClick'");
    target.clTabThree = Utils.castView(view, R.id.inc_tab_three, "field 'clTabThree'", ConstraintLayout.class);
    view7f09024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rvCustomerControl = Utils.findRequiredViewAsType(source, R.id.rv_customer_control, "field 'rvCustomerControl'", RecyclerView.class);
    target.rgTrack = Utils.findRequiredViewAsType(source, R.id.rg_track, "field 'rgTrack'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerControlListFragment target = this.target;
    // A second unbind call fails here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ymdvDate = null;
    target.clTabOne = null;
    target.clTabOneCopy = null;
    target.clTabTwo = null;
    target.clTabThree = null;
    target.rvCustomerControl = null;
    target.rgTrack = null;

    // Each listener holds the fragment, so removing it stops the views from keeping the fragment
    // reachable.
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f09024c.setOnClickListener(null);
    view7f09024c = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f09024d.setOnClickListener(null);
    view7f09024d = null;
  }
}

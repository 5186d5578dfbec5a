/*
 * Binds the views of an add-temporary-dishes layout onto fields of the fragment and routes clicks
 * on two text views to its onClick method. The constructor finds each required view by id inside
 * the given root view and casts it to the field's widget type. It also keeps the two clickable
 * views so their listeners can be removed later. unbind is meant to run once after construction:
 * it clears the same eight fields, detaches both listeners and throws on a second call.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class AddTemporaryDishesFragment_ViewBinding implements Unbinder {
  private AddTemporaryDishesFragment target;

  /**
   * Kept apart from the target's field so unbind can still reach the view and remove its listener
   * after the target fields are nulled.
   */
  private View tvDishesUnitView;

  private View tvDishesClassifyView;

  @UiThread
  public AddTemporaryDishesFragment_ViewBinding(final AddTemporaryDishesFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not the requested type; the
    // quoted text names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.etDishesName = Utils.findRequiredViewAsType(source, R.id.et_dishes_name, "field 'etDishesName'", EditText.class);
    target.etDishsUnit = Utils.findRequiredViewAsType(source, R.id.et_dishes_unit, "field 'etDishsUnit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_dishes_unit, "field 'tvDishesUnit' and method 'onClick'");
    target.tvDishesUnit = Utils.castView(view, R.id.tv_dishes_unit, "field 'tvDishesUnit'", TextView.class);
    tvDishesUnitView = view;
    // Debouncing suppresses a rapid repeat tap, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views share one handler, so onClick must tell them apart by the view it
        // is given.
        target.onClick(clickedView);
      }
    });
    target.etDishesPrice = Utils.findRequiredViewAsType(source, R.id.et_dishes_price, "field 'etDishesPrice'", EditText.class);
    target.etDishesNum = Utils.findRequiredViewAsType(source, R.id.et_dishes_num, "field 'etDishesNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_dishes_classify, "field 'tvDishesClassify' and method 'onClick'");
    target.tvDishesClassify = Utils.castView(view, R.id.tv_dishes_classify, "field 'tvDishesClassify'", TextView.class);
    tvDishesClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etDishesReuirement = Utils.findRequiredViewAsType(source, R.id.et_dishes_requirement, "field 'etDishesReuirement'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTemporaryDishesFragment target = this.target;
    // The target is nulled right after this check, so any repeat call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.etDishesName = null;
    target.etDishsUnit = null;
    target.tvDishesUnit = null;
    target.etDishesPrice = null;
    target.etDishesNum = null;
    target.tvDishesClassify = null;
    target.etDishesReuirement = null;

    // Removing the listener drops the anonymous class's hold on the fragment, which the view would
    // otherwise keep reachable.
    tvDishesUnitView.setOnClickListener(null);
    tvDishesUnitView = null;
    tvDishesClassifyView.setOnClickListener(null);
    tvDishesClassifyView = null;
  }
}

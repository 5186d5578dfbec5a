/*
 * Connects ModifyTemporaryDishesDialog to its layout: the constructor finds two EditText fields
 * and two clickable views under a root view, writes the EditTexts into the dialog's fields and
 * routes both clicks to the dialog's onClicket, and unbind undoes each step. The lookups need the
 * dialog's content view to be in place already, and unbind may be called only once.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyTemporaryDishesDialog_ViewBinding implements Unbinder {
  private ModifyTemporaryDishesDialog target;

  /**
   * Kept only so unbind can detach the listener; the dialog itself holds no field for this view.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public ModifyTemporaryDishesDialog_ViewBinding(ModifyTemporaryDishesDialog target) {
    // Searches from the window's decor view, so any id in the dialog's content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTemporaryDishesDialog_ViewBinding(final ModifyTemporaryDishesDialog target,
      View source) {
    this.target = target;

    View view;
    target.etDishesName = Utils.findRequiredViewAsType(source, R.id.et_dishes_name, "field 'etDishesName'", EditText.class);
    target.etDishesPrice = Utils.findRequiredViewAsType(source, R.id.et_dishes_price, "field 'etDishesPrice'", EditText.class);
    // findRequiredView throws when the id is missing, and the quoted text names the handler in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicket'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicket(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClicket'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicket(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyTemporaryDishesDialog target = this.target;
    // A second call finds target already null and throws, so callers must call unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDishesName = null;
    target.etDishesPrice = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

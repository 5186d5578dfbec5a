/*
 * Connects a RecycleViewPopupWindow to its inflated layout: the constructor fills rv and routes
 * ll_parent clicks to onClick, and unbind undoes both. Each lookup is required, so an id missing
 * from source stops binding with an exception that names the field or method.
 */
package com.pelvatix.dingduoduo.base.ui.window;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class RecycleViewPopupWindow_ViewBinding implements Unbinder {
  private RecycleViewPopupWindow target;

  private View llParentView;

  @UiThread
  public RecycleViewPopupWindow_ViewBinding(RecycleViewPopupWindow target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onClick'");
    llParentView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick only once.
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
    RecycleViewPopupWindow target = this.target;
    // A second call to unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}

/*
 * Binds the prepare fragment's cover button and list, and sends clicks on the add-item view to
 * onViewClicked through a debouncing listener. unbind nulls both fields and detaches that
 * listener, and it throws if the bindings were already cleared.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetPrepareFragment_ViewBinding implements Unbinder {
  private BanquetPrepareFragment target;

  /**
   * The add-item view has no fragment field, so unbind uses this reference to remove its click
   * listener.
   */
  private View view7f090755;

  @UiThread
  public BanquetPrepareFragment_ViewBinding(final BanquetPrepareFragment target, View source) {
    this.target = target;

    View view;
    target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
    target.rvPrepareList = Utils.findRequiredViewAsType(source, R.id.rv_prepare_list, "field 'rvPrepareList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_item, "method 'onViewClicked'");
    view7f090755 = view;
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
    BanquetPrepareFragment target = this.target;
    // Because the target is cleared first, a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCover = null;
    target.rvPrepareList = null;

    view7f090755.setOnClickListener(null);
    view7f090755 = null;
  }
}

/*
 * Connects an EPriceTagSelectGoodsActivity to its layout. The constructor looks up five views by
 * id under a root view and stores them in the activity's fields. It also sends clicks on the
 * tv_left view to the activity's onClick. unbind undoes both steps, and it can be called only
 * once.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EPriceTagSelectGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value afterwards marks the bindings as cleared.
   */
  private EPriceTagSelectGoodsActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the tv_left view.
   */
  private View view7f090941;

  @UiThread
  public EPriceTagSelectGoodsActivity_ViewBinding(EPriceTagSelectGoodsActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPriceTagSelectGoodsActivity_ViewBinding(final EPriceTagSelectGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text is used only in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // tv_left is not stored in a field. It is bound only to send its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view7f090941 = view;
    // The debouncing listener ignores repeated rapid taps, so one burst of taps calls onClick
    // once.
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
    EPriceTagSelectGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.rvGroup = null;
    target.rvGoods = null;
    target.etInput = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener captured.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}

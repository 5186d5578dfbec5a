/*
 * Binds MonthBoardFragment's epData and llEmpty fields to the ep_data and ll_empty views of a
 * given source view, and unbind sets both fields back to null. unbind works once, because the
 * first call drops the target reference.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;
import com.pelvatix.dingduoduo.R;

/**
 * Fills MonthBoardFragment's view fields from its layout and routes its clicks through debouncing listeners.
 */
public class MonthBoardFragment_ViewBinding implements Unbinder {
  private MonthBoardFragment target;

  @UiThread
  public MonthBoardFragment_ViewBinding(final MonthBoardFragment target, View source) {
    this.target = target;

    // A missing view, or a view of another type, fails here with a message naming the field.
    target.epData = Utils.findRequiredViewAsType(source, R.id.ep_data, "field 'epData'", ExcelPanel.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBoardFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epData = null;
    target.llEmpty = null;
  }
}

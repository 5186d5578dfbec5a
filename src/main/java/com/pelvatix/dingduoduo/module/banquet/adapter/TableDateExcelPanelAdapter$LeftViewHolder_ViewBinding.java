/*
 * Fills the day and lunar day views of a TableDateExcelPanelAdapter left-column holder, and clears
 * them on unbind.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * Assigns the LeftViewHolder views by ID.
 */
public class TableDateExcelPanelAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  private TableDateExcelPanelAdapter.LeftViewHolder target;

  @UiThread
  public TableDateExcelPanelAdapter$LeftViewHolder_ViewBinding(
      TableDateExcelPanelAdapter.LeftViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not a TextView. A layout change
    // therefore fails as soon as the holder is created, not later when the field is used.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvLunarDay = Utils.findRequiredViewAsType(source, R.id.tv_lunar_day, "field 'tvLunarDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableDateExcelPanelAdapter.LeftViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvLunarDay = null;
  }
}

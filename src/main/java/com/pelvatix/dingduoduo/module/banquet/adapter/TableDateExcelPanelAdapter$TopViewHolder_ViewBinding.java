/*
 * Fills the table name and default count views of a TableDateExcelPanelAdapter top-row holder, and
 * clears them on unbind.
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
 * Assigns the TopViewHolder views by ID.
 */
public class TableDateExcelPanelAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private TableDateExcelPanelAdapter.TopViewHolder target;

  @UiThread
  public TableDateExcelPanelAdapter$TopViewHolder_ViewBinding(
      TableDateExcelPanelAdapter.TopViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not a TextView, naming the quoted
    // field. A changed layout therefore fails when the holder is created.
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
    target.tvTableDefaultCount = Utils.findRequiredViewAsType(source, R.id.tv_table_default_count, "field 'tvTableDefaultCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableDateExcelPanelAdapter.TopViewHolder target = this.target;
    // The target is set to null before the fields, so a repeated unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTableName = null;
    target.tvTableDefaultCount = null;
  }
}

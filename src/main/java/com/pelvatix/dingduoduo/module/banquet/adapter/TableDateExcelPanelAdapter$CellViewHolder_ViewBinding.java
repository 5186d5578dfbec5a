/*
 * Holds the ten view fields of a CellViewHolder, filling them by id lookup in a source view and
 * clearing them on unbind. The constructor sets target and fills every field. unbind then nulls
 * every field and target, so a second unbind call throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TableDateExcelPanelAdapter$CellViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private TableDateExcelPanelAdapter.CellViewHolder target;

  @UiThread
  public TableDateExcelPanelAdapter$CellViewHolder_ViewBinding(
      TableDateExcelPanelAdapter.CellViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the quoted field in the
    // message; the AsType calls also cast the found view to the given class.
    target.flLunch = Utils.findRequiredView(source, R.id.fl_lunch, "field 'flLunch'");
    target.tvLunchTableStatus = Utils.findRequiredViewAsType(source, R.id.tv_lunch_table_status, "field 'tvLunchTableStatus'", TextView.class);
    target.tvLunchOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_lunch_order_count, "field 'tvLunchOrderCount'", TextView.class);
    target.ivLunchLock = Utils.findRequiredViewAsType(source, R.id.iv_lunch_lock, "field 'ivLunchLock'", ImageView.class);
    target.vLunchSaleLabel = Utils.findRequiredView(source, R.id.v_lunch_sale_label, "field 'vLunchSaleLabel'");
    target.flDinner = Utils.findRequiredView(source, R.id.fl_dinner, "field 'flDinner'");
    target.tvDinnerTableStatus = Utils.findRequiredViewAsType(source, R.id.tv_dinner_table_status, "field 'tvDinnerTableStatus'", TextView.class);
    target.tvDinnerOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_dinner_order_count, "field 'tvDinnerOrderCount'", TextView.class);
    target.ivDinnerLock = Utils.findRequiredViewAsType(source, R.id.iv_dinner_lock, "field 'ivDinnerLock'", ImageView.class);
    target.vDinnerSaleLabel = Utils.findRequiredView(source, R.id.v_dinner_sale_label, "field 'vDinnerSaleLabel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TableDateExcelPanelAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the guard above.
    this.target = null;

    // Dropping each view reference keeps the holder from holding on to the layout after unbinding.
    target.flLunch = null;
    target.tvLunchTableStatus = null;
    target.tvLunchOrderCount = null;
    target.ivLunchLock = null;
    target.vLunchSaleLabel = null;
    target.flDinner = null;
    target.tvDinnerTableStatus = null;
    target.tvDinnerOrderCount = null;
    target.ivDinnerLock = null;
    target.vDinnerSaleLabel = null;
  }
}

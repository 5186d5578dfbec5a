/*
 * Binds the price setting screen's views onto an EPriceSettingActivity and routes clicks from
 * eight views to that activity's single onClick method; unbind later reverses the binding. The
 * constructor looks up each view by id inside the source view and stores it in the target's field.
 * For every clickable view it also keeps a private reference, so unbind can detach its listener
 * even where the activity has no field for it. unbind clears the target first and works only once:
 * a second call hits the guard and throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EPriceSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private EPriceSettingActivity target;

  /**
   * Each clickable view is remembered here because tvLeft, btnSave and the other click-only views
   * have no field on the activity, and unbind still needs them to remove the listeners.
   */
  private View viewFlAddGoods;

  private View viewTvLeft;

  private View viewBtnSave;

  private View viewBtnSaveAndSend;

  private View viewTvSkip;

  private View viewLlTableSelect;

  private View viewLlEPriceNameColor;

  private View viewLlEPricePriceColor;

  @UiThread
  public EPriceSettingActivity_ViewBinding(EPriceSettingActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPriceSettingActivity_ViewBinding(final EPriceSettingActivity target, View source) {
    this.target = target;

    // One temporary, reused for each clickable view before it is stored in its own field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
    target.rgRefreshInterval = Utils.findRequiredViewAsType(source, R.id.rg_refresh_interval, "field 'rgRefreshInterval'", RadioGroup.class);
    target.rgImageVideo = Utils.findRequiredViewAsType(source, R.id.rg_image_video, "field 'rgImageVideo'", RadioGroup.class);
    target.cbEPriceDesc = Utils.findRequiredViewAsType(source, R.id.cb_eprice_desc, "field 'cbEPriceDesc'", CheckBox.class);
    // fl_add_goods is both an activity field and a click source, so one lookup fills both; the
    // description string names both for the error Butter Knife raises if the id is absent.
    view = Utils.findRequiredView(source, R.id.fl_add_goods, "field 'flAddGoods' and method 'onClick'");
    target.flAddGoods = view;
    viewFlAddGoods = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two colour views are bound as plain View, so no type check or cast is applied to them.
    target.imEPriceNameColor = Utils.findRequiredView(source, R.id.im_eprice_name_color, "field 'imEPriceNameColor'");
    target.imEPricePriceColor = Utils.findRequiredView(source, R.id.im_eprice_price_color, "field 'imEPricePriceColor'");
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    // tv_left is looked up only for its click; nothing on the activity receives the view.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_and_send, "method 'onClick'");
    viewBtnSaveAndSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_table_select, "method 'onClick'");
    viewLlTableSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eprice_name_color, "method 'onClick'");
    viewLlEPriceNameColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eprice_price_color, "method 'onClick'");
    viewLlEPricePriceColor = view;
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
    EPriceSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise run against already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a call that fails partway still leaves the binding
    // marked as released.
    this.target = null;

    target.tvTitle = null;
    target.tvTableName = null;
    target.rgRefreshInterval = null;
    target.rgImageVideo = null;
    target.cbEPriceDesc = null;
    target.flAddGoods = null;
    target.imEPriceNameColor = null;
    target.imEPricePriceColor = null;
    target.rvGoods = null;

    // The saved references detach the listeners, so the views no longer hold anonymous classes
    // that point back at the activity.
    viewFlAddGoods.setOnClickListener(null);
    viewFlAddGoods = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnSaveAndSend.setOnClickListener(null);
    viewBtnSaveAndSend = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewLlTableSelect.setOnClickListener(null);
    viewLlTableSelect = null;
    viewLlEPriceNameColor.setOnClickListener(null);
    viewLlEPriceNameColor = null;
    viewLlEPricePriceColor.setOnClickListener(null);
    viewLlEPricePriceColor = null;
  }
}

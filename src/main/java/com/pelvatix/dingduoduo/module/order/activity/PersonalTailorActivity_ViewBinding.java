/*
 * Connects a PersonalTailorActivity to its layout. Eleven views are looked up by id and written
 * into the activity's fields. Four views get debouncing click listeners that forward to
 * onViewClicked, and those four are kept here so unbind can detach them. unbind clears the
 * activity's fields and listeners, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.order.activity;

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

/**
 * Binds PersonalTailorActivity's views and routes its clicks to onViewClicked.
 */
public class PersonalTailorActivity_ViewBinding implements Unbinder {
  private PersonalTailorActivity target;

  /**
   * Held only so unbind can remove the click listeners; nothing else here reads them.
   */
  private View view_tv_left;
  private View view_btn_confirm;
  private View view_iv_take_photo;
  private View view_iv_delete;

  @UiThread
  public PersonalTailorActivity_ViewBinding(PersonalTailorActivity target) {
    // Searches the window's decor view, so setting the content view has to come before this
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalTailorActivity_ViewBinding(final PersonalTailorActivity target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing or the view is of another class. Every id
    // listed is therefore required in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.tvTableEatDate = Utils.findRequiredViewAsType(source, R.id.tv_table_eat_date, "field 'tvTableEatDate'", TextView.class);
    target.tvTableArrange = Utils.findRequiredViewAsType(source, R.id.tv_table_arrange, "field 'tvTableArrange'", TextView.class);
    target.etBanquetTheme = Utils.findRequiredViewAsType(source, R.id.et_banquet_theme, "field 'etBanquetTheme'", EditText.class);
    target.etCustomDoorNum = Utils.findRequiredViewAsType(source, R.id.et_custom_door_num, "field 'etCustomDoorNum'", EditText.class);
    target.etSandTable = Utils.findRequiredViewAsType(source, R.id.et_sand_table, "field 'etSandTable'", EditText.class);
    target.etWelcomeScreen = Utils.findRequiredViewAsType(source, R.id.et_welcome_screen, "field 'etWelcomeScreen'", EditText.class);
    // iv_delete and iv_take_photo are stored in fields here and are found again below for click
    // listeners; each pair is the same view.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    // rvImageList must be a RecyclerView or a subclass of it.
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rvImageList'", RecyclerView.class);
    View view;
    // tv_left and btn_confirm have no fields and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view_tv_left = view;
    // Every listener forwards to onViewClicked, which must branch on the view it receives. Butter
    // Knife's debouncing listener drops a click that arrives before the previous click's re-enable
    // is posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view_btn_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "method 'onViewClicked'");
    view_iv_take_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view_iv_delete = view;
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
    PersonalTailorActivity target = this.target;
    // target is nulled first, so a repeat call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eleven fields, so the activity must not touch these views after unbind.
    target.tvTitle = null;
    target.tvRestaurantName = null;
    target.tvTableEatDate = null;
    target.tvTableArrange = null;
    target.etBanquetTheme = null;
    target.etCustomDoorNum = null;
    target.etSandTable = null;
    target.etWelcomeScreen = null;
    target.ivDelete = null;
    target.ivTakePhoto = null;
    target.rvImageList = null;
    // Removing each listener drops the view's reference back to the activity through the anonymous
    // listener.
    view_tv_left.setOnClickListener(null);
    view_tv_left = null;
    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;
    view_iv_take_photo.setOnClickListener(null);
    view_iv_take_photo = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
  }
}

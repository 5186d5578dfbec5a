/*
 * Connects EDoorScreenSettingActivity's fields to views in its layout and sends clicks from seven
 * views to the activity's single onClick(View), which has to tell them apart by the view passed
 * in. The constructor looks up every required view, casts the typed ones, and keeps each clickable
 * view so unbind can remove its listener. unbind clears every activity field and every listener,
 * and may run only once per binding.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EDoorScreenSettingActivity_ViewBinding implements Unbinder {
  private EDoorScreenSettingActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, because unbind needs them.
   * Six of the seven, all except im_portrait_bg, have no field on the activity.
   */
  private View imPortraitBgView;

  private View tvLeftView;

  private View btnSaveView;

  private View btnSaveAndSendView;

  private View tvSkipView;

  private View llPrivateWelcomeColorView;

  private View llTableSelectView;

  @UiThread
  public EDoorScreenSettingActivity_ViewBinding(EDoorScreenSettingActivity target) {
    // Uses the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EDoorScreenSettingActivity_ViewBinding(final EDoorScreenSettingActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, so a layout change that drops one of these ids fails at binding time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'imHeaderRight'", ImageView.class);
    target.rgStyle = Utils.findRequiredViewAsType(source, R.id.rg_style, "field 'rgStyle'", RadioGroup.class);
    target.rgCallInterval = Utils.findRequiredViewAsType(source, R.id.rg_call_interval, "field 'rgCallInterval'", RadioGroup.class);
    target.rgRefreshInterval = Utils.findRequiredViewAsType(source, R.id.rg_refresh_interval, "field 'rgRefreshInterval'", RadioGroup.class);
    target.rgFeelTime = Utils.findRequiredViewAsType(source, R.id.rg_feel_time, "field 'rgFeelTime'", RadioGroup.class);
    target.rgImageVideo = Utils.findRequiredViewAsType(source, R.id.rg_image_video, "field 'rgImageVideo'", RadioGroup.class);
    // im_portrait_bg is both a field and a click source. It is found once as a plain view, cast
    // for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.im_portrait_bg, "field 'imPortraitBg' and method 'onClick'");
    target.imPortraitBg = Utils.castView(view, R.id.im_portrait_bg, "field 'imPortraitBg'", ImageView.class);
    imPortraitBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPortraitTitle = Utils.findRequiredViewAsType(source, R.id.tv_portrait_title, "field 'tvPortraitTitle'", TextView.class);
    // This id and the ones at tv_media_from_title, ll_media_from, v_private_color and
    // v_media_from_line are bound without a cast to a specific widget class.
    target.tvPortraitLine = Utils.findRequiredView(source, R.id.v_portrait_line, "field 'tvPortraitLine'");
    target.cbPrivatePics = Utils.findRequiredViewAsType(source, R.id.cb_private_pics, "field 'cbPrivatePics'", CheckBox.class);
    target.cbPrivateVideos = Utils.findRequiredViewAsType(source, R.id.cb_private_videos, "field 'cbPrivateVideos'", CheckBox.class);
    target.cbPrivateWelcome = Utils.findRequiredViewAsType(source, R.id.cb_private_welcome, "field 'cbPrivateWelcome'", CheckBox.class);
    target.cbOrderMsg = Utils.findRequiredViewAsType(source, R.id.cb_order_msg, "field 'cbOrderMsg'", CheckBox.class);
    target.cbCallService = Utils.findRequiredViewAsType(source, R.id.cb_call_service, "field 'cbCallService'", CheckBox.class);
    target.cbSelfService = Utils.findRequiredViewAsType(source, R.id.cb_self_service, "field 'cbSelfService'", CheckBox.class);
    target.cbHideTableName = Utils.findRequiredViewAsType(source, R.id.cb_hide_table_name, "field 'cbHideTableName'", CheckBox.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
    target.imPrivateColor = Utils.findRequiredView(source, R.id.v_private_color, "field 'imPrivateColor'");
    target.tvMediaFromTitle = Utils.findRequiredView(source, R.id.tv_media_from_title, "field 'tvMediaFromTitle'");
    target.llMediaFromContent = Utils.findRequiredView(source, R.id.ll_media_from, "field 'llMediaFromContent'");
    target.vMediaFromLine = Utils.findRequiredView(source, R.id.v_media_from_line, "field 'vMediaFromLine'");
    // From here on, each clickable view is found, stored and given a listener that calls the same
    // onClick. A new clickable view therefore needs its own case in that method.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_and_send, "method 'onClick'");
    btnSaveAndSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private_welcome_color, "method 'onClick'");
    llPrivateWelcomeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the seven click bindings; each has a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_table_select, "method 'onClick'");
    llTableSelectView = view;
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
    EDoorScreenSettingActivity target = this.target;
    // Fails on a second call because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views from this layout.
    target.tvTitle = null;
    target.imHeaderRight = null;
    target.rgStyle = null;
    target.rgCallInterval = null;
    target.rgRefreshInterval = null;
    target.rgFeelTime = null;
    target.rgImageVideo = null;
    target.imPortraitBg = null;
    target.tvPortraitTitle = null;
    target.tvPortraitLine = null;
    target.cbPrivatePics = null;
    target.cbPrivateVideos = null;
    target.cbPrivateWelcome = null;
    target.cbOrderMsg = null;
    target.cbCallService = null;
    target.cbSelfService = null;
    target.cbHideTableName = null;
    target.tvTableName = null;
    target.imPrivateColor = null;
    target.tvMediaFromTitle = null;
    target.llMediaFromContent = null;
    target.vMediaFromLine = null;

    // Each stored view loses its listener before its reference is cleared, so no view keeps
    // reaching the activity through a click listener.
    imPortraitBgView.setOnClickListener(null);
    imPortraitBgView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSaveAndSendView.setOnClickListener(null);
    btnSaveAndSendView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llPrivateWelcomeColorView.setOnClickListener(null);
    llPrivateWelcomeColorView = null;
    llTableSelectView.setOnClickListener(null);
    llTableSelectView = null;
  }
}

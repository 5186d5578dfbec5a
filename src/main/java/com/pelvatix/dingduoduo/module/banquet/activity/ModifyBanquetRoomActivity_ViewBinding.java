/*
 * Binds the views of ModifyBanquetRoomActivity's layout into the activity's fields and sends
 * clicks on four views to its onViewClicked: the right text, the left button, and the arrive-time
 * and leave-time rows. The constructor looks up each view by id and attaches a debouncing listener
 * to each clickable one. It keeps those four views in its own fields so unbind can detach their
 * listeners later. unbind may run only once, and it clears both the activity's fields and the
 * listeners.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyBanquetRoomActivity_ViewBinding implements Unbinder {
  private ModifyBanquetRoomActivity target;

  private View rightTextClickable;

  private View leftClickable;

  private View arriveTimeClickable;

  private View leaveTimeClickable;

  @UiThread
  public ModifyBanquetRoomActivity_ViewBinding(ModifyBanquetRoomActivity target) {
    // Given only an activity, views are searched under its window's decor view, so the layout must
    // already be set, for example by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBanquetRoomActivity_ViewBinding(final ModifyBanquetRoomActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right_text is looked up once and serves both as the tvRightText field and as a click
    // source. findRequiredView throws if the id is absent, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    rightTextClickable = view;
    // Every listener here forwards to the same onViewClicked, so that method has to tell the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArriveWeek = Utils.findRequiredViewAsType(source, R.id.tv_arrive_week, "field 'tvArriveWeek'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvLeaveWeek = Utils.findRequiredViewAsType(source, R.id.tv_leave_week, "field 'tvLeaveWeek'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.rvRoomList = Utils.findRequiredViewAsType(source, R.id.rv_room_list, "field 'rvRoomList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // tv_left is only a click source, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrive_time, "method 'onViewClicked'");
    arriveTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_time, "method 'onViewClicked'");
    leaveTimeClickable = view;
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
    ModifyBanquetRoomActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightText = null;
    target.tvArriveWeek = null;
    target.tvArriveTime = null;
    target.tvLeaveWeek = null;
    target.tvLeaveTime = null;
    target.rvRoomList = null;
    target.tvEmpty = null;

    // The listeners are removed so the views no longer hold the activity that the anonymous
    // listener classes capture.
    rightTextClickable.setOnClickListener(null);
    rightTextClickable = null;
    leftClickable.setOnClickListener(null);
    leftClickable = null;
    arriveTimeClickable.setOnClickListener(null);
    arriveTimeClickable = null;
    leaveTimeClickable.setOnClickListener(null);
    leaveTimeClickable = null;
  }
}

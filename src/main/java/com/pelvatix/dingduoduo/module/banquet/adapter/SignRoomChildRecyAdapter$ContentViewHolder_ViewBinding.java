/*
 * Fills the room name and remark views of a SignRoomChildRecyAdapter row from its item view, and
 * clears them again on unbind.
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
 * Binds the room name and remark of one row; unbind() clears them.
 */
public class SignRoomChildRecyAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private SignRoomChildRecyAdapter.ContentViewHolder target;

  @UiThread
  public SignRoomChildRecyAdapter$ContentViewHolder_ViewBinding(
      SignRoomChildRecyAdapter.ContentViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the layout lacks the ID or the view is not a TextView, and
    // the quoted field name goes into that message.
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvRoomRemark = Utils.findRequiredViewAsType(source, R.id.tv_room_remark, "field 'tvRoomRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRoomChildRecyAdapter.ContentViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the target was set to null
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.tvRoomRemark = null;
  }
}

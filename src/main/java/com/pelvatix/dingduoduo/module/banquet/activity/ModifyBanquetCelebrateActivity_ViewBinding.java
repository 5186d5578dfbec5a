/*
 * Binds the layout's views to the activity's fields and connects clicks on the save text, the back
 * view and the two time rows to onViewClicked. Each click goes through a
 * DebouncingOnClickListener, which in ButterKnife drops repeat clicks that come in quick
 * succession. The four clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears every binding and can run only once.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dexafree.materialList.view.MaterialListView;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class ModifyBanquetCelebrateActivity_ViewBinding implements Unbinder {
  private ModifyBanquetCelebrateActivity target;

  private View rightTextView;

  private View leftView;

  private View startTimeView;

  private View endTimeView;

  @UiThread
  public ModifyBanquetCelebrateActivity_ViewBinding(ModifyBanquetCelebrateActivity target) {
    // Binding an activity searches the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBanquetCelebrateActivity_ViewBinding(final ModifyBanquetCelebrateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout, and the quoted text
    // names the field or method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The save view is both stored in a field and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tlSubjectType = Utils.findRequiredViewAsType(source, R.id.tl_subject_type, "field 'tlSubjectType'", TabLayout.class);
    target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rv_subject_list, "field 'rvSubjectList'", MaterialListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onViewClicked'");
    endTimeView = view;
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
    ModifyBanquetCelebrateActivity target = this.target;
    // A second call throws, because target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightText = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tlSubjectType = null;
    target.rvSubjectList = null;
    target.tvEmpty = null;

    // Removing the listeners drops their references to the activity, whose fields were already set
    // to null above.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}

/*
 * Fills the fragment's view fields from the inflated layout and sends clicks on the hide-budget
 * icon and on the add-subject view to the same onViewClicked, which has to tell them apart by view
 * id. unbind nulls those fields and removes both click listeners so the fragment keeps no views.
 * It may run only once, since a second call throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dexafree.materialList.view.MaterialListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * Binds the views of BanquetCelebrateFragment and routes its clicks; unbind() clears them.
 */
public class BanquetCelebrateFragment_ViewBinding implements Unbinder {
  private BanquetCelebrateFragment target;
  /**
   * Kept only so unbind can remove the click listeners; the fragment's own fields are nulled
   * separately.
   */
  private View viewIvHideCelebrateBudget;
  private View viewTvAddSubject;

  @UiThread
  public BanquetCelebrateFragment_ViewBinding(final BanquetCelebrateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvCelebrateBudget = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_budget, "field 'tvCelebrateBudget'", TextView.class);
    target.etCelebrateRemark = Utils.findRequiredViewAsType(source, R.id.et_celebrate_remark, "field 'etCelebrateRemark'", EditText.class);
    target.tvCelebrateConsume = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_consume, "field 'tvCelebrateConsume'", TextView.class);
    target.ivHideCelebrateBudget = Utils.findRequiredViewAsType(source, R.id.iv_hide_celebrate_budget, "field 'ivHideCelebrateBudget'", ImageView.class);
    target.llCelebrateBudget = Utils.findRequiredViewAsType(source, R.id.ll_celebrate_budget, "field 'llCelebrateBudget'", LinearLayout.class);
    target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rv_subject_list, "field 'rvSubjectList'", MaterialListView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
    // The hide icon is looked up again by the same id for its click binding, so this is the view
    // already stored in ivHideCelebrateBudget.
    view = Utils.findRequiredView(source, R.id.iv_hide_celebrate_budget, "method 'onViewClicked'");
    viewIvHideCelebrateBudget = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_subject, "method 'onViewClicked'");
    viewTvAddSubject = view;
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
    BanquetCelebrateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above instead of touching views
    // that are gone.
    this.target = null;

    target.tvCelebrateBudget = null;
    target.etCelebrateRemark = null;
    target.tvCelebrateConsume = null;
    target.ivHideCelebrateBudget = null;
    target.llCelebrateBudget = null;
    target.rvSubjectList = null;
    target.viewLine = null;
    target.btnCover = null;
    viewIvHideCelebrateBudget.setOnClickListener(null);
    viewIvHideCelebrateBudget = null;
    viewTvAddSubject.setOnClickListener(null);
    viewTvAddSubject = null;
  }
}


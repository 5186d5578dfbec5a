/*
 * Binds the views of MyBonusFragment's layout to its fields and sends clicks on its three date
 * text views to its onViewClicked, under ButterKnife's Unbinder contract. The constructor looks up
 * each view by id in the source view and casts it to the field's type. It also keeps the clickable
 * views so unbind can detach their listeners later. unbind runs once, after the constructor, and
 * clears both the fragment's view fields and those listeners.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MyBonusFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MyBonusFragment target;

  /**
   * The three stored click views exist only so unbind can remove their listeners; each is also
   * stored in the matching target field.
   */
  private View tvDetailDateView;

  private View tvDetailEndDateView;

  private View tvRankingDateView;

  @UiThread
  public MyBonusFragment_ViewBinding(final MyBonusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from source or the view has another type, so a broken layout fails at bind time.
    target.rgBonusType = Utils.findRequiredViewAsType(source, R.id.rg_bonus_type, "field 'rgBonusType'", RadioGroup.class);
    target.svDetailContainer = Utils.findRequiredViewAsType(source, R.id.sv_detail_container, "field 'svDetailContainer'", NestedScrollView.class);
    View view;
    // Lookup and cast are separate here because the untyped view also receives the listener; the
    // description names both the field and the method, so an error for a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_detail_date, "field 'tvDetailDate' and method 'onViewClicked'");
    target.tvDetailDate = Utils.castView(view, R.id.tv_detail_date, "field 'tvDetailDate'", TextView.class);
    tvDetailDateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a date
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the one shared handler can tell which of the three date views
        // fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_end_date, "field 'tvDetailEndDate' and method 'onViewClicked'");
    target.tvDetailEndDate = Utils.castView(view, R.id.tv_detail_end_date, "field 'tvDetailEndDate'", TextView.class);
    tvDetailEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBonusAmount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_amount, "field 'tvBonusAmount'", TextView.class);
    target.tvBonusMonthSum = Utils.findRequiredViewAsType(source, R.id.tv_bonus_month_sum, "field 'tvBonusMonthSum'", TextView.class);
    target.tvNewCusNum = Utils.findRequiredViewAsType(source, R.id.tv_new_cus_num, "field 'tvNewCusNum'", TextView.class);
    target.tvBonusCount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_count, "field 'tvBonusCount'", TextView.class);
    target.rvTableBonusList = Utils.findRequiredViewAsType(source, R.id.rv_table_bonus_list, "field 'rvTableBonusList'", RecyclerView.class);
    target.svRankingContainer = Utils.findRequiredViewAsType(source, R.id.sv_ranking_container, "field 'svRankingContainer'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_ranking_date, "field 'tvRankingDate' and method 'onViewClicked'");
    target.tvRankingDate = Utils.castView(view, R.id.tv_ranking_date, "field 'tvRankingDate'", TextView.class);
    tvRankingDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRankingAmount = Utils.findRequiredViewAsType(source, R.id.tv_ranking_amount, "field 'tvRankingAmount'", TextView.class);
    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'rvRankingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBonusFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy it is leaving.
    target.rgBonusType = null;
    target.svDetailContainer = null;
    target.tvDetailDate = null;
    target.tvDetailEndDate = null;
    target.tvBonusAmount = null;
    target.tvBonusMonthSum = null;
    target.tvNewCusNum = null;
    target.tvBonusCount = null;
    target.rvTableBonusList = null;
    target.svRankingContainer = null;
    target.tvRankingDate = null;
    target.tvRankingAmount = null;
    target.rvRankingList = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment after unbind.
    tvDetailDateView.setOnClickListener(null);
    tvDetailDateView = null;
    tvDetailEndDateView.setOnClickListener(null);
    tvDetailEndDateView = null;
    tvRankingDateView.setOnClickListener(null);
    tvRankingDateView = null;
  }
}

/*
 * Binds and releases the view fields of RankFragment. The constructor runs on the UI thread when
 * the fragment calls ButterKnife.bind; it looks up each view by id in the inflated layout and
 * assigns it to the matching field. unbind clears the target reference and nulls those same
 * fields, so the fragment holds no views after onDestroyView.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class RankFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private RankFragment target;

  @UiThread
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted string names the field in that error message.
    target.tlRank = Utils.findRequiredViewAsType(source, R.id.tl_rank, "field 'tlRank'", TabLayout.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    target.tvLetterTwo = Utils.findRequiredViewAsType(source, R.id.tv_letter_two, "field 'tvLetterTwo'", TextView.class);
    target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
    target.tvPhoneTwo = Utils.findRequiredViewAsType(source, R.id.tv_phone_two, "field 'tvPhoneTwo'", TextView.class);
    target.tvOrderTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_two, "field 'tvOrderTwo'", TextView.class);
    target.tvLetterOne = Utils.findRequiredViewAsType(source, R.id.tv_letter_one, "field 'tvLetterOne'", TextView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
    target.tvPhoneOne = Utils.findRequiredViewAsType(source, R.id.tv_phone_one, "field 'tvPhoneOne'", TextView.class);
    target.tvOrderOne = Utils.findRequiredViewAsType(source, R.id.tv_order_one, "field 'tvOrderOne'", TextView.class);
    target.tvLetterThree = Utils.findRequiredViewAsType(source, R.id.tv_letter_three, "field 'tvLetterThree'", TextView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
    target.tvPhoneThree = Utils.findRequiredViewAsType(source, R.id.tv_phone_three, "field 'tvPhoneThree'", TextView.class);
    target.tvOrderThree = Utils.findRequiredViewAsType(source, R.id.tv_order_three, "field 'tvOrderThree'", TextView.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.btCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btCover'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partly finished unbind leaves the binding marked as
    // released.
    this.target = null;

    target.tlRank = null;
    target.rgDateType = null;
    target.tvLetterTwo = null;
    target.tvNameTwo = null;
    target.tvPhoneTwo = null;
    target.tvOrderTwo = null;
    target.tvLetterOne = null;
    target.tvNameOne = null;
    target.tvPhoneOne = null;
    target.tvOrderOne = null;
    target.tvLetterThree = null;
    target.tvNameThree = null;
    target.tvPhoneThree = null;
    target.tvOrderThree = null;
    target.rvRank = null;
    target.btCover = null;
  }
}

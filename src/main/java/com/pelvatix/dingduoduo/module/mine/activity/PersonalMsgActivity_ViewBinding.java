/*
 * Connects PersonalMsgActivity's annotated fields and its click handler to the views in its
 * layout, as ButterKnife.bind arranges at runtime. The constructor looks up each id under the
 * given root view and casts it to the field's type where needed. It then installs debouncing click
 * listeners that all forward to onViewClicked. Each clickable view is also kept in a field so that
 * unbind can detach its listener. unbind clears every field and can run only once.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class PersonalMsgActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; once it is null, the binding counts as
   * cleared.
   */
  private PersonalMsgActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners; each of these fields
   * holds one view found in the constructor.
   */
  private View view7f090366;

  private View view7f09062e;

  private View view7f090457;

  private View view7f090463;

  private View view7f090442;

  private View view7f09043a;

  private View view7f0902e0;

  private View view7f090452;

  private View view7f0904c4;

  private View view7f0901d1;

  private View view7f09072b;

  private View view7f0900f0;

  private View view7f09060d;

  @UiThread
  public PersonalMsgActivity_ViewBinding(PersonalMsgActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMsgActivity_ViewBinding(final PersonalMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has a different type, so the layout and the field types must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.swExpressOrder = Utils.findRequiredViewAsType(source, R.id.sc_express_order, "field 'swExpressOrder'", Switch.class);
    target.swExpressDepositManage = Utils.findRequiredViewAsType(source, R.id.sc_express_deposit_manage, "field 'swExpressDepositManage'", Switch.class);
    // vReadState is declared as a plain View, so no typed lookup is needed.
    target.vReadState = Utils.findRequiredView(source, R.id.v_read_state, "field 'vReadState'");
    target.ivChangePassword = Utils.findRequiredViewAsType(source, R.id.iv_change_password, "field 'ivChangePassword'", ImageView.class);
    // ll_change_password is both a field and a click target. It is found once, cast for the field,
    // and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_change_password, "field 'llChangePassword' and method 'onViewClicked'");
    target.llChangePassword = Utils.castView(view, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    view7f090366 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after the first, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swMessageVoice = Utils.findRequiredViewAsType(source, R.id.sc_message_voice, "field 'swMessageVoice'", Switch.class);
    target.swTaskVoice = Utils.findRequiredViewAsType(source, R.id.sc_task_voice, "field 'swTaskVoice'", Switch.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.swAutoCheckVersion = Utils.findRequiredViewAsType(source, R.id.sc_auto_check_version, "field 'swAutoCheckVersion'", Switch.class);
    target.swGoodDay = Utils.findRequiredViewAsType(source, R.id.sc_good_day, "field 'swGoodDay'", Switch.class);
    // The rows from here on are click targets only. Their views are not stored on the activity,
    // which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f09062e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_avator, "method 'onViewClicked'");
    view7f090457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_name, ll_sex and ll_position are bound the same way; onViewClicked decides what, if
    // anything, a tap on each of them does.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    view7f090463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_position, "method 'onViewClicked'");
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_notify, "method 'onViewClicked'");
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_update, "method 'onViewClicked'");
    view7f0904c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button gets the same debouncing as the rows, so a burst of taps is filtered
    // before requestLogout runs.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The minus and plus buttons share the handler; the 0 and 10 limits are enforced in
    // onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.iv_delete_play_num, "method 'onViewClicked'");
    view7f09072b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_play_num, "method 'onViewClicked'");
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_dialog, "method 'onViewClicked'");
    view7f09060d = view;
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
    PersonalMsgActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree; reading them
    // after this gives null.
    target.tvTitle = null;
    target.ivAvator = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPosition = null;
    target.tvPhone = null;
    target.tvVersion = null;
    target.swExpressOrder = null;
    target.swExpressDepositManage = null;
    target.vReadState = null;
    target.ivChangePassword = null;
    target.llChangePassword = null;
    target.swMessageVoice = null;
    target.swTaskVoice = null;
    target.tvPlayNum = null;
    target.swAutoCheckVersion = null;
    target.swGoodDay = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping it reachable. Each stored view field is then cleared.
    view7f090366.setOnClickListener(null);
    view7f090366 = null;
    view7f09062e.setOnClickListener(null);
    view7f09062e = null;
    view7f090457.setOnClickListener(null);
    view7f090457 = null;
    view7f090463.setOnClickListener(null);
    view7f090463 = null;
    view7f090442.setOnClickListener(null);
    view7f090442 = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
    view7f0904c4.setOnClickListener(null);
    view7f0904c4 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f09072b.setOnClickListener(null);
    view7f09072b = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    // The same detach-and-clear pair runs for each of the thirteen stored click views.
    view7f09060d.setOnClickListener(null);
    view7f09060d = null;
  }
}

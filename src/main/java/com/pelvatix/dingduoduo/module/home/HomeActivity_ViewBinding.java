/*
 * Looks up the home screen's tab RadioGroup and nine RadioButtons by id and writes them straight
 * into HomeActivity's fields, then clears those fields on unbind. The one-argument constructor
 * uses the whole window as the search root and hands off to the two-argument one, which does the
 * work. unbind may run only once after construction: it drops the target first and throws on any
 * later call.
 */
package com.pelvatix.dingduoduo.module.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run, which is how a
   * repeat call is caught.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view covers the whole window, so any id in the activity's content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that message, so the activity never gets a null or mistyped
    // tab.
    target.mainFragmentTabRg = Utils.findRequiredViewAsType(source, R.id.main_fragment_tab_rg, "field 'mainFragmentTabRg'", RadioGroup.class);
    target.rbOrder = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'rbOrder'", RadioButton.class);
    target.rbPlace = Utils.findRequiredViewAsType(source, R.id.rb_place, "field 'rbPlace'", RadioButton.class);
    target.rbGrabOrder = Utils.findRequiredViewAsType(source, R.id.rb_grab_order, "field 'rbGrabOrder'", RadioButton.class);
    target.rbManager = Utils.findRequiredViewAsType(source, R.id.rb_manager, "field 'rbManager'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.rbBanquet = Utils.findRequiredViewAsType(source, R.id.rb_banquet, "field 'rbBanquet'", RadioButton.class);
    target.rbBanquetOrder = Utils.findRequiredViewAsType(source, R.id.rb_banquet_order, "field 'rbBanquetOrder'", RadioButton.class);
    target.rbRank = Utils.findRequiredViewAsType(source, R.id.rb_rank, "field 'rbRank'", RadioButton.class);
    target.rbMarket = Utils.findRequiredViewAsType(source, R.id.rb_market, "field 'rbMarket'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind stops at the check above instead of nulling
    // again.
    this.target = null;

    target.mainFragmentTabRg = null;
    target.rbOrder = null;
    target.rbPlace = null;
    target.rbGrabOrder = null;
    target.rbManager = null;
    target.rbMine = null;
    target.rbBanquet = null;
    target.rbBanquetOrder = null;
    target.rbRank = null;
    target.rbMarket = null;
  }
}

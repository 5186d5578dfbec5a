/*
 * Binds MainActivity's view fields to views found by ID, and clears them again through the Butter
 * Knife Unbinder contract. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given. Every lookup needs the view to exist with the
 * stated type, and unbind may run only once per binding.
 */
package com.pelvatix.dingduoduo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is missing or the view has another type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvFeelAtHome = Utils.findRequiredViewAsType(source, R.id.tv_feel_at_home, "field 'tvFeelAtHome'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivTiancaiWelcome = Utils.findRequiredViewAsType(source, R.id.iv_tiancai_welcome, "field 'ivTiancaiWelcome'", ImageView.class);
    target.ivKuaidingWelcome = Utils.findRequiredViewAsType(source, R.id.iv_kuaiding_welcome, "field 'ivKuaidingWelcome'", ImageView.class);
    target.vsGuide = Utils.findRequiredViewAsType(source, R.id.vs_guide, "field 'vsGuide'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvFeelAtHome = null;
    target.tvAppName = null;
    target.tvBrand = null;
    target.rlContainer = null;
    target.ivTiancaiWelcome = null;
    target.ivKuaidingWelcome = null;
    target.vsGuide = null;
  }
}

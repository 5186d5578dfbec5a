/*
 * Binds the title, search box, source radio group, letter side bar and list of a
 * ContactListActivity to its fields. Clicks on the back and delete views go to its onViewClicked
 * through debouncing listeners. unbind nulls every bound field, detaches both click listeners, and
 * throws if it is called again after the target has been cleared.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SideBar;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  private View tvLeftView;

  private View ivDeleteView;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rgContactType = Utils.findRequiredViewAsType(source, R.id.rg_contact_type, "field 'rgContactType'", RadioGroup.class);
    target.sbSearch = Utils.findRequiredViewAsType(source, R.id.sb_search, "field 'sbSearch'", SideBar.class);
    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'rvContactList'", RecyclerView.class);
    // Both click targets share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.rgContactType = null;
    target.sbSearch = null;
    target.rvContactList = null;

    // The listeners are removed before the references are dropped, so the views no longer hold a
    // callback into the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}

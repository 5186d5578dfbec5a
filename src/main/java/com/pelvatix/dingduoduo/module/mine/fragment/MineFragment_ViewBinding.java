/*
 * Connects the views in a MineFragment view tree to the fragment's fields and click handler, and
 * disconnects them again. The constructor finds each required view by id, casts it to the field's
 * type and assigns it, then attaches debouncing click listeners to the avatar, the user name and
 * the code entry, all forwarding to onViewClicked. unbind nulls the fragment's fields and removes
 * those three listeners, which is why the fragment null-checks views in late callbacks.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null target marks these bindings as already released.
     */
    private MineFragment target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View avatorView;
    private View userNameView;
    private View mineCodeView;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the given description if the id is missing or has the
        // wrong type, so the layout must contain every bound id.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        View iv_avator = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
        target.ivAvator = Utils.castView(iv_avator, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
        avatorView = iv_avator;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not launch two
        // activities.
        iv_avator.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View tv_user_name = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
        target.tvUserName = Utils.castView(tv_user_name, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        userNameView = tv_user_name;
        tv_user_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvTableCount = Utils.findRequiredViewAsType(source, R.id.tv_table_count, "field 'tvTableCount'", TextView.class);
        target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
        target.tlMine = Utils.findRequiredViewAsType(source, R.id.tl_mine, "field 'tlMine'", TabLayout.class);
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
        View field_ll_mine_code = Utils.findRequiredView(source, R.id.ll_mine_code, "field 'llMineCode' and method 'onViewClicked'");
        target.llMineCode = Utils.castView(field_ll_mine_code, R.id.ll_mine_code, "field 'llMineCode'", LinearLayout.class);
        mineCodeView = field_ll_mine_code;
        field_ll_mine_code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.ivAvator = null;
        target.tvUserName = null;
        target.tvOrderCount = null;
        target.tvTableCount = null;
        target.tvPersonCount = null;
        target.tlMine = null;
        target.tvMessageNum = null;
        target.llMineCode = null;

        // Removing the listeners stops views that outlive the binding from calling back into the
        // fragment.
        avatorView.setOnClickListener(null);
        avatorView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        mineCodeView.setOnClickListener(null);
        mineCodeView = null;

    }
}

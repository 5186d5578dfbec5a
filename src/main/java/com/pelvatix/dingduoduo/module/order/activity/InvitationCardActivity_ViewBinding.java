/*
 * Connects InvitationCardActivity's annotated view fields and its onClick handler to views in the
 * layout. The constructor looks up each view by ID and fails if one is missing or has the wrong
 * type. It then fills five view fields on target and routes clicks on four views to target.onClick
 * through debounced listeners. unbind reverses this exactly once: it clears the fields and the
 * listeners, and it throws if called again.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class InvitationCardActivity_ViewBinding implements Unbinder {
    private InvitationCardActivity target;

    /**
     * These are kept so that unbind can detach their listeners.
     */
    private View tvLeftView;
    private View llShareWechatView;
    private View llShareWeworkView;
    private View llSaveImgView;

    @UiThread
    public InvitationCardActivity_ViewBinding(InvitationCardActivity target) {
        // This form searches the whole decor view, so it works only after setContentView, which is
        // the order InvitationCardActivity.onCreate uses before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitationCardActivity_ViewBinding(final InvitationCardActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        tvLeftView = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double
        // tap on any of these views reaches onClick once.
        tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llShareWechatView = Utils.findRequiredView(source, R.id.ll_share_wechat, "method 'onClick'");
        llShareWechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llShareWeworkView = Utils.findRequiredView(source, R.id.ll_share_wework, "method 'onClick'");
        llShareWeworkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llSaveImgView = Utils.findRequiredView(source, R.id.ll_save_img, "method 'onClick'");
        llSaveImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationCardActivity target = this.target;
        // target is cleared first, so a second unbind throws here instead of clearing already-null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.nsvContainer = null;
        target.rlContainer = null;
        target.ivBackground = null;
        target.ivCode = null;

        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        llShareWechatView.setOnClickListener(null);
        llShareWechatView = null;
        llShareWeworkView.setOnClickListener(null);
        llShareWeworkView = null;
        llSaveImgView.setOnClickListener(null);
        llSaveImgView = null;
    }
}

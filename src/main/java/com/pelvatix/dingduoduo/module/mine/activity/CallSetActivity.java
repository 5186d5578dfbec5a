/*
 * Settings screen for the call dialog. After inflating its layout and binding views, it sets a
 * title and routes taps on five rows to closing the screen, an alert-window permission request, or
 * the settings page.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.util.PermissionUtil;

public class CallSetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_set);
        // Binding must follow setContentView, since the binding searches the inflated window for
        // tv_title and the clickable rows.
        ButterKnife.bind(this);
        tvTitle.setText(getStringRes(R.string.caption_mine_call_dialog_set));
    }

    @OnClick({R.id.tv_left, R.id.ll_float_show, R.id.ll_phone_message, R.id.ll_lock_show, R.id.ll_background_show})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.ll_float_show:
                PermissionUtil.requestAlertWindowPermission(this, 1009);
                break;
            case R.id.ll_phone_message:
            // These three rows fall through to a single action, opening settings through
            // PermissionUtil.goToSetting.
            case R.id.ll_lock_show:
            case R.id.ll_background_show:
                PermissionUtil.goToSetting(this);
                break;
            default:
                break;
        }
    }
}

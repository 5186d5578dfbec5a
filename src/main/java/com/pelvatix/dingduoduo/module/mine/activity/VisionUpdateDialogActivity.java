/*
 * Shows a dialog-style screen describing an available app update, taken from a
 * CheckVisionModel.AppInfo passed as a Serializable extra. When the update is marked as mandatory,
 * the cancel button and its divider are hidden and back presses are ignored. That leaves confirm
 * as the only way forward: it opens LoadFileDialogActivity with the download URL and closes this
 * screen. Entry and exit both use the same pair of fade animations.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.base.CheckVisionModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.util.TimeUtil;

public class VisionUpdateDialogActivity extends BaseActivity {

    @BindView(R.id.tv_version_no)
    TextView tvVersionNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Set once in onCreate from the vision_update extra and read again by onClick and
     * onBackPressed.
     */
    private CheckVisionModel.AppInfo mAppInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_enter_anim,
                R.anim.activity_alpha_exit_anim);
        setContentView(R.layout.activity_vision_update_dialog);
        ButterKnife.bind(this);
        mAppInfo = (CheckVisionModel.AppInfo) getIntent().getSerializableExtra("vision_update");
        // Only the value 1 counts as mandatory; any other value keeps cancel visible.
        if (mAppInfo.getIsMustUpdate() == 1) {// 强制更新
            tvCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        tvVersionNo.setText("版本：" + mAppInfo.getVersionNo());
        // releaseDate is expected as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss.
        tvTime.setText("更新时间：" + TimeUtil.getDateTextByFormatTransform(mAppInfo.getReleaseDate(),
                "yyyyMMddHHmmss",
                "yyyy-MM-dd HH:mm:ss"));
        etContent.setText(mAppInfo.getUpdateRemark());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finishView();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent(this, LoadFileDialogActivity.class);
                intent.putExtra("apk_url", mAppInfo.getDownloadUrl());
                startActivity(intent);
                finishView();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // This mirrors the check in onCreate, so a mandatory update swallows the back press.
        if (mAppInfo.getIsMustUpdate() != 1) {// 非强制更新
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The fade pair is applied after finish as well, so closing uses the same animation as
        // opening.
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_enter_anim,
                R.anim.activity_alpha_exit_anim);
    }
}

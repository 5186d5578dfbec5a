/*
 * Runs the launch screen. initView shows the welcome views for the build's PRODUCT value and picks
 * the guide pictures. On API 23 and above, any listed permissions not yet granted are requested
 * first. After a one-second delay, showGuideOrJump shows a one-time guide pager or goes straight
 * to showLoginOrHome, which starts the home or login activity and finishes this one. The delay
 * comes either directly or from onRequestPermissionsResult. mHandler holds that pending jump until
 * onDestroy clears it.
 */
package com.pelvatix.dingduoduo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.home.HomeActivity;
import com.pelvatix.dingduoduo.module.login.GuidePicVpAdapter;
import com.pelvatix.dingduoduo.module.login.UserLoginActivity;
import com.pelvatix.dingduoduo.util.SDCardUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Carries the delayed showGuideOrJump post; onDestroy removes anything pending and then nulls
     * it.
     */
    private Handler mHandler = new Handler();

    @BindView(com.pelvatix.dingduoduo.R.id.iv_app_icon)
    ImageView ivAppIcon;
    @BindView(com.pelvatix.dingduoduo.R.id.tv_feel_at_home)
    TextView tvFeelAtHome;
    @BindView(com.pelvatix.dingduoduo.R.id.tv_app_name)
    TextView tvAppName;
    @BindView(com.pelvatix.dingduoduo.R.id.tv_brand)
    TextView tvBrand;
    @BindView(com.pelvatix.dingduoduo.R.id.rl_container)
    RelativeLayout rlContainer; //定多多，曲定云
    @BindView(com.pelvatix.dingduoduo.R.id.iv_tiancai_welcome)
    ImageView ivTiancaiWelcome;// 天财
    @BindView(com.pelvatix.dingduoduo.R.id.iv_kuaiding_welcome)
    ImageView ivKuaidingWelcome;//快定
    /**
     * Inflated at most once, on the guide's first display.
     */
    @BindView(com.pelvatix.dingduoduo.R.id.vs_guide)
    ViewStub vsGuide;

    /**
     * 延迟时间1秒
     */
    private static final int TIME_COUNT = 1000;

    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * checkPermission tests each entry and requests only the ones not granted.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_MULTICAST_STATE",
            "android.permission.READ_LOGS",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_CALL_LOG",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.WAKE_LOCK",
            "android.permission.VIBRATE",
            "android.permission.WRITE_SETTINGS",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
            "android.permission.CHANGE_NETWORK_STATE",
            "android.permission.GET_TASKS",
            "android.permission.REQUEST_INSTALL_PACKAGES",
    };

    /**
     * Set in initView from PRODUCT; its length is the guide's page count and fixes which page
     * counts as last.
     */
    private int[] guidePics;

    /**
     * Written by the page listener and read by the touch listener to detect the last page.
     */
    private int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelvatix.dingduoduo.R.layout.activity_main);
        // Must precede initView, because binding fills the @BindView fields that initView uses.
        ButterKnife.bind(this);
        initView();
        initStateAndData();
    }

    private void initView() {
        ivAppIcon.setImageResource(R.drawable.ic_welcome);
        tvFeelAtHome.setText(R.string.caption_feel_at_home);
        tvAppName.setText(R.string.app_name);
        tvBrand.setText(R.string.caption_intellect);
        // Each product test is a separate if; with PRODUCT "DINGDUODUO" only this branch runs.
        if (BuildConfig.PRODUCT.equals("DINGDUODUO")) {
            rlContainer.setVisibility(View.VISIBLE);
            guidePics = GuidePicVpAdapter.pics;
        }
        if (BuildConfig.PRODUCT.equals("TIANCAI")) {
            ivTiancaiWelcome.setVisibility(View.VISIBLE);
            // Only TIANCAI uses picsTian; the other four values use pics.
            guidePics = GuidePicVpAdapter.picsTian;
        }
        if (BuildConfig.PRODUCT.equals("QUDING")) {
            rlContainer.setVisibility(View.VISIBLE);
            guidePics = GuidePicVpAdapter.pics;
        }
        if (BuildConfig.PRODUCT.equals("KUAIDING")) {
            ivKuaidingWelcome.setVisibility(View.VISIBLE);
            guidePics = GuidePicVpAdapter.pics;
        }
        if (BuildConfig.PRODUCT.equals("YANXIAOER")) {
            rlContainer.setVisibility(View.VISIBLE);
            guidePics = GuidePicVpAdapter.pics;
        }
    }

    private void initStateAndData() {
        // Runtime permission requests exist only from API 23; below it, the delayed jump is
        // scheduled directly.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission();
        } else {
            loadNext();
        }
        if (SDCardUtils.isSDCardEnable()) {
            SDCardUtils.getAppDirectoryPath();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // loadNext runs whatever was granted or denied, and the request code is not checked, so
        // the screen always moves on after the dialog.
        loadNext();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestPermission() {
        // true means everything is already granted, so jump now; false means a dialog is up and
        // onRequestPermissionsResult schedules the jump.
        if (checkPermission()) {
            loadNext();
        }
    }

    /**
     * checkSelfPermission and requestPermissions on Activity need API 23; the only caller sits
     * inside the SDK_INT >= 23 branch.
     */
    @TargetApi(23)
    private boolean checkPermission() {

        List<String> permissionList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        if (!permissionList.isEmpty()) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), 1001);
            return false;
        }
        return true;
    }

    private void loadNext() {
        // Delay is TIME_COUNT, 1000 ms.
        mHandler.postDelayed(() -> showGuideOrJump(), TIME_COUNT);
    }

    private void showGuideOrJump() {
        if (Config.getInstance().isShowGuidePageOnLogin()) {
            // The flag is cleared before inflating, so the guide appears once. A repeated call
            // takes the else branch instead of inflating the ViewStub again, which would throw.
            Config.getInstance().setShowGuidePageOnLogin(false);
            vsGuide.inflate();

            // These ids exist only after the stub has inflated into the hierarchy.
            ViewPager vpGuideImages = (ViewPager) findViewById(R.id.vp_guide_images);
            Button btnLoginNow = (Button) findViewById(R.id.btn_login_now);
            RadioGroup rgPoints = (RadioGroup) findViewById(R.id.rg_points);
            // The fourth indicator dot is hidden for the four non-TIANCAI values and shown for
            // TIANCAI.
            if (BuildConfig.PRODUCT.equals("DINGDUODUO")
                    || BuildConfig.PRODUCT.equals("QUDING")
                    || BuildConfig.PRODUCT.equals("KUAIDING")
                    || BuildConfig.PRODUCT.equals("YANXIAOER")
            ) {
                findViewById(R.id.rb_point_forth).setVisibility(View.GONE);
            } else if (BuildConfig.PRODUCT.equals("TIANCAI")) {
                findViewById(R.id.rb_point_forth).setVisibility(View.VISIBLE);
            }

            btnLoginNow.setOnClickListener(v -> showLoginOrHome());

            List<View> guideViews = new ArrayList<>();
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            // One item view is inflated per guide picture, with no parent, so the page count
            // equals guidePics.length.
            for (int i = 0; i < guidePics.length; i++) {
                View view = mLayoutInflater.inflate(R.layout.item_guide_viewpager, null);
                guideViews.add(view);
            }

            GuidePicVpAdapter adapter = new GuidePicVpAdapter(guideViews);
            vpGuideImages.setAdapter(adapter);

            vpGuideImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    // Checks the child at index position, so the dots must be the RadioGroup's
                    // direct children in page order.
                    RadioButton radioButton = (RadioButton) rgPoints.getChildAt(position);
                    radioButton.setChecked(true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            vpGuideImages.setOnTouchListener(new View.OnTouchListener() {

                // Kept between ACTION_DOWN and ACTION_UP of one gesture.
                float startX, startY, endX, endY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            startY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            endX = event.getX();
                            endY = event.getY();
                            // Example: a screen 1080 px wide gives a threshold of 1080/4 = 270. On
                            // the last page, a touch going down at x=900 and up at x=600 moves 300
                            // ≥ 270, so the guide is left.
                            final int mScreenWidth = ScreenUtil.getScreenWidth(MainActivity.this);
                            // a left swipe of at least a quarter screen on the last page leaves the guide
                            if (mCurrentPosition == guidePics.length - 1 &&
                                    startX - endX > 0 && startX - endX >= mScreenWidth / 4) {
                                showLoginOrHome();
                            }
                    }
                    // Returning false leaves the event to the ViewPager, so normal paging still
                    // works.
                    return false;
                }
            });

        } else {
            // With the guide flag already cleared, the screen goes straight on.
            showLoginOrHome();
        }
    }

    private void showLoginOrHome() {
        // Set before either route is taken.
        Config.getInstance().setIsNeedLogin(true);
        // The stored login state decides between the home and login screens.
        if (Config.getInstance().getIsLogin()) {
            showHomeActivity();
        } else {
            showUserLogin();
        }
    }

    public void showHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so Back does not return to it.
        finish();
    }

    private void showUserLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
        // Same as the home route: this screen is finished once login starts.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed jump so it cannot start an activity after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}

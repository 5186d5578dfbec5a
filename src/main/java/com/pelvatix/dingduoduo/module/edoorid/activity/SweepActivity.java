/*
 * Hosts the embedded barcode scanner as the capture screen for IntentIntegrator scans, with a
 * title, a back view and a flashlight toggle. start launches the scan with orientation locked and
 * this class as the capture activity. onCreate builds a CaptureManager from the launching intent
 * and the saved state and starts decoding; CaptureManager then returns the scan to the caller.
 * Resume, pause, destroy, save-state and permission results are all passed to CaptureManager. Key
 * presses go to the scanner view first. mIsFlashLightOn holds the torch state, and each toggle
 * click flips it.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.edoorid.presenter.SweepPresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.SweepView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class SweepActivity extends BaseActivity implements HasPresenter<SweepPresenter>, SweepView {
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;
    @BindView(R.id.switch_flashlight)
    Button btnSwitchFlashlight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CaptureManager mCapture;
    private SweepPresenter mPresenter;
    /**
     * Records whether the torch was last requested on. It starts false, so the first toggle click
     * turns the torch on.
     */
    private boolean mIsFlashLightOn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep);
        ButterKnife.bind(this);
        initPresenter();
        initView(savedInstanceState);
    }


    /**
     * The scan result comes back to the calling activity's onActivityResult, where
     * IntentIntegrator.parseActivityResult can read it.
     */
    public static void start(Activity context) {
        new IntentIntegrator(context)
                .setOrientationLocked(true)
                .setCaptureActivity(SweepActivity.class)
                .initiateScan();
    }


    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new SweepPresenter();
        }
        mPresenter.setView(this);
    }

    private void initView(Bundle savedInstanceState) {
        initTitle();
        initScannerView(savedInstanceState);
    }

    private void initScannerView(Bundle savedInstanceState) {
        mCapture = new CaptureManager(this, barcodeScannerView);
        // initializeFromIntent reads the scan options that start placed in the intent and restores
        // state from savedInstanceState. decode then waits for a single result.
        mCapture.initializeFromIntent(getIntent(), savedInstanceState);
        mCapture.decode();
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_sweep));
    }


    @OnClick({R.id.switch_flashlight, R.id.tv_left})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_flashlight) {
            // Each click asks for the opposite of the current flag.
            switchFlashLight(!mIsFlashLightOn);
        } else if (id == R.id.tv_left) {
            finishView();
        }
    }

    /**
     * 切换闪光灯
     */
    private void switchFlashLight(boolean isOn) {
        // The button label names the next action. While the torch is on, the label offers to turn
        // it off.
        if (isOn) {
            barcodeScannerView.setTorchOn();
            btnSwitchFlashlight.setText(R.string.turn_off_flashlight);
        } else {
            barcodeScannerView.setTorchOff();
            btnSwitchFlashlight.setText(R.string.turn_on_flashlight);
        }
        mIsFlashLightOn = isOn;
    }

    /**
     * 提示是否有闪光灯
     *
     * @return 是否有闪光灯
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook passes the event to CaptureManager, so the camera is resumed, paused
        // and released together with this activity.
        if (null != mCapture) {
            mCapture.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mCapture) {
            mCapture.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mCapture) {
            mCapture.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture state is written into outState so that initializeFromIntent can restore it
        // when the activity is recreated.
        if (null != mCapture) {
            mCapture.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; the default key handling runs only if the scanner
        // view does not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are handed to CaptureManager.
        if (null != mCapture) {
            mCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public SweepPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}

/*
 * Lets the user switch Bluetooth on or off, shows paired devices and devices found by discovery in
 * two lists, and connects to a tapped device as the printer. onCreate binds views and then runs
 * initView, initStateAndData and initListener in that order. Scanning asks for Bluetooth to be
 * enabled when it is off, and onActivityResult resumes the scan once the adapter reports it is on.
 * The broadcast receiver fills the found list as discovery reports devices. A successful connect
 * saves the printer config in Config, sets the DataCacheUtil connected flag and sets RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.util.BluetoothUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.mendianbao.common.printer.bluetooth.BluetoothPrinter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrinterConnectActivity extends BaseActivity {
    private static final String LOG_TAG = "test_print";
    // Request code for the system "enable Bluetooth" dialog.
    private static final int REQUEST_BLUE_SWITCH_CODE = 1007;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_connected_device)
    TextView tvConnectedDevice;

    @BindView(R.id.rv_blue_device_paired_list)
    RecyclerView rvBlueDevicePairedList;
    @BindView(R.id.rv_blue_device_found_list)
    RecyclerView rvBlueDeviceFoundList;
    @BindView(R.id.sv_blue_switch)
    SwitchView svBlueSwitch;

    /**
     * Used only to post the delayed discovery start. It is created in onCreate with Handler's
     * no-argument constructor, so posts run on the main thread's looper.
     */
    private WeakHandler mDelayHandler;
    private BluetoothUtil mBluetoothUtil;
    /**
     * Backing list shared with the paired adapter through setBlueDeviceList. The code mutates it
     * in place and then calls notifyDataSetChanged rather than replacing it, so the adapter keeps
     * seeing the same list.
     */
    private List<BluetoothDevice> mBluetoothDevicePairedList;
    private BlueDeviceRecyAdapter mBlueDeviceRecyPairedAdapter;
    private List<BluetoothDevice> mBluetoothDeviceFoundList;
    private BlueDeviceRecyAdapter mBlueDeviceRecyFoundAdapter;
    /**
     * Registered in initStateAndData and unregistered in onDestroy, so it receives broadcasts only
     * for the activity's lifetime.
     */
    private final BluetoothDeviceReceiver mReceiver = new BluetoothDeviceReceiver();
    private PrinterManager mPrintManager = PrinterManager.getInstance();
    /**
     * A single config object is reused: each connect attempt overwrites its address and name, and
     * a successful attempt hands this same object to Config.
     */
    private PrinterConfigModel mPrintConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connect);
        ButterKnife.bind(this);
        // initView must run first because initStateAndData and initListener call methods on the
        // adapters it creates.
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_printer_blue_scan);

        tvTitle.setText(getStringRes(R.string.caption_connect_printer));

        mBlueDeviceRecyPairedAdapter = new BlueDeviceRecyAdapter(this);
        rvBlueDevicePairedList.setAdapter(mBlueDeviceRecyPairedAdapter);
        rvBlueDevicePairedList.setHasFixedSize(true);
        rvBlueDevicePairedList.setNestedScrollingEnabled(false);
        rvBlueDevicePairedList.setItemAnimator(new DefaultItemAnimator());
        rvBlueDevicePairedList.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));

        mBlueDeviceRecyFoundAdapter = new BlueDeviceRecyAdapter(this);
        rvBlueDeviceFoundList.setAdapter(mBlueDeviceRecyFoundAdapter);
        rvBlueDeviceFoundList.setHasFixedSize(true);
        rvBlueDeviceFoundList.setNestedScrollingEnabled(false);
        rvBlueDeviceFoundList.setItemAnimator(new DefaultItemAnimator());
        rvBlueDeviceFoundList.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
    }

    private void initStateAndData() {
        mDelayHandler = new WeakHandler(this);
        mBluetoothUtil = BluetoothUtil.getInstance();

        mBluetoothDevicePairedList = new ArrayList<>();
        mBlueDeviceRecyPairedAdapter.setBlueDeviceList(mBluetoothDevicePairedList);

        mBluetoothDeviceFoundList = new ArrayList<>();
        mBlueDeviceRecyFoundAdapter.setBlueDeviceList(mBluetoothDeviceFoundList);

        // Register for broadcasts when a device is discovered.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Register for broadcasts when discovery has finished.
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Register for broadcasts when discovery has started.
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // The receiver is registered before the first scanBlueDevice call so that devices reported
        // by that first discovery are caught.
        registerReceiver(mReceiver, filter);

        // On hardware without Bluetooth, the scan button is disabled and no scan starts; the
        // switch is left in its default state.
        if (!mBluetoothUtil.isBlueSupported()) {
            this.showToast(getStringRes(R.string.dialog_not_support_blue_device));
            this.ivRight.setEnabled(false);
        } else {
            this.svBlueSwitch.setOpened(mBluetoothUtil.isBlueOpened());
            scanBlueDevice();
        }

        mPrintConfig = new PrinterConfigModel();
    }

    private void initListener() {
        this.mBlueDeviceRecyPairedAdapter.setOnItemClickedListener(
                (view, pos) -> connect(this.mBlueDeviceRecyPairedAdapter.getItem(pos))
        );

        this.mBlueDeviceRecyFoundAdapter.setOnItemClickedListener(
                (view, pos) -> connect(this.mBlueDeviceRecyFoundAdapter.getItem(pos))
        );

        this.svBlueSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // The switch flips on at once, before the system dialog answers. onActivityResult
                // later resets it to the adapter's real state, so declining the dialog turns it
                // back off.
                sv.toggleSwitch(true);
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUE_SWITCH_CODE);
            }

            @Override
            public void toggleToOff(SwitchView sv) {
                sv.toggleSwitch(false);
                mBluetoothUtil.disableBlue();
                // Turning Bluetooth off also empties both lists, clears the connected name and
                // marks the printer as not connected.
                mBluetoothDevicePairedList.clear();
                mBlueDeviceRecyPairedAdapter.notifyDataSetChanged();
                mBluetoothDeviceFoundList.clear();
                mBlueDeviceRecyFoundAdapter.notifyDataSetChanged();

                tvConnectedDevice.setText("");
                DataCacheUtil.getInstance().setBluePrinterConnect(false);
            }
        });
    }

    @OnClick({R.id.iv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                scanBlueDevice();
                break;
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    private void scanBlueDevice() {
        // When Bluetooth is off, this only launches the enable request and returns; the scan
        // continues from onActivityResult if the user enables it.
        if (!mBluetoothUtil.isBlueOpened()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_BLUE_SWITCH_CODE);
            return;
        }

        queryPairedBlueDevice();
        startDiscover();
    }

    private void queryPairedBlueDevice() {
        this.mBluetoothDevicePairedList.clear();
        this.mBluetoothDevicePairedList.addAll(this.mBluetoothUtil.getPairedDeviceList());
        this.mBlueDeviceRecyPairedAdapter.notifyDataSetChanged();
        Log.i(LOG_TAG, "queryPaired(): " +
                "mPairedDevices = " + this.mBluetoothDevicePairedList);
    }

    private void startDiscover() {
        // The found list is emptied before each discovery so that results from an earlier scan are
        // not mixed in.
        this.mBluetoothDeviceFoundList.clear();
        this.mBlueDeviceRecyFoundAdapter.notifyDataSetChanged();

        // Any discovery already running is stopped. The new one is posted 300 ms later, and the
        // log records whether startBlueScaning returned true.
        if (this.mBluetoothUtil.isBlueScaning()) {
            this.mBluetoothUtil.stopBlueScaning();
        }

        this.mDelayHandler.postDelayed(() -> Log.i(LOG_TAG, "startDiscovery(): " +
                "success = " + this.mBluetoothUtil.startBlueScaning()), 300);
    }

    private void connect(BluetoothDevice device) {
        // The connected flag is cleared before anything else, so it stays false while an attempt
        // is pending, after a rejected device and after a failure.
        DataCacheUtil.getInstance().setBluePrinterConnect(false);
        Log.i(LOG_TAG, "connecting(): " +
                device.getName() + ", " + device.getAddress());

        // Computers and phones are not printers.
        int majorDClass = device.getBluetoothClass().getMajorDeviceClass();
        // Only the computer and phone major classes are rejected; every other class, including
        // uncategorized ones, goes on to a connection attempt.
        if (majorDClass == BluetoothClass.Device.Major.COMPUTER ||
                majorDClass == BluetoothClass.Device.Major.PHONE) {
            this.showToast(getStringRes(R.string.dialog_please_select_printer_device));
            return;
        }

        this.showLoading();
        // Discovery is stopped before connecting, and the shown name is cleared; it is filled in
        // again only by onSuccess.
        this.mBluetoothUtil.stopBlueScaning();
        this.tvConnectedDevice.setText("");

        this.mPrintConfig.setAddress(device.getAddress());
        this.mPrintConfig.setName(device.getName());
        this.mPrintManager.connectFrontBtPrinter(mPrintConfig, new BluetoothPrinter.ConnectListener() {
            @Override
            public void onSuccess() {
                Log.i(LOG_TAG, "connect(): onSuccess(): " +
                        "缓存: " + mPrintConfig.getName() + "," + mPrintConfig.getAddress() +
                        ", 蓝牙: " + device.getName() + ", " + device.getAddress());
                hideLoading();
                showToast(getStringRes(R.string.dialog_connect_success));
                tvConnectedDevice.setText(mPrintConfig.getName());

                // Only a successful connection stores the config and sets the flag to true.
                // RESULT_OK then tells the calling screen that a printer was connected once this
                // activity finishes.
                Config.getInstance().setPrinterConfigModel(mPrintConfig);
                DataCacheUtil.getInstance().setBluePrinterConnect(true);
                setResult(RESULT_OK);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(LOG_TAG, "connect(): onError(): ", e);
                hideLoading();
                showToast(getStringRes(R.string.dialog_connect_printer_failed));
                // On failure, the connected name stays empty and the config is not saved to
                // Config.
                DataCacheUtil.getInstance().setBluePrinterConnect(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The adapter's actual state is checked rather than resultCode, so the scan and the switch
        // both follow whether Bluetooth really ended up on.
        if (requestCode == REQUEST_BLUE_SWITCH_CODE) {
            if (this.mBluetoothUtil.isBlueOpened()) {
                scanBlueDevice();
            }
            this.svBlueSwitch.setOpened(this.mBluetoothUtil.isBlueOpened());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initStateAndData.
        unregisterReceiver(mReceiver);
    }

    /**
     * Holds the activity only through a WeakReference. Messages fall through to Handler's default
     * handling, and posted Runnables such as the discovery start run directly.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<PrinterConnectActivity> mActivty;

        public WeakHandler(PrinterConnectActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrinterConnectActivity activity = mActivty.get();
            super.handleMessage(msg);
        }
    }

    /**
     * Inner class, so it can update the activity's found list and adapter directly. Of the three
     * registered actions, only ACTION_FOUND is acted on.
     */
    private class BluetoothDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the Bluetooth device from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices with a null or empty name are skipped. There is no duplicate check, so a
                // device reported more than once is listed more than once.
                if (!TextUtils.isEmpty(device.getName())) {
                    mBluetoothDeviceFoundList.add(device);
                    mBlueDeviceRecyFoundAdapter.notifyDataSetChanged();
                    Log.i(LOG_TAG, "onReceive(): Found " + device.getName() + ", " + device.getAddress());
                }
            }

        }
    }
}

/*
 * Wraps the device's default BluetoothAdapter for the printer connection screens: checking support
 * and state, turning Bluetooth off, listing bonded devices and starting or stopping discovery. The
 * adapter is fetched once when the singleton is built, and every method treats a null adapter as
 * "no Bluetooth", returning false, an empty list or doing nothing. Permission lint is suppressed
 * for the whole class, so callers must hold the Bluetooth permissions before using it.
 */
package com.pelvatix.dingduoduo.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开关、已配对设备和扫描（连接打印机用）
 */
@SuppressLint("MissingPermission")
public class BluetoothUtil {

    /**
     * Null on devices without Bluetooth; read once, so every later call sees the same adapter.
     */
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

    private BluetoothUtil() {
    }

    public static BluetoothUtil getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isBlueSupported() {
        return mAdapter != null;
    }

    public boolean isBlueOpened() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void disableBlue() {
        if (mAdapter != null) {
            mAdapter.disable();
        }
    }

    /**
     * Always a new list, empty when there is no adapter or no bond set, so callers may change it
     * freely.
     */
    public List<BluetoothDevice> getPairedDeviceList() {
        List<BluetoothDevice> list = new ArrayList<>();
        if (mAdapter != null && mAdapter.getBondedDevices() != null) {
            list.addAll(mAdapter.getBondedDevices());
        }
        return list;
    }

    public boolean isBlueScaning() {
        return mAdapter != null && mAdapter.isDiscovering();
    }

    /**
     * @return whether discovery started; found devices arrive as ACTION_FOUND broadcasts
     */
    public boolean startBlueScaning() {
        // Devices found are not returned here; callers need a receiver for
        // BluetoothDevice.ACTION_FOUND, and discovery ends on its own or through stopBlueScaning.
        return mAdapter != null && mAdapter.startDiscovery();
    }

    public void stopBlueScaning() {
        if (mAdapter != null) {
            mAdapter.cancelDiscovery();
        }
    }

    private static class Holder {
        private static final BluetoothUtil INSTANCE = new BluetoothUtil();
    }
}

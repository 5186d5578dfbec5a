package com.pelvatix.mendianbao.common.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙小票打印机：按地址连接设备的 RFCOMM（串口）通道，把小票字节写入。
 * Connecting and writing run on one background thread, in the order they are asked; the connect
 * result is delivered on the main thread.
 */
public class BluetoothPrinter {

    /**
     * The serial port profile every Bluetooth receipt printer offers.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface ConnectListener {
        void onSuccess();

        void onError(Throwable e);
    }

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile BluetoothSocket mSocket;
    private volatile String mAddress;

    public String getAddress() {
        return mAddress;
    }

    public boolean isConnected() {
        BluetoothSocket socket = mSocket;
        return socket != null && socket.isConnected();
    }

    /**
     * Connects to the device with this address, closing any earlier connection first.
     */
    public void connect(String address, ConnectListener listener) {
        mExecutor.execute(() -> {
            closeSocket();
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    throw new IOException("Bluetooth is not supported");
                }
                BluetoothDevice device = adapter.getRemoteDevice(address);
                adapter.cancelDiscovery();
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                mSocket = socket;
                socket.connect();
                mAddress = address;
                if (listener != null) {
                    mMainHandler.post(listener::onSuccess);
                }
            } catch (Exception e) {
                closeSocket();
                if (listener != null) {
                    mMainHandler.post(() -> listener.onError(e));
                }
            }
        });
    }

    /**
     * Writes the ticket bytes to the connected printer. Nothing is written while not connected.
     */
    public void write(byte[] data) {
        mExecutor.execute(() -> {
            BluetoothSocket socket = mSocket;
            if (socket == null) {
                return;
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                closeSocket();
            }
        });
    }

    public void disconnect() {
        mExecutor.execute(this::closeSocket);
    }

    private void closeSocket() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mAddress = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}

/*
 * Lists Bluetooth devices in a RecyclerView, showing each one's name and address and reporting
 * taps to a listener. The screen passes its own device list through setBlueDeviceList and
 * refreshes it. A tapped row's position is read back with getItem to find the device. The adapter
 * holds the list without copying it, so changes the screen makes to that list appear after a
 * notify call.
 */
package com.pelvatix.dingduoduo.module.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表（已配对 / 搜索到的）：名称与地址，点击连接
 */
public class BlueDeviceRecyAdapter extends RecyclerView.Adapter<BlueDeviceRecyAdapter.ViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private final Context mContext;
    /**
     * Starts empty, so the count is 0 until a list is set.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    private OnItemClickedListener mListener;

    public BlueDeviceRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept, not copied: the screen fills it and calls notifyDataSetChanged.
     */
    public void setBlueDeviceList(List<BluetoothDevice> devices) {
        mDevices = devices;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public BluetoothDevice getItem(int position) {
        return mDevices.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blue_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = mDevices.get(position);
        String name = device.getName();
        // A device with a null or empty name shows its address in the name slot, so that row shows
        // the address twice.
        holder.tvName.setText(TextUtils.isEmpty(name) ? device.getAddress() : name);
        holder.tvAddress.setText(device.getAddress());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the tap happens, not when the row was bound, so the
                // listener gets the row's current place even after items move. That value can be
                // RecyclerView.NO_POSITION (-1) if the row is no longer attached.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setBlueDeviceList counts as zero rows.
        return mDevices == null ? 0 : mDevices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_device_name);
            tvAddress = itemView.findViewById(R.id.tv_device_address);
        }
    }
}

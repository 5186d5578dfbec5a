/*
 * Shows each deposit item as a row with its charge name and an editable amount, and reports every
 * edit to one listener as the trimmed text plus the row's adapter position. The whole list is
 * replaced through setPlaceReserveMoneyModelList. The adapter never writes typed text back into
 * the models, so the listener is where an edit has to be stored. Each ViewHolder keeps the watcher
 * it was last given, so a recycled row can drop that watcher before it is bound again.
 */
package com.pelvatix.dingduoduo.module.place.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地单的定金项：名称与金额输入
 */
public class PlaceReserveMoneyRecyAdapter extends RecyclerView.Adapter<PlaceReserveMoneyRecyAdapter.ViewHolder> {

    /**
     * Called after every change to an amount field. The text is trimmed, and position is the row's
     * adapter position at the moment of the edit.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String text, int position);
    }

    private final Context mContext;
    /**
     * Never null, because a null list given to the setter becomes an empty list, so getItemCount
     * and onBindViewHolder need no null check. The list passed in is held as it is and is not
     * copied.
     */
    private List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> mList = new ArrayList<>();
    private OnTextChangedListener mListener;

    public PlaceReserveMoneyRecyAdapter(Context context) {
        mContext = context;
    }

    public void setPlaceReserveMoneyModelList(List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        // Redraws every row, which fills each amount field again from its model.
        notifyDataSetChanged();
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_reserve_money, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaceReserveMoenyListModel.PlaceReserveMoneyModel model = mList.get(position);
        holder.tvChargeName.setText(model.getChargeName());
        // The old watcher is removed before setText. Otherwise filling in this row's amount would
        // be reported to the listener, and a recycled holder would keep reporting through the
        // watcher left from its earlier bind.
        if (holder.watcher != null) {
            holder.etAmount.removeTextChangedListener(holder.watcher);
        }
        // An amount of 0 shows as an empty field rather than a zero. Any other amount is written
        // through TextFormatUtil.formatDouble.
        holder.etAmount.setText(model.getAmount() == 0 ? "" : TextFormatUtil.formatDouble(model.getAmount()));
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    // The position is read when the text changes rather than captured at bind
                    // time, so a row that has moved since binding reports where it stands now.
                    mListener.onTextChanged(s.toString().trim(), holder.getAdapterPosition());
                }
            }
        };
        // The watcher is added only after setText, so the initial fill does not reach the
        // listener.
        holder.etAmount.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvChargeName;
        final EditText etAmount;
        /**
         * The watcher currently attached to etAmount. It is null until the holder is bound for the
         * first time.
         */
        TextWatcher watcher;

        ViewHolder(View itemView) {
            super(itemView);
            tvChargeName = itemView.findViewById(R.id.tv_charge_name);
            etAmount = itemView.findViewById(R.id.et_amount);
        }
    }
}

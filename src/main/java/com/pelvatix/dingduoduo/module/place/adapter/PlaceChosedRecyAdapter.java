/*
 * Each row shows one chosen place order: the place name, a date-and-time span built by TimeUtil,
 * the layout or a prompt, and an editable head count. The adapter never writes to the models;
 * layout taps and typed counts go to the listener with the row's current position, and unless the
 * caller updates the model, the next bind resets the field from it. Each bind swaps the row's
 * TextWatcher so only one is attached.
 */
package com.pelvatix.dingduoduo.module.place.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地单里的已选场地：场地、日期时段、布局（点选）与人数（输入）
 */
public class PlaceChosedRecyAdapter extends RecyclerView.Adapter<PlaceChosedRecyAdapter.ViewHolder> {

    public interface OnPlaceLayoutChangeListener {
        void onOnPlaceLayoutClick(View view, int position);

        /**
         * Receives the trimmed text as typed, not a parsed number.
         */
        void onOnPLaceLayoutPeopleChanged(String people, int position);
    }

    private final Context mContext;
    private List<PlaceOrderListModel.PlaceOrderModel> mList = new ArrayList<>();
    private OnPlaceLayoutChangeListener mListener;

    public PlaceChosedRecyAdapter(Context context) {
        mContext = context;
    }

    public void setChosedPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnPlaceLayoutClickListener(OnPlaceLayoutChangeListener listener) {
        mListener = listener;
    }

    public PlaceOrderListModel.PlaceOrderModel getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_chosed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaceOrderListModel.PlaceOrderModel model = mList.get(position);
        // A missing type leaves the name blank, shows the layout prompt and empties the count
        // field.
        PlaceOrderListModel.PlaceTypeModel type = model.getPlaceTypeModel();
        holder.tvPlaceName.setText(type == null ? "" : type.getFieldName());
        // arriveDate is turned into a string before formatting; with no time model the line stays
        // empty.
        holder.tvPlaceTime.setText(model.getPlaceTimeModel() == null ? "" : TimeUtil.getDateTextWithTimeSpan(String.valueOf(model.getArriveDate()),
                model.getPlaceTimeModel().getBeginTime(), model.getPlaceTimeModel().getEndTime()));
        holder.tvPlaceLayout.setText(type == null || TextUtils.isEmpty(type.getFieldLayout())
                ? mContext.getString(R.string.dialog_please_select_place_layout) : type.getFieldLayout());
        holder.tvPlaceLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOnPlaceLayoutClick(v, holder.getAdapterPosition());
            }
        });
        // Detach the watcher from this holder's previous bind first; otherwise watchers pile up on
        // recycled rows and one keystroke reports once per past bind.
        if (holder.watcher != null) {
            holder.etPeople.removeTextChangedListener(holder.watcher);
        }
        // The text is set before the new watcher is attached, so binding itself sends no callback;
        // a count of 12 shows as 12, while 0 leaves the field empty.
        holder.etPeople.setText(type == null || type.getPeoples() == 0 ? "" : String.valueOf(type.getPeoples()));
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input is dropped, so clearing the field tells the listener nothing; text
                // is trimmed first, so 8 typed with stray spaces still arrives as 8.
                if (mListener != null && !TextUtils.isEmpty(s.toString().trim())) {
                    mListener.onOnPLaceLayoutPeopleChanged(s.toString().trim(), holder.getAdapterPosition());
                }
            }
        };
        holder.etPeople.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPlaceName;
        final TextView tvPlaceTime;
        final TextView tvPlaceLayout;
        final EditText etPeople;
        /**
         * The watcher attached in the last bind, kept so the next bind can detach it.
         */
        TextWatcher watcher;

        ViewHolder(View itemView) {
            super(itemView);
            tvPlaceName = itemView.findViewById(R.id.tv_place_name);
            tvPlaceTime = itemView.findViewById(R.id.tv_place_time);
            tvPlaceLayout = itemView.findViewById(R.id.tv_place_layout);
            etPeople = itemView.findViewById(R.id.et_people);
        }
    }
}

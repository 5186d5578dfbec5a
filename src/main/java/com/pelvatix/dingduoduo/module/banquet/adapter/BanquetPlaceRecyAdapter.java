/*
 * Lists the venue time slots chosen for a banquet order, each with its venue, date and time range,
 * layout and agreed price. The caller hands over its own list, and price edits write back into
 * those same model objects. Tapping the layout and typing a price are reported through
 * OnPlaceLayoutClickListener, and a cleared price through OnMoneyChangedListener. Both only react
 * when the adapter was built as editable. Each row keeps its own TextWatcher, so a recycled row
 * never reports edits against the item it showed before.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会单场地页所选的场地时段：场地、日期时段、布局和价格。价格可直接修改，布局点击后选择。
 */
public class BanquetPlaceRecyAdapter extends RecyclerView.Adapter<BanquetPlaceRecyAdapter.ContentViewHolder> {

    /**
     * onPlaceLayout asks the caller to choose a layout for the row, and onPlaceBudget hands over
     * typed price text for the caller to parse and store.
     */
    public interface OnPlaceLayoutClickListener {
        void onPlaceLayout(int position);

        /**
         * @param budget the typed price, a number
         */
        void onPlaceBudget(int position, String budget);
    }

    public interface OnMoneyChangedListener {
        void onMoneyChanged();
    }

    /**
     * The caller's list itself, not a copy; afterTextChanged changes its items in place when a
     * price is cleared.
     */
    private List<BanquetOrderDetailResModel.BanquetPlaceModel> mChosedPlaceOrderList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final boolean mIsCanModify;
    private OnPlaceLayoutClickListener mOnPlaceLayoutClickListener;
    private OnMoneyChangedListener mOnMoneyChangedListener;

    /**
     * isCanModify is fixed for the adapter's lifetime: it enables the price field and lets layout
     * taps through.
     */
    public BanquetPlaceRecyAdapter(Context context, boolean isCanModify) {
        mInflater = LayoutInflater.from(context);
        mIsCanModify = isCanModify;
    }

    /**
     * Null becomes an empty list, so getItemCount and binding never meet null.
     */
    public void setChosedPlaceOrderList(List<BanquetOrderDetailResModel.BanquetPlaceModel> list) {
        mChosedPlaceOrderList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnPlaceLayoutClickListener(OnPlaceLayoutClickListener listener) {
        mOnPlaceLayoutClickListener = listener;
    }

    public void setOnMoneyChangedListener(OnMoneyChangedListener listener) {
        mOnMoneyChangedListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_place, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetPlaceModel item = mChosedPlaceOrderList.get(position);
        // With no venue name, the venue ID is shown instead.
        holder.tvPlaceName.setText(TextUtils.isEmpty(item.getFieldName()) ? String.valueOf(item.getFieldID()) : item.getFieldName());
        // The arrive date is stored as a yyyyMMdd number and shown as yyyy-MM-dd, followed by the
        // begin and end meal times joined by a dash.
        holder.tvPlaceTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getArriveDate()), "yyyyMMdd", "yyyy-MM-dd")
                + " " + TimeUtil.getMealTimeText(String.valueOf(item.getBeginTime()))
                + "-" + TimeUtil.getMealTimeText(String.valueOf(item.getEndTime())));
        holder.tvPlaceLayout.setText(TextUtils.isEmpty(item.getFieldLayout()) ? "" : item.getFieldLayout());
        // The position is read at tap time, so rows moved since binding still report their current
        // place; a row already removed (position -1) is ignored.
        holder.tvPlaceLayout.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mIsCanModify && mOnPlaceLayoutClickListener != null && pos >= 0) {
                mOnPlaceLayoutClickListener.onPlaceLayout(pos);
            }
        });
        // The watcher of a recycled row is replaced before the text is set, so setting the text
        // does not report a change.
        if (holder.mWatcher != null) {
            holder.etPlacePrice.removeTextChangedListener(holder.mWatcher);
        }
        // A price of 0 shows an empty field, not "0", so the hint shows through.
        holder.etPlacePrice.setText(item.getAgreePrice() == 0 ? "" : String.valueOf(item.getAgreePrice()));
        holder.etPlacePrice.setEnabled(mIsCanModify);
        // A new watcher is made on every bind because it captures this holder, and is stored on
        // the holder so the next bind can remove it.
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the holder's current position, so the change goes to the item now shown in
                // this row; -1 means the row is no longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos < 0) return;
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // A cleared price counts as 0.
                    mChosedPlaceOrderList.get(pos).setAgreePrice(0);
                    // Both the agreed price and the price go to 0, and only this branch fires
                    // onMoneyChanged; a number typed in goes to onPlaceBudget instead.
                    mChosedPlaceOrderList.get(pos).setPrice(0);
                    if (mOnMoneyChangedListener != null) mOnMoneyChangedListener.onMoneyChanged();
                } else if (text.matches("\\d+(\\.\\d*)?") && mOnPlaceLayoutClickListener != null) {
                    mOnPlaceLayoutClickListener.onPlaceBudget(pos, text);
                }
            }
        };
        holder.etPlacePrice.addTextChangedListener(holder.mWatcher);
    }

    @Override
    public int getItemCount() {
        return mChosedPlaceOrderList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPlaceName;
        final TextView tvPlaceTime;
        final TextView tvPlaceLayout;
        final EditText etPlacePrice;
        /**
         * The watcher that is currently attached to etPlacePrice; it is null until the holder is
         * first bound.
         */
        TextWatcher mWatcher;

        ContentViewHolder(View view) {
            super(view);
            tvPlaceName = view.findViewById(R.id.tv_place_name);
            tvPlaceTime = view.findViewById(R.id.tv_place_time);
            tvPlaceLayout = view.findViewById(R.id.tv_place_layout);
            etPlacePrice = view.findViewById(R.id.et_place_price);
        }
    }
}

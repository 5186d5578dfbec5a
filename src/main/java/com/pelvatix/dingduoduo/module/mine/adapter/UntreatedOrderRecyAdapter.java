/*
 * Lists a caller's pending orders, each showing meal date and meal period, the tables joined into
 * one line, and the number of people. Only the edit text in a row is clickable. It reports the
 * adapter position, which getItem maps back to the order, or to null when the position is out of
 * range.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 来电顾客的待处理订单：日期、餐段、餐台和人数，可查看订单
 */
public class UntreatedOrderRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<UntreatedOrderListResModel.UntreatedOrderModel> mList = new ArrayList<>();
    /**
     * Only tv_edit fires this listener; taps elsewhere in the row do nothing.
     */
    private OnEditClickListener mOnEditClickListener;

    public UntreatedOrderRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setUntreatedOrderList(List<UntreatedOrderListResModel.UntreatedOrderModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public UntreatedOrderListResModel.UntreatedOrderModel getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        mOnEditClickListener = listener;
    }

    public interface OnEditClickListener {
        void onClick(View view, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_untreated_order, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        UntreatedOrderListResModel.UntreatedOrderModel model = mList.get(position);
        // Builds the table text by joining every item's table name with 、, so tables A1 and B2
        // give A1、B2. A null or empty item list leaves the text empty.
        StringBuilder tables = new StringBuilder();
        if (model.getBookOrderItemDOS() != null) {
            for (UntreatedOrderListResModel.BookOrderItemDO item : model.getBookOrderItemDOS()) {
                // The separator goes before every name except the first, so no leading or trailing
                // 、 appears.
                if (tables.length() > 0) {
                    tables.append("、");
                }
                tables.append(item.getTableName());
            }
        }
        // mealDate is reformatted by TimeUtil from yyyyMMdd to the M月d日 form, followed by a space
        // and the meal period text that TimeUtil.getMealTimeTypeOld gives for mealTimeTypeID.
        setText(itemView, R.id.tv_meal_date, TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getMealDate()), "yyyyMMdd", "M月d日")
                + " " + TimeUtil.getMealTimeTypeOld(model.getMealTimeTypeID()));
        setText(itemView, R.id.tv_tables, tables.toString());
        setText(itemView, R.id.tv_people, model.getPeople() + "人");
        // Set on every bind, and the position is taken at tap time, so it stays correct after the
        // list changes.
        itemView.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            if (mOnEditClickListener != null) {
                mOnEditClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}

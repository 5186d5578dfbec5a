/*
 * Lists a customer's POS consumption records: date and start time, area and table, and paid
 * amount. Taps are reported with the tapped position. Callers get the record back through getItem,
 * which tolerates positions outside the list.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 顾客的 POS 消费记录，点击查看账单
 */
public class PosOrderRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<PosOrderListResModel.PosOrderModel> mList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;

    public PosOrderRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setPosOrderList(List<PosOrderListResModel.PosOrderModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    /**
     * Returns null for any index outside the list, including the -1 a click may report once its
     * row is no longer laid out, so the caller has to handle null.
     */
    public PosOrderListResModel.PosOrderModel getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pos_order_record, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        PosOrderListResModel.PosOrderModel model = mList.get(position);
        // reportDate is turned into a string and reformatted by TimeUtil from yyyyMMdd to
        // yyyy-MM-dd, then a space and the start time are appended. A null start time leaves the
        // date followed by a bare space.
        setText(itemView, R.id.tv_pos_date, TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getReportDate()), "yyyyMMdd", "yyyy-MM-dd") + " " + (model.getStartTimeStr() == null ? "" : model.getStartTimeStr()));
        // The space belongs to the area part, so area "Hall" and table "8" give "Hall 8", a null
        // area gives "8", and both null give empty text.
        setText(itemView, R.id.tv_pos_table, (model.getAreaName() == null ? "" : model.getAreaName() + " ") + (model.getTableName() == null ? "" : model.getTableName()));
        setText(itemView, R.id.tv_pos_amount, "￥" + TextFormatUtil.formatDoubleNoZero(model.getPaidAmount()));
        // Replaced on each bind, and the position is read when the tap happens, so shifts in the
        // list do not send a stale index.
        itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}

/*
 * Lists the user's customers with name, phone, visit count with spending and last visit date, plus
 * an optional no-more-data footer. The data list decides the row count and the view types: any
 * position past it is the footer, which is inflated from its own layout and left unbound. Row,
 * call and SMS taps go to an OnCustomerClickedListener with the position read at tap time, and
 * getItem turns that position back into a customer, or null.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyCustomerListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.mine.listener.OnCustomerClickedListener;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的顾客列表：姓名、电话、消费次数和最近消费，可打电话、发短信
 */
public class MyCustomerListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NO_MORE = 1;

    private final Context mContext;
    private List<MyCustomerListModel.UserBookerBeans> mList = new ArrayList<>();
    private boolean mIsShowNoMoreData;
    /**
     * May be null or replaced at any time; each tap reads it at that moment.
     */
    private OnCustomerClickedListener mOnItemClickedListener;

    public MyCustomerListRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setUserBookerBeans(List<MyCustomerListModel.UserBookerBeans> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Shows a last row telling there are no more pages.
     */
    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        mIsShowNoMoreData = isShowNoMoreData;
        notifyDataSetChanged();
    }

    public MyCustomerListModel.UserBookerBeans getItem(int position) {
        // Returns null for the footer position and for RecyclerView.NO_POSITION (-1), so code
        // handling a tap has to check for null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void setOnItemClickedListener(OnCustomerClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_ITEM : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.item_my_customer : R.layout.item_no_more_data;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        // Adds one position only when the flag is set and there is data: 20 customers plus the
        // flag give 21, and no customers give 0 either way.
        return mList.size() + (mIsShowNoMoreData && !mList.isEmpty() ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has no model, so binding stops here, before mList.get could run past the end
        // of the list.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        View itemView = holder.itemView;
        MyCustomerListModel.UserBookerBeans model = mList.get(position);
        // Gender 1 adds 女士; any other value adds 先生.
        setText(itemView, R.id.tv_name, model.getBookerName() + (model.getBookerGender() == 1 ? " 女士" : " 先生"));
        // A protected phone is shown with its middle digits hidden.
        setText(itemView, R.id.tv_phone, model.getIsProtectPhone() == 1 ? DigitalUtil.phoneHide(model.getPhone()) : model.getPhone());
        // For example, 3 orders give 消费3次  ￥ followed by the formatted amount.
        setText(itemView, R.id.tv_order_count, "消费" + model.getOrderCount() + "次  ￥" + TextFormatUtil.formatDoubleNoZero(model.getConsumeAmount()));
        // A last-consume date of 0 means none and leaves the line blank; otherwise the yyyyMMdd
        // int is shown as yyyy-MM-dd.
        setText(itemView, R.id.tv_last_date, model.getLastConsumeDate() == 0 ? "" : "最近消费：" + TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getLastConsumeDate()), "yyyyMMdd", "yyyy-MM-dd"));
        // Listeners are set again on every bind because rows are recycled, and getAdapterPosition
        // is read at tap time so it follows later changes to the list.
        itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
        itemView.findViewById(R.id.iv_call).setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onCallClick(v, holder.getAdapterPosition());
            }
        });
        itemView.findViewById(R.id.iv_sms).setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onSmsClick(v, holder.getAdapterPosition());
            }
        });
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}

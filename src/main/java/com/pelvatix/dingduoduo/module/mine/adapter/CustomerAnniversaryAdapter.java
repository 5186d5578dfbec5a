/*
 * Lists upcoming customer birthdays and anniversaries, with an optional trailing no-more-data row.
 * getItemCount and getItemViewType together decide which positions are real rows: any index past
 * the data list is the footer, which is bound to nothing. Taps on the row, its call and SMS icons
 * and the related-person line all go to one OnCustomerClickedPlusListener, which may be set or
 * cleared at any time.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.mine.listener.OnCustomerClickedPlusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 即将到来的顾客生日、纪念日：顾客、纪念日和剩余天数，可联系顾客或其关联人
 */
public class CustomerAnniversaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NO_MORE = 1;

    private List<CustomerAnniversaryListModel.CustomerAnniversaryModel> mList = new ArrayList<>();
    private boolean mIsShowNoMoreData;
    /**
     * May be null; every tap checks it at tap time, so a listener set after binding still receives
     * taps.
     */
    private OnCustomerClickedPlusListener mOnItemClickedListener;

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setCustomerAnniversaryModelList(List<CustomerAnniversaryListModel.CustomerAnniversaryModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        mIsShowNoMoreData = isShowNoMoreData;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnCustomerClickedPlusListener listener) {
        mOnItemClickedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond the data size is the footer; getItemCount allows at most one
        // such position.
        return position < mList.size() ? TYPE_ITEM : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.item_my_customer_anniversary : R.layout.item_no_more_data;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        // The footer needs both the flag and at least one row: 10 rows with the flag give 11
        // positions, while an empty list gives 0 even with the flag set.
        return mList.size() + (mIsShowNoMoreData && !mList.isEmpty() ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        View itemView = holder.itemView;
        CustomerAnniversaryListModel.CustomerAnniversaryModel model = mList.get(position);
        // A gender of 1 adds 女士; every other value, 0 included, adds 先生.
        setText(itemView, R.id.tv_name, model.getBookerName() + (model.getBookerGender() == 1 ? " 女士" : " 先生"));
        setText(itemView, R.id.tv_phone, model.getPhone());
        // MMdd, e.g. 315 shows as 3月15日.
        int date = model.getAnniversaryDate();
        setText(itemView, R.id.tv_anniversary, model.getAnniversaryName() + "  " + (date / 100) + "月" + (date % 100) + "日");
        // 0 days shows 今天; 5 shows 5天后.
        setText(itemView, R.id.tv_remain_days, model.getRemainDays() == 0 ? "今天" : model.getRemainDays() + "天后");
        TextView tvRelation = itemView.findViewById(R.id.tv_relation_user);
        // Whether the related-person line shows depends only on the related phone; a missing name
        // is shown as blank, not as null.
        if (TextUtils.isEmpty(model.getRelationUserPhone())) {
            // Visibility is set on both branches because a recycled row may still carry the state
            // of an earlier item.
            tvRelation.setVisibility(View.GONE);
        } else {
            tvRelation.setVisibility(View.VISIBLE);
            tvRelation.setText("关联人：" + (model.getRelationUserName() == null ? "" : model.getRelationUserName()) + " " + model.getRelationUserPhone());
            tvRelation.setOnClickListener(v -> {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onRelationUserCallClick(model.getRelationUserPhone());
                }
            });
        }
        itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                // getAdapterPosition is read when the tap happens, not at bind time, so it follows
                // later inserts and removals; it can be RecyclerView.NO_POSITION (-1) if the row
                // has just left the data.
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

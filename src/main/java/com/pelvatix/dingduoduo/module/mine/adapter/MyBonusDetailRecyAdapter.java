/*
 * Shows one row per commission item, with meal date, booker, table, consumption and commission,
 * from the list set through setMyBonusDetailList.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyBonusDetailListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 提成明细：每单的日期、顾客、餐台、消费和提成
 */
public class MyBonusDetailRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty, so a row count of 0 is reported before any list is set.
     */
    private List<MyBonusDetailListResModel.ShopUserSalaryItemVO> mList = new ArrayList<>();

    public MyBonusDetailRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setMyBonusDetailList(List<MyBonusDetailListResModel.ShopUserSalaryItemVO> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the Context given to the constructor, not with the parent's.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_bonus_detail, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        MyBonusDetailListResModel.ShopUserSalaryItemVO model = mList.get(position);
        // The meal date is an int in yyyyMMdd form; it is turned into a string and reformatted to
        // month and day only, which drops the year.
        setText(itemView, R.id.tv_date, TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getMealDate()), "yyyyMMdd", "MM-dd"));
        setText(itemView, R.id.tv_name, model.getBookerName());
        setText(itemView, R.id.tv_table, model.getTableName());
        // Consumption and commission are both formatted with TextFormatUtil.formatDoubleNoZero so
        // the two columns read alike.
        setText(itemView, R.id.tv_consume, TextFormatUtil.formatDoubleNoZero(model.getConsumeAmount()));
        setText(itemView, R.id.tv_bonus, TextFormatUtil.formatDoubleNoZero(model.getRoyaltyAmount()));
    }

    /**
     * Row ids must name TextViews in item_my_bonus_detail, or the cast fails.
     */
    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}

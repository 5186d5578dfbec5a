/*
 * Lists the meals of an EO work order. Each row shows the meal date and meal time, the table
 * count, people count and table mode, and any set meal remark. A tap on a row hands the set meal's
 * first picture to the OnPicDishesOperateListener set by the caller, whose type comes from
 * BanquetPicDishesRecyAdapter.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetEoOrderResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Meals (tables, people, menu) of an EO work order.
 */
public class BanquetEoTableRecyAdapter extends RecyclerView.Adapter<BanquetEoTableRecyAdapter.ViewHolder> {

    private final Context mContext;
    private final List<BanquetEoOrderResModel.EoOrderFoodTimeModel> mData = new ArrayList<>();
    /**
     * Optional; with no listener, row taps do nothing.
     */
    private BanquetPicDishesRecyAdapter.OnPicDishesOperateListener mPicListener;

    public BanquetEoTableRecyAdapter(Context context) {
        mContext = context;
    }

    public void setFoodList(List<BanquetEoOrderResModel.EoOrderFoodTimeModel> list) {
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public BanquetEoOrderResModel.EoOrderFoodTimeModel getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnPicDishesOperateListener(BanquetPicDishesRecyAdapter.OnPicDishesOperateListener listener) {
        mPicListener = listener;
    }

    private void bindExtra(ViewHolder holder, BanquetEoOrderResModel.EoOrderFoodTimeModel item, int position) {
        // The set meal menu pictures open full screen.
        holder.itemView.setOnClickListener(v -> {
            // Nothing happens without a listener or without any set meal image. Only the first
            // image's URL and name are passed.
            if (mPicListener != null && item.getSetMealImgList() != null && !item.getSetMealImgList().isEmpty()) {
                mPicListener.onClickDishes(v, item.getSetMealImgList().get(0).getImgUrl(), item.getSetMealImgList().get(0).getImgName());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_eo_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetEoOrderResModel.EoOrderFoodTimeModel item = mData.get(position);
        // The meal date, a yyyyMMdd number, is reformatted to yyyy-MM-dd and followed by the meal
        // time name from TimeUtil.getMealTimeTypeOld.
        holder.tvTitle.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getMealDate()), "yyyyMMdd", "yyyy-MM-dd") + " " + TimeUtil.getMealTimeTypeOld(item.getMealTimeTypeID()));
        // Table count, people sum and table mode fill the food caption in that order. A non-empty
        // set meal remark goes on a new line after it.
        holder.tvContent.setText(String.format(mContext.getString(R.string.caption_banquet_eo_food), item.getTableCount(), item.getPeopleSum(), nz(item.getTableMode())) + (TextUtils.isEmpty(item.getSetMealRemark()) ? "" : "\n" + item.getSetMealRemark()));
        bindExtra(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Turns null or empty into an empty string, so a missing table mode does not print "null".
     */
    private static String nz(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_eo_title);
            tvContent = itemView.findViewById(R.id.tv_eo_content);
        }
    }
}

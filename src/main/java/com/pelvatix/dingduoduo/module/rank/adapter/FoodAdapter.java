/*
 * Lists a banquet order's meal sessions, one text line per session. Each line joins the
 * reformatted meal date, the meal period, the number of tables and the guest count. Models are
 * read only when a row is bound, so the text follows the list's contents at bind time.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会单的用餐场次：日期、餐段、桌数和人数
 */
public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {

    private final List<BanquetOrderDetailResModel.BanquetFoodTimeModel> mList;

    public FoodAdapter(List<BanquetOrderDetailResModel.BanquetFoodTimeModel> list) {
        // A null list is replaced by an empty one, so size and get never run on null.
        mList = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet_report_food, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetFoodTimeModel model = mList.get(position);
        // The table count is the size of the table item list. A session whose list is null shows
        // 0桌 instead of crashing.
        int tables = model.getTableItemModels() == null ? 0 : model.getTableItemModels().size();
        // mealDate is turned into its digit string and read as yyyyMMdd, then shown as yyyy-MM-dd,
        // so eight digits gain two dashes. The meal period text comes from getMealTimeTypeOld for
        // the type ID.
        holder.tvFood.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getMealDate()), "yyyyMMdd", "yyyy-MM-dd")
                + "  " + TimeUtil.getMealTimeTypeOld(model.getMealTimeTypeID())
                + "  " + tables + "桌  " + model.getMealPerson() + "人");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FoodViewHolder extends RecyclerView.ViewHolder {
        TextView tvFood;

        FoodViewHolder(@NonNull View view) {
            super(view);
            tvFood = view.findViewById(R.id.tv_food);
        }
    }
}

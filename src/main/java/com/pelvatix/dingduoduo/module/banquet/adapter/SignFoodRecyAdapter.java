/*
 * Shows the food part of the signing page, one row per meal slot. Each bind builds three things: a
 * header from the meal date, meal period and joined table names; one text of all set-meal and wine
 * item names; and a nested list of their menu pictures. The picture list gets a new
 * BanquetPicDishesRecyAdapter on every bind, handed the listener stored here, so picture taps go
 * straight to whoever set it.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约页的餐饮：每个时段的日期餐段、桌台、套餐与酒水，以及菜单图片（点图片看大图）
 */
public class SignFoodRecyAdapter extends RecyclerView.Adapter<SignFoodRecyAdapter.ContentViewHolder> {

    private List<BanquetOrderDetailResModel.BanquetFoodTimeModel> mBanquetFoodList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Passed to each nested picture adapter when a row binds. Setting it does not refresh, so rows
     * already bound keep the listener they were given.
     */
    private BanquetPicDishesRecyAdapter.OnPicDishesOperateListener mOnPicDishesOperateListener;

    public SignFoodRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setBanquetFoodList(List<BanquetOrderDetailResModel.BanquetFoodTimeModel> list) {
        mBanquetFoodList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnPicDishesOperateListener(BanquetPicDishesRecyAdapter.OnPicDishesOperateListener listener) {
        mOnPicDishesOperateListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_sign_food, parent, false));
    }

    /**
     * The separator is added only when the builder already holds text, so two calls continue one
     * list. Set meals A and B followed by wine C give "A、B、C". A null list adds nothing.
     */
    private static void appendDishes(StringBuilder text, List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishes) {
        if (dishes == null) return;
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish : dishes) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(dish.getMenuItemName());
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetFoodTimeModel item = mBanquetFoodList.get(position);
        StringBuilder tables = new StringBuilder();
        if (item.getTableItemModels() != null) {
            for (AreaTableModel.TableModel tableModel : item.getTableItemModels()) {
                // Uses the same joining rule for tables: T1 and T2 give "T1、T2", and with no
                // tables the header carries only the date and period.
                if (tables.length() > 0) {
                    tables.append("、");
                }
                tables.append(tableModel.getTableName());
            }
        }
        // The meal date is a yyyyMMdd integer shown as yyyy-MM-dd. The period name comes from
        // TimeUtil by the meal period ID, and two spaces separate it from the tables.
        holder.tvFoodTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getMealDate()), "yyyyMMdd", "yyyy-MM-dd")
                + " " + TimeUtil.getMealTimeType(item.getMealTimeTypeID()) + "  " + tables);
        StringBuilder dishes = new StringBuilder();
        appendDishes(dishes, item.getSetMealList());
        appendDishes(dishes, item.getWineList());
        holder.tvFoodDishes.setText(dishes.toString());
        // Set-meal pictures come before wine pictures, matching the order of the names in the text
        // above.
        List<BanquetOrderDetailResModel.PicturePackageModel> pictures = new ArrayList<>();
        if (item.getSetMealImgList() != null) pictures.addAll(item.getSetMealImgList());
        if (item.getWineImgList() != null) pictures.addAll(item.getWineImgList());
        // A new adapter on each bind means a recycled row never shows the pictures of the slot it
        // showed before.
        BanquetPicDishesRecyAdapter picAdapter = new BanquetPicDishesRecyAdapter(mContext);
        picAdapter.setOnPicDishesOperateListener(mOnPicDishesOperateListener);
        holder.rvPicList.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvPicList.setAdapter(picAdapter);
        picAdapter.setPicList(pictures);
    }

    @Override
    public int getItemCount() {
        return mBanquetFoodList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFoodTime;
        final TextView tvFoodDishes;
        final RecyclerView rvPicList;

        ContentViewHolder(View view) {
            super(view);
            tvFoodTime = view.findViewById(R.id.tv_food_time);
            tvFoodDishes = view.findViewById(R.id.tv_food_dishes);
            rvPicList = view.findViewById(R.id.rv_pic_list);
        }
    }
}

/*
 * Shows one row per meal period of a banquet order, each built from a BanquetFoodTimeModel: a line
 * with date, meal type and time, the joined table names, the table mode, set-meal dishes, wines
 * and gifts. Each field's click goes straight to OnFoodModifyListener with the row's model, so the
 * editing itself happens in the listener's owner, which then passes the list in again. Set-meal
 * and wine clicks open the editors only while the constructor's isCanModify is true and
 * mIsNotModFeastMenu isn't 1. Otherwise they go to onSourceInfo with the row's shown text. Clicks
 * do nothing until a listener is set.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会单点菜页的时段：日期餐段与时间、桌台、开桌方式、套餐菜品、酒水和赠品；点各行修改。
 * 门店设置 isNotModFeastMenu 为 1 时菜单（套餐、酒水）不能再改。
 */
public class BanquetFoodRecyAdapter extends RecyclerView.Adapter<BanquetFoodRecyAdapter.ContentViewHolder> {

    public interface OnFoodModifyListener {
        void onModifyPackagePic(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel modifyPackageModel);

        void onModifyLiquorPic(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel modifyLiquorModel);

        void requestUploadLiquorPic();

        void onDeleteLiquorPic(BanquetOrderDetailResModel.PicturePackageModel modifyPackagePicModel);

        void requestUploadPackagePic();

        void onDeletePackagePic(BanquetOrderDetailResModel.PicturePackageModel modifyPackagePicModel);

        void onModifyGift(BanquetGiftListResModel.BanquetGiftModel modifyGiftModel);

        void onDeleteGift(BanquetGiftListResModel.BanquetGiftModel modifyGiftModel);

        void onModifyLiquorTable(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyFood(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyTableStyle(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onSourceInfo(String sourceTitle, String sourceContent);

        void onModifyTable(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyMealTime(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyLiquorPic(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyPackagePic(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyLiquor(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onModifyGift(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel);

        void onHideSetMeal(int skuIDMore, int isHide);

        void onChangeSkuPrice(int skuID, double newPrice);

        void onChangeSkuIsHot(int skuID, int isHot);
    }

    private List<BanquetOrderDetailResModel.BanquetFoodTimeModel> mBanquetFoodList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Fixed at construction. Only the set-meal and wine rows read it; the other fields open their
     * editors regardless.
     */
    private final boolean mIsCanModify;
    /**
     * 1 makes set meal and wine read-only; any other value, including the default 0, leaves them
     * to mIsCanModify.
     */
    private int mIsNotModFeastMenu;
    private OnFoodModifyListener mListener;

    public BanquetFoodRecyAdapter(Context context, boolean isCanModify) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mIsCanModify = isCanModify;
    }

    public void setBanquetFoodList(List<BanquetOrderDetailResModel.BanquetFoodTimeModel> list) {
        // Keeps the caller's list instead of copying it, so edits to that list show after a
        // notify; null becomes an empty list.
        mBanquetFoodList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setIsNotModFeastMenu(int isNotModFeastMenu) {
        mIsNotModFeastMenu = isNotModFeastMenu;
        // Rebinds all rows because canModifyMenu is computed at bind time and captured by the
        // click lambdas.
        notifyDataSetChanged();
    }

    public void setOnFoodModifyListener(OnFoodModifyListener listener) {
        mListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_food, parent, false));
    }

    /**
     * Joins dish names with 、 in list order, e.g. dishes A and B give A、B; a null or empty list
     * gives an empty string.
     */
    private static String dishesText(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishes) {
        if (dishes == null || dishes.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish : dishes) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(dish.getMenuItemName());
        }
        return text.toString();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetFoodTimeModel item = mBanquetFoodList.get(position);
        // The date's digits are reread from yyyyMMdd. The meal time is added only when it is
        // positive, so a period without one shows just the date and meal type.
        holder.tvFoodTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getMealDate()), "yyyyMMdd", "yyyy-MM-dd")
                + " " + TimeUtil.getMealTimeType(item.getMealTimeTypeID())
                + (item.getMealTime() > 0 ? " " + TimeUtil.getMealTimeText(String.valueOf(item.getMealTime())) : ""));
        // Table names are joined with 、; a null table list leaves the field empty.
        StringBuilder tables = new StringBuilder();
        if (item.getTableItemModels() != null) {
            for (AreaTableModel.TableModel tableModel : item.getTableItemModels()) {
                if (tables.length() > 0) {
                    tables.append("、");
                }
                tables.append(tableModel.getTableName());
            }
        }
        holder.tvFoodTables.setText(tables.toString());
        holder.tvTableStyle.setText(TextUtils.isEmpty(item.getTableMode()) ? "" : item.getTableMode());
        holder.tvSetMeal.setText(dishesText(item.getSetMealList()));
        holder.tvWine.setText(dishesText(item.getWineList()));
        StringBuilder gifts = new StringBuilder();
        if (item.getOrderGiftList() != null) {
            for (BanquetGiftListResModel.BanquetGiftModel gift : item.getOrderGiftList()) {
                if (gifts.length() > 0) {
                    gifts.append("、");
                }
                // Each gift reads name×count, e.g. gift X with count 2 and gift Y with count 1
                // give X×2、Y×1.
                gifts.append(gift.getGiftName()).append("×").append(gift.getGiftCount());
            }
        }
        holder.tvGift.setText(gifts.toString());

        // Computed per bind and captured by the two lambdas below, so a change to
        // mIsNotModFeastMenu reaches clicks only after a rebind.
        boolean canModifyMenu = mIsCanModify && mIsNotModFeastMenu != 1;
        // Time, tables, table mode and gifts always go to their editors, whatever the modify flags
        // say.
        holder.tvFoodTime.setOnClickListener(v -> {
            if (mListener != null) mListener.onModifyMealTime(item);
        });
        holder.tvFoodTables.setOnClickListener(v -> {
            if (mListener != null) mListener.onModifyTable(item);
        });
        holder.tvTableStyle.setOnClickListener(v -> {
            if (mListener != null) mListener.onModifyTableStyle(item);
        });
        holder.tvSetMeal.setOnClickListener(v -> {
            if (mListener == null) return;
            if (canModifyMenu) {
                mListener.onModifyFood(item);
            } else {
                // In the read-only case the listener gets the caption and the text the row shows,
                // which is the joined dish list from this bind.
                mListener.onSourceInfo(mContext.getString(R.string.caption_food_set_meal), holder.tvSetMeal.getText().toString());
            }
        });
        holder.tvWine.setOnClickListener(v -> {
            if (mListener == null) return;
            if (canModifyMenu) {
                mListener.onModifyLiquorTable(item);
            } else {
                mListener.onSourceInfo(mContext.getString(R.string.caption_food_wine), holder.tvWine.getText().toString());
            }
        });
        holder.tvGift.setOnClickListener(v -> {
            if (mListener != null) mListener.onModifyGift(item);
        });
    }

    @Override
    public int getItemCount() {
        return mBanquetFoodList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFoodTime;
        final TextView tvFoodTables;
        final TextView tvTableStyle;
        final TextView tvSetMeal;
        final TextView tvWine;
        final TextView tvGift;

        ContentViewHolder(View view) {
            super(view);
            tvFoodTime = view.findViewById(R.id.tv_food_time);
            tvFoodTables = view.findViewById(R.id.tv_food_tables);
            tvTableStyle = view.findViewById(R.id.tv_food_table_style);
            tvSetMeal = view.findViewById(R.id.tv_food_set_meal);
            tvWine = view.findViewById(R.id.tv_food_wine);
            tvGift = view.findViewById(R.id.tv_food_gift);
        }
    }
}

/*
 * Builds the day board list from halls and their meals and binds each row by its item type. A tap
 * on a hall toggles its meals. Every change to the expanded set ends in onExpandStateChange,
 * whether it comes from a tap, expandAll or collapseAll. That method recounts the halls through
 * getState and passes the result to the listener. Meal rows only show a status caption and forward
 * two buttons to the caller as child clicks.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

/**
 * Day board rows: a banquet hall (type 0, expandable) with its lunch and dinner (type 1) under it.
 * The expand state is reported as 0 (none expanded), 1 (some) or 2 (all).
 */
public class BanquetDataDayTypeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public interface OnItemExpandStateChangeListener {
        void onItemExpandStateChange(int state);
    }

    private final long mMealTimeTypeID;
    /**
     * Optional; when null, state changes are simply not reported.
     */
    private OnItemExpandStateChangeListener mExpandStateChangeListener;

    /**
     * @param mealTimeTypeID the tab's meal type; 0 shows every meal type
     */
    public BanquetDataDayTypeAdapter(List<MultiItemEntity> data, long mealTimeTypeID) {
        super(data);
        mMealTimeTypeID = mealTimeTypeID;
        addItemType(0, R.layout.item_banquet_day_room);
        addItemType(1, R.layout.item_banquet_day_meal);
    }

    public void setExpandStateChangeListener(OnItemExpandStateChangeListener listener) {
        mExpandStateChangeListener = listener;
    }

    /**
     * 0 when no hall is expanded, 2 when every hall with meals is, 1 otherwise.
     */
    public int getState() {
        // Only halls with at least one meal are counted, because a hall with no meals has nothing
        // to expand. For example, three such halls with two expanded give 1.
        int parents = 0;
        int expanded = 0;
        for (MultiItemEntity entity : getData()) {
            if (entity instanceof BanquetDataDayModel.DataDTO.ResModelsDTO) {
                BanquetDataDayModel.DataDTO.ResModelsDTO room = (BanquetDataDayModel.DataDTO.ResModelsDTO) entity;
                if (room.getSubItems() != null && !room.getSubItems().isEmpty()) {
                    parents++;
                    if (room.isExpanded()) expanded++;
                }
            }
        }
        // This check comes first so that a list with no expandable hall reports 0, rather than 2
        // from the comparison 0 == 0.
        if (expanded == 0) return 0;
        return expanded == parents ? 2 : 1;
    }

    public void onExpandStateChange() {
        if (mExpandStateChangeListener != null) {
            mExpandStateChangeListener.onItemExpandStateChange(getState());
        }
    }

    @Override
    public void expandAll() {
        // The library first adds the meals of every hall to the data, so getState then counts
        // every hall as expanded.
        super.expandAll();
        onExpandStateChange();
    }

    public void collapseAll() {
        // The loop walks from the end because collapsing a hall removes the meal rows after it.
        // Indices below the current one stay valid while the later ones shift.
        for (int i = getData().size() - 1; i >= 0; i--) {
            if (getData().get(i) instanceof BanquetDataDayModel.DataDTO.ResModelsDTO) {
                collapse(i);
            }
        }
        // Rebinds every row so each hall redraws its arrow for the collapsed state.
        notifyDataSetChanged();
        onExpandStateChange();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            BanquetDataDayModel.DataDTO.ResModelsDTO room = (BanquetDataDayModel.DataDTO.ResModelsDTO) item;
            holder.setText(R.id.tv_day_room_name, room.getPlaceName());
            holder.setText(R.id.tv_day_room_state, room.isExpanded() ? "▲" : "▼");
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, because
                // expanding or collapsing a hall above this one shifts this row.
                int pos = holder.getAdapterPosition();
                if (room.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
                onExpandStateChange();
            });
        } else {
            BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO meal =
                    (BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO) item;
            holder.setText(R.id.tv_day_meal_name, DataCacheUtil.getInstance().getMealTimeTypeNameById(meal.getMealTimeTypeID()));
            holder.setText(R.id.tv_day_meal_status, getStatusName(meal));
            // An empty slot can take a new business; a booked one shows its details.
            holder.setGone(R.id.tv_add_choice, meal.getStatus() == 0);
            // Both are child clicks, and the caller's item child click listener tells them apart
            // by view ID.
            holder.addOnClickListener(R.id.rv_status);
            holder.addOnClickListener(R.id.tv_add_choice);
        }
    }

    private String getStatusName(BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO meal) {
        // A missing booker name adds nothing; otherwise a space separates the name from the status
        // caption.
        String booker = meal.getBookerName() == null ? "" : " " + meal.getBookerName();
        // Statuses 1, 2 and 3 pick the opportunity, lock and sign captions with the booker
        // appended. Any other value, including 0, shows the empty caption with no booker.
        switch (meal.getStatus()) {
            case 1:
                return mContext.getString(R.string.caption_banquet_day_opportunity) + booker;
            case 2:
                return mContext.getString(R.string.caption_banquet_day_lock) + booker;
            case 3:
                return mContext.getString(R.string.caption_banquet_day_sign) + booker;
            default:
                return mContext.getString(R.string.caption_banquet_day_empty);
        }
    }
}

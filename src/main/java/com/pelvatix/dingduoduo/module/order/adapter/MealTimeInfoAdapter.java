/*
 * Shows meal-period cards with an icon, a name, and the order, table and people counts, tracking
 * the choice through each summary's selected flag. Callers pick a card by position, by meal type
 * id, or through selectNotTodayOrNotFirst. All of these end in selectPosition, which leaves
 * exactly one flag set, rebinds, and then tells OnMealTimeChangeListener.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.dingduoduo.R;

/**
 * 订单首页的餐段卡片：餐段名称、图标与本餐段的订单/桌数/人数，单选
 */
public class MealTimeInfoAdapter extends BaseQuickAdapter<ShopOrderSummaryModel.MealTimeSummary, BaseViewHolder> {

    private OnMealTimeChangeListener mOnMealTimeChangeListener;

    public MealTimeInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnMealTimeChangeListener(OnMealTimeChangeListener onMealTimeChangeListener) {
        mOnMealTimeChangeListener = onMealTimeChangeListener;
    }

    /**
     * Selects the card at position, clears the others and reports the choice.
     */
    public void selectPosition(int position) {
        // An out-of-range position, including any position on an empty list, changes nothing and
        // fires no callback.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
        if (mOnMealTimeChangeListener != null) {
            mOnMealTimeChangeListener.onMealTimeChange(getData().get(position));
        }
    }

    /**
     * Selects the card of the meal type; nothing happens when the day has no such period.
     */
    public void selectMealType(int mealTimeTypeId) {
        for (int i = 0; i < getData().size(); i++) {
            // The loop stops at the first card of that type, so if type ids repeat, only the first
            // match is selected.
            if (getData().get(i).getMealTimeTypeID() == mealTimeTypeId) {
                selectPosition(i);
                return;
            }
        }
    }

    /**
     * -1 (no previous choice on the new day) selects the first card; otherwise the card of the type.
     */
    public void selectNotTodayOrNotFirst(int mealTimeTypeId) {
        if (mealTimeTypeId == -1) {
            selectPosition(0);
        } else {
            selectMealType(mealTimeTypeId);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderSummaryModel.MealTimeSummary item) {
        // A selected card uses index 1 of the icon and text colour arrays and an unselected card
        // uses index 0, so each array needs at least two entries.
        int state = item.isSelected() ? 1 : 0;
        if (item.getResIcons() != null) {
            helper.setImageResource(R.id.iv_meal_type, item.getResIcons()[state]);
        }
        // Without a colour array, the same default text colour is used in both states.
        int textColor = item.getResTextColors() == null ? R.color.theme_text_333 : item.getResTextColors()[state];
        helper.setText(R.id.tv_meal_type_name, item.getMealTimeTypeName());
        helper.setTextColor(R.id.tv_meal_type_name, ContextCompat.getColor(mContext, textColor));
        ShopOrderSummaryModel.OrderStatusSummaryModel summary = item.getOrderSummary();
        // A missing summary shows zero for all three counts.
        helper.setText(R.id.tv_meal_type_summary, mContext.getString(R.string.caption_meal_type_summary,
                summary == null ? 0 : summary.getOrderNum(),
                summary == null ? 0 : summary.getTableNum(),
                summary == null ? 0 : summary.getPeople()));
        helper.getView(R.id.ll_meal_type_info).setSelected(item.isSelected());
    }

    public interface OnMealTimeChangeListener {
        void onMealTimeChange(ShopOrderSummaryModel.MealTimeSummary mealTimeSummary);
    }
}

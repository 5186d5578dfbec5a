/*
 * Keeps the banquet home buttons in two layers: setAllData fixes the full order, and
 * setVisibleOrGone marks which of those buttons are shown. refresh rebuilds the displayed list by
 * walking the full order and keeping the marked ones. Pending counts are stored per button
 * separately and survive any rebuild; convert reads them to draw a badge.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 宴会首页的功能按钮：全部按钮的顺序由 setAllData 给出，按权限显示或隐藏，审核类按钮带待办数
 */
public class BanquetButtonsAdapter extends BaseQuickAdapter<BanquetButtonsAdapter.BanquetActions, BaseViewHolder> {

    /**
     * Each constant carries the string resource used as its button label.
     */
    public enum BanquetActions {
        TYPE_BOOKING(R.string.caption_banquet_btn_booking),
        TYPE_QUERY(R.string.caption_banquet_btn_query),
        TYPE_RECEIVE_BUSINESS(R.string.caption_banquet_btn_receive_business),
        TYPE_BOARD(R.string.caption_banquet_btn_board),
        TYPE_GROUP_VISIT(R.string.caption_banquet_btn_group_visit),
        TYPE_GROUP_ABOUT(R.string.caption_banquet_btn_group_about),
        TYPE_GROUP_CHECK(R.string.caption_banquet_btn_group_check),
        TYPE_RESOURCE_CHECK(R.string.caption_banquet_btn_resource_check),
        TYPE_SALE_CHECK(R.string.caption_banquet_btn_sale_check),
        TYPE_SHOP_CHECK(R.string.caption_banquet_btn_shop_check),
        TYPE_BUSINESS_CANCEL_CHECK(R.string.caption_banquet_btn_business_cancel_check),
        TYPE_DASHBOARD(R.string.caption_banquet_btn_dashboard);

        private final int mNameRes;

        BanquetActions(int nameRes) {
            mNameRes = nameRes;
        }

        public int getNameRes() {
            return mNameRes;
        }
    }

    private final List<BanquetActions> mAllActions = new ArrayList<>();
    /**
     * EnumSet rejects null on add, so setVisibleOrGone(null, true) throws.
     */
    private final Set<BanquetActions> mVisibleActions = EnumSet.noneOf(BanquetActions.class);
    private final Map<BanquetActions, Integer> mCounts = new EnumMap<>(BanquetActions.class);

    public BanquetButtonsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * All buttons in display order; none is visible until setVisibleOrGone shows it.
     */
    public void setAllData(List<BanquetActions> actions) {
        mAllActions.clear();
        mAllActions.addAll(actions);
        // Marks already set are kept, so replacing the order keeps the current visibility choices.
        refresh();
    }

    public void setVisibleOrGone(BanquetActions action, boolean visible) {
        if (visible) {
            // An action absent from the full order can be marked but stays hidden until setAllData
            // includes it.
            mVisibleActions.add(action);
        } else {
            mVisibleActions.remove(action);
        }
        refresh();
    }

    /**
     * True when the button is currently shown.
     */
    public boolean hasButton(BanquetActions action) {
        // Checks the displayed list, so an action marked visible but missing from the full order
        // reports false.
        return getData().contains(action);
    }

    public void updateGroupBusinessCount(int count) {
        updateCount(BanquetActions.TYPE_RECEIVE_BUSINESS, count);
    }

    public void updateResourceCount(int count) {
        updateCount(BanquetActions.TYPE_RESOURCE_CHECK, count);
    }

    public void updateSaleCount(int count) {
        updateCount(BanquetActions.TYPE_SALE_CHECK, count);
    }

    public void updateShopCount(int count) {
        updateCount(BanquetActions.TYPE_SHOP_CHECK, count);
    }

    public void updateGroupCount(int count) {
        updateCount(BanquetActions.TYPE_GROUP_CHECK, count);
    }

    public void updateBusinessCancelCheckCount(int count) {
        updateCount(BanquetActions.TYPE_BUSINESS_CANCEL_CHECK, count);
    }

    private void updateCount(BanquetActions action, int count) {
        mCounts.put(action, count);
        // Redraws every row rather than just the one button, since the count is looked up by
        // action at draw time.
        notifyDataSetChanged();
    }

    private void refresh() {
        List<BanquetActions> visible = new ArrayList<>();
        for (BanquetActions action : mAllActions) {
            // Duplicates in the full order are kept, so an action listed twice shows twice.
            if (mVisibleActions.contains(action)) {
                visible.add(action);
            }
        }
        setNewData(visible);
    }

    @Override
    protected void convert(BaseViewHolder helper, BanquetActions item) {
        helper.setText(R.id.tv_banquet_button_name, mContext.getString(item.getNameRes()));
        Integer count = mCounts.get(item);
        // A count shows as a badge only when above 0; more than 99 shows as 99+.
        boolean showCount = count != null && count > 0;
        // The flag passed to setGone means visible here, so false hides the badge, including for a
        // button never given a count.
        helper.setGone(R.id.tv_banquet_button_count, showCount);
        if (showCount) {
            helper.setText(R.id.tv_banquet_button_count, count > 99 ? "99+" : String.valueOf(count));
        }
    }
}

/*
 * Pages a ViewPager through month boards, one page per slot in mData, each page a RecyclerView
 * listing days with their meal states. The owner first sizes the pages with setDataSize, then
 * fills them one at a time with addNewItem as each BanquetDataDayModel arrives; a page without
 * data shows an empty list. updateDate clears loaded pages when the year or month changes but
 * keeps their count. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds each live page, and that is how newly added data reaches pages already on screen.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Month board pages, one per banquet hall: the days of the month with each meal's state.
 */
public class BanquetMonthBoardViewPagerAdapter extends PagerAdapter {

    /**
     * Supplies strings and colours when days bind, so it must be attached to a context while pages
     * are shown.
     */
    private final Fragment mFragment;
    /**
     * A null slot marks a page whose data hasn't arrived yet or was cleared by updateDate.
     */
    private final List<BanquetDataDayModel> mData = new ArrayList<>();
    private int mYear;
    private int mMonth;

    public BanquetMonthBoardViewPagerAdapter(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * month is 0-based (Calendar.MONTH). Pages loaded for another month are dropped.
     */
    public void updateDate(int year, int month) {
        // Only a real change clears the pages; calling again with the same year and month keeps
        // the loaded data.
        if (mYear != year || mMonth != month) {
            mYear = year;
            mMonth = month;
            for (int i = 0; i < mData.size(); i++) {
                mData.set(i, null);
            }
            notifyDataSetChanged();
        }
    }

    public void setDataSize(int size) {
        // Drops all loaded data and creates size empty slots; a size of 0 or less leaves no pages.
        mData.clear();
        for (int i = 0; i < size; i++) {
            mData.add(null);
        }
        notifyDataSetChanged();
    }

    public void addNewItem(int position, BanquetDataDayModel model) {
        // Out-of-range positions are ignored, so data for a slot that setDataSize has since
        // removed is dropped without error.
        if (position < 0 || position >= mData.size()) return;
        mData.set(position, model);
        notifyDataSetChanged();
    }

    public BanquetDataDayModel getData(int position) {
        if (position < 0 || position >= mData.size() || mData.get(position) == null) {
            // Never returns null: a missing or unloaded page gives a fresh empty model.
            return new BanquetDataDayModel();
        }
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager destroy and recreate every page on notifyDataSetChanged, since a page
        // keeps no link back to its slot.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        BanquetDataDayModel model = mData.get(position);
        // A null model, data or resModels gives an empty day list instead of failing.
        List<BanquetDataDayModel.DataDTO.ResModelsDTO> days = model == null || model.getData() == null
                || model.getData().getResModels() == null ? new ArrayList<>() : model.getData().getResModels();
        recyclerView.setAdapter(new DayAdapter(days));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private class DayAdapter extends BaseQuickAdapter<BanquetDataDayModel.DataDTO.ResModelsDTO, BaseViewHolder> {

        DayAdapter(List<BanquetDataDayModel.DataDTO.ResModelsDTO> data) {
            super(R.layout.item_banquet_month_day, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BanquetDataDayModel.DataDTO.ResModelsDTO item) {
            int statDate = item.getStatDate();
            // The first number is statDate's hundreds-and-thousands pair and the second its last
            // two digits; for 12345678 they are 56 and 78.
            holder.setText(R.id.tv_month_day_date, String.format(mFragment.getString(R.string.caption_banquet_month_day),
                    statDate / 100 % 100, statDate % 100));
            int color = mFragment.getResources().getColor(R.color.theme_text_title);
            // The day keeps the title colour unless its good-day setting carries a colour string,
            // which must be in a form Color.parseColor accepts, such as #RRGGBB.
            if (item.getGoodday() != null && item.getGoodday().getDaySetting() != null
                    && !TextUtils.isEmpty(item.getGoodday().getDaySetting().getColour())) {
                color = Color.parseColor(item.getGoodday().getDaySetting().getColour());
            }
            holder.setTextColor(R.id.tv_month_day_date, color);
            StringBuilder meals = new StringBuilder();
            List<BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO> list = item.getMealTimeTypeBoardItemList();
            if (list != null) {
                for (BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO meal : list) {
                    if (meals.length() > 0) meals.append("   ");
                    // Meals are separated by three spaces, each written as meal-type name:state,
                    // with the booker's name after one space when present.
                    meals.append(DataCacheUtil.getInstance().getMealTimeTypeNameById(meal.getMealTimeTypeID()))
                            .append(':')
                            .append(stateName(meal.getStatus()));
                    if (!TextUtils.isEmpty(meal.getBookerName())) {
                        meals.append(' ').append(meal.getBookerName());
                    }
                }
            }
            holder.setText(R.id.tv_month_day_meals, meals.toString());
        }

        /**
         * Statuses 1, 2 and 3 get their own captions; any other value, including 0, shows the
         * empty-day caption.
         */
        private String stateName(int status) {
            switch (status) {
                case 1:
                    return mFragment.getString(R.string.caption_banquet_day_opportunity);
                case 2:
                    return mFragment.getString(R.string.caption_banquet_day_lock);
                case 3:
                    return mFragment.getString(R.string.caption_banquet_day_sign);
                default:
                    return mFragment.getString(R.string.caption_banquet_day_empty);
            }
        }
    }
}

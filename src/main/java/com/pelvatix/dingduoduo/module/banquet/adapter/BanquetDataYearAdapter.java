/*
 * Binds the year board, where a month summary row shows its title and order counts and a detail
 * row lists the good days of its month. The good days are held once for the whole adapter.
 * updateGoodDays replaces them and rebinds every row, and convert filters them for each detail row
 * at bind time.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.data.model.place.BanquetDataYearModel;
import com.pelvatix.data.model.place.BanquetMonthSummaryModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Year board rows: a month summary (type 0, expandable) and, under it, that month's details
 * (type 1) with the month's good days.
 */
public class BanquetDataYearAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final int mYear;
    private final Fragment mFragment;
    /**
     * Shared by all detail rows and filled only through updateGoodDays.
     */
    private final List<CalendarGooddaysResModel.Goodday> mGoodDays = new ArrayList<>();

    public BanquetDataYearAdapter(List<MultiItemEntity> data, int year, Fragment fragment) {
        super(data);
        mYear = year;
        mFragment = fragment;
        addItemType(0, R.layout.item_banquet_year_month);
        addItemType(1, R.layout.item_banquet_year_detail);
    }

    /**
     * Keeps the good days last loaded; each detail row shows those of its month.
     */
    public void updateGoodDays(CalendarGooddaysResModel.Data data) {
        // The list is cleared first, so a null response or a null list leaves no good days and the
        // rows show the no-good-day caption.
        mGoodDays.clear();
        if (data != null && data.getGooddayList() != null) {
            mGoodDays.addAll(data.getGooddayList());
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            BanquetMonthSummaryModel.DataDTO.ResModelsDTO month = (BanquetMonthSummaryModel.DataDTO.ResModelsDTO) item;
            // statMonth has the form yyyyMM. Dividing by 100 gives the year and the remainder
            // gives the month, so the title receives them as two numbers.
            int statMonth = month.getStatMonth();
            holder.setText(R.id.tv_year_month_title, String.format(mContext.getString(R.string.caption_banquet_year_month_title),
                    statMonth / 100, statMonth % 100));
            BanquetDataDayModel.DataDTO.SumDTO sum = month.getSum();
            // The counts fill the caption in the order empty, opportunity, lock, sign. A missing
            // sum leaves the text blank.
            holder.setText(R.id.tv_year_month_counts, sum == null ? "" : String.format(mContext.getString(R.string.caption_banquet_year_month_counts),
                    sum.getEmptyOrderCount(), sum.getOpportunityOrderCount(), sum.getLockOrderCount(), sum.getSignOrderCount()));
        } else {
            BanquetDataYearModel.DataDTO.ResModelsDTO detail = (BanquetDataYearModel.DataDTO.ResModelsDTO) item;
            StringBuilder days = new StringBuilder();
            for (CalendarGooddaysResModel.Goodday goodday : mGoodDays) {
                // A set date in yyyyMMdd form divided by 100 gives its yyyyMM, which must equal
                // the detail's month. The remainder by 100 is the day number shown.
                if (goodday.getSetDate() / 100 == detail.getStatMonth()) {
                    // The separator goes before every day but the first, so two matching days read
                    // as day, separator, day.
                    if (days.length() > 0) days.append("、");
                    days.append(goodday.getSetDate() % 100);
                }
            }
            holder.setText(R.id.tv_year_detail, days.length() == 0
                    ? mContext.getString(R.string.caption_banquet_year_no_good_day)
                    : String.format(mContext.getString(R.string.caption_banquet_year_good_days), days.toString()));
        }
    }
}

/*
 * Shows a year label between previous and next arrows, above horizontal month and day lists, and
 * keeps the chosen year, month and day in step with them. Arrow, month and day clicks go through
 * setYear, setMonth and setDay. These update the adapters, and the year and month setters also
 * scroll the lists. After a click, the year, month and day are reported to the
 * OnDateChangeListener when one is set; the public setters do not notify it. The year range starts
 * at one year either side of the current year.
 */
package com.pelvatix.dingduoduo.module.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthDayAdapter;
import com.pelvatix.dingduoduo.module.manager.listener.OnDateChangeListener;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

public class YearMonthDayView extends LinearLayout {

    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.rv_month_day)
    RecyclerView rvMonthDay;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mMinYear;//展示的最小年
    private int mMaxYear;//展示的最大年
    /**
     * Becomes the month adapter's limit when the next-year arrow reaches mMaxYear or when
     * setMaxMonth is called; every other arrow step sets the limit to 12.
     */
    private int mMaxMonth = 12;//本年的最大月

    private LinearLayoutManager mMonthDayLayoutManager;

    MonthAdapter monthAdapter = new MonthAdapter();
    private MonthDayAdapter mMonthDayAdapter = new MonthDayAdapter();
    private OnDateChangeListener mOnDateChangeListener;
    private boolean mIsShowDay = true;
    private Unbinder mUnbinder;

    public YearMonthDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated and bound before initView, because initView reads tvYear and both
        // RecyclerViews; the Unbinder is kept for onDetachedFromWindow.
        mUnbinder = ButterKnife.bind(this,
                LayoutInflater.from(context).inflate(R.layout.layout_year_month_day, this, true));
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        mYear = TimeUtil.getRealNowTimeYear();
        mMinYear = mYear - 1;
        mMaxYear = mYear + 1;
        tvYear.setText(String.valueOf(mYear));

        mMonth = TimeUtil.getRealNowTimeMonth();
        mDay = TimeUtil.getRealNowTimeDay();
        monthAdapter.setMonth(mMonth);
        monthAdapter.setMaxMonth(mMaxMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvMonth.setAdapter(monthAdapter);
        // Month m sits at position m - 1, so this brings the current month into view.
        rvMonth.scrollToPosition(mMonth - 1);
        mMonthDayLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvMonthDay.setLayoutManager(mMonthDayLayoutManager);
        rvMonthDay.setAdapter(mMonthDayAdapter);
        // Selects today without scrolling the day list to it.
        setDay(mDay);
    }

    private void initListener() {
        // The clicked position is used as the month number; when it equals mMonth, setMonth does
        // nothing, but the listener still fires with the current values.
        monthAdapter.setOnMonthClickListener((view, position) -> {
            setMonth(position);
            if (mOnDateChangeListener != null) {
                mOnDateChangeListener.onChange(mYear, mMonth, mDay);
            }
        });

        mMonthDayAdapter.setOnMonthDayClickListener(((view, position) -> {
            setDay(position);
            if (mOnDateChangeListener != null) {
                mOnDateChangeListener.onChange(mYear, mMonth, mDay);
            }
        }));
    }

    @OnClick({R.id.iv_pre_year, R.id.iv_next_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pre_year:
                // Steps stop at the range edge. After a step the month limit goes back to 12 and
                // month 1 is selected; if month 1 was already selected, setMonth does nothing and
                // the day reset done by setYear stands.
                if (mYear > mMinYear) {
                    mYear--;
                    setYear(mYear);
                    if (mYear < mMinYear) {
                        monthAdapter.setMaxMonth(0);
                    } else {
                        monthAdapter.setMaxMonth(12);
                    }
                    setMonth(1);
                    if (mOnDateChangeListener != null) {
                        mOnDateChangeListener.onChange(mYear, mMonth, mDay);
                    }
                }
                break;
            case R.id.iv_next_year:
                if (mYear < mMaxYear) {
                    mYear++;
                    setYear(mYear);
                    // Only the last allowed year uses mMaxMonth as its limit; for example, after
                    // setMaxMonth(6), stepping onto mMaxYear caps the months at 6 and stepping
                    // back restores 12.
                    if (mYear < mMaxYear) {
                        monthAdapter.setMaxMonth(12);
                    } else {
                        monthAdapter.setMaxMonth(mMaxMonth);
                    }
                    setMonth(1);
                    if (mOnDateChangeListener != null) {
                        mOnDateChangeListener.onChange(mYear, mMonth, mDay);
                    }
                }

                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only if onDetachedFromWindow cleared the binding. bind(this) uses this view as
        // the source, so the child views and arrow listeners are found again; methods that touch
        // the bound views rely on this.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the bound views and the arrow click listeners until the view is attached again.
        // The binding's unbind throws on a second call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        // No range check and no change to the month limit here.
        mYear = year;
        tvYear.setText(String.valueOf(mYear));
        // The day resets to position 0 in every-month mode, else to day 1.
        setDay(mMonthDayAdapter.isShowAllMonth() ? 0 : 1);
        scrollToDay();
    }

    public void setMinYear(int minYear) {
        mMinYear = minYear;
    }

    public void setMaxYear(int maxYear) {
        mMaxYear = maxYear;
    }

    public void setMaxMonth(int maxMonth) {
        mMaxMonth = maxMonth;
        monthAdapter.setMaxMonth(mMaxMonth);
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        // An unchanged month returns early and keeps the current day.
        if (mMonth != month) {
            mMonth = month;
            monthAdapter.setMonth(mMonth);
            rvMonth.scrollToPosition(mMonth - 1);
            setDay(mMonthDayAdapter.isShowAllMonth() ? 0 : 1);
            scrollToDay();
        }
    }

    public int getDay() {
        return mDay;
    }

    /**
     * Does not scroll; callers call scrollToDay when the day must be visible.
     */
    public void setDay(int day) {
        mDay = day;
        mMonthDayAdapter.setSelectedPosition(mDay);
    }

    public void scrollToDay() {
        if (mMonthDayLayoutManager != null) {
            int firstVisibleItemPosition = mMonthDayLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mMonthDayLayoutManager.findLastVisibleItemPosition();
            // Despite its name, half is the whole visible span; half / 2 is what centres the day.
            int half = lastVisibleItemPosition - firstVisibleItemPosition;
            int day = mMonthDayAdapter.isShowAllMonth() ? mDay : mDay - 1;
            // Example: visible positions 3 to 9 give half = 6. With every-month mode off and mDay
            // = 15, day = 14 and position = 14 - 3 = 11, which is placed at the left edge, so
            // position 14 lands mid-window. With mDay = 2 the result -2 is clamped to 0.
            int position = day - half / 2;
            if (position < 0) {
                position = 0;
            }
            mMonthDayLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        mOnDateChangeListener = onDateChangeListener;
    }

    public void setIsShowProgress(boolean IsShowProgress) {
        mMonthDayAdapter.setShowProgress(IsShowProgress);
    }

    public void setIsShowAllMonth(boolean IsShowAllMonth) {
        mMonthDayAdapter.setShowAllMonth(IsShowAllMonth);
    }

    public void setTaskFinishRateModelList(List<TaskFinishRateListModel.TaskFinishRateModel> taskFinishRateModelList) {
        mMonthDayAdapter.setTaskFinishRateModelList(taskFinishRateModelList);
    }

    public void setShowDay(boolean showDay) {
        mIsShowDay = showDay;
        if (mIsShowDay) {
            rvMonthDay.setVisibility(VISIBLE);
        } else {
            rvMonthDay.setVisibility(GONE);
        }
    }
}

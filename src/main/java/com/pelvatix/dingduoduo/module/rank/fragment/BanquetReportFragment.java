/*
 * Shows a banquet report list for a chosen date range and date type. The user can pick the start
 * and end dates and switch between banquet date and order creation date. onCreateView binds the
 * views, creates the presenter, sets up the views and the picker, and only then loads data,
 * because initData needs both the presenter and the default dates. Every change of date or type
 * asks BanquetReportPersenter again with mQueryDateFlag, mStartDate and mEndDate, and the
 * presenter answers through onBanquetReportList. Tapping a row opens BanquetReportDetailActivity
 * with those same three values.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.rank.BanquetReportListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.rank.activity.BanquetReportDetailActivity;
import com.pelvatix.dingduoduo.module.rank.adapter.BanquetReportAdapter;
import com.pelvatix.dingduoduo.module.rank.persenter.BanquetReportPersenter;
import com.pelvatix.dingduoduo.module.rank.view.BanquetReportView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BanquetReportFragment extends BaseFragment implements HasPresenter<BanquetReportPersenter>, BanquetReportView, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.btn_cover)
    Button btCover;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    @BindView(R.id.rv_banquet_report_list)
    RecyclerView rvBanquetReportList;

    /**
     * Query bounds are kept as yyyyMMdd strings, the format every TimeUtil transform in this class
     * reads them with. Only initView and onTimeSelect change them.
     */
    private String mStartDate;
    private String mEndDate;
    //查询报表时间类型（0-宴会时间，1-订单创建时间）
    private int mQueryDateFlag;
    private BanquetReportPersenter mPersenter;
    /**
     * One picker serves both date rows; mSelectDate tells onTimeSelect which bound the picked date
     * replaces.
     */
    private TimePickerView pvDatePicker;

    //0-查询开始日期，1-查询结束日期
    private int mSelectDate = 0;
    private BanquetReportAdapter mBanquetReportAdapter;

    public static BanquetReportFragment getInstance() {
        return new BanquetReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_report, container, false);
        // Views must be bound before initView and initData touch them.
        ButterKnife.bind(this, view);
        // The presenter is created before initView and initData, since initData may request the
        // list through it right away.
        initPersenter();
        initView();
        // Runs last because it sends mStartDate and mEndDate, which initView sets.
        initData();
        return view;
    }

    private void initPersenter() {
        mPersenter = new BanquetReportPersenter();
        mPersenter.setView(this);
    }

    private void initView() {
        // Fires only when the checked button changes, so tapping the type that is already checked
        // sends no request. Each change queries with the dates current at that moment.
        rgDateType.setOnCheckedChangeListener(((group, checkedId) -> {
            switch (checkedId) {
                // 宴会时间
                case R.id.rb_banquet_date:
                    mQueryDateFlag = 0;
                    mPersenter.requestBanquetReportList(mQueryDateFlag, mStartDate, mEndDate);
                    break;
                //订单创建时间
                case R.id.rb_order_date:
                    mQueryDateFlag = 1;
                    mPersenter.requestBanquetReportList(mQueryDateFlag, mStartDate, mEndDate);
                    break;
            }
        }));
        // Default range: the start is today and the end comes from TimeUtil.getSystemOldDate with
        // today and 30, both as yyyyMMdd strings.
        mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        mEndDate = TimeUtil.getSystemOldDate(TimeUtil.getRealNowTimeDate(), 30);
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        rvBanquetReportList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBanquetReportAdapter = new BanquetReportAdapter();
        // The fields are read at click time, so the detail screen gets the range and flag
        // currently set in this fragment.
        mBanquetReportAdapter.setOnBanquetReportClickListener((view, model) -> {
            Intent intent = new Intent(getContext(), BanquetReportDetailActivity.class);
            intent.putExtra("banquet_type", model.getBanquetType());
            intent.putExtra("banquet_start_date", mStartDate);
            intent.putExtra("banquet_end_date", mEndDate);
            intent.putExtra("banquet_query_date_flag", mQueryDateFlag);
            startActivity(intent);
        });
        rvBanquetReportList.setAdapter(mBanquetReportAdapter);
        initDatePicker();
    }

    private void initDatePicker() {
        //时间选择器
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Keeps the current time of day but moves the date to 1 Jan 1901. Together with endDate
        // below, this limits the picker to 1901-01-01 through 2098-12-31.
        startDate.set(1901, 0, 1);
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        endDate.set(2098, 11, 31);

        // Passing this as the listener routes confirmed picks to onTimeSelect. Only the year,
        // month and day wheels are shown, preset to today until onViewClicked sets the picker date
        // again.
        pvDatePicker = new TimePickerView.Builder(getContext(), this)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))//确定按钮文字颜色;
                .setCancelColor(getResources().getColor(R.color.theme_text_light))//取消按钮文字颜色;
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Public, and does nothing when no login user is cached: with a null bean neither the cover
     * nor the list changes. A permission value of 1 hides btCover and loads the list. Any other
     * value, or a missing permission object, shows btCover and a toast instead of querying.
     */
    public void initData() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            if (btCover != null) {
                PersonalMsgModel.ModulePermission modulePermission = loginUserBean.getModulePermission();
                if (modulePermission != null && modulePermission.getPermissBanquetReport() == 1) {
                    btCover.setVisibility(View.GONE);
                    mPersenter.requestBanquetReportList(mQueryDateFlag, mStartDate, mEndDate);
                } else {
                    btCover.setVisibility(View.VISIBLE);
                    showToast("该账号无宴会明细表权限");
                }
            }
        }
    }

    /**
     * Both rows share one picker. mSelectDate is set first so onTimeSelect knows which bound to
     * replace, and the picker opens on that bound's current value, parsed from its yyyyMMdd
     * string.
     */
    @OnClick({R.id.ll_query_start_date, R.id.ll_query_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_query_start_date:
                mSelectDate = 0;
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvDatePicker.show();
                break;
            case R.id.ll_query_end_date:
                mSelectDate = 1;
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvDatePicker.show();
                break;
        }
    }

    @Override
    public BanquetReportPersenter getPresenter() {
        return this.mPersenter;
    }

    @Override
    public void onBanquetReportList(List<BanquetReportListModel.BanquetReportModel> reportModelList) {
        if (reportModelList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        mBanquetReportAdapter.setReportModelList(reportModelList);
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        if (mSelectDate == 0) {
            mStartDate = TimeUtil.getStringByDate(date);
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        } else {
            mEndDate = TimeUtil.getStringByDate(date);
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        }
        mPersenter.requestBanquetReportList(mQueryDateFlag, mStartDate, mEndDate);
    }
}

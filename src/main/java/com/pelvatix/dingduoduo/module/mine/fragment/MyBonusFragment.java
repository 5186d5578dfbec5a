/*
 * Shows the logged-in user's bonus in one of two modes: a detail view over a start and end date
 * range, and a ranking view for a single day. The login user's two permission flags decide which
 * modes can be reached. Dates are kept as yyyyMMdd strings in three fields, and three date pickers
 * edit them. onTimeSelect checks each choice, then parses the dates to ints and sends them through
 * a use case, whose observer fills the summary texts and the list adapter. bonusType records the
 * active mode so refreshData can reload it, while a shop change event only raises a flag that
 * refreshData later uses to reset the detail range to today.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyBonusDetailListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyBonusRankingListUseCase;
import com.pelvatix.data.model.mine.MyBonusDetailListResModel;
import com.pelvatix.data.model.mine.MyBonusRankingListResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.login.event.ShopChangeEvent;
import com.pelvatix.dingduoduo.module.mine.adapter.MyBonusDetailRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.MyBonusRankingRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All three pickers report to this one onTimeSelect, which tells them apart by the view each was
 * shown with.
 */
public class MyBonusFragment extends BaseFragment implements TimePickerView.OnTimeSelectListener {

    @BindView(R.id.rg_bonus_type)
    RadioGroup rgBonusType;
    @BindView(R.id.tv_bonus_amount)
    TextView tvBonusAmount;
    @BindView(R.id.tv_bonus_month_sum)
    TextView tvBonusMonthSum;
    @BindView(R.id.tv_new_cus_num)
    TextView tvNewCusNum;
    @BindView(R.id.tv_bonus_count)
    TextView tvBonusCount;
    @BindView(R.id.tv_detail_date)
    TextView tvDetailDate;
    @BindView(R.id.rv_table_bonus_list)
    RecyclerView rvTableBonusList;
    @BindView(R.id.tv_ranking_date)
    TextView tvRankingDate;
    @BindView(R.id.tv_ranking_amount)
    TextView tvRankingAmount;
    @BindView(R.id.rv_ranking_list)
    RecyclerView rvRankingList;
    /**
     * Read from DataCacheUtil in onCreateView and again in refreshData. Its id is the userID on
     * every request, and its permission flags pick the mode.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    @BindView(R.id.tv_detail_end_date)
    TextView tvDetailEndDate;
    @BindView(R.id.sv_detail_container)
    NestedScrollView svDetailContainer;
    @BindView(R.id.sv_ranking_container)
    NestedScrollView svRankingContainer;

    private GetMyBonusDetailListUseCase mGetMyBonusDetailListUseCase;
    private GetMyBonusRankingListUseCase mGetMyBonusRankingListUseCase;

    private MyBonusDetailRecyAdapter mDetailAdapter;
    private MyBonusRankingRecyAdapter mRankingAdapter;

    /**
     * Ranking-date picker. It is shown without a view, so its selection reaches the last branch of
     * onTimeSelect.
     */
    TimePickerView pvTime;


    /**
     * Ranking date as yyyyMMdd. It starts at yesterday.
     */
    private String mMealDate;
    /**
     * Detail range start as yyyyMMdd. It starts at today, and any change accepted by onTimeSelect
     * keeps it no later than mEndMealDate and no more than 91 days before it.
     */
    private String mStartMealDate;
    private String mEndMealDate;

    /**
     * 0 selects the detail mode and 1 the ranking mode. It decides which request initStateAndData,
     * refreshData and the radio listener send.
     */
    private int bonusType = 0;

    /**
     * Picker for mStartMealDate, shown anchored to tvDetailDate.
     */
    TimePickerView pvStartTime;

    /**
     * Picker for mEndMealDate, shown anchored to tvDetailEndDate.
     */
    TimePickerView pvEndTime;

    Unbinder unbinder;

    /**
     * Set by onMessageEvent and cleared only by a refreshData pass that takes a detail path, so a
     * ranking-only refresh leaves it set.
     */
    private boolean shopChange = false;

    public static MyBonusFragment newInstance() {
        return new MyBonusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before anything else, so the unregister in onDestroyView has a matching call
        // even after the early return below.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_my_bonus, container, false);

        unbinder = ButterKnife.bind(this, view);

        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        // With no cached login user the view is returned bare, with no listeners, pickers or data.
        // This is why onViewClicked checks the pickers for null.
        if (mLoginUserBean == null) return view;

        //判断是否有权限，

        if (mLoginUserBean.getModulePermission() != null) {

            // Reached only when a permission object exists. Without one, visibility stays as
            // inflated and bonusType keeps its default 0, so the detail list is loaded.
            PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();

            //无权限
            if (modulePermission.getPermissMyBonusDetail() == 0 && modulePermission.getPermissMyBonusRanking() == 0) {
                // A flag value of 0 means no access. With neither flag set, every bonus view is
                // hidden and a toast explains why.
                rgBonusType.setVisibility(View.GONE);
                svDetailContainer.setVisibility(View.GONE);
                svRankingContainer.setVisibility(View.GONE);
                showToast(getString(R.string.dialog_no_my_bonus_permission));
            //有两个权限
            } else if (modulePermission.getPermissMyBonusDetail() != 0 && modulePermission.getPermissMyBonusRanking() != 0) {

                //默认Detail
                bonusType = 0;
                // This is the one case in which the radio group stays visible, since both modes
                // can be reached.
                svDetailContainer.setVisibility(View.VISIBLE);
                svRankingContainer.setVisibility(View.GONE);
            } else if (modulePermission.getPermissMyBonusDetail() == 0) {
                //只有排行榜权限，查询排行的list，
                bonusType = 1;
                // Without the radio group the user cannot leave the ranking mode.
                rgBonusType.setVisibility(View.GONE);
                svDetailContainer.setVisibility(View.GONE);
                svRankingContainer.setVisibility(View.VISIBLE);
            } else if (modulePermission.getPermissMyBonusRanking() == 0) {
                //只有明细权限，查询明细的list
                bonusType = 0;
                rgBonusType.setVisibility(View.GONE);
                svDetailContainer.setVisibility(View.VISIBLE);
                svRankingContainer.setVisibility(View.GONE);

            }
        }
        // Setup runs after bonusType is chosen, so initStateAndData loads the matching list. The
        // adapters and pickers are built first because the responses and the clicks use them.
        initView();
        initStateAndData();
        initListener();

        return view;
    }

    private void initView() {
        initRecyclerView();
        initTimePicker();
        initStartTimePicker();
        initEndTimePicker();
    }

    private void initRecyclerView() {

        // Both lists use vertical LinearLayoutManagers, and each list has its own adapter that the
        // response handlers fill.
        mDetailAdapter = new MyBonusDetailRecyAdapter(getContext());
        rvTableBonusList.setAdapter(mDetailAdapter);
        rvTableBonusList.setHasFixedSize(true);
        rvTableBonusList.setItemAnimator(new DefaultItemAnimator());
        rvTableBonusList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        mRankingAdapter = new MyBonusRankingRecyAdapter(getContext());
        rvRankingList.setAdapter(mRankingAdapter);
        rvRankingList.setHasFixedSize(true);
        rvRankingList.setItemAnimator(new DefaultItemAnimator());
        rvRankingList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

    }

    /**
     * 日期选择器,排行榜
     */
    private void initTimePicker() {
        // The ranking picker opens on yesterday, the same default that initStateAndData gives
        // mMealDate.
        Calendar startDate = TimeUtil.getYesterdayCalendar();
        Calendar realNowTime = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();

        // Calendar months are zero-based, so month 0 is January and 11 is December. These two
        // calls turn the copies into the lower and upper bounds passed to setRangDate.
        realNowTime.set(1901, 0, 1);
        endDate.set(2098, 11, 31);
        // 年月日时分段文字自定义
        pvTime = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).setSubCalSize(15).setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(startDate)
                .setRangDate(realNowTime, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * 结束时间，明细
     */
    private void initEndTimePicker() {

        // The end picker opens on today and has no setRangDate. The 91-day limit and the ordering
        // rule are enforced only in onTimeSelect.
        Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();

        // 年月日时分段文字自定义
        pvEndTime = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).setSubCalSize(15).setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(endCalendar)
                .setDecorView(null)
                .build();
    }

    /**
     * 开始时间，明细
     */
    private void initStartTimePicker() {

        // The start picker is built the same way as the end picker and also opens on today.
        Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();

        // 年月日时分段文字自定义
        pvStartTime = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).setSubCalSize(15).setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(endCalendar)
                .setDecorView(null)
                .build();
    }

    /**
     * 设置默认日期与默认值，并请求数据
     */
    private void initStateAndData() {

        // Yesterday seeds the ranking date, and today seeds both ends of the detail range, so the
        // first detail request covers a single day.
        Calendar yesterdayCalendar = TimeUtil.getYesterdayCalendar();
        Calendar realNowCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        //pv
        mMealDate = TimeUtil.getStringByCalendar(yesterdayCalendar,"yyyyMMdd");
        mStartMealDate = TimeUtil.getStringByCalendar(realNowCalendar,"yyyyMMdd");
        // Dates stay as yyyyMMdd strings because every request passes them through
        // Integer.parseInt, which turns the eight digits into one int.
        mEndMealDate = TimeUtil.getStringByCalendar(realNowCalendar,"yyyyMMdd");

        //tv
        tvDetailDate.setText(TimeUtil.getStringByCalendar(realNowCalendar,"yyyy年M月d日"));
        tvDetailEndDate.setText(TimeUtil.getStringByCalendar(realNowCalendar,"yyyy年M月d日"));
        tvRankingDate.setText(TimeUtil.getStringByCalendar(yesterdayCalendar,"yyyy年M月d日"));

        //update
        tvNewCusNum.setText(String.format(getStringRes(R.string.caption_new_cus_num),0));
        // The counts start at 0 so the captions read sensibly before the first response arrives.
        tvBonusCount.setText(String.format(getStringRes(R.string.caption_bonus_count),String.valueOf(0)));
        // The ranking text starts with the empty-ranking caption and 0, the same form
        // getMyBonusRankingList uses when there is no ranking.
        tvRankingAmount.setText(String.format(getStringRes(R.string.caption_ranking_amount),getStringRes(R.string.caption_common_empty_ranking),0));

        //对不同权限的用户请求数据
        if(bonusType == 0){

            //detailList
            requestMyBonusDetailList(Integer.parseInt(mStartMealDate),Integer.parseInt(mEndMealDate),mLoginUserBean.getId());

        }else{

            //rankingList
            requestMyBonusRankingList(Integer.parseInt(mMealDate),mLoginUserBean.getId());

        }

    }

    private void initListener() {
        // Switching tabs updates bonusType, swaps the containers and always reloads with the
        // stored dates, so the chosen dates survive a switch.
        rgBonusType.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {

                //明细
                case R.id.rb_bonus_detail:
                    bonusType = 0;
                    svDetailContainer.setVisibility(View.VISIBLE);
                    svRankingContainer.setVisibility(View.GONE);
                    requestMyBonusDetailList(Integer.parseInt(mStartMealDate),Integer.parseInt(mEndMealDate),mLoginUserBean.getId());
                    break;
                //排行榜
                case R.id.rb_bonus_ranking:
                    bonusType = 1;
                    svRankingContainer.setVisibility(View.VISIBLE);
                    svDetailContainer.setVisibility(View.GONE);
                    requestMyBonusRankingList(Integer.parseInt(mMealDate),mLoginUserBean.getId());
                    break;

                    default:
                        break;

            }
        });

    }



    @OnClick({R.id.tv_detail_date, R.id.tv_ranking_date,R.id.tv_detail_end_date})
    public void onViewClicked(View view) {
        // The pickers are null when onCreateView returned early, so clicks do nothing then.
        if (pvTime == null || pvStartTime == null || pvEndTime == null) return;
        switch (view.getId()) {

            case R.id.tv_detail_date:
                // Each picker is set to the stored date before it is shown, so it opens on the
                // current selection.
                pvStartTime.setDate(TimeUtil.getCalendarByStrDate(mStartMealDate));
                // Passing tvDetailDate makes it the view that onTimeSelect receives, and that is
                // how the start branch is chosen.
                pvStartTime.show(tvDetailDate);
                break;

            case R.id.tv_ranking_date:
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mMealDate));
                // Shown with no view, so onTimeSelect gets a null v and falls to the ranking
                // branch.
                pvTime.show();
                break;

            case R.id.tv_detail_end_date:
                pvEndTime.setDate(TimeUtil.getCalendarByStrDate(mEndMealDate));
                pvEndTime.show(tvDetailEndDate);
                break;

            default:
                break;

        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        //明细结束日期
        if(v!=null && v.getId() == R.id.tv_detail_end_date){

            // End-date branch. The chosen date is formatted the same way as the stored fields so
            // the two can be compared.
            String endDate = TimeUtil.getStringByDate(date,"yyyyMMdd");

            Calendar calendarStartDate = Calendar.getInstance();
            calendarStartDate.setTime(TimeUtil.getDateByStringFormat(mStartMealDate,"yyyyMMdd"));

            Calendar earliestStartCalendar = Calendar.getInstance();
            earliestStartCalendar.setTime(date);
            // Subtracting 91 days from the chosen end gives the earliest start allowed. For
            // example, if the stored start is 100 days before the new end, the earliest start
            // lands 9 days after it, so after() is true and the choice is rejected. At exactly 91
            // days the two are equal, after() is false, and the range is accepted.
            earliestStartCalendar.add(Calendar.DATE,-91);

            // 开始日期与结束日期超过三个月
            if(earliestStartCalendar.after(calendarStartDate)){
                // A rejected choice returns before any field changes, so the previous end date,
                // its label and the list stay as they were.
                showToast(getStringRes(R.string.caption_over_three_month));
                return;
            }

            // 开始日期大于结束日期
            if(TimeUtil.comPareDateType1(String.valueOf(mStartMealDate),String.valueOf(endDate))){
                // When TimeUtil.comPareDateType1 returns true for the stored start and the new
                // end, the end-after-start message is shown. This branch checks the span first and
                // the order second; the start branch does the reverse.
                showToast(getStringRes(R.string.dialog_end_need_after_start));
                return;
            }
            // The new end is stored, shown and requested only after both checks pass.
            mEndMealDate = endDate;
            tvDetailEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndMealDate,"yyyyMMdd","yyyy年M月d日"));
            //请求
            requestMyBonusDetailList(Integer.parseInt(mStartMealDate),Integer.parseInt(mEndMealDate),mLoginUserBean.getId());

            //开始日期
        }else if(v!=null && v.getId() == R.id.tv_detail_date){

            //detail startTime
            String startDate = TimeUtil.getStringByDate(date,"yyyyMMdd");

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(date);

            Calendar earliestStartCalendar = Calendar.getInstance();
            earliestStartCalendar.setTime(TimeUtil.getDateByStringFormat(mEndMealDate,"yyyyMMdd"));
            // The same 91-day window, measured back from the stored end instead of from the chosen
            // date.
            earliestStartCalendar.add(Calendar.DATE,-91);

            // 开始日期大于结束日期
            if(TimeUtil.comPareDateType1(String.valueOf(startDate),String.valueOf(mEndMealDate))){
                showToast(getStringRes(R.string.dialog_end_need_after_start));
                return;
            }

            // 开始日期与结束日期超过三个月
            if(earliestStartCalendar.after(startCalendar)){
                showToast(getStringRes(R.string.caption_over_three_month));
                return;
            }
            // As with the end branch, the field changes only after both checks pass, and the
            // request uses the new start with the unchanged end.
            mStartMealDate = startDate;
            tvDetailDate.setText(TimeUtil.getDateTextByFormatTransform(mStartMealDate,"yyyyMMdd","yyyy年M月d日"));

            //请求
            requestMyBonusDetailList(Integer.parseInt(mStartMealDate),Integer.parseInt(mEndMealDate),mLoginUserBean.getId());
            //排行榜日期
        }else{

            //ranking
            mMealDate = TimeUtil.getStringByDate(date,"yyyyMMdd");

            // The ranking date has no check here; the picker's range is its only limit.
            tvRankingDate.setText(TimeUtil.getDateTextByFormatTransform(mMealDate,"yyyyMMdd","yyyy年M月d日"));

            //请求
            requestMyBonusRankingList(Integer.parseInt(mMealDate),mLoginUserBean.getId());

        }

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The user and permissions are read again, so a permission change made since creation is
        // applied here.
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        if (mLoginUserBean == null) return;

        if (mLoginUserBean.getModulePermission() != null) {

            PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();

            //无权限
            if (modulePermission.getPermissMyBonusDetail() == 0 && modulePermission.getPermissMyBonusRanking() == 0) {
                svDetailContainer.setVisibility(View.GONE);
                svRankingContainer.setVisibility(View.GONE);
                rgBonusType.setVisibility(View.GONE);
                showToast(getString(R.string.dialog_no_my_bonus_permission));
            //有两个权限
            } else if (modulePermission.getPermissMyBonusDetail() != 0 && modulePermission.getPermissMyBonusRanking() != 0) {
                // Unlike onCreateView, this case makes the radio group visible again, since an
                // earlier pass may have hidden it.
                rgBonusType.setVisibility(View.VISIBLE);
                if (bonusType == 0) {
                    // Keeps the shown tab in step with bonusType, which otherwise only the radio
                    // listener updates.
                    rgBonusType.check(R.id.rb_bonus_detail);
                    svDetailContainer.setVisibility(View.VISIBLE);
                    svRankingContainer.setVisibility(View.GONE);
                    //重置时间
                    if(shopChange){
                        // The reset runs before the request, so the request uses today for both
                        // ends.
                        resetBonusDetailsCalendar();
                        shopChange = false;
                    }
                    requestMyBonusDetailList(Integer.parseInt(mStartMealDate),Integer.parseInt(mEndMealDate),mLoginUserBean.getId());
                } else {
                    rgBonusType.check(R.id.rb_bonus_ranking);
                    svRankingContainer.setVisibility(View.VISIBLE);
                    svDetailContainer.setVisibility(View.GONE);
                    // The ranking path leaves shopChange and the detail dates untouched.
                    requestMyBonusRankingList(Integer.parseInt(mMealDate),mLoginUserBean.getId());
                }
            } else if (modulePermission.getPermissMyBonusDetail() == 0) {
                //只有排行榜权限，查询排行的list，
                bonusType = 1;
                rgBonusType.setVisibility(View.GONE);
                svDetailContainer.setVisibility(View.GONE);
                svRankingContainer.setVisibility(View.VISIBLE);
                // With ranking as the only permission, the ranking list reloads with the stored
                // mMealDate.
                requestMyBonusRankingList(Integer.parseInt(mMealDate),mLoginUserBean.getId());
            } else if (modulePermission.getPermissMyBonusRanking() == 0) {
                //只有明细权限，查询明细的list
                bonusType = 0;
                rgBonusType.setVisibility(View.GONE);
                svDetailContainer.setVisibility(View.VISIBLE);
                svRankingContainer.setVisibility(View.GONE);
                //重置时间
                if(shopChange){
                    resetBonusDetailsCalendar();
                    shopChange = false;
                }
                // With detail as the only permission, the detail range is reset after a shop
                // change in the same way as the two-permission detail path.
                requestMyBonusDetailList(Integer.parseInt(mStartMealDate),Integer.parseInt(mEndMealDate),mLoginUserBean.getId());

            }
        }
    }

    //获取我的奖金明细List,updateRecyView
    public void requestMyBonusDetailList(int startDate,int endDate,int userID) {

        // The previous use case is disposed before a new instance is created from the service, so
        // only the latest detail request is held.
        if (mGetMyBonusDetailListUseCase != null) {
            mGetMyBonusDetailListUseCase.dispose();
        }
        mGetMyBonusDetailListUseCase = App.getDingduoduoService().create(GetMyBonusDetailListUseCase.class);

        GetMyBonusDetailListUseCase.Params params = new GetMyBonusDetailListUseCase.Params.Builder()
                .startMealDate(startDate)
                .endMealDate(endDate)
                .userID(userID)
                .build();

        // A new observer is created for each request, and its onNext or onError hides the loading
        // shown just after.
        mGetMyBonusDetailListUseCase.execute(new GetMyBonusDetailListObserver(),params);

        showLoading();

    }

    //获取我的排行榜List
    public void requestMyBonusRankingList(int mealDate,int userID) {
        // Same pattern as the detail request: dispose the earlier ranking use case, then create a
        // fresh one.
        if (mGetMyBonusRankingListUseCase != null) {
            mGetMyBonusRankingListUseCase.dispose();
        }
        mGetMyBonusRankingListUseCase = App.getDingduoduoService().create(GetMyBonusRankingListUseCase.class);

        GetMyBonusRankingListUseCase.Params params = new GetMyBonusRankingListUseCase.Params.Builder()
                .mealDate(mealDate)
                .userID(userID)
                .build();

        mGetMyBonusRankingListUseCase.execute(new GetMyBonusRankingListObserver(),params);

        showLoading();

    }

    //明细月，日奖金等
    private void getMyBonusDetailList(MyBonusDetailListResModel.Data data){

        // Amounts are passed through TextFormatUtil.formatDouble, while the new-customer count
        // goes into its caption as returned.
        tvBonusAmount.setText(TextFormatUtil.formatDouble(data.getRoyaltyAmount()));
        tvBonusMonthSum.setText(TextFormatUtil.formatDouble(data.getMonthRoyaltyAmount()));
        tvNewCusNum.setText(String.format(getStringRes(R.string.caption_new_cus_num),data.getNewBookerCount()));
        tvBonusCount.setText(String.format(getStringRes(R.string.caption_bonus_count),TextFormatUtil.formatDouble(data.getNewBookerPaySalary())));

        //recyView
        if(data.getShopUserSalaryItemVOS() == null ) return;
        // A null item list returns early, so the adapter keeps the rows from the previous response
        // while the summary texts above are already updated.
        mDetailAdapter.setMyBonusDetailList(data.getShopUserSalaryItemVOS());

    }

    //排行，奖金等
    private void getMyBonusRankingList(MyBonusRankingListResModel.Data data){

        //ranking,royalty
        if(data.getRoyaltyAmount() == 0 || data.getRanking() == 0){
            // A zero royalty or a zero ranking counts as no ranking, so the empty-ranking caption
            // and 0 replace the real values.
            tvRankingAmount.setText(String.format(getStringRes(R.string.caption_ranking_amount),getStringRes(R.string.caption_common_empty_ranking),0));
        }else{
            tvRankingAmount.setText(String.format(getStringRes(R.string.caption_ranking_amount),String.valueOf(data.getRanking()),TextFormatUtil.formatDouble(data.getRoyaltyAmount())));
        }

        //recyView
        if(data.getShopUserRankingList() == null ) return;
        // As with the detail list, a null ranking list leaves the adapter's earlier rows in place.
        mRankingAdapter.setMyBonusRankingList(data.getShopUserRankingList());

    }


    private final class GetMyBonusDetailListObserver extends DefaultObserver<MyBonusDetailListResModel> {
        @Override
        public void onNext(MyBonusDetailListResModel mMyBonusDetailListResModel) {

            // hideLoading comes before the null check, so the indicator clears even when the
            // response carries no data.
            hideLoading();

            if (mMyBonusDetailListResModel.getData() == null ) return;
            getMyBonusDetailList(mMyBonusDetailListResModel.getData());

        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The error is handed to ErrorUtil with the fragment's context, then the loading
            // indicator is hidden.
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }

    private final class GetMyBonusRankingListObserver extends DefaultObserver<MyBonusRankingListResModel> {
        @Override
        public void onNext(MyBonusRankingListResModel mMyBonusRankingListResModel) {

            // As with the detail observer, loading is hidden before the null data check.
            hideLoading();

            if(mMyBonusRankingListResModel.getData() == null ) return;
            getMyBonusRankingList(mMyBonusRankingListResModel.getData());

        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Ranking errors are handled the same way as detail errors.
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Unbinding releases the ButterKnife views, and the unregister matches the register at the
        // top of onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        // Both pending use cases are disposed so that neither request outlives the view.
        if (mGetMyBonusDetailListUseCase != null) {
            mGetMyBonusDetailListUseCase.dispose();
        }

        if (mGetMyBonusRankingListUseCase != null) {
            mGetMyBonusRankingListUseCase.dispose();
        }

    }

    //切换门店时，被选中的明细，切回默认值。
    private void resetBonusDetailsCalendar(){

        // Resets the detail range to today at both ends, the same state initStateAndData sets. The
        // pickers, fields and labels change together so they stay in agreement.
        Calendar realCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        String realDate = TimeUtil.getStringByDate(realCalendar.getTime(),"yyyyMMdd");

        //重置datePicker
        pvStartTime.setDate(realCalendar);
        pvEndTime.setDate(realCalendar);

        //重置变量
        mEndMealDate = realDate;
        mStartMealDate = realDate;

        //重置tv
        tvDetailEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndMealDate,"yyyyMMdd","yyyy年M月d日"));
        tvDetailDate.setText(TimeUtil.getDateTextByFormatTransform(mStartMealDate,"yyyyMMdd","yyyy年M月d日"));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopChangeEvent event){
        // Runs on the main thread and only marks the change. The reset of the detail dates waits
        // for the next refreshData that takes a detail path.
        shopChange = true;
    }

}

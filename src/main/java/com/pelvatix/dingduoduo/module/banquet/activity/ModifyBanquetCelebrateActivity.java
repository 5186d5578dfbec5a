/*
 * Lets the user add or edit one ceremony time slot for a banquet: a start and end time, plus
 * ceremony projects or packages chosen from cards. onCreate builds the presenter, views and
 * dialogs, then loads the time-slot list passed in the intent. It picks the slot being edited or
 * creates a new one, and asks the presenter for the ceremony list covering those dates. The
 * presenter answers through getBanquetCelebrateList, which rebuilds both card lists, and
 * refreshTabContent shows the list for the current tab. Every card is given the shared slot list
 * and the current slot model. Saving adds the slot to the list and returns the list as the
 * activity result.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel.BanquetCelebrateTimeModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.module.banquet.adapter.EtiquetteProjectCardProviderAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.ModifyBanquetCelebratePresenter;
import com.pelvatix.dingduoduo.module.banquet.provider.AddEtiquettePackageProvider;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetCelebrateView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModifyBanquetCelebrateActivity extends BaseActivity implements HasPresenter<ModifyBanquetCelebratePresenter>,
        ModifyBanquetCelebrateView, TimePickerView.OnTimeSelectListener {
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rv_subject_list)
    MaterialListView rvSubjectList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.tl_subject_type)
    TabLayout tlSubjectType;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RequestConfirmDialog mConfirmDialog;
    /**
     * Time-slot list taken from the intent; the same object is handed to every card and sent back
     * as the result on save.
     */
    private ArrayList<BanquetCelebrateTimeModel> mSelectedBanquetCelebrateTimeModelList;
    // 塞选中的礼仪时间
    private BanquetCelebrateTimeModel mSelectedBanquetCelebrateTimeModel;

    // ============================= 时间选择器 ===============================
    private TimePickerView pvTimePickerView;

    /**
     * onTimeSelect treats any value other than 0 as the end time.
     */
    private int mSelectDateType;// 0 开始时间 1 结束时间
    /**
     * Start and end are kept as 12-digit yyyyMMddHHmm numbers, so comparing them as numbers
     * follows the time order.
     */
    private long mSelectStartDate;
    private long mSelectEndDate;
    /**
     * These values are stored as the tab tags and read back in onTabSelected, so a tag must stay
     * one of these two values.
     */
    private final int TAB_ETIQUETTE_PROJECT = 1;
    private final int TAB_ETIQUETTE_PACKAGE = 2;
    private int mCurrentTab = TAB_ETIQUETTE_PROJECT;

    // 套餐卡包
    private List<Card> mEtiquettePackageCardList = new ArrayList<>();
    // 项目卡包
    private List<Card> mEtiquetteProjectCardList = new ArrayList<>();

    private ModifyBanquetCelebratePresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the presenter must exist before initStateAndData sends its first
        // request, and the tabs are added before initListener. Selecting the first tab therefore
        // fires no onTabSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_banquet_celebrate);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new ModifyBanquetCelebratePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_add_celebrate_subject));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_save));
        initConfirmReturnDialog();
        initTimePickerDialog();
    }


    private void initTabView() {
        // The second argument selects the tab that matches mCurrentTab, which is the project tab
        // on first entry.
        tlSubjectType.addTab(tlSubjectType.newTab().setText(getStringRes(R.string.caption_etiquette_project))
                .setTag(TAB_ETIQUETTE_PROJECT), mCurrentTab == TAB_ETIQUETTE_PROJECT);
        tlSubjectType.addTab(tlSubjectType.newTab().setText(getStringRes(R.string.caption_etiquette_package))
                .setTag(TAB_ETIQUETTE_PACKAGE), mCurrentTab == TAB_ETIQUETTE_PACKAGE);
        // post defers the indicator change until the TabLayout has been laid out.
        tlSubjectType.post(() -> TabLayoutUtil.setIndicator(tlSubjectType, 50, 50));
    }


    private void initConfirmReturnDialog() {
        mConfirmDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.caption_common_confirm_return))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (d, w) -> {
                    finishView();
                    d.dismiss();
                }).setNegativeButton(getStringRes(R.string.caption_common_cancel), (d, w) -> {
                    d.dismiss();
                }).setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void initTimePickerDialog() {
        // 时间选择器
        Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        endCalendar.set(2098, 12, 31);
        // Only year, month, day, hour and minute columns are shown, with no seconds. Choices are
        // limited to the range from the current time up to endCalendar.
        pvTimePickerView = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), endCalendar)
                .setDecorView(null)
                .build();
    }

    /**
     * 初始化状态和数据
     */
    private void initStateAndData() {
        // The intent must carry the slot list; the loop below and the save path use it without a
        // null check.
        mSelectedBanquetCelebrateTimeModelList = (ArrayList<BanquetCelebrateTimeModel>) getIntent().getSerializableExtra("select_celebrate_time_list");
        String selectedTimeModelId = getIntent().getStringExtra("select_celebrate_time_model_id");
        // A non-empty id means edit mode. The slot whose id matches is taken, and if several
        // match, the last one wins.
        if (!(TextUtils.isEmpty(selectedTimeModelId))) {
            // 更新
            for (BanquetCelebrateTimeModel timeModel : mSelectedBanquetCelebrateTimeModelList) {
                if (selectedTimeModelId.equals(timeModel.getId())) {
                    mSelectedBanquetCelebrateTimeModel = timeModel;
                }
            }
        }
        // 当前选定
        if (mSelectedBanquetCelebrateTimeModel != null) {
            mSelectStartDate = mSelectedBanquetCelebrateTimeModel.getBookStartDate();
            mSelectEndDate = mSelectedBanquetCelebrateTimeModel.getBookEndDate();
        } else {// 不选定新添加
            // A new slot defaults to the banquet day. Appending "1000" and "1400" to the banquet
            // time gives 10:00 and 14:00, provided that value is a yyyyMMdd date, because the
            // result is later parsed as yyyyMMddHHmm.
            String final_date = String.valueOf(DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBanquetTime());
            mSelectedBanquetCelebrateTimeModel = new BanquetCelebrateTimeModel();
            // A fresh UUID is given so that this new slot can be told apart from existing ones in
            // the shared list.
            mSelectedBanquetCelebrateTimeModel.setId(DeviceInfoUtil.getNewUUID());
            mSelectStartDate = Long.parseLong(final_date + "1000");
            mSelectEndDate = Long.parseLong(final_date + "1400");
            mSelectedBanquetCelebrateTimeModel.setBookStartDate(mSelectStartDate);
            mSelectedBanquetCelebrateTimeModel.setBookEndDate(mSelectEndDate);
        }

        initTabView();

        refreshArriveText();
        refreshLeaveText();
        // Only the day part, yyyyMMdd, is sent to the presenter, and an 8-digit value fits in an
        // int.
        int selectStartDateInt = Integer.parseInt(TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectStartDate), "yyyyMMddHHmm", "yyyyMMdd"));
        int selectEndDateInt = Integer.parseInt(TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectEndDate), "yyyyMMddHHmm", "yyyyMMdd"));
        mPresenter.requestBanquetCelebrateList(selectStartDateInt, selectEndDateInt);
    }

    private void initListener() {
        tlSubjectType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                checkTabremoveSelect();
                // The tag is an Integer, and String.valueOf then parseInt turns the Object back
                // into an int. A tag outside the two cases leaves mCurrentTab unchanged.
                switch (Integer.parseInt(String.valueOf(tab.getTag()))) {
                    case TAB_ETIQUETTE_PROJECT:
                        mCurrentTab = TAB_ETIQUETTE_PROJECT;
                        break;
                    case TAB_ETIQUETTE_PACKAGE:
                        mCurrentTab = TAB_ETIQUETTE_PACKAGE;
                        break;
                }
                refreshTabContent();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void checkTabremoveSelect() {

    }

    @OnClick({R.id.ll_end_time, R.id.ll_start_time, R.id.tv_left, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_end_time:
                // 离店时间
                mSelectDateType = 1;
                String strEndTime = String.valueOf(mSelectEndDate);
                // The picker opens on the currently stored end time rather than on the time it was
                // built with.
                pvTimePickerView.setDate(TimeUtil.getCalendarByStrDate(strEndTime));
                pvTimePickerView.show();
                break;
            case R.id.ll_start_time:
                // 到店时间
                mSelectDateType = 0;
                String strStartTime = String.valueOf(mSelectStartDate);
                pvTimePickerView.setDate(TimeUtil.getCalendarByStrDate(strStartTime));
                pvTimePickerView.show();
                break;
            case R.id.tv_left:
                mConfirmDialog.show();
                break;
            case R.id.tv_right_text:
                // This activity never fills the slot's project or package lists itself; they are
                // read here from the slot object shared with the cards.
                if (verifyParams()) {
                    // The check stops an edited slot, which is already in the list, from being
                    // added a second time. New slots go to the front.
                    if(!mSelectedBanquetCelebrateTimeModelList.contains(mSelectedBanquetCelebrateTimeModel)){
                        mSelectedBanquetCelebrateTimeModelList.add(0, mSelectedBanquetCelebrateTimeModel);
                    }
                    // 同时选了项目和套餐时，套餐拆分到一个新的时间段
                    List<BanquetCelebrateListResModel.Facility> selectedFacility = mSelectedBanquetCelebrateTimeModel.getRiteListReq();
                    List<BanquetCelebrateListResModel.PackageTree> selectedPacakge = mSelectedBanquetCelebrateTimeModel.getTreeVOList();
                    // When both kinds are chosen, the packages move to a new slot with the same
                    // times, placed first. The original slot keeps only its projects. For a new
                    // slot with both kinds, the list starts [package slot, project slot, ...].
                    if(selectedFacility != null && !selectedFacility.isEmpty() && selectedPacakge != null && !selectedPacakge.isEmpty()){
                        BanquetCelebrateTimeModel banquetCelebrateTimeModel = new BanquetCelebrateTimeModel();
                        banquetCelebrateTimeModel.setId(DeviceInfoUtil.getNewUUID());
                        banquetCelebrateTimeModel.setBookStartDate(mSelectStartDate);
                        banquetCelebrateTimeModel.setBookEndDate(mSelectEndDate);
                        banquetCelebrateTimeModel.setTreeVOList(mSelectedBanquetCelebrateTimeModel.getTreeVOList());
                        // The original slot gets a new empty list rather than having its list
                        // cleared, because the new slot now holds the old list object.
                        mSelectedBanquetCelebrateTimeModel.setTreeVOList(new ArrayList<>());
                        mSelectedBanquetCelebrateTimeModelList.add(0, banquetCelebrateTimeModel);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("select_celebrate_time_list", mSelectedBanquetCelebrateTimeModelList);
                    setResult(Activity.RESULT_OK, intent);
                    finishView();
                }

                break;
        }
    }


    private void refreshArriveText() {
        String strStartTime = String.valueOf(mSelectStartDate);
        // The stored yyyyMMddHHmm number is shown as yyyy/MM/dd HH:mm.
        String startTimeStr = TimeUtil.getDateTextByFormatTransform(strStartTime, "yyyyMMddHHmm", "yyyy/MM/dd HH:mm");
        tvStartTime.setText(startTimeStr);
    }


    private void refreshLeaveText() {
        String strEndTime = String.valueOf(mSelectEndDate);
        String startTimeStr = TimeUtil.getDateTextByFormatTransform(strEndTime, "yyyyMMddHHmm", "yyyy/MM/dd HH:mm");
        tvEndTime.setText(startTimeStr);
    }

    private boolean verifyParams() {
        // Equal start and end times pass this check; only an end before the start is rejected.
        if (mSelectStartDate > mSelectEndDate) {
            showToast(getStringRes(R.string.dialog_end_need_after_start));
            return false;
        }
        List<BanquetCelebrateListResModel.Facility> selectedFacility = mSelectedBanquetCelebrateTimeModel.getRiteListReq();
        List<BanquetCelebrateListResModel.PackageTree> selectedPacakge = mSelectedBanquetCelebrateTimeModel.getTreeVOList();

        // Saving needs at least one project or package, and a null list counts as empty.
        if ((selectedFacility == null || selectedFacility.isEmpty()) && (selectedPacakge == null || selectedPacakge.isEmpty())) {
            showToast("请选择礼仪项目或套餐");
            return false;
        }
        return true;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // 获取到时间
        if (mSelectDateType == 0) {
            // The picked time is stored in the field, on screen and on the slot model, so all
            // three stay the same.
            mSelectStartDate = Long.parseLong(TimeUtil.getStringByDate(date, "yyyyMMddHHmm"));
            refreshArriveText();
            mSelectedBanquetCelebrateTimeModel.setBookStartDate(mSelectStartDate);
        } else {
            mSelectEndDate = Long.parseLong(TimeUtil.getStringByDate(date, "yyyyMMddHHmm"));
            refreshLeaveText();
            mSelectedBanquetCelebrateTimeModel.setBookEndDate(mSelectEndDate);
        }
        // 时间修改清空选中数据
        List<BanquetCelebrateListResModel.Facility> selectedFacility = mSelectedBanquetCelebrateTimeModel.getRiteListReq();
        List<BanquetCelebrateListResModel.PackageTree> selectedPacakge = mSelectedBanquetCelebrateTimeModel.getTreeVOList();
        // Changing either time drops all earlier choices from the slot. They were made against the
        // old date range, and a new list is requested below.
        if (selectedFacility != null) {
            selectedFacility.clear();
        }
        if (selectedPacakge != null) {
            selectedPacakge.clear();
        }
        // 刷新项目
        refreshTabContent();
        int selectStartDateInt = Integer.parseInt(TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectStartDate), "yyyyMMddHHmm", "yyyyMMdd"));
        int selectEndDateInt = Integer.parseInt(TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectEndDate), "yyyyMMddHHmm", "yyyyMMdd"));
        mPresenter.requestBanquetCelebrateList(selectStartDateInt, selectEndDateInt);
    }

    @Override
    public void getBanquetCelebrateList(BanquetCelebrateListResModel.Data data) {
        // A null response leaves the current cards and screen as they are.
        if (data != null) {
            // 刷新礼仪项目
            mEtiquetteProjectCardList.clear();
            if (data.getResModels() != null && !data.getResModels().isEmpty()) {
                for (BanquetCelebrateListResModel.BanquetCelebrateModel model : data.getResModels()) {
                    mEtiquetteProjectCardList.add(buildAddEtiquetteProjectCard(model));
                }
            }
            // 刷新礼仪套餐
            mEtiquettePackageCardList.clear();
            if (data.getPackageTree() != null && !data.getPackageTree().isEmpty()) {
                for (BanquetCelebrateListResModel.PackageTree model : data.getPackageTree()) {
                    mEtiquettePackageCardList.add(buildAddEtiquettePackageCard(model));
                }
            }
            // 刷新
            refreshTabContent();
        }
    }

    private void refreshTabContent() {
        // The adapter is cleared first so the cards of the two tabs never show together. An empty
        // list shows the empty-text message for that tab instead.
        rvSubjectList.getAdapter().clearAll();
        if (mCurrentTab == TAB_ETIQUETTE_PROJECT) {
            if (!mEtiquetteProjectCardList.isEmpty()) {
                tvEmpty.setVisibility(View.GONE);
                rvSubjectList.getAdapter().addAll(mEtiquetteProjectCardList);
            } else {
                tvEmpty.setText(R.string.dialog_etiquette_project_empty_data);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (!mEtiquettePackageCardList.isEmpty()) {
                tvEmpty.setVisibility(View.GONE);
                rvSubjectList.getAdapter().addAll(mEtiquettePackageCardList);
            } else {
                tvEmpty.setText(R.string.dialog_etiquette_package_empty_data);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ModifyBanquetCelebratePresenter getPresenter() {
        return mPresenter;
    }


    /**
     * 新增套餐卡包
     */
    private Card buildAddEtiquettePackageCard(BanquetCelebrateListResModel.PackageTree model) {
        // The package provider gets the shared slot list and the current slot, the same objects
        // that are read when saving.
        Card card = new Card.Builder(getContext())
                .withProvider(new AddEtiquettePackageProvider(model, mSelectedBanquetCelebrateTimeModelList, mSelectedBanquetCelebrateTimeModel))
                .setLayout(R.layout.card_add_etiquette_package)
                .endConfig()
                .build();
        return card;
    }


    /**
     * 新增礼仪项目卡包
     */
    private Card buildAddEtiquetteProjectCard(BanquetCelebrateListResModel.BanquetCelebrateModel model) {
        // A missing facility list is replaced with an empty one, so the adapter below always gets
        // a list that is not null.
        if (model.getFacilityList() == null) {
            model.setFacilityList(new ArrayList<>());
        }
        ListCardProvider provider = new ListCardProvider();
        // Each project type becomes one card whose rows come from this adapter. The title is the
        // type name and the subtitle is empty.
        EtiquetteProjectCardProviderAdapter adapter = new EtiquetteProjectCardProviderAdapter(this, model.getFacilityList(), R.layout.item_banquet_add_celebrate,
                mSelectedBanquetCelebrateTimeModelList, mSelectedBanquetCelebrateTimeModel);
        Card card = new Card.Builder(this)
                .withProvider(provider)
                .setLayout(R.layout.card_classify_etiquette_project_groupby_type)
                .setTitle(model.getTypeName())
                .setTitleResourceColor(R.color.grayA7)
                .setSubtitle("")
                .setAdapter(adapter)
                .endConfig()
                .build();
        return card;
    }


    @Override
    public Context getContext() {
        return this;
    }
}

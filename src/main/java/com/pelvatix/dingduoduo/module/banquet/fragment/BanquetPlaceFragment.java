/*
 * Edits the venue part of a banquet order. It reads the order cached by DataCacheUtil, lists the
 * chosen venues, lets the user pick a layout per venue in a bottom popup and an entry time in a
 * date picker, and keeps a running total of agreed prices. onCreateView wires presenter, views,
 * data and listeners in that order, and later steps rely on the adapters and popup built earlier.
 * The host activity calls verifyParams and refreshPlaceParams to check the edits and write them
 * back. Venue choice goes through ChangePlaceActivity, whose result replaces the list and is
 * reported to BanquetOrderActivity.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetPlaceRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetPlacePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetPlaceView;
import com.pelvatix.dingduoduo.module.place.activity.ChangePlaceActivity;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceBudgetLayoutRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BanquetPlaceFragment extends BaseFragment implements HasPresenter<BanquetPlacePresenter>, BanquetPlaceView, TimePickerView.OnTimeSelectListener {

    Unbinder unbinder;

    BanquetPlacePresenter mPresenter;
    /**
     * Working list of venues; initStateAndData and calculatePlaceCount replace null with an empty
     * list, so later loops iterate it directly.
     */
    ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel> mChosedPlaceOrderList;

    BanquetPlaceRecyAdapter mBanquetPlaceRecyAdapter;
    PlaceBudgetLayoutRecyAdapter mPlaceTypeRecyAdapter;

    PopupWindow mPlaceTypeWindow;
    RecyclerView rvPlaceTypeList;
    TimePickerView pvDatePicker;

    /**
     * One flag per layout in the popup, parallel by index to the popup adapter's list; rebuilt by
     * initBudgetLayoutListSelectStatus before each opening.
     */
    private List<Boolean> mIsPlaceTypeSelectedList;

    private String mPlaceBudget;             //场地预算
    private String mPlaceAttendance;         //场地人数
    private String mBanquetTheme;            //宴会主题
    private boolean mIsModify;               //是否是修改订单
    private boolean mIsCanModify;            //该订单是否可修改
    /**
     * Sum of agreePrice over the list, recomputed by calculateMoney and written to the cached
     * order by refreshPlaceParams.
     */
    private double mPlaceConsume;            //场地费用

    /**
     * Layout tapped in the current popup session; null until a tap, so confirming without one
     * leaves the venue unchanged.
     */
    private PlaceOrderListModel.PlaceLayoutModel mSelectPlaceLayout;     //当前选中的Place类型
    /**
     * Venue whose layout or entry time is being edited; set when its layout row is tapped and read
     * by the popup confirm and by onTimeSelect.
     */
    BanquetOrderDetailResModel.BanquetPlaceModel mSelectPlaceOrderModel;

    @BindView(R.id.tv_banquet_theme)
    TextView tvBanquetTheme;
    @BindView(R.id.tv_place_budget)
    TextView tvPlaceBudget;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_place_msg_numbers)
    TextView tvPlaceMsgNumbers;
    @BindView(R.id.tv_place_consume)
    TextView tvPlaceConsume;
    @BindView(R.id.et_place_remark)
    EditText etPlaceRemark;
    @BindView(R.id.rv_place_list)
    RecyclerView rvPlaceList;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_cover)
    Button btnCover;
    @BindView(R.id.iv_hide_place_budget)
    ImageView ivHidePlaceBudget;
    @BindView(R.id.ll_place_budget)
    LinearLayout llPlaceBudget;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags stay false when the fragment was built without newInstance.
        if (getArguments() != null) {
            mIsModify = getArguments().getBoolean("is_modify_banquet");
            mIsCanModify = getArguments().getBoolean("is_can_modify_banquet");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_place, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Order matters: initView builds the adapters and popup that initStateAndData fills and
        // initListener hooks into.
        initPresenter();
        initView();
        initStateAndData();
        initListener();

        return view;
    }

    /**
     * The argument keys must match those read in onCreate.
     */
    public static BanquetPlaceFragment newInstance(boolean isModify, boolean isCanModify) {
        BanquetPlaceFragment fragment = new BanquetPlaceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_modify_banquet", isModify);
        bundle.putBoolean("is_can_modify_banquet", isCanModify);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initPresenter() {
        mPresenter = new BanquetPlacePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // When the order cannot be modified btnCover is shown, and the venue adapter also receives
        // the flag.
        if (!mIsCanModify) {
            btnCover.setVisibility(View.VISIBLE);
        } else {
            btnCover.setVisibility(View.GONE);
        }

        EditTextUtil.setEditTextMaxLengthAndNoSpace(etPlaceRemark, 600);

        initRecyclerView();
        initDatePicker();
        initPlaceBudgetLayoutWindow();
    }

    private void initRecyclerView() {
        mBanquetPlaceRecyAdapter = new BanquetPlaceRecyAdapter(getContext(), mIsCanModify);
        rvPlaceList.setAdapter(mBanquetPlaceRecyAdapter);
        rvPlaceList.setHasFixedSize(true);
        rvPlaceList.setNestedScrollingEnabled(false);
        rvPlaceList.setItemAnimator(new DefaultItemAnimator());
        rvPlaceList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // On first creation the list is still null here, so this branch hides the list;
        // initStateAndData sets the visibility again once data is loaded.
        if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
            rvPlaceList.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            mBanquetPlaceRecyAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
        } else {
            rvPlaceList.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    private void initDatePicker() {
        Calendar nowTime = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endTime = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are zero-based, so 11 is the last month of the year; only year, month
        // and day change, and the time of day stays at now.
        endTime.set(2098, 11, 31);

        // The six flags show the first five wheels and hide the last, matching the five labels
        // plus an empty one; selection starts at now and cannot go earlier.
        pvDatePicker = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(nowTime, endTime)
                .setDecorView(null)
                .build();
    }

    private void initPlaceBudgetLayoutWindow() {
        // Inflated once and reused; each opening only swaps the layout list and the selection
        // flags.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_place_budget_layout, null);
        mPlaceTypeWindow = ViewUtil.getBottomPopupWindow(view);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        rvPlaceTypeList = view.findViewById(R.id.rv_budget_layout_list);
        rvPlaceTypeList.setHasFixedSize(true);
        rvPlaceTypeList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvPlaceTypeList.setItemAnimator(new DefaultItemAnimator());
        mPlaceTypeRecyAdapter = new PlaceBudgetLayoutRecyAdapter(getActivity());
        rvPlaceTypeList.setAdapter(mPlaceTypeRecyAdapter);
        // Single choice: every flag is cleared and only the tapped position is set, so the list
        // must already hold one flag per item.
        mPlaceTypeRecyAdapter.setOnItemClickedListener((view1, position) -> {
            mSelectPlaceLayout = mPlaceTypeRecyAdapter.getItem(position);

            for (int i = 0; i < mIsPlaceTypeSelectedList.size(); i++) {
                mIsPlaceTypeSelectedList.set(i, false);
            }
            mIsPlaceTypeSelectedList.set(position, true);
            mPlaceTypeRecyAdapter.setIsSelectList(mIsPlaceTypeSelectedList);
        });
        // throttleFirst ignores further taps within one second of the first, so a double tap
        // confirms once.
        addDisposable(RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The choice is applied only when a layout was tapped since the popup opened;
                    // the popup is dismissed either way.
                    if (mSelectPlaceLayout != null) {
                        changeSamePlaceLayout(mSelectPlaceLayout);
                    }
                    mPlaceTypeWindow.dismiss();
                }));
        addDisposable(RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> mPlaceTypeWindow.dismiss()));
        addDisposable(RxView.clicks(view.findViewById(R.id.btn_back)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> mPlaceTypeWindow.dismiss()));
    }

    private void initStateAndData() {
        // The cached order is dereferenced directly, so it must be set before this fragment's view
        // is created.
        BanquetOrderDetailResModel.BanquetOrderDetailModel banquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        mChosedPlaceOrderList = banquetOrderModel.getPlaceItemListReq();
        if (mChosedPlaceOrderList == null || mChosedPlaceOrderList.size() == 0) {
            mChosedPlaceOrderList = new ArrayList<>();
            rvPlaceList.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            rvPlaceList.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        // Runs after the null check and before the adapter gets the list, so the count caption
        // reflects the loaded list.
        calculatePlaceCount();
        mBanquetPlaceRecyAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);

        mBanquetTheme = banquetOrderModel.getSubject();
        mPlaceBudget = banquetOrderModel.getFieldBudget();
        mPlaceAttendance = String.valueOf(banquetOrderModel.getFieldPlanPersonCount());
        tvBanquetTheme.setText(TextUtils.isEmpty(mBanquetTheme) ? "" : mBanquetTheme);
        tvPlaceBudget.setText(TextUtils.isEmpty(mPlaceBudget) ? "" : mPlaceBudget);
        tvAttendance.setText(TextUtils.isEmpty(mPlaceAttendance) ? "" : mPlaceAttendance);
        etPlaceRemark.setText(TextUtils.isEmpty(banquetOrderModel.getFieldRemark()) ? "" : banquetOrderModel.getFieldRemark());
        calculateMoney();
    }

    private void initListener() {
        //场地item的操作回调
        mBanquetPlaceRecyAdapter.setOnPlaceLayoutClickListener(new BanquetPlaceRecyAdapter.OnPlaceLayoutClickListener() {
            //点击修改布局
            @Override
            public void onPlaceLayout(int position) {
                // Stored so the popup confirm and the date picker know which venue they edit.
                mSelectPlaceOrderModel = mChosedPlaceOrderList.get(position);      //获取当前场地
                // The popup offers the layouts of this place, as the place order screen does.
                mPlaceTypeRecyAdapter.setPlaceLayoutList(mSelectPlaceOrderModel.getPlaceFieldTags());
                // The flags must be rebuilt to the new list size before changeLayoutBudgetEdit
                // indexes into them.
                initBudgetLayoutListSelectStatus(mPlaceTypeRecyAdapter.getPlaceLayoutList());
                changeLayoutBudgetEdit(mChosedPlaceOrderList.get(position).getFieldLayout());
            }

            //点击修改场地价格
            @Override
            public void onPlaceBudget(int position, String budget) {
                // Both agreed price and price take the typed value; the budget text has to be
                // numeric, since parseDouble throws otherwise.
                mChosedPlaceOrderList.get(position).setAgreePrice(Double.parseDouble(budget));
                mChosedPlaceOrderList.get(position).setPrice(Double.parseDouble(budget));
                calculateMoney();
            }
        });

        // Any other money change reported by the adapter also recomputes the total.
        mBanquetPlaceRecyAdapter.setOnMoneyChangedListener(() -> calculateMoney());
    }


    @OnClick({R.id.tv_add_place, R.id.iv_hide_place_budget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //场地展开&收起
            case R.id.iv_hide_place_budget:
                // Toggles the budget block and swaps the arrow icon to match.
                if (llPlaceBudget.getVisibility() == View.VISIBLE) {
                    llPlaceBudget.setVisibility(View.GONE);
                    ivHidePlaceBudget.setImageResource(R.drawable.ic_banquet_arrow_right);
                } else {
                    llPlaceBudget.setVisibility(View.VISIBLE);
                    ivHidePlaceBudget.setImageResource(R.drawable.ic_banquet_arrow_down);
                }
                break;
            //添加场地
            case R.id.tv_add_place:
                Intent intent = new Intent(getActivity(), ChangePlaceActivity.class);
                intent.putExtra("jump_from", "banquet_place_fragment");
                // The presenter converts the working list back into the form ChangePlaceActivity
                // takes, so it can show the current picks.
                intent.putExtra("select_place_list", mPresenter.reTransformChosedPlaceOrderList(mChosedPlaceOrderList));
                // Started through the activity with code 118; onActivityResult below matches the
                // same code.
                getActivity().startActivityForResult(intent, 118);
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        //判断时间是否小于当前时间,如果小于则提示
        if (!TimeUtil.comPareTimeByDate(date, TimeUtil.getRealNowTimeDate())) {
            showToast(getStringRes(R.string.dialog_wrong_entry_time));

        } else {
            //将时间转化为数字并赋值
            String time = TimeUtil.getStringByDate(date, "yyyyMMddHHmm");
            // The stored value is the digits of year, month, day, hour and minute read as one
            // long, so later times compare larger; verifyParams treats 0 as not set.
            mSelectPlaceOrderModel.setEntryTime(Long.parseLong(time));
            // Whole refresh, because the edited venue's row position is not kept here.
            mBanquetPlaceRecyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择场地布局
     */
    final void changeLayoutBudgetEdit(String layout) {
        // The flags were all cleared just before by initBudgetLayoutListSelectStatus; here only
        // the venue's current layout is marked by tag match, and every matching entry is marked if
        // tags repeat.
        hideKeyboard();
        //如果在修改的话，标记修改的场地类型
        if (!TextUtils.isEmpty(layout)) {
            List<PlaceOrderListModel.PlaceLayoutModel> list = mPlaceTypeRecyAdapter.getPlaceLayoutList();
            for (int i = 0;i < list.size();i++) {
                if (list.get(i).getTag().equals(layout)) {
                    mIsPlaceTypeSelectedList.set(i, true);
                }
            }
        }
        mPlaceTypeRecyAdapter.setIsSelectList(mIsPlaceTypeSelectedList);
        // Reset so confirm applies nothing unless a new tap happens; the marked flag only shows
        // the current layout.
        mSelectPlaceLayout = null;

        mPlaceTypeWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化布局popupwindow状态
     */
    final void initBudgetLayoutListSelectStatus(List<PlaceOrderListModel.PlaceLayoutModel> list) {
        // Keeps one list object that the popup click handler also mutates, then clears and refills
        // it with false, one per layout.
        if (mIsPlaceTypeSelectedList == null) {
            mIsPlaceTypeSelectedList = new ArrayList<>();
        }
        mIsPlaceTypeSelectedList.clear();

        for (int i = 0; i < list.size(); i++) {
            mIsPlaceTypeSelectedList.add(false);
        }
        mPlaceTypeRecyAdapter.setIsSelectList(mIsPlaceTypeSelectedList);
    }

    /**
     * 同一场地信息中的场地类型数据和最小人数等数据复制为相同
     */
    private void changeSamePlaceLayout(PlaceOrderListModel.PlaceLayoutModel layoutModel) {
        // Does nothing when no venue row was tapped.
        if (mSelectPlaceOrderModel != null) {
            mSelectPlaceOrderModel.setFieldLayout(layoutModel.getTag());
            mSelectPlaceOrderModel.setFieldLayoutOfPeoples(layoutModel.getLayoutOfPeoples());
            mSelectPlaceOrderModel.setPeoples(layoutModel.getLayoutOfPeoples());         //默认宴会人数等于最少布局人数

            // Example: entries with field IDs 5 (the selected one), 5 with no layout and 7; both
            // 5s end with the chosen tag and people count, 7 is untouched, and a 5 that already
            // had a layout keeps it.
            for (BanquetOrderDetailResModel.BanquetPlaceModel placeModel : mChosedPlaceOrderList) {
                if (placeModel.getFieldID() == mSelectPlaceOrderModel.getFieldID()) {
                    //同一场地中尚未选择布局的，复制当前布局
                    if (TextUtils.isEmpty(placeModel.getFieldLayout())) {
                        placeModel.setFieldLayout(layoutModel.getTag());
                        placeModel.setFieldLayoutOfPeoples(layoutModel.getLayoutOfPeoples());
                        placeModel.setPeoples(layoutModel.getLayoutOfPeoples());
                    }
                }
            }
            mBanquetPlaceRecyAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
        }
    }

    /**
     * 计算场地的预计金额
     */
    final void calculateMoney() {
        // Reset before summing so repeated calls do not accumulate; agreed prices 1200 and 800
        // give 2000, and an empty list gives 0.
        mPlaceConsume = 0;
        for (BanquetOrderDetailResModel.BanquetPlaceModel item : mChosedPlaceOrderList) {
            mPlaceConsume += item.getAgreePrice();
        }
        tvPlaceConsume.setText(TextFormatUtil.formatDouble(mPlaceConsume));
    }

    /**
     * 统计场地的数量
     */
    final void calculatePlaceCount() {
        // Also replaces a null list with an empty one, so callers can loop over it afterwards.
        if (mChosedPlaceOrderList == null || mChosedPlaceOrderList.size() == 0) {
            mChosedPlaceOrderList = new ArrayList<>();
            tvPlaceMsgNumbers.setText(getStringRes(R.string.caption_place_msg));
        } else {
            // The caption format takes the venue count as its argument.
            tvPlaceMsgNumbers.setText(String.format(getStringRes(R.string.caption_place_msg_numbers), mChosedPlaceOrderList.size()));
        }
    }

    /**
     * 判断是否选择场地
     */
    public boolean isSelectedPlace() {
        if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 编辑宴会主题
     */
    public void modifyBanquetTheme(String theme) {
        // Updates only this fragment's copy and label; refreshPlaceParams does not write the theme
        // into the cached order.
        mBanquetTheme = theme;
        tvBanquetTheme.setText(theme);
    }

    /**
     * 编辑场地预算
     */
    public void modifyPlaceBudget(String placeBudget) {
        // Like the theme, the budget stays local and is not written back by refreshPlaceParams.
        mPlaceBudget = placeBudget;
        tvPlaceBudget.setText(placeBudget);
    }

    /**
     * 编辑参宴人数
     */
    public void modifyPlaceAttendance(String attendance) {
        mPlaceAttendance = attendance;
        tvAttendance.setText(attendance);
    }


    /**
     * 验证所需参数字段
     */
    public boolean verifyParams() {
        // Checks the venues in list order and stops at the first missing value with a single
        // toast; an empty list passes.
        for (BanquetOrderDetailResModel.BanquetPlaceModel item : mChosedPlaceOrderList) {
            //判空仅有场地布局，宴会人数以及入场时间必填
            if (TextUtils.isEmpty(item.getFieldLayout())) {
                showToast(getStringRes(R.string.dialog_select_place_type));
                return false;
            } else if (item.getPeoples() == 0) {
                showToast(getStringRes(R.string.dialog_input_attendance));
                return false;
            } else if (item.getEntryTime() == 0) {
                showToast(getStringRes(R.string.dialog_select_entry_time));
                return false;
            }
        }
        return true;
    }

    /**
     * 更新宴会订单数据
     */
    public void refreshPlaceParams() {
        // Writes list, total and remark into the shared cached order; the total is current because
        // every price change already ran calculateMoney.
        BanquetOrderDetailResModel.BanquetOrderDetailModel orderDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        orderDetailModel.setPlaceItemListReq(mChosedPlaceOrderList);
        orderDetailModel.setFieldFeeTotal(mPlaceConsume);
        orderDetailModel.setFieldRemark(etPlaceRemark.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without the extra, or with no data, leaves the current list as it is.
        if (requestCode == 118 && data != null && data.hasExtra("select_place_list")) {
            ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel> list = (ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel>) data.getSerializableExtra("select_place_list");
            // The presenter sorts the list first, then converts it into this screen's venue model;
            // a null or empty result is handled below.
            mChosedPlaceOrderList = mPresenter.transformChosedPlaceOrderList(mPresenter.sortChosedPlaceOrderList(list));
            if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
                rvPlaceList.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                mBanquetPlaceRecyAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
            } else {
                rvPlaceList.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                // The adapter gets a fresh empty list, while calculatePlaceCount below replaces a
                // null working list.
                mBanquetPlaceRecyAdapter.setChosedPlaceOrderList(new ArrayList<>());
            }
            calculatePlaceCount();
            calculateMoney();
            // Tells the host activity about the new venue list after the count and total are
            // updated.
            onResourcesChange();
        }
    }


    final void onResourcesChange() {
        // Only a BanquetOrderActivity host is notified; any other host gets nothing.
        if (getActivity() instanceof BanquetOrderActivity) {
            ((BanquetOrderActivity) getActivity()).requestPlaceExitResources(mChosedPlaceOrderList);
        }
    }


    @Override
    public BanquetPlacePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they must not be touched after this.
        unbinder.unbind();
    }
}

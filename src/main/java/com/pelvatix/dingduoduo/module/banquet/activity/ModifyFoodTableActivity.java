/*
 * Lets the user choose banquet tables for one date and meal period, and returns the selection for
 * every period to the screen that opened it. An embedded OrderTableListFragment shows the tables.
 * Its selection callbacks go through the presenter, which maintains mSelectTableTimeList, the
 * selection across all periods. mSelectTableList holds only the current period's tables and
 * matches the chip row in fblSelectTable. Picking another date or meal period in the time popup
 * rebuilds that list and the chips from the full list, then reloads the fragment. The back text
 * and the confirm button both send the full list back as RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.banquet.presenter.ModifyFoodTablePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyFoodTableView;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ModifyFoodTableActivity extends BaseActivity
        implements HasPresenter<ModifyFoodTablePresenter>, ModifyFoodTableView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fbl_select_table)
    FlexboxLayout fblSelectTable;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;
    @BindView(R.id.tv_tips_select_table)
    TextView tvTipsSelectTable;
    private ModifyFoodTablePresenter mPresenter;
    private OrderTableListFragment mOrderTableListFragment;
    private LayoutInflater mInflater;
    private OnTableSelectedListener mOnTableSelectedListener;
    private String mMealDate;
    private int mMealtimeTypeID;
    private String mMealTime;
    private int mWeek;
    /**
     * Tables for the current date and meal period only. The fragment reads it through lambdas that
     * fetch this field on each call, so reassigning it in showTimePopup is seen there.
     */
    private ArrayList<AreaTableModel.TableModel> mSelectTableList;
    /**
     * Selection across all date and meal-period pairs. It arrives as an extra and is returned on
     * exit; addTable and removeTable return the updated list, which is stored back here.
     */
    private ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> mSelectTableTimeList;
    private TimePopupWindow mTimePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_food_table);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initFragment();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new ModifyFoodTablePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(getResources().getString(R.string.caption_chose_food_table));
        // mMealDate and mMealTime are later passed to Integer.parseInt, so the extras must carry
        // numeric strings.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mMealDate = bundle.getString("OrderFragment.extra_date", "");
            mMealtimeTypeID = bundle.getInt("OrderFragment.extra_mealtimetypeid", 0);
            mMealTime = bundle.getString("OrderFragment.extra_default_meal_time", "");
            mWeek = bundle.getInt("OrderFragment.extra_week", 0);

            // This is an unchecked cast, and the result is null when the extra is absent; the
            // presenter receives it as is.
            mSelectTableTimeList = (ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel>) bundle.getSerializable("select_table_time_list");

            //保存只有相同时段的选台列表
            mSelectTableList = mPresenter.getNewTimeSelectTableList(Integer.parseInt(mMealDate), mMealtimeTypeID, mSelectTableTimeList);
            // The presenter may return null; initStateAndData replaces null with an empty list
            // afterwards.
            if (mSelectTableList != null) {
                for (AreaTableModel.TableModel tableModel : mSelectTableList) {
                    // Passing false adds only the chip, because these tables are already in
                    // mSelectTableList.
                    addTableLabelView(tableModel, false);
                }
            }
        }
        // The time line is date (with lunar text) + weekday + meal type + time. showTimePopup
        // rebuilds it with the same formula.
        String timeInfo = TimeUtil.getDateTextWithLunar(mMealDate)
                + TimeUtil.getWeekText(mWeek)
                + TimeUtil.getMealTimeType(mMealtimeTypeID)
                + TimeUtil.getMealTimeText(mMealTime);
        tvTime.setText(timeInfo);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment starts with an empty order list and the source tag "order_table_activity".
        mOrderTableListFragment = OrderTableListFragment.newInstance(Integer.parseInt(mMealDate), mMealtimeTypeID, "order_table_activity", new ArrayList<TableOrderListReqModel.TableOrderModel>());
        fm.beginTransaction().add(R.id.fl_table_container, mOrderTableListFragment).commit();
        mOrderTableListFragment.setGetActDataListener(() -> mSelectTableList);
    }

    private void initStateAndData() {
        // Makes sure later add, clear and size calls never see null when the extras were missing
        // or the presenter returned null.
        if (mSelectTableList == null) {
            mSelectTableList = new ArrayList();
        }
    }

    private void initListener() {
        mOnTableSelectedListener = new OnTableSelectedListener() {
            @Override
            public void onTableSelected(boolean isCheck, AreaTableModel.TableModel tableModel, int pagerPosition, int tablePosition) {
                // Copies id into tableID so the three-field match in removeTableLabelView finds
                // this chip's model.
                tableModel.setTableID(tableModel.getId());
                if (isCheck) {
                    // A table already held for this date and period in the full list is ignored,
                    // so checking it again adds no second chip or entry.
                    if (!mPresenter.isTableContainsInOrder(Integer.parseInt(mMealDate), mMealtimeTypeID, tableModel, mSelectTableTimeList)) {
                        // Adds the chip, and appends to mSelectTableList if the table is absent,
                        // before the full list is updated.
                        addTableLabelView(tableModel, true);
                        mSelectTableTimeList = mPresenter.addTable(Integer.parseInt(mMealDate), mMealtimeTypeID, Integer.parseInt(mMealTime), tableModel, mSelectTableTimeList);
                    }
                } else {
                    // Removes the chip and its entry in the current-period list, then the entry in
                    // the full list.
                    removeTableLabelView(tableModel);
                    mSelectTableTimeList = mPresenter.removeTable(Integer.parseInt(mMealDate), mMealtimeTypeID, tableModel, mSelectTableTimeList);
                }
            }

            @Override
            public List<AreaTableModel.TableModel> getSelectTableList() {
                return mSelectTableList;
            }

            @Override
            public void onLineUpSelected() {
            }
        };
        mOrderTableListFragment.setOnTableSelectedListener(mOnTableSelectedListener);
        svSeeEmpty.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch does not change state on its own; it is set explicitly and the
                // fragment's empty-only filter follows it.
                view.toggleSwitch(true);
                mOrderTableListFragment.isSeeOnlyEmpty(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mOrderTableListFragment.isSeeOnlyEmpty(false);
            }
        });
        // The fragment asks this before adding a table, using the same check as onTableSelected.
        mOrderTableListFragment.setGetIsCanAddListener(tableModel -> {
            return !mPresenter.isTableContainsInOrder(Integer.parseInt(mMealDate), mMealtimeTypeID, tableModel, mSelectTableTimeList);
        });
    }

    @OnClick({R.id.tv_left, R.id.ll_time, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
            // Both exits return the full list, because verifyParams returns true.
            case R.id.btn_confirm:
                if (verifyParams()) {
                    Intent intent = new Intent();
                    intent.putExtra("select_table_time_list", mSelectTableTimeList);
                    setResult(Activity.RESULT_OK, intent);
                    finishView();
                }
                break;
            case R.id.ll_time:
                showTimePopup();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTimePopup() {
        mTimePopupWindow = new TimePopupWindow(this, mMealDate, mWeek, mMealtimeTypeID, mMealTime, false, 0, 1);
        mTimePopupWindow.setListener((mealDate, mealTimeTypeID, mealTimeText,weekDay) -> {
            // Same date and period: only the time text changes, and the selection is kept.
            if (mealDate.equals(mMealDate) && mealTimeTypeID == mMealtimeTypeID) {
                mMealTime = mealTimeText;
                tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate)
                        + TimeUtil.getWeekText(mWeek)
                        + TimeUtil.getMealTimeType(mMealtimeTypeID)
                        + TimeUtil.getMealTimeText(mMealTime));
            } else {
                // Another date or period: the current-period list and the chips are rebuilt from
                // the full list, which keeps earlier picks.
                mMealDate = mealDate;
                mMealtimeTypeID = mealTimeTypeID;
                mMealTime = mealTimeText;
                if (mSelectTableList != null && mSelectTableList.size() != 0) {
                    mSelectTableList.clear();
                }
                //获取对应时段的选台数据
                mSelectTableList = mPresenter.getNewTimeSelectTableList(Integer.parseInt(mMealDate), mMealtimeTypeID, mSelectTableTimeList);

                // Old chips are dropped, then rebuilt with isAddToList false because the tables
                // are already in the new list.
                fblSelectTable.removeAllViews();
                for (AreaTableModel.TableModel tableModel : mSelectTableList) {
                    addTableLabelView(tableModel, false);
                }

                if (mOrderTableListFragment != null) {
                    // The fragment's date and type are updated before it requests the table data
                    // for the new period.
                    mOrderTableListFragment.refreshMealDateAndType(Integer.valueOf(mMealDate), mMealtimeTypeID);
                    mOrderTableListFragment.requestTableAreaListData(Integer.valueOf(mealDate), mMealtimeTypeID, true);
                }
                // The weekday must be set before the time text below is built.
                mWeek=weekDay;
                tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek)
                        + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime));
                // Resets the empty-only filter so the new period starts showing all tables.
                svSeeEmpty.toggleSwitch(false);
                mOrderTableListFragment.isSeeOnlyEmpty(false);
            }
        });
        // A negative y offset equal to tvRight's height places the popup's top at the anchor's top
        // rather than below it.
        mTimePopupWindow.showAsDropDown(tvRight, 0, -tvRight.getHeight());
    }

    public void addTableLabelView(AreaTableModel.TableModel tableModel, boolean isAddToList) {
        // Inflated with no parent, so layout params are set explicitly below.
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.view_order_selected_table, null);
        view.setGravity(Gravity.CENTER);
        // The tag carries the model; the click handler and removeTableLabelView read it back.
        view.setTag(tableModel);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_8), getResources().getDimensionPixelSize(R.dimen.margin_5), 0, 0);
        view.setLayoutParams(layoutParams);
        TextView tableNameTv = view.findViewById(R.id.iv_table_number);
        tableNameTv.setText(tableModel.getTableName());

        // Tapping a chip releases the table in the fragment, updates its status there, and removes
        // it from the current-period list.
        view.setOnClickListener(v -> {
            AreaTableModel.TableModel tableModel1 = (AreaTableModel.TableModel) v.getTag();
            mOrderTableListFragment.releaseTable(tableModel1);
            mOrderTableListFragment.changeTableStatus(tableModel1, 998);
            mPresenter.removeTableFromSelect(tableModel1, mSelectTableList);
        });
        fblSelectTable.addView(view);
        // Only the list insert is guarded against duplicates; the chip is added in either case.
        if (isAddToList && !mPresenter.isTableContains(tableModel, mSelectTableList)) {
            mSelectTableList.add(tableModel);
        }
        setEmptyTableTips();
    }

    public void removeTableLabelView(AreaTableModel.TableModel tableModel) {
        // Synchronized on the activity instance.
        synchronized (this) {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                AreaTableModel.TableModel selectedTableModel = (AreaTableModel.TableModel) fblSelectTable.getChildAt(i).getTag();
                 // A chip matches only when area, id and tableID are all equal.
                 if (selectedTableModel.getAreaID() == tableModel.getAreaID()
                        && selectedTableModel.getId() == tableModel.getId()
                        && selectedTableModel.getTableID() == tableModel.getTableID()) {
                    mPresenter.removeTableFromSelect(tableModel, mSelectTableList);
                    // break stops after the first match; without it, removing a child would shift
                    // the later indexes.
                    fblSelectTable.removeView(fblSelectTable.getChildAt(i));
                    break;
                }
            }

            // Runs even when no chip matched.
            setEmptyTableTips();
        }
    }

    private void setEmptyTableTips() {
        // An empty current-period list shows the hint text instead of the chip row.
        if (mSelectTableList.size() > 0) {
            fblSelectTable.setVisibility(View.VISIBLE);
            tvTipsSelectTable.setVisibility(View.GONE);
        } else {
            fblSelectTable.setVisibility(View.GONE);
            tvTipsSelectTable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getTableListReleased() {
        // Reloads the fragment's tables for the current date and period.
        mOrderTableListFragment.requestTableAreaListData(Integer.parseInt(mMealDate), mMealtimeTypeID);
    }

    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingRecordList) {
        if (null != shopSettingRecordList) {
            for (int i = 0; i < shopSettingRecordList.size(); i++) {
                // getName must not be null here, because equals is called on it.
                if (shopSettingRecordList.get(i).getName().equals("isShowTableStatus")) {
                    mOrderTableListFragment.refreshTableStatus();
                }

                if (shopSettingRecordList.get(i).getName().equals("isNeedFeastTableArea")) {
                    // The value is stored in the shared cache before the table areas are requested
                    // again.
                    DataCacheUtil.getInstance().getFrontModel().setIsNeedFeastTableArea(shopSettingRecordList.get(i).getValue());
                    mOrderTableListFragment.requestTableAreaListData(Integer.parseInt(mMealDate), mMealtimeTypeID);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back while the popup is open only closes the popup. Otherwise the key goes to the
            // base handler, not to onViewClicked, so no result intent is set on that path.
            if(mTimePopupWindow != null && mTimePopupWindow.isShowing()){
                mTimePopupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ModifyFoodTablePresenter getPresenter() {
        return mPresenter;
    }

    private boolean verifyParams() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }
}

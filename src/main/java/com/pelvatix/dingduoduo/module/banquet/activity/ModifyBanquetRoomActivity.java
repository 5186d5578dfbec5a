/*
 * Lets the user pick banquet rooms for one booking time slot and returns the updated slot list to
 * the caller. On start it either loads an existing slot by the id passed in the intent or creates
 * a new slot with default arrive and leave times taken from the cached banquet order. It then asks
 * the presenter for the rooms available in that date range. Room taps toggle selection after clash
 * and stock checks, and changing either time clears the selection and fetches again. On save the
 * slot is merged into the list and sent back with RESULT_OK. Times are kept as 12-digit longs in
 * yyyyMMddHHmm form.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetRoomListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetRoomAddRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.ModifyBanquetRoomPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetRoomView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加宴会厅的页面
 */
public class ModifyBanquetRoomActivity extends BaseActivity implements HasPresenter<ModifyBanquetRoomPresenter>, ModifyBanquetRoomView
    , TimePickerView.OnTimeSelectListener {

  /**
   * Created before initStateAndData, which already calls presenter methods.
   */
  private ModifyBanquetRoomPresenter mPresenter;

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_right_text) TextView tvRightText;
  @BindView(R.id.tv_arrive_week) TextView tvArriveWeek;
  @BindView(R.id.tv_leave_week) TextView tvLeaveWeek;
  @BindView(R.id.tv_empty) TextView tvEmpty;
  @BindView(R.id.tv_arrive_time) TextView tvArriveTime;
  @BindView(R.id.tv_leave_time) TextView tvLeaveTime;
  @BindView(R.id.rv_room_list) RecyclerView rvRoomList;

  private BanquetRoomAddRecyAdapter mAdapter;
  private RequestConfirmDialog mConfirmDialog;
  /**
   * Every slot of the order, received and returned under the same extra key; it is used both for
   * clash checks and for the final merge.
   */
  private ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel> mBanquetRoomTimeList;
  /**
   * The slot being edited; refreshArriveText and refreshLeaveText write the chosen times into it,
   * and refreshData reads them back from it.
   */
  private BanquetOrderDetailResModel.BanquetRoomTimeModel mSelectRoomTimeModel;
  /**
   * Rooms last returned for the current range; it is null until the first response arrives.
   */
  private List<BanquetRoomListResModel.BanquetRoomModel> mBanquetRoomList;
  /**
   * The rooms chosen for this slot. In the create case it is the same list object as the slot's
   * roomListReq, and save assigns it to the slot again before merging.
   */
  private ArrayList<BanquetRoomListResModel.BanquetRoomModel> mSelectRoomList;
  /**
   * Empty or null means a new slot is being created.
   */
  private String mModifyID;

  TimePickerView pvTimePickerView;
  /**
   * 0 when the arrive picker was opened, 1 for leave; onTimeSelect reads it to know which time to
   * update.
   */
  private int mSelectDateType;
  /**
   * Fixed-width yyyyMMddHHmm digits, so comparing the numbers follows time order.
   */
  private long mSelectArriveDate, mSelectLeaveDate;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_banquet_room);
    ButterKnife.bind(this);

    // Order matters: the presenter must exist before initStateAndData, and initView creates the
    // adapter that initListener uses.
    initPresenter();
    initView();
    initStateAndData();
    initListener();
  }

  private void initPresenter() {
    mPresenter = new ModifyBanquetRoomPresenter();
    mPresenter.setView(this);
  }

  private void initView() {
    tvTitle.setText(getStringRes(R.string.caption_place_room));
    tvRightText.setVisibility(View.VISIBLE);
    tvRightText.setText(getStringRes(R.string.caption_common_save));

    initRecyclerView();
    // Going back asks for confirmation first; confirming finishes without setting a result.
    initConfirmReturnDialog();
    initTimePickerDialog();
  }

  private void initRecyclerView() {
    mAdapter = new BanquetRoomAddRecyAdapter(this);
    rvRoomList.setAdapter(mAdapter);
    rvRoomList.setHasFixedSize(true);
    rvRoomList.setNestedScrollingEnabled(false);
    rvRoomList.setItemAnimator(new DefaultItemAnimator());
    rvRoomList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
  }

  private void initConfirmReturnDialog() {
    mConfirmDialog = new RequestConfirmDialog.Builder(this)
        .setType(1)
        .setTitle(getStringRes(R.string.caption_common_confirm_return))
        .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialogInterface, i) -> {
          finishView();
          dialogInterface.dismiss();
        })
        .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialogInterface, i) -> dialogInterface.dismiss())
        .setCancelableMethod(false)
        .createDoubleButton(true, true);
  }

  private void initTimePickerDialog() {
    // The picker range runs from the current time to endDate, so earlier times cannot be chosen.
    Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
    endDate.set(2098, 12, 31);
    pvTimePickerView = new TimePickerView.Builder(this, this)
        .setType(new boolean[] {true, true, true, true, true, false})
        .setLabel("年", "月", "日", "时", "分", "")
        .isCenterLabel(false)
        .setSubCalSize(15)
        .setContentSize(18)
        .setSubmitColor(getResources().getColor(R.color.theme_accent))
        .setCancelColor(getResources().getColor(R.color.theme_text_light))
        .setDividerColor(getResources().getColor(R.color.theme_text_light))
        .setTitleBgColor(getResources().getColor(R.color.white))
        .setDate(TimeUtil.getSystemRealNowTimeCalendar())
        .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), endDate)
        .setDecorView(null)
        .build();
  }

  private void initStateAndData() {
    mModifyID = getIntent().getStringExtra("select_room_time_model_id");
    mBanquetRoomTimeList = (ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel>) getIntent().getSerializableExtra("select_room_time_list");

    if (!TextUtils.isEmpty(mModifyID)) {
      // In the edit case the slot's own rooms and times are reused.
      mSelectRoomTimeModel = mPresenter.getBanquetRoomTimeModelByID(mModifyID, mBanquetRoomTimeList);
      mSelectRoomList = mSelectRoomTimeModel.getRoomListReq();
      // A null room list is replaced with an empty one, so the later clear and isEmpty calls have
      // a list to work on.
      if (mSelectRoomList == null) mSelectRoomList = new ArrayList<>();
      mSelectArriveDate = mSelectRoomTimeModel.getBookStartDate();
      mSelectLeaveDate = mSelectRoomTimeModel.getBookEndDate();
    } else {
      mSelectRoomTimeModel = new BanquetOrderDetailResModel.BanquetRoomTimeModel();
      // A fresh UUID gives the new slot an id for the later merge.
      mSelectRoomTimeModel.setId(DeviceInfoUtil.getNewUUID());
      mSelectRoomList = new ArrayList<>();
      mSelectRoomTimeModel.setRoomListReq(mSelectRoomList);
      // The cached banquet time is in yyyyMMdd form. Appending "1000" and "1400" makes a 10:00
      // arrival and a 14:00 leave. When the hotel flag is 1, the leave date is moved one day
      // later.
      String strStartDate = String.valueOf(DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBanquetTime());
      String strEndDate = strStartDate;
      if (DataCacheUtil.getInstance().getFrontModel().getIsOpenHotel() == 1) {
        strEndDate = TimeUtil.getDateDistance(strStartDate, "yyyyMMdd", 1);
      }
      mSelectArriveDate = Long.parseLong(strStartDate + "1000");
      mSelectLeaveDate = Long.parseLong(strEndDate + "1400");
    }

    // These set the slot's start and end times, which refreshData then reads, so they must run
    // first.
    refreshArriveText();
    refreshLeaveText();
    refreshData();
  }

  private void refreshData() {
    // Only the day part of each time is sent, converted to yyyy-MM-dd.
    mPresenter.requestBanquetRoomList(TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectRoomTimeModel.getBookStartDate()), "yyyyMMddHHmm", "yyyy-MM-dd")
        , TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectRoomTimeModel.getBookEndDate()), "yyyyMMddHHmm", "yyyy-MM-dd"));
  }

  private void initListener() {
    mAdapter.setOnItemClickedListener((v, pos) -> {
      BanquetRoomListResModel.BanquetRoomModel model = mAdapter.getItem(pos);
      if (model == null) return;
      // A room the presenter reports as already selected is simply toggled, with no clash or stock
      // checks.
      if (mPresenter.isRoomContainsInSelect(model, mSelectRoomList)) {
        model.setSelected(!model.isSelected());
        mPresenter.addOrRemoveFromList(model, mSelectRoomList);
      } else {
        // An unselected room is checked against the other slots for the current arrive/leave
        // range, and a clash shows a duplicate warning.
        boolean isContainsInDate = mPresenter.isRoomContainsInDate(mSelectArriveDate, mSelectLeaveDate, model, mBanquetRoomTimeList);
        if (isContainsInDate) {
          showToast("不能重复添加");
        } else {
          // A hotel room with a count of zero cannot be added.
          if (model.getIsOpenHotel() == 1 && model.getTxRoomCount() == 0) {
            showToast("无库存");
          } else {
            //获取宴会厅详情的房价
            List<BanquetRoomListResModel.RoomRateModel> roomRateList = model.getRoomRateList();
            //只针对住餐宴会厅
            if (model.getIsOpenHotel() == 1 && roomRateList != null && !roomRateList.isEmpty()){
              // For hotel rooms, the first rate plan supplies the rate name and code, and its
              // first date rate becomes the agreed price.
              model.setRateName(roomRateList.get(0).getRateName());
              model.setRateCode(roomRateList.get(0).getRateCode());
              if (roomRateList.get(0).getDateRate() != null && !roomRateList.get(0).getDateRate().isEmpty()){
                model.setAgreePrice(roomRateList.get(0).getDateRate().get(0));
              }
            }
            // A newly added room starts with a count of 1.
            model.setRoomCountInput(1);
            model.setSelected(!model.isSelected());
            mPresenter.addOrRemoveFromList(model, mSelectRoomList);
          }
        }
      }
      // The whole list is redrawn because flags may have changed on the tapped model.
      mAdapter.notifyDataSetChanged();
    });
  }

  @OnClick({R.id.tv_left, R.id.tv_right_text, R.id.ll_arrive_time, R.id.ll_leave_time})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_left:
        mConfirmDialog.show();
        break;
      case R.id.tv_right_text:
        // Save validates the input, writes the selection into the slot, merges the slot into the
        // full list, and returns that list.
        if (verifyParams()) {
          mSelectRoomTimeModel.setRoomListReq(mSelectRoomList);
          mPresenter.addOrMergeBanquetRoomTimeModel(mSelectRoomTimeModel, mBanquetRoomTimeList);
          Intent intent = new Intent();
          intent.putExtra("select_room_time_list", mBanquetRoomTimeList);
          setResult(Activity.RESULT_OK, intent);
          finishView();
        }
        break;
      case R.id.ll_arrive_time:
        mSelectDateType = 0;
        String arriveTime = String.valueOf(mSelectArriveDate);
        // The picker opens preset to the time currently chosen.
        pvTimePickerView.setDate(TimeUtil.getCalendarByStrDate(arriveTime));
        pvTimePickerView.show();
        break;
      case R.id.ll_leave_time:
        mSelectDateType = 1;
        String leaveTime = String.valueOf(mSelectLeaveDate);
        pvTimePickerView.setDate(TimeUtil.getCalendarByStrDate(leaveTime));
        pvTimePickerView.show();
        break;
    }
  }

  private boolean verifyParams() {
    // Equal times pass; only an arrival later than the leave time is rejected.
    if (mSelectArriveDate > mSelectLeaveDate) {
      showToast(getStringRes(R.string.dialog_leave_need_after_arrive));
      return false;
    }

    // This reads the slot's list, which is the list the save branch assigns just after.
    if (mSelectRoomTimeModel.getRoomListReq().isEmpty()) {
      showToast(getStringRes(R.string.dialog_select_room));
      return false;
    }
    return true;
  }

  private void refreshArriveText() {
    // The weekday is rendered with pattern "E", followed by the full date and time.
    mSelectRoomTimeModel.setBookStartDate(mSelectArriveDate);
    tvArriveWeek.setText(String.format(getStringRes(R.string.caption_arrive_week)
        , TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectRoomTimeModel.getBookStartDate()), "yyyyMMddHHmm", "E")));
    String arriveTime = TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectRoomTimeModel.getBookStartDate()), "yyyyMMddHHmm", "yyyy/MM/dd HH:mm");
    tvArriveTime.setText(arriveTime);
  }

  private void refreshLeaveText() {
    mSelectRoomTimeModel.setBookEndDate(mSelectLeaveDate);
    tvLeaveWeek.setText(String.format(getStringRes(R.string.caption_leave_week)
        , TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectRoomTimeModel.getBookEndDate()), "yyyyMMddHHmm", "E")));
    String leaveTime = TimeUtil.getDateTextByFormatTransform(String.valueOf(mSelectRoomTimeModel.getBookEndDate()), "yyyyMMddHHmm", "yyyy/MM/dd HH:mm");
    tvLeaveTime.setText(leaveTime);
  }

  @Override
  public void onTimeSelect(Date date, View v) {
    if (mSelectDateType == 0) {
      // The picked Date is formatted back into the 12-digit long form.
      mSelectArriveDate = Long.parseLong(TimeUtil.getStringByDate(date, "yyyyMMddHHmm"));
      refreshArriveText();
    } else {
      mSelectLeaveDate = Long.parseLong(TimeUtil.getStringByDate(date, "yyyyMMddHHmm"));
      refreshLeaveText();
    }
    //切换日期  全部去掉选择的状态
    mSelectRoomList.clear();
    mSelectRoomTimeModel.setRoomListReq(mSelectRoomList);
    if (mBanquetRoomList != null) {
      for (BanquetRoomListResModel.BanquetRoomModel model : mBanquetRoomList) {
        model.setSelected(false);
      }
    }
    mAdapter.notifyDataSetChanged();

    // Rooms are fetched again only for a valid range; otherwise the old list stays on screen with
    // nothing selected.
    if (mSelectRoomTimeModel.getBookStartDate() <= mSelectRoomTimeModel.getBookEndDate()) refreshData();
  }

  @Override
  public void getBanquetRoomList(List<BanquetRoomListResModel.BanquetRoomModel> list) {
    mBanquetRoomList = list;
    // An empty or null response shows the empty hint, but the adapter still receives it below.
    if (mBanquetRoomList == null || mBanquetRoomList.size() == 0) {
      tvEmpty.setVisibility(View.VISIBLE);
    } else {
      tvEmpty.setVisibility(View.GONE);
      // The fresh models from the server replace the old ones. Each fresh model whose room ID
      // matches a previous selection is marked selected and takes that selection's count, price,
      // code and remark. The selection list itself still holds the earlier objects.
      if (!mSelectRoomList.isEmpty()) {
        for (BanquetRoomListResModel.BanquetRoomModel model : mBanquetRoomList) {
          for (BanquetRoomListResModel.BanquetRoomModel selectModel : mSelectRoomList) {
            if (model.getRoomID() == selectModel.getRoomID()) {
              model.setSelected(true);
              model.setRoomCountInput(selectModel.getRoomCountInput());
              model.setAgreePrice(selectModel.getAgreePrice());
              model.setRoomCode(selectModel.getRoomCode());
              model.setRemark(selectModel.getRemark());
            }
          }
        }
      }
    }
    mAdapter.setBanquetRoomList(mBanquetRoomList);
  }

  @Override
  public ModifyBanquetRoomPresenter getPresenter() {
    return this.mPresenter;
  }

  @Override
  public Context getContext() {
    // The activity serves as its own Context for the presenter.
    return this;
  }
}

/*
 * Shows one month's customer-management report, either for the store user id given at creation or,
 * when that id is 0, for a staff member picked from a horizontal list and popup. onCreateView
 * binds the views, creates the presenter and then runs initView, which writes every section's
 * fixed labels, wires the month picker and adapters, and asks for the first report. The presenter
 * answers through onStoreUserServiceList, which fills the staff picker, and
 * onManageCustomerMonthReport, which writes the figures into the cells labelled earlier. mUserId,
 * mYear and mMonth are the request key; changing the month or the staff member updates them and
 * requests again.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.window.RecycleViewPopupWindow;
import com.pelvatix.dingduoduo.module.manager.adapter.CheckMonthReportAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerNumMonthReportAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.RepeatMonthReportAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ManageCustomerMonthReportPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageCustomerMonthReportView;
import com.pelvatix.dingduoduo.module.manager.widget.YearMonthDayView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the view the presenter calls back and as the holder of that presenter, exposed
 * through getPresenter.
 */
public class ManageCustomerMonthReportFragment extends BaseFragment implements HasPresenter<ManageCustomerMonthReportPresenter>, ManageCustomerMonthReportView {

    @BindView(R.id.ll_customer_msg)
    LinearLayout llCustomerMsg;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.ll_patrol)
    LinearLayout llPatrol;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;
    @BindView(R.id.ll_track_transform)
    LinearLayout llTrackTransform;
    @BindView(R.id.ymdv_date)
    YearMonthDayView ymdvDate;

    @BindView(R.id.rv_customer_msg)
    RecyclerView rvCustomerMsg;
    /**
     * Filled with the customer-type counts, with a new-customer row put first by
     * onManageCustomerMonthReport.
     */
    private CustomerNumMonthReportAdapter mCustomerNumMonthReportAdapter;
    @BindView(R.id.rv_repeat)
    RecyclerView rvRepeat;
    private RepeatMonthReportAdapter mRepeatMonthReportAdapter;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;
    private CheckMonthReportAdapter mCheckMonthReportAdapter;

    @BindView(R.id.tv_patrol_num)
    TextView tvPatrolNum;
    @BindView(R.id.tv_return_num)
    TextView tvReturnNum;
    @BindView(R.id.tv_track_num)
    TextView tvTrackNum;
    @BindView(R.id.tv_track_transform_num)
    TextView tvTrackTransformNum;

    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    /**
     * Created in initView only when mUserId is 0; the popup window shows the same adapter
     * instance, so both lists share items and selection.
     */
    private OrderUserServiceRecyAdapter mServiceAdapter;

    private Unbinder unbinder;

    private ManageCustomerMonthReportPresenter mPresenter;
    /**
     * Stays null until onStoreUserServiceList runs; after that, index 0 is the inserted
     * whole-store entry and click positions index straight into it.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserServiceModelList;
    /**
     * Created only on the mUserId == 0 path of initView.
     */
    private RecycleViewPopupWindow mRecycleViewPopupWindow;

    /**
     * 0 selects the picker layout in initView; any other value hides the picker and reports on
     * that user only.
     */
    private int mUserId;
    private int mYear;
    private int mMonth;

    /**
     * The presenter is still null at this point, so setUserId only stores the id and does not
     * start a request.
     */
    public static ManageCustomerMonthReportFragment newInstance(int userId) {
        ManageCustomerMonthReportFragment manageCustomerMonthReportFragment = new ManageCustomerMonthReportFragment();
        manageCustomerMonthReportFragment.setUserId(userId);
        return manageCustomerMonthReportFragment;
    }

    /**
     * ButterKnife must bind before initView touches the views, and initPresenter must run before
     * initView because initView calls the presenter directly.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_customer_month_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initView();
        return view;
    }

    /**
     * Labels every report section, limits the month picker to the current month, and builds the
     * staff picker before the first report request.
     */
    private void initView() {
        ymdvDate.setIsShowAllMonth(false);
        ymdvDate.setShowDay(false);
        ymdvDate.setMaxYear(TimeUtil.getRealNowTimeYear());
        ymdvDate.setMaxMonth(TimeUtil.getRealNowTimeMonth());
        // Only a change of year or month triggers a request; the day is ignored because the picker
        // hides days, so re-picking the same month sends nothing.
        ymdvDate.setOnDateChangeListener((year, month, day) -> {
            if (year != mYear || month != mMonth) {
                mYear = year;
                mMonth = month;
                refreshData();
            }
        });
        // Read after the listener is set so the first request uses whatever month the picker
        // starts on.
        mYear = ymdvDate.getYear();
        mMonth = ymdvDate.getMonth();

        mCustomerNumMonthReportAdapter = new CustomerNumMonthReportAdapter(R.layout.item_manage_customer_month_report_content);
        rvCustomerMsg.setAdapter(mCustomerNumMonthReportAdapter);

        mRepeatMonthReportAdapter = new RepeatMonthReportAdapter(R.layout.item_manage_customer_month_report_content);
        rvRepeat.setAdapter(mRepeatMonthReportAdapter);

        mCheckMonthReportAdapter = new CheckMonthReportAdapter(R.layout.item_manage_customer_month_report_content);
        rvCheck.setAdapter(mCheckMonthReportAdapter);

        // Labels go into the tv_key text of each cell; onManageCustomerMonthReport later fills
        // tv_value in the same cells, so the two sets of cell ids must stay paired.
        setTitleView(llCustomerMsg, R.drawable.icon_customer_control_customer, getStringRes(R.string.caption_customer_profile));
        setContentView(llCustomerMsg, R.id.inc_left, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_arrival_customer));
        setContentView(llCustomerMsg, R.id.inc_left, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_worthy_customer));

        setTitleView(llRepeat, R.drawable.icon_customer_control_repeat, getStringRes(R.string.caption_repeat_ratio));
        setContentView(llRepeat, R.id.inc_left, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_all_customer));
        setContentView(llRepeat, R.id.inc_left, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_worthy_customer));

        setTitleView(llCheck, R.drawable.icon_customer_control_check, getStringRes(R.string.caption_check_meal_ratio));
        setContentView(llCheck, R.id.inc_left, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_all_customer));
        setContentView(llCheck, R.id.inc_left, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_worthy_customer));

        setTitleView(llPatrol, R.drawable.icon_customer_control_patrol, getStringRes(R.string.caption_patrol));
        setContentView(llPatrol, R.id.inc_right, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_wait_patorled));
        setContentView(llPatrol, R.id.inc_right, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_patorled));
        setContentView(llPatrol, R.id.inc_right, R.id.inc_three, R.id.tv_key, getStringRes(R.string.caption_handle_ratio));

        setTitleView(llReturn, R.drawable.icon_customer_control_return, getStringRes(R.string.caption_return));
        setContentView(llReturn, R.id.inc_right_top, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_wait_return));
        setContentView(llReturn, R.id.inc_right_top, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_returned));
        setContentView(llReturn, R.id.inc_right_top, R.id.inc_three, R.id.tv_key, getStringRes(R.string.caption_handle_ratio));
        setContentView(llReturn, R.id.inc_right_bottom, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_phone));
        setContentView(llReturn, R.id.inc_right_bottom, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_sms));
        // The return section's bottom row has only phone and SMS, so its third cell is made
        // invisible.
        hideContentView(llReturn, R.id.inc_right_bottom, R.id.inc_three);

        setTitleView(llTrack, R.drawable.icon_customer_control_track, getStringRes(R.string.caption_track));
        setContentView(llTrack, R.id.inc_right_top, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_wait_track));
        setContentView(llTrack, R.id.inc_right_top, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_tracked));
        setContentView(llTrack, R.id.inc_right_top, R.id.inc_three, R.id.tv_key, getStringRes(R.string.caption_handle_ratio));
        setContentView(llTrack, R.id.inc_right_bottom, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_phone));
        hideContentView(llTrack, R.id.inc_right_bottom, R.id.inc_two);
        hideContentView(llReturn, R.id.inc_right_bottom, R.id.inc_three);

        setTitleView(llTrackTransform, R.drawable.icon_customer_control_trans, getStringRes(R.string.caption_track_transform_ratio));
        setContentView(llTrackTransform, R.id.inc_right, R.id.inc_one, R.id.tv_key, getStringRes(R.string.caption_transform_money));
        setContentView(llTrackTransform, R.id.inc_right, R.id.inc_two, R.id.tv_key, getStringRes(R.string.caption_transform_table));

        // With no fixed user, a one-row horizontal grid of staff is shown and the staff list is
        // requested; its reply arrives in onStoreUserServiceList.
        if (mUserId == 0) {
            rvPerson.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
            mServiceAdapter = new OrderUserServiceRecyAdapter(getContext());
            mServiceAdapter.setItemWidth(ViewUtil.dpToPxInt(62.0f));
            rvPerson.setAdapter(mServiceAdapter);
            // action is the clicked position, and exactly one flag is set true; with 4 entries and
            // action 2 the flags are [false, false, true, false].
            mServiceAdapter.setOnItemClickedListener((view, action) -> {
                List<Boolean> list = new ArrayList<>();
                for (int i = 0; i < mUserServiceModelList.size(); i++) {
                    list.add(i == action);
                }
                mServiceAdapter.setIsSelectList(list);
                // setUserId requests the report for the picked member because the presenter
                // already exists by now.
                setUserId(mUserServiceModelList.get(action).getId());
                // A click made inside the popup also scrolls the inline row to the same position
                // before closing the popup.
                if (mRecycleViewPopupWindow.isShowing()) {
                    rvPerson.scrollToPosition(action);
                    mRecycleViewPopupWindow.dismiss();
                }

            });
            mRecycleViewPopupWindow = new RecycleViewPopupWindow(getActivity(), mServiceAdapter);
            mPresenter.requestStoreUserServiceList();
        } else {
            llPerson.setVisibility(View.GONE);
        }
        // First report request, made whichever branch ran above.
        refreshData();
    }

    /**
     * Opens the popup under the staff row and rebinds the shared adapter so the popup shows the
     * current selection.
     */
    @OnClick({R.id.ll_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                mRecycleViewPopupWindow.showAsDropDown(llPerson);
                mServiceAdapter.notifyDataSetChanged();
                break;
        }
    }

    //设置头
    private void setTitleView(ViewGroup viewGroup, @DrawableRes int icon, String title) {
        ImageView imageView = viewGroup.findViewById(R.id.iv_title);
        TextView textView = viewGroup.findViewById(R.id.tv_title);
        imageView.setImageResource(icon);
        textView.setText(title);
    }

    //设置内容
    private void setContentView(ViewGroup viewGroup, @IdRes int lcrId, @IdRes int includeId, @IdRes int textId, String text) {
        ViewGroup topView = viewGroup.findViewById(lcrId);
        ViewGroup include = topView.findViewById(includeId);
        TextView textView = include.findViewById(textId);
        textView.setText(text);
    }

    //隐藏内容
    private void hideContentView(ViewGroup viewGroup, @IdRes int lcrId, @IdRes int includeId) {
        ViewGroup topView = viewGroup.findViewById(lcrId);
        ViewGroup include = topView.findViewById(includeId);
        include.setVisibility(View.INVISIBLE);
    }

    /**
     * Before onCreateView the presenter is null, so the id is only stored and the first request
     * comes from initView.
     */
    public void setUserId(int userId) {
        mUserId = userId;

        if (mPresenter != null) {
            refreshData();
        }
    }

    private void initPresenter() {
        mPresenter = new ManageCustomerMonthReportPresenter();
        mPresenter.setView(this);
    }

    @Override
    public ManageCustomerMonthReportPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Does nothing until initPresenter has run.
     */
    public void refreshData() {
        if (mPresenter != null) {
            mPresenter.requestManageCustomerMonthReport(mUserId, mYear, mMonth);
        }
    }

    /**
     * Prepends a whole-store entry labelled 全店 to the list it receives, changing that list, and
     * keeps it as the list that click positions refer to.
     */
    @Override
    public void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        llPerson.setVisibility(View.VISIBLE);
        StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel = new StoreUserServiceListModel.StoreUserServiceModel();
        storeUserServiceModel.setRealName("全店");
        list.add(0, storeUserServiceModel);
        mUserServiceModelList = list;
        // One flag per entry, true where the entry's id equals mUserId; with ids [x, 3, 5] and
        // mUserId 5 the flags are [false, false, true].
        List<Boolean> mIsSelectList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel model : list) {
            if (model.getId() == mUserId) {
                mIsSelectList.add(true);
            } else {
                mIsSelectList.add(false);
            }
        }
        // The items are set before the flags so the flags line up with the list that already has
        // the whole-store entry.
        mServiceAdapter.setStoreUserServiceList(list);
        mServiceAdapter.setIsSelectList(mIsSelectList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Writes one report into every section; each call replaces all cell values and adapter data
     * from the previous month or user.
     */
    @Override
    public void onManageCustomerMonthReport(ManageCustomerMonthReportModel.ResModel resModel) {
        setContentView(llCustomerMsg, R.id.inc_left, R.id.inc_one, R.id.tv_value, String.valueOf(resModel.getBookOrderCount()));//到店客户
        setContentView(llCustomerMsg, R.id.inc_left, R.id.inc_two, R.id.tv_value, String.valueOf(resModel.getRfmBookerCount()));//有价值客户

        // A missing list becomes an empty one so the new-customer row can still be shown alone.
        List<ManageCustomerMonthReportModel.BookerTypeCountModel> countModelList = resModel.getBookerTypeCountList();
        if (countModelList == null) {
            countModelList = new ArrayList<>();
        }
        ManageCustomerMonthReportModel.BookerTypeCountModel newCustomer = new ManageCustomerMonthReportModel.BookerTypeCountModel();
        newCustomer.setBookerCount(resModel.getNewBookerCount());
        newCustomer.setTypeName(getStringRes(R.string.caption_new_customer));
        // The new-customer count is shown as the first row of the type list.
        countModelList.add(0, newCustomer);
        mCustomerNumMonthReportAdapter.setNewData(countModelList);

        // Rows with typeID -1 and -2 are taken out of the list for the two fixed cells, and the
        // rest go to the adapter; if several rows share one of these ids, the last one wins and
        // only it is removed.
        List<ManageCustomerMonthReportModel.BookerTypeRepurchaseModel> repurchaseModelList = resModel.getBookerTypeRepurchaseList();
        ManageCustomerMonthReportModel.BookerTypeRepurchaseModel repurchaseNew = null;
        ManageCustomerMonthReportModel.BookerTypeRepurchaseModel repurchaseOld = null;
        if (repurchaseModelList != null) {
            for (ManageCustomerMonthReportModel.BookerTypeRepurchaseModel model : repurchaseModelList) {
                if (model.getTypeID() == -1) {
                    repurchaseNew = model;
                } else if (model.getTypeID() == -2) {
                    repurchaseOld = model;
                }
            }
        }
        // Used when no -1 row comes back; otherwise the text is the percent, a line break, then
        // repurchasing customers over last month's consuming customers, so "25%", 5 and 20 give
        // "25%\n(5/20)".
        String newRepurchase = "0%\n(0/0)";
        if (repurchaseNew != null) {
            // The list cannot be null here, because repurchaseNew is only set while iterating it.
            repurchaseModelList.remove(repurchaseNew);
            newRepurchase = repurchaseNew.getRepurchasePercent() + "\n(" + repurchaseNew.getRepurchaseBookerCount() +
                    "/" + repurchaseNew.getLastMonthConsumeBookerCount() + ")";
        }
        String oldRepurchase = "0%\n(0/0)";
        if (repurchaseOld != null) {
            repurchaseModelList.remove(repurchaseOld);
            oldRepurchase = repurchaseOld.getRepurchasePercent() + "\n(" + repurchaseOld.getRepurchaseBookerCount() +
                    "/" + repurchaseOld.getLastMonthConsumeBookerCount() + ")";
        }

        // The -1 row goes to the cell labelled as all customers in initView and the -2 row to the
        // worthy-customer cell.
        setContentView(llRepeat, R.id.inc_left, R.id.inc_one, R.id.tv_value, newRepurchase);//所有客户复购
        setContentView(llRepeat, R.id.inc_left, R.id.inc_two, R.id.tv_value, oldRepurchase);//有价值客户复购
        mRepeatMonthReportAdapter.setNewData(repurchaseModelList);

        // The same split as for repurchase; here the bracket pair is orders with the meal already
        // checked over all orders.
        List<ManageCustomerMonthReportModel.BookerTypeNuclearMealModel> nuclearMealModelList = resModel.getBookerTypeNuclearMealList();
        ManageCustomerMonthReportModel.BookerTypeNuclearMealModel nuclearMealNew = null;
        ManageCustomerMonthReportModel.BookerTypeNuclearMealModel nuclearMealOld = null;
        if (nuclearMealModelList != null) {
            for (ManageCustomerMonthReportModel.BookerTypeNuclearMealModel model : nuclearMealModelList) {
                if (model.getTypeID() == -1) {
                    nuclearMealNew = model;
                } else if (model.getTypeID() == -2) {
                    nuclearMealOld = model;
                }
            }
        }
        String newNuclearMeal = "0%\n(0/0)";
        if (nuclearMealNew != null) {
            nuclearMealModelList.remove(nuclearMealNew);
            newNuclearMeal = nuclearMealNew.getNuclearMealPercent() + "\n(" + nuclearMealNew.getAlreadyNuclearMealOrderCount() +
                    "/" + nuclearMealNew.getOrderCount() + ")";
        }
        String oldNuclearMeal = "0%\n(0/0)";
        if (nuclearMealOld != null) {
            nuclearMealModelList.remove(nuclearMealOld);
            oldNuclearMeal = nuclearMealOld.getNuclearMealPercent() + "\n(" + nuclearMealOld.getAlreadyNuclearMealOrderCount() +
                    "/" + nuclearMealOld.getOrderCount() + ")";
        }
        setContentView(llCheck, R.id.inc_left, R.id.inc_one, R.id.tv_value, newNuclearMeal);
        setContentView(llCheck, R.id.inc_left, R.id.inc_two, R.id.tv_value, oldNuclearMeal);
        // Receives the list after the -1 and -2 rows have been removed.
        mCheckMonthReportAdapter.setNewData(nuclearMealModelList);

        // The pending figure is total minus done, so 10 rooms with 7 patrolled shows 3; the rate
        // is shown as the report gives it.
        tvPatrolNum.setText("总量：" + resModel.getPatrolRoomCount());
        setContentView(llPatrol, R.id.inc_right, R.id.inc_one, R.id.tv_value, String.valueOf(resModel.getPatrolRoomCount() - resModel.getAlreadyPatrolRoomCount()));
        setContentView(llPatrol, R.id.inc_right, R.id.inc_two, R.id.tv_value, String.valueOf(resModel.getAlreadyPatrolRoomCount()));
        setContentView(llPatrol, R.id.inc_right, R.id.inc_three, R.id.tv_value, resModel.getPatrolRoomPercent());

        // Same total, pending, done and rate layout as patrol, plus phone and SMS counts in the
        // bottom row.
        tvReturnNum.setText("总量：" + resModel.getReturnVisitCount());
        setContentView(llReturn, R.id.inc_right_top, R.id.inc_one, R.id.tv_value, String.valueOf(resModel.getReturnVisitCount() - resModel.getAlreadyReturnVisitCount()));
        setContentView(llReturn, R.id.inc_right_top, R.id.inc_two, R.id.tv_value, String.valueOf(resModel.getAlreadyReturnVisitCount()));
        setContentView(llReturn, R.id.inc_right_top, R.id.inc_three, R.id.tv_value, resModel.getReturnVisitPercent());
        setContentView(llReturn, R.id.inc_right_bottom, R.id.inc_one, R.id.tv_value, String.valueOf(resModel.getTelephoneVisitCount()));
        setContentView(llReturn, R.id.inc_right_bottom, R.id.inc_two, R.id.tv_value, String.valueOf(resModel.getSmsVisitCount()));

        // Same layout as return, but the bottom row has only the phone count, since initView hid
        // its second cell.
        tvTrackNum.setText("总量：" + resModel.getTrackCount());
        setContentView(llTrack, R.id.inc_right_top, R.id.inc_one, R.id.tv_value, String.valueOf(resModel.getTrackCount() - resModel.getAlreadyTrackCount()));
        setContentView(llTrack, R.id.inc_right_top, R.id.inc_two, R.id.tv_value, String.valueOf(resModel.getAlreadyTrackCount()));
        setContentView(llTrack, R.id.inc_right_top, R.id.inc_three, R.id.tv_value, resModel.getTrackPercent());
        setContentView(llTrack, R.id.inc_right_bottom, R.id.inc_one, R.id.tv_value, String.valueOf(resModel.getTelephoneTrackCount()));

        // Header text is the conversion percent, two spaces, then conversion frequency over
        // historical track count.
        tvTrackTransformNum.setText("总量：" + resModel.getTrackConversionPercent() + "  " +
                resModel.getTrackConversionFrequency() + "/" + resModel.getHisTrackCount());//跟踪转换频率/历史跟踪个数
        // The amount is a double and goes through TextFormatUtil.formatDoubleNoZero; the table
        // count is written as a plain integer.
        setContentView(llTrackTransform, R.id.inc_right, R.id.inc_one, R.id.tv_value, TextFormatUtil.formatDoubleNoZero(resModel.getTrackConversionAmount()));
        setContentView(llTrackTransform, R.id.inc_right, R.id.inc_two, R.id.tv_value, String.valueOf(resModel.getTrackConversionTableCount()));
    }
}

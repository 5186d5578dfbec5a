/*
 * Shows a paged grid of tables against meal dates for a two-day window that starts at the date
 * passed in the arguments, filtered by one selected area. onCreateView builds the presenter, views
 * and listeners, then asks BookingFragPresenter for the area list and the table-order grid. The
 * getAllAreaTableList and getTableOrderList callbacks rebuild the popup's area tags and the
 * two-dimensional grid given to TableDateListPanelAdapter. Tapping a cell locks it, releases it or
 * opens its order, depending on its status. The changeTableStatus callbacks keep mSelectTableList
 * in step, and the next-step button passes that list to OrderTableActivity. mSelecAreaModel,
 * mPageNo and mPageCount, mStartDate against mStartDateCache, and mSelectTableList are shared by
 * all of these paths.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.ScrollablePanel;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.activity.OrderQueryActivity;
import com.pelvatix.dingduoduo.module.order.activity.OrderTableActivity;
import com.pelvatix.dingduoduo.module.order.adapter.TableDateListPanelAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnAnalyzeDefaultTimeListener;
import com.pelvatix.dingduoduo.module.order.listener.OnRequestErrorListener;
import com.pelvatix.dingduoduo.module.order.presenter.BookingFragPresenter;
import com.pelvatix.dingduoduo.module.order.view.BookingFragView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 预订页面fragment
 */

public class BookingFragment extends BaseFragment implements HasPresenter<BookingFragPresenter>, BookingFragView {

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.sp_table_list)
    ScrollablePanel spTableList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.view_clean)
    View viewClean;
    @BindView(R.id.view_reserve)
    View viewReserve;
    @BindView(R.id.view_arrive)
    View viewArrive;
    @BindView(R.id.view_occupy)
    View viewOccupy;
    @BindView(R.id.view_lock)
    View viewLock;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @BindView(R.id.view_query)
    View viewQuery;
    @BindView(R.id.view_remain)
    View viewRemain;
    @BindView(R.id.view_empty)
    View viewEmpty;


    /**
     * Set in onCreateView and released in onDestroyView; ButterKnife then nulls the bound views,
     * which is why some callbacks null-check spTableList.
     */
    Unbinder unbinder;

    /**
     * Bottom popup listing the areas; fblAreaList holds one CheckBox per area, and each box
     * carries its AreaModel as its view tag, which the listeners read back.
     */
    PopupWindow mAreaListWindow;
    FlexboxLayout fblAreaList;

    private BookingFragPresenter mPresenter;
    private TableDateListPanelAdapter mAdapter;

    //全部区域
    private AreaTableModel.AreaModel mAllAreaModel;
    //当前选中的区域
    private AreaTableModel.AreaModel mSelecAreaModel;
    //外部传过来的页面起始时间
    private int mStartDate;
    //结束时间
    private int mEndDate;
    //存储初始时间
    private int mStartDateCache;

    //当前的页号
    private int mPageNo = 1;
    //总页号
    private int mPageCount = 1;

    /**
     * Raw meal-date list from the last response; it is reduced by getOnlyMealDateList for display
     * but passed in full to the adapter as the type list.
     */
    private List<TableOrderListReqModel.MealDateModel> mMealDateList;
    private List<AreaTableModel.TableModel> mTableList;
    //整理后的台卡
    private List<List<TableOrderListReqModel.TableOrderModel>> mTableOrderList;
    /**
     * Tables currently locked by this screen; it is declared as ArrayList so it can be put
     * straight into the OrderTableActivity intent.
     */
    private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectTableList;

    private OnRequestErrorListener mOnRequestErrorListener;

    private OnAnalyzeDefaultTimeListener mOnAnalyzeDefaultTimeListener;


    public void setOnRequestErrorListener(OnRequestErrorListener onRequestErrorListener) {
        this.mOnRequestErrorListener = onRequestErrorListener;
    }

    public void setOnAnalyzeDefaultTimeListener(OnAnalyzeDefaultTimeListener onAnalyzeDefaultTimeListener) {
        this.mOnAnalyzeDefaultTimeListener = onAnalyzeDefaultTimeListener;
    }

    /**
     * The date is an int in yyyyMMdd form, stored under "meal_date" and read back in onCreate.
     */
    public static BookingFragment newInstance(int date) {
        BookingFragment bookingFragment = new BookingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("meal_date", date);
        bookingFragment.setArguments(bundle);
        return bookingFragment;
    }


    /**
     * Without arguments the start and end dates stay 0. Copying the start date into
     * mStartDateCache makes the first grid response take the restore branch rather than the clear
     * branch in getTableOrderList.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStartDate = getArguments().getInt("meal_date", 0);
            mStartDateCache = mStartDate;
            //默认获取两天的数据
            mEndDate = Integer.valueOf(TimeUtil.getDateDistance(String.valueOf(mStartDateCache), "yyyyMMdd", 2));
        }
    }

    /**
     * The order of the init calls matters: the presenter must exist before initStateAndData issues
     * requests, the popup and adapter must exist before their callbacks arrive, and initListener
     * needs mAdapter from initView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking, container, false);
        unbinder = ButterKnife.bind(this, view);

        initPresenter();
        initView();
        initStateAndData();
        initListener();
        return view;
    }

    private void initPresenter() {
        mPresenter = new BookingFragPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        initAreaListWindow();
        initPanelView();
    }

    /**
     * Both cancel and back only dismiss the popup; area changes come from the CheckBox listeners
     * added in getAllAreaTableList.
     */
    private void initAreaListWindow() {
        View anchor = LayoutInflater.from(getContext()).inflate(R.layout.popup_area_list, null);
        mAreaListWindow = ViewUtil.getBottomPopupWindow(anchor);
        fblAreaList = anchor.findViewById(R.id.fbl_area_list);

        anchor.findViewById(R.id.tv_cancel).setOnClickListener(v -> mAreaListWindow.dismiss());
        anchor.findViewById(R.id.btn_back).setOnClickListener(v -> mAreaListWindow.dismiss());
    }

    private void initPanelView() {
        mAdapter = new TableDateListPanelAdapter(getActivity());
        spTableList.setPanelAdapter(mAdapter);
        spTableList.setIsSwipeEnable(true);
    }

    /**
     * Builds a pseudo-area with id 0 as the starting selection, so the first grid request sends
     * area id 0. It is kept after the area list arrives only if that list holds an area with id 0.
     */
    private void initStateAndData() {
        mAllAreaModel = new AreaTableModel.AreaModel();
        mAllAreaModel.setAreaName(getStringRes(R.string.caption_booking_all_area));
        mAllAreaModel.setId(0);
        mSelecAreaModel = mAllAreaModel;

        mSelectTableList = new ArrayList<>();
        requestAllAreaList();
        requestTableOrderList(true);
    }


    public void requestAllAreaList() {
        mPresenter.requestTableAreaListData();
    }

    /**
     * Overloads default showLoading to true and refresh to false; every request uses the current
     * area id, start and end dates and page number.
     */
    public void requestTableOrderList() {
        requestTableOrderList(true, false);
    }

    public void requestTableOrderList(boolean showLoading) {
        requestTableOrderList(showLoading, false);
    }

    public void requestTableOrderList(boolean showLoading, boolean refresh) {
        mPresenter.requestTableOrderListData(mSelecAreaModel.getId(), mStartDate, mEndDate, mPageNo, showLoading, refresh);
    }

    private void initListener() {
        //餐台点击事件
        mAdapter.setOnItemClickedListener((view, row, col) -> {
            TableOrderListReqModel.TableOrderModel tableOrderModel = mTableOrderList.get(row - 2).get(col - 1);

            int status = tableOrderModel.getStatus();

            // Statuses 998, 1003, 1006, 1005 and 997 request a lock, 999 requests a release, and
            // 1001, 1002 and 1007 open the order detail; any other status does nothing.
            if (status == 998 || status == 1003 || status == 1006 || status == 1005 || status == 997) {

                //单餐台点餐
                if (DataCacheUtil.getInstance().getFrontModel().getOneTableToOrder() == 1) {
                    //如果是单餐台，并且已经选中了一张，无法再次选取
                    if (mSelectTableList.size() > 0) {
                        showToast(getStringRes(R.string.toast_msg_one_table_to_order));
                        return;
                    }
                }

                //非灰色餐台才可锁台
                if (!tableOrderModel.isGray()) {
                    // The table is added to mSelectTableList later, through changeTableStatus,
                    // rather than here.
                    mPresenter.requestLockTable(tableOrderModel, tableOrderModel.getMealDate(), tableOrderModel.getMealTimeTypeID());
                }
            } else if (status == 999) {
                //非灰色餐台才可释放
                if (!tableOrderModel.isGray()) {
                    mPresenter.requestReleaseTable(tableOrderModel, tableOrderModel.getMealDate(), tableOrderModel.getMealTimeTypeID());
                }
            } else if (status == 1001 || 1002 == status || 1007 == status) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("jump_from", "order_detail_activity");
                intent.putExtra("meal_date", tableOrderModel.getMealDate());
                intent.putExtra("meal_time_type_id", tableOrderModel.getMealTimeTypeID());
                intent.putExtra("order_item_id", tableOrderModel.getId());
                // Because the fragment's own startActivityForResult is used, request code 102
                // returns to this fragment.
                startActivityForResult(intent, 102);
            }
        });

        // Opens the order query for the tapped meal-date header. The permission check blocks only
        // when both the user and its module permissions are present and query permission is 0; if
        // either is null the query opens.
        mAdapter.setOnMealTimeTypeClickedListener((v, position) -> {

            //判断当前用户是否有查看订单的权限
            PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
            if (loginUserBean != null && loginUserBean.getModulePermission() != null) {
                if (loginUserBean.getModulePermission().getPermissQueryOrder() == 0) {
                    showToast(getString(R.string.dialog_no_query_order_permission));
                    return;
                }
            }

            // The default time comes from the meal-date model and is replaced by the listener's
            // value only when the date is the device's today and a listener has been set.
            TableOrderListReqModel.MealDateModel mealDateModel = mAdapter.getMealDate(position);
            int mealDate = mealDateModel.getMealDate();
            int mealTimeTypeId = mealDateModel.getMealTimeTypeID();

            //根据本地时间，分析当天所对应的时间段
            int defaultTime = mealDateModel.getDefaultTime();
            //如果是当天，要根据时间分析对应的餐别时间
            if (TimeUtil.isSystemToday(String.valueOf(mealDate))) {
                if (mOnAnalyzeDefaultTimeListener != null) {
                    defaultTime = mOnAnalyzeDefaultTimeListener.getDefaultTime(mealTimeTypeId);
                }
            }
            startActivity(new Intent(getActivity(), OrderQueryActivity.class)
                    .putExtra("OrderFragment.extra_date", String.valueOf(mealDate))
                    .putExtra("OrderFragment.extra_mealtimetypeid", mealTimeTypeId)
                    .putExtra("OrderFragment.extra_default_meal_time", String.valueOf(defaultTime))
                    .putExtra("OrderFragment.extra_week", TimeUtil.getWeekDay(String.valueOf(mealDate), "yyyyMMdd")));
        });

        //下拉刷新数据
        spTableList.setOnRefreshListener(direction -> {

            // Marks the panel as loading before any branch; each branch ends that state either
            // through the request or through setSwipeRefreshLoadedState.
            spTableList.setSwipeRefreshLoadingState();

            switch (direction) {
                case TOP:   //下拉
                    // On page 1 the page stays the same and the selection is kept, so pulling down
                    // just reloads page 1 without a loading dialog.
                    if (mPageNo > 1) {
                        mPageNo -= 1;
                        // Changing page releases the locked tables, because the selection belongs
                        // to the page it was made on.
                        clearSelectTableAndStatus();
                    }
                    requestTableOrderList(false);
                    break;
                case BOTTOM://上拉
                    // Only advances while pages remain; on the last page it stops the spinner and
                    // shows a toast instead of requesting.
                    if (mPageCount > mPageNo) {
                        mPageNo += 1;
                        clearSelectTableAndStatus();
                        requestTableOrderList(false);
                    } else {
                        setSwipeRefreshLoadedState();
                        showToast(getStringRes(R.string.msg_no_more_data));
                    }
                    break;
            }
        });

        //点餐
        addDisposable(RxView.clicks(btnNextStep)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {

                    //判断当前用户是否有点餐的权限
                    PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                    // Same rule as the query check: order creation is blocked only when
                    // permissions are present and the create flag is 0.
                    if (loginUserBean != null && loginUserBean.getModulePermission() != null) {
                        if (loginUserBean.getModulePermission().getPermissCreateOrder() == 0) {
                            showToast(getString(R.string.dialog_no_create_book_order_permission));
                            return;
                        }
                    }

                    if (mSelectTableList.size() == 0) {
                        showToast(getStringRes(R.string.dialog_need_select_table));
                    } else {
                        // Date, meal type and default time are taken from the first selected table
                        // only, while the whole list is sent as "select_table_list".
                        int mealDate = mSelectTableList.get(0).getMealDate();
                        int mealTimeTypeID = mSelectTableList.get(0).getMealTimeTypeID();
                        //根据本地时间，分析当天所对应的时间段
                        int defaultTime = mSelectTableList.get(0).getDefaultTime();
                        //如果是当天，要根据时间分析对应的餐别时间
                        if (TimeUtil.isSystemToday(String.valueOf(mealDate))) {
                            if (mOnAnalyzeDefaultTimeListener != null) {
                                defaultTime = mOnAnalyzeDefaultTimeListener.getDefaultTime(mealTimeTypeID);
                            }
                        }

                        // This is started through the host activity with request code 123, so that
                        // result goes to the activity's onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(new Intent(getActivity(), OrderTableActivity.class)
                                .putExtra("OrderFragment.extra_date", String.valueOf(mealDate))
                                .putExtra("OrderFragment.extra_mealtimetypeid", mealTimeTypeID)
                                .putExtra("OrderFragment.extra_default_meal_time", String.valueOf(defaultTime))
                                .putExtra("OrderFragment.extra_week", TimeUtil.getWeekDay(String.valueOf(mealDate), "yyyyMMdd"))
                                .putExtra("select_table_list", mSelectTableList), 123);
                    }

                }));
    }

    @OnClick({R.id.tv_area, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // The list is requested again each time the popup opens; its tags are rebuilt when
                // getAllAreaTableList is called back.
                requestAllAreaList();
                mAreaListWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_refresh:
                // intervalRange emits 60 ticks one second apart starting at once, so it completes
                // after about 59 seconds and only then re-enables the button.
                setRefreshStatus(false);
                //60秒后自动恢复按钮
                addDisposable(Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            setRefreshStatus(true);
                        }).subscribe());
                // Unlike the other calls, this request passes refresh true.
                requestTableOrderList(true, true);
                break;
        }
    }

    /**
     * Rebuilds every area tag from the response and matches the old selection by id, replacing it
     * with the fresh model so that renamed areas show their new name.
     */
    @Override
    public void getAllAreaTableList(List<AreaTableModel.AreaModel> areaModelList) {
        fblAreaList.removeAllViews();
        boolean isFind = false;
        for (AreaTableModel.AreaModel areaModel : areaModelList) {

            //根据id判断传过来的有没有之前选择的区域
            CheckBox tagCheckBox = ViewUtil.getAreaTagCheckBox(getContext(), areaModel);

            if (mSelecAreaModel != null && mSelecAreaModel.getId() == areaModel.getId()) {
                //如果传过来的区域包含上次选中的区域，则更新区域并设置为选中状态
                isFind = true;
                mSelecAreaModel = areaModel;
                // This setChecked runs before the box gets its listener, so it does not trigger a
                // reload.
                tagCheckBox.setChecked(true);
                // Names longer than 10 characters are cut: a 12-character name shows its first 10
                // characters followed by "…"; an empty name shows nothing.
                tvArea.setText(TextUtils.isEmpty(mSelecAreaModel.getAreaName()) ? "" : mSelecAreaModel.getAreaName().length() > 10 ? mSelecAreaModel.getAreaName().substring(0, 10) + "…" : mSelecAreaModel.getAreaName());
            }

            tagCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
                AreaTableModel.AreaModel tag = (AreaTableModel.AreaModel) v.getTag();
                if (isChecked) {
                    // Checking the area that is already selected changes nothing, so it triggers
                    // no reload and no release.
                    if (mSelecAreaModel.getId() == tag.getId()) {
                        return;
                    }
                    clearSelectTableAndStatus(); //清除之前所选的台卡信息
                    setAreaLabelSelectStatus(tag);
                } else {
                    //必须的有一个区域处于选中状态
                    if (mSelecAreaModel.getId() == tag.getId()) {
                        tagCheckBox.setChecked(true);
                        mAreaListWindow.dismiss();
                    }
                }
            });
            fblAreaList.addView(tagCheckBox);
        }

        //如果之前选择的区域未找到，或者是第一次进入，则选中第一个
        if (!isFind) {
            // Checking the first box fires the listener set above, which clears the selection and
            // selects that area through setAreaLabelSelectStatus.
            CheckBox firstCheckBox = (CheckBox) fblAreaList.getChildAt(0);
            firstCheckBox.setChecked(true);
            mPageNo = 1;
            requestTableOrderList();
        }
    }

    /**
     * mSelecAreaModel is updated before the loop so that the setChecked(false) calls below, which
     * fire the listeners, see a different id and leave those boxes unchecked. It then resets to
     * page 1 and reloads with a loading dialog.
     */
    private void setAreaLabelSelectStatus(AreaTableModel.AreaModel areaModel) {
        mSelecAreaModel = areaModel;
        //更新选中状态
        for (int i = 0; i < fblAreaList.getChildCount(); i++) {
            CheckBox tagCheckBox = (CheckBox) fblAreaList.getChildAt(i);
            AreaTableModel.AreaModel tagModel = (AreaTableModel.AreaModel) tagCheckBox.getTag();

            if (mSelecAreaModel.getId() != tagModel.getId()) {
                tagCheckBox.setChecked(false);
            }
        }

        tvArea.setText(TextUtils.isEmpty(mSelecAreaModel.getAreaName()) ? "" : mSelecAreaModel.getAreaName().length() > 10 ? mSelecAreaModel.getAreaName().substring(0, 10) + "…" : mSelecAreaModel.getAreaName());

        mAreaListWindow.dismiss();
        mPageNo = 1;
        requestTableOrderList(true);
    }

    /**
     * The release request uses the first selected table's date and meal type for the whole list,
     * and the local list is cleared right away without waiting for the result.
     */
    public void clearSelectTableAndStatus() {
        //如果原来有选择过，释放掉以前选中的台卡
        if (mSelectTableList.size() > 0) {
            mPresenter.requestReleaseTableList(String.valueOf(mSelectTableList.get(0).getMealDate()), mSelectTableList.get(0).getMealTimeTypeID(), mSelectTableList);
        }
        mSelectTableList.clear();
    }


    @Override
    public void setRefreshStatus(boolean isEnable) {
        tvRefresh.setEnabled(isEnable);
        Drawable drawable;
        if (isEnable) {
            tvRefresh.setTextColor(getContext().getResources().getColor(R.color.theme_text_light72));
            drawable = getContext().getResources().getDrawable(R.drawable.ic_order_book_refresh);
        } else {
            tvRefresh.setTextColor(getContext().getResources().getColor(R.color.grayDE));
            drawable = getContext().getResources().getDrawable(R.drawable.ic_order_book_refresh_gray);
        }
        // setCompoundDrawables does not size the drawable itself, so bounds are set from its
        // minimum size; without them the icon would not draw.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRefresh.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void getTableOrderList(List<TableOrderListReqModel.MealDateModel> mealDateModelList, List<AreaTableModel.TableModel> tableModelList, List<TableOrderListReqModel.TableOrderModel> tableOrderList, TableColorReqModel.TableColorModel tableColorModel, PageInfo pageInfo) {
        // When the page count changes while not on page 1, this response is dropped and page 1 is
        // requested. For example, being on page 3 of 3 when the response reports 2 pages resets to
        // page 1 with mPageCount 2.
        int pageCount = pageInfo.getPageCount();
        if (mPageNo != 1 && pageCount != mPageCount) {
            mPageNo = 1;
            mPageCount = pageCount;
            requestTableOrderList();
            return;
        }
        mPageCount = pageCount;
        mMealDateList = mealDateModelList;
        mTableList = tableModelList;
        // The empty hint is shown when the table list has exactly two entries, not when it is
        // empty.
        if (mTableList.size() == 2) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        //重新初始化二维数组
        mTableOrderList = mPresenter.getInitAllTableOrderList(mMealDateList, mTableList, tableOrderList);
        //更新其中的颜色
        viewEmpty.setBackgroundColor(Color.parseColor(tableColorModel.getFree()));
        viewReserve.setBackgroundColor(Color.parseColor(tableColorModel.getBooked()));
        viewArrive.setBackgroundColor(Color.parseColor(tableColorModel.getCustomerArrived()));
        viewClean.setBackgroundColor(Color.parseColor(tableColorModel.getSuccess()));
        viewOccupy.setBackgroundColor(Color.parseColor(tableColorModel.getTakeup()));
        viewLock.setBackgroundColor(Color.parseColor(tableColorModel.getLock()));
        //询位颜色，为空时使用默认颜色
        String enquiryColor = TextUtils.isEmpty(tableColorModel.getEnquiry()) ? Const.colorQuery : tableColorModel.getEnquiry();
        viewQuery.setBackgroundColor(Color.parseColor(enquiryColor));
        //剩余状态颜色，为空时使用默认颜色
        String remainColor = TextUtils.isEmpty(tableColorModel.getReserve()) ? Const.colorRemain : tableColorModel.getReserve();
        viewRemain.setBackgroundColor(Color.parseColor(remainColor));

        mAdapter.setTableColor(tableColorModel);

        //处理展示的餐别
        List<TableOrderListReqModel.MealDateModel> tempMealDateList = mPresenter.getOnlyMealDateList(mMealDateList);

        if (tempMealDateList.size() > 0) {
            // The panel's meal type count is taken from the first displayed meal date and left
            // unchanged when that list is empty.
            spTableList.setMealTypeNum(tempMealDateList.get(0).getMealTimeTypeNum());
        }

        mAdapter.setMealDateList(tempMealDateList);
        mAdapter.setMealDateTypeList(mMealDateList);
        mAdapter.setTableList(mTableList);
        mAdapter.setTableOrderList(mTableOrderList);
        spTableList.notifyDataSetChanged();


        //如果两次的日期一样，分析之前是否已经选中的台卡，然后恢复选中状态
        //如果两次的日期不一样，则清除之前选中的台卡
        if (mStartDateCache == mStartDate) {
            mPresenter.analyzeSelectTableIsContains(mTableList, mSelectTableList);
            mPresenter.resumeSelectTableOrder(mTableOrderList, mSelectTableList);
        } else {
            mStartDateCache = mStartDate;
            clearSelectTableAndStatus();
        }
    }

    /**
     * type 0 adds the table once, using the presenter's containment check to prevent duplicates;
     * any other type removes it. The grid statuses are then recomputed from the updated selection.
     */
    @Override
    public void changeTableStatus(List<TableOrderListReqModel.TableOrderModel> singleTableOrderList, TableOrderListReqModel.TableOrderModel tableOrderModel, int type) {
        if (type == 0) {
            if (!mPresenter.isContainsInSelectList(tableOrderModel, mSelectTableList)) {
                mSelectTableList.add(tableOrderModel);
            }
        } else {
            mPresenter.removeTableInSelectList(tableOrderModel, mSelectTableList);
        }
        //根据多张台卡，处理状态
        mPresenter.changeTableOrderStatus(mTableOrderList, singleTableOrderList, mSelectTableList);
    }

    /**
     * Recomputes the statuses of the given same-meal-date cells against the current selection
     * without changing the selection.
     */
    @Override
    public void changeTableStatus(List<TableOrderListReqModel.TableOrderModel> sameMealDateList) {
        mPresenter.changeTableOrderStatus(mTableOrderList, sameMealDateList, mSelectTableList);
    }

    @Override
    public void setSwipeRefreshLoadedState() {
        if (spTableList != null) {
            spTableList.setSwipeRefreshLoadedState();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (spTableList != null) {
            spTableList.notifyDataSetChanged();
        }
    }

    /**
     * Only updates the window, with the end date again two days on; no request is made here, so
     * refreshData or a request call must follow.
     */
    public void refreshMealDate(int date) {
        mStartDate = date;
        mEndDate = Integer.valueOf(TimeUtil.getDateDistance(String.valueOf(mStartDate), "yyyyMMdd", 2));
    }

    /**
     * Resets to page 1 and the pseudo-area without truncating its name. The selection is not
     * cleared here; getTableOrderList clears it if the start date has changed.
     */
    public void refreshData() {
        //刷新数据，默认选中全部区域
        mPageNo = 1;
        mSelecAreaModel = mAllAreaModel;
        tvArea.setText(mSelecAreaModel.getAreaName());
        requestAllAreaList();
        requestTableOrderList(true);
    }

    @Override
    public void clearDisposable() {
        mPresenter.clearDisposable();
    }

    @Override
    public void requestNetworkError(Throwable throwable) {
        if (mOnRequestErrorListener != null) {
            mOnRequestErrorListener.requestNetworkError(throwable);
        }
    }

    @Override
    public int getStartDate() {
        return mStartDate;
    }

    @Override
    public int getEndDate() {
        return mEndDate;
    }

    /**
     * Returns the host activity, which is null while the fragment is detached, so the getContext
     * calls in setRefreshStatus and the area callbacks rely on being attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public BookingFragPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getStringRes(int id) {
        return getResources().getString(id);
    }

}

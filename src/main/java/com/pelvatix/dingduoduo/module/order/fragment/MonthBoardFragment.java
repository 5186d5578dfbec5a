/*
 * Shows a board of tables against meal dates in an ExcelPanel, and when a cell is tapped, loads
 * the orders behind it and lists them in a dialog. initData passes each table's meal-date list to
 * MonthBoardAdapter. A cell click stores the date, table and meal type, then picks a presenter
 * request from the cell's order status and order count. The registered actions report back through
 * onLineUpOrderList, getOrderItemDetailModel or onGetBanquetOrderList, and each of these replaces
 * the dialog's rows and shows it. onConvert draws every row from both the item and the stored
 * click state, so a cell must have been clicked before any list appears.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.RecycleViewDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.banquet.action.GetBanquetOrdersAction;
import com.pelvatix.dingduoduo.module.banquet.view.GetBanquetOrdersView;
import com.pelvatix.dingduoduo.module.order.action.GetTableLineUpOrderAction;
import com.pelvatix.dingduoduo.module.order.activity.ElectronicLargeScreenActivity;
import com.pelvatix.dingduoduo.module.order.adapter.MonthBoardAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.MonthBoardPresenter;
import com.pelvatix.dingduoduo.module.order.view.GetTableLineUpOrderView;
import com.pelvatix.dingduoduo.module.order.view.MonthBoardView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonthBoardFragment extends BaseFragment implements HasPresenter<MonthBoardPresenter>, MonthBoardView, GetTableLineUpOrderView, GetBanquetOrdersView, CommonAdapter.Convert<Object> {


    @BindView(R.id.ep_data)
    ExcelPanel epData;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Released in onDestroyView, which clears the bound views.
     */
    private Unbinder unbinder;
    private MonthBoardAdapter mMonthBoardAdapter;
    private MonthBoardPresenter mPresenter;
    /**
     * 订单列表dialog
     */
    private RecycleViewDialog mRecycleViewDialog;
    /**
     * 订单列表适配器
     */
    private CommonAdapter mOrderAdapter;
    /**
     * 选择的餐态
     */
    private TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mClickMealModel;
    /**
     * 选择的桌台数据
     */
    private AreaTableModel.TableModel mClickTable;
    /**
     * 选择的餐态日期
     */
    private TableDateWrapModel.DataDTO.MealDateDTO mClickDate;
    /**
     * Meal date of the clicked cell, as a number in yyyyMMdd form. It is sent with every request
     * and formatted again in onConvert.
     */
    private int mDate;
    /**
     * Meal time type of the clicked cell. It is sent with every request and turned into a label in
     * onConvert.
     */
    private int mMealTimeTypeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_board, container, false);
        // Binding runs before initView because initView uses epData, which this call fills in.
        unbinder = ButterKnife.bind(this, view);

        initPresenter();
        initView();
        return view;
    }

    /**
     * Registers two actions with the presenter and gives each this fragment as its view, so their
     * results come back through the callback methods below.
     */
    private void initPresenter() {
        mPresenter = new MonthBoardPresenter();
        mPresenter.setView(this);

        GetTableLineUpOrderAction getTableLineUpOrderAction = new GetTableLineUpOrderAction();
        getTableLineUpOrderAction.setView(this);
        mPresenter.addAction(getTableLineUpOrderAction);

        GetBanquetOrdersAction getBanquetOrdersAction = new GetBanquetOrdersAction();
        getBanquetOrdersAction.setView(this);
        mPresenter.addAction(getBanquetOrdersAction);
    }

    private void initView() {
        mMonthBoardAdapter = new MonthBoardAdapter(requireContext());
        mMonthBoardAdapter.setOnItemClickListener(new MonthBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TableDateWrapModel.DataDTO.MealDateDTO mealDate, AreaTableModel.TableModel tableModel, TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealModel) {
                mClickDate = mealDate;
                mClickTable = tableModel;
                mClickMealModel = mealModel;

                mDate = mClickDate.getMealDate();
                mMealTimeTypeId = mClickMealModel.getMealTimeTypeID();
                // Statuses 1001, 3001 and 3002 with more than one order list the queued orders.
                // Status 1001 with one order fetches that order item's detail. Status 2000 always
                // fetches the banquet list, as do 3001 and 3002 with a single order. For example,
                // status 3002 with an order count of 1 calls requestBanquetOrderList. Any other
                // status sends no request, so no dialog opens.
                switch (mClickMealModel.getOrderStatus()) {
                    case 1001:
                        if (mClickMealModel.getOrderCount() > 1) {
                            mPresenter.requestLineUpOrderList(mDate, mClickTable.getTableID(), mMealTimeTypeId);
                        } else {
                            mPresenter.requestOrderItemDetail(mClickMealModel.getOrderItemID(), mDate, mMealTimeTypeId);
                        }
                        break;
                    case 2000:
                        mPresenter.requestBanquetOrderList(mDate, mMealTimeTypeId, mClickTable.getTableID());
                        break;
                    case 3001:
                    case 3002:
                        if (mClickMealModel.getOrderCount() > 1) {
                            mPresenter.requestLineUpOrderList(mDate, mClickTable.getTableID(), mMealTimeTypeId);
                        } else {
                            mPresenter.requestBanquetOrderList(mDate, mMealTimeTypeId, mClickTable.getTableID());
                        }
                        break;
                }
            }

            @Override
            public void onLeftTopClick(View v) {
                //选择区域
                ((ElectronicLargeScreenActivity) getActivity()).showAreaDialog();
            }
        });
        //设置适配器
        epData.setAdapter(mMonthBoardAdapter);

        initRecyclerDialog();
    }

    private void initRecyclerDialog() {
        // The dialog is 540dp wide and wraps its height. Its title, label list and close icon are
        // hidden, so only the order list shows.
        mRecycleViewDialog = new RecycleViewDialog(getActivity(), (int) ViewUtil.dpToPx(getActivity(), 540), WindowManager.LayoutParams.WRAP_CONTENT);
        mRecycleViewDialog.getTitle().setVisibility(View.GONE);
        mRecycleViewDialog.getRvLabel().setVisibility(View.GONE);
        mRecycleViewDialog.getIvClose().setVisibility(View.GONE);

        MaxHeightRecyclerView rvContents = mRecycleViewDialog.getRvContents();
        // The list is capped at 240dp, so long results scroll inside the dialog instead of making
        // it taller.
        rvContents.setMaxHeight((int) ViewUtil.dpToPx(getActivity(), 240));
        rvContents.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item type is Object because three different order models share this adapter. This
        // fragment is the Convert, so onConvert draws each row.
        mOrderAdapter = new CommonAdapter<Object>(R.layout.item_month_board_order, this);
        rvContents.setAdapter(mOrderAdapter);
    }

    /**
     * An empty list shows the empty view, and a null list throws. Otherwise the header dates come
     * from the first table alone, while each table's own list fills its row.
     */
    public void initData(List<AreaTableModel.TableModel> tableModelList) {
        if (tableModelList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            // INVISIBLE hides the panel but keeps its layout space.
            epData.setVisibility(View.INVISIBLE);
        } else {
            llEmpty.setVisibility(View.INVISIBLE);
            epData.setVisibility(View.VISIBLE);

            //共有日期
            List<TableDateWrapModel.DataDTO.MealDateDTO> actualDateWrapList = tableModelList.get(0).getMealDateList();

            //每个桌台的日期
            List<List<TableDateWrapModel.DataDTO.MealDateDTO>> actualDateWrapLists = new ArrayList<>();
            for (AreaTableModel.TableModel tableModel : tableModelList) {
                actualDateWrapLists.add(tableModel.getMealDateList());
            }

            //设置数据
            mMonthBoardAdapter.setAllData(tableModelList, actualDateWrapList, actualDateWrapLists);
        }
    }

    /**
     * Refreshes only the top header adapter. If onCreateView has not run yet, the adapter is null
     * and the call does nothing.
     */
    public void initGoodDay() {
        if (mMonthBoardAdapter != null) {
            mMonthBoardAdapter.getTopRecyclerViewAdapter().notifyDataSetChanged();
        }
    }

    /**
     * There is no null check here, unlike initGoodDay, so calling this before onCreateView throws.
     */
    public void setAreaText(String areaText) {
        mMonthBoardAdapter.setAreaText(areaText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. Nothing touches epData or llEmpty after this,
        // until a new view is created.
        unbinder.unbind();
    }

    @Override
    public MonthBoardPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLineUpOrderList(List<LineUpOrderListModel.LineUpOrderModel> list) {
        // All three callbacks replace every row and show the same dialog, so the dialog shows
        // whichever result arrived last.
        mOrderAdapter.setNewData(list);
        mRecycleViewDialog.show();
    }

    @Override
    public void getOrderItemDetailModel(ResModelsRecord resModelsRecord) {
        // The single detail record is wrapped in a one-element list so it fits the shared adapter.
        mOrderAdapter.setNewData(Arrays.asList(resModelsRecord));
        mRecycleViewDialog.show();
    }

    @Override
    public void onGetBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModels) {
        mOrderAdapter.setNewData(banquetOrderListModels);
        mRecycleViewDialog.show();
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder helper, Object item, int position, RecyclerView adapter) {
        // The name color follows the clicked cell's status, not the item's. Statuses outside the
        // four cases keep the title color.
        String color = getStringRes(R.color.theme_text_title);
        switch (mClickMealModel.getOrderStatus()) {
            case 1001:
                color = getStringRes(R.color.banquet_table_state_normal);
                break;
            case 2000:
                color = getStringRes(R.color.banquet_table_state_confirming);
                break;
            case 3001:
                color = getStringRes(R.color.banquet_table_state_checking);
                break;
            case 3002:
                color = getStringRes(R.color.banquet_table_state_checked);
                break;
        }
        //设置名字颜色
        helper.setTextColor(R.id.tv_user_name, Color.parseColor(color));

        //设置宴会类型背景（同色，20%透明度）
        color = color.substring(color.length() - 6);
        color = "#33" + color;
        ViewUtil.initBackground(helper.getView(R.id.tv_banquet_type),
                color, new float[]{4, 4, 4, 4, 4, 4, 4, 4}, 0, 0);

        TextView tvDeposit = helper.getView(R.id.tv_deposit);
        // The tag marks that this recycled view already has its gray rounded background, so the
        // background is set only the first time a holder is drawn.
        if (tvDeposit.getTag() == null) {
            tvDeposit.setTag(true);
            ViewUtil.initBackground(tvDeposit, R.color.grayE9,
                    new float[]{20, 20, 20, 20, 20, 20, 20, 20}, 0, 0);
        }

        // Defaults used when the item is none of the three known types. The row then shows empty
        // text and zero counts.
        String bookerName = "";
        String bookerTel = "";
        double deposit = 0;
        String userSeviceName = "";
        String orderReceiveUserName = "";
        String banquetTypeStr = "";
        int standardTableCount = 0;
        int actualTableCount = 0;


        if (item instanceof LineUpOrderListModel.LineUpOrderModel) {
            //排号列表
            LineUpOrderListModel.LineUpOrderModel lineUpOrderModel = (LineUpOrderListModel.LineUpOrderModel) item;
            bookerName = lineUpOrderModel.getBookerName();
            bookerTel = lineUpOrderModel.getBookerTel();
            deposit = lineUpOrderModel.getDeposit();
            userSeviceName = lineUpOrderModel.getUserSeviceName();
            orderReceiveUserName = lineUpOrderModel.getOrderReceiveUserName();
            // setVisible(false) makes the view INVISIBLE, so it keeps its space, while
            // setGone(false) removes the banquet icon from the layout entirely.
            helper.setVisible(R.id.tv_customer_from, false);
            banquetTypeStr = lineUpOrderModel.getBanquetTypeStr();
            helper.setGone(R.id.tv_banquet_icon, false);
            standardTableCount = lineUpOrderModel.getStandardTableCount();
            actualTableCount = lineUpOrderModel.getActualTableCount();
        } else if (item instanceof ResModelsRecord) {
            //ResModelsRecord
            ResModelsRecord resModelsRecord = (ResModelsRecord) item;
            bookerName = resModelsRecord.getBookerName();
            bookerTel = resModelsRecord.getBookerTel();
            deposit = resModelsRecord.getDeposit();
            // Starts from the record's own deposit and adds each listed amount. For example, 100
            // plus entries of 50 and 30 gives 180.
            if (resModelsRecord.getDepositList() != null) {
                for (ResModelsRecord.DepositModel depositModel : resModelsRecord.getDepositList()) {
                    deposit += depositModel.getAmount();
                }
            }
            userSeviceName = resModelsRecord.getUserSeviceName();
            orderReceiveUserName = resModelsRecord.getOrderReceiveUserName();
            helper.setVisible(R.id.tv_customer_from, false);
            banquetTypeStr = resModelsRecord.getBanquetTypeStr();
            helper.setGone(R.id.tv_banquet_icon, false);
            standardTableCount = resModelsRecord.getStandardTableCount();
            actualTableCount = resModelsRecord.getActualTableCount();
        } else if (item instanceof BanquetOrderListResModel.BanquetOrderListModel) {
            //BanquetOrderListResModel
            BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = (BanquetOrderListResModel.BanquetOrderListModel) item;
            bookerName = banquetOrderListModel.getBookerName();
            bookerTel = banquetOrderListModel.getBookerTel();
            // Banquet orders start the deposit at zero and add only the charge item amounts.
            if (banquetOrderListModel.getChargeItemListReq() != null) {
                for (BanquetOrderListResModel.ChargeModel chargeModel : banquetOrderListModel.getChargeItemListReq()) {
                    deposit += chargeModel.getAmount();
                }
            }
            userSeviceName = banquetOrderListModel.getUserSeviceName();
            orderReceiveUserName = banquetOrderListModel.getOrderReceiveUserName();
            //设置客户来源
            helper.setVisible(R.id.tv_customer_from, true);
            helper.setText(R.id.tv_customer_from, "客户来源：" + banquetOrderListModel.getBookerSource());
            banquetTypeStr = banquetOrderListModel.getBanquetTypeStr();

            int orderStatus = banquetOrderListModel.getOrderStatus();
            // The badge uses the item's own status. 3001, 3002 and 3008 show a red 宴, and 1001,
            // 1008, 2001 and 2002 show a blue 商. Any other status removes the badge.
            switch (orderStatus) {
                case 3001:
                case 3002:
                case 3008:
                    helper.setGone(R.id.tv_banquet_icon, true);
                    helper.setText(R.id.tv_banquet_icon, "宴");
                    helper.setTextColor(R.id.tv_banquet_icon, getColorRes(R.color.theme_accent));
                    helper.setBackgroundRes(R.id.tv_banquet_icon, R.drawable.shape_bg_round_red_solid);
                    break;
                case 1001:
                case 1008:
                case 2001:
                case 2002:
                    helper.setGone(R.id.tv_banquet_icon, true);
                    helper.setText(R.id.tv_banquet_icon, "商");
                    helper.setTextColor(R.id.tv_banquet_icon, getColorRes(R.color.blue_20));
                    helper.setBackgroundRes(R.id.tv_banquet_icon, R.drawable.shape_bg_round_blu_solid);
                    break;
                default:
                    helper.setGone(R.id.tv_banquet_icon, false);
                    break;
            }
            standardTableCount = banquetOrderListModel.getTotalNumberOfTablesSum();
            actualTableCount = banquetOrderListModel.getTotalSetTableCountSum();
        }

        //设置预约人信息
        bookerName += "/" + (bookerTel.length() > 4 ? bookerTel.substring(bookerTel.length() - 4) : bookerTel);
        helper.setText(R.id.tv_user_name, bookerName);
        //设置宴会类型
        helper.setText(R.id.tv_banquet_type, banquetTypeStr);
        //设置定金
        helper.setText(R.id.tv_deposit, "订金：" + TextFormatUtil.formatDoubleNoZero(deposit));
        //设置日期时间
        helper.setText(R.id.tv_date, "时间：" + TimeUtil.getDateTextByFormatTransform(String.valueOf(mDate), "yyyyMMdd", "yyyy-M-d") + "  " + TimeUtil.getMealTimeType(mMealTimeTypeId));
        //设置桌台
        helper.setText(R.id.tv_table, "桌台：" + mClickTable.getTableName());

        //桌数
        String standardTable = standardTableCount + "";
        String actualTable = actualTableCount + "桌";
        SpannableString str = new SpannableString(standardTable + "桌/" + actualTable);
        int start = standardTable.length() + 2;
        str.setSpan(new ForegroundColorSpan(getColorRes(R.color.theme_text_title)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getColorRes(R.color.theme_text_red)), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvTableNum = (TextView) helper.getView(R.id.tv_table_num);
        tvTableNum.setText(str);
        //设置接单人
        helper.setText(R.id.tv_service_name, "接单人：" + (userSeviceName == null ? "" : userSeviceName));
        //设置接待人
        helper.setText(R.id.tv_recept_name, "接待人：" + (orderReceiveUserName == null ? "" : orderReceiveUserName));
    }
}

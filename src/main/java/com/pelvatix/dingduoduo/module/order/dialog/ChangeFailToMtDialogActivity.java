/*
 * Shows an order change that could not be applied: the booker, meal time, party size, table type
 * and an occupancy message all come from the starting intent, and the user picks a free table to
 * finish the change. The free tables are grouped into area entries inside one shared adapter,
 * which feeds a bottom popup. The popup's clicks set mSelectAreaModel and mSelectTableModel, and
 * these are pushed back into the adapter each time the popup opens. Confirm and cancel go through
 * ChangeFailToMtPresenter, whose success callback returns the updated order with RESULT_OK and
 * closes the screen.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.AreaTableModel.AreaModel;
import com.pelvatix.data.model.order.AreaTableModel.TableModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel.OrderChangeModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel.OrderChangeToMtResModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.order.adapter.FreeAreaTableAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnFreeAreaTableClicketListener;
import com.pelvatix.dingduoduo.module.order.presenter.ChangeFailToMtPresenter;
import com.pelvatix.dingduoduo.module.order.view.ChangeFailToMtView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeFailToMtDialogActivity extends BaseActivity implements HasPresenter<ChangeFailToMtPresenter>, ChangeFailToMtView {

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_customer_msg)
    TextView tvCustomerMsg;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_table_type)
    TextView tvTableType;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_area_value)
    TextView tvAreaValue;
    @BindView(R.id.tv_table_value)
    TextView tvTableValue;

    /**
     * Bottom popup built once in initFreeAreaTableWindow and reused for both area and table
     * picking; only its title text changes between uses.
     */
    private PopupWindow mFreeAreaTableWindow;
    private TextView mTvFreeAreaTableTitle;

    /**
     * Created with the field so initView can fill its area list before initFreeAreaTableWindow
     * attaches it to the popup's RecyclerView.
     */
    private FreeAreaTableAdapter mFreeAreaTableAdapter = new FreeAreaTableAdapter();
    /**
     * Area chosen in the popup; it starts as the synthetic all entry holding every free table, so
     * it is not null after initView.
     */
    private AreaModel mSelectAreaModel;
    /**
     * Table chosen in the popup; null until a table is tapped, and reset to null when the current
     * area is tapped again. Confirm refuses to submit while it is null.
     */
    private TableModel mSelectTableModel;

    /**
     * Order and change data read from the intent; both are passed to the presenter with every
     * request.
     */
    private ResModelsRecord mOrder;
    private OrderChangeModel mOrderChangeModel;

    private ChangeFailToMtPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_fail_to_mt_dialog);
        ButterKnife.bind(this);
        // The presenter must exist before any click arrives, since onClick calls it without a
        // check.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new ChangeFailToMtPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // The intent must carry these extras: free_table_list is iterated without a null check,
        // and order_change_model is read for every text field below.
        mOrder = (ResModelsRecord) getIntent().getSerializableExtra("online_order_item");
        mOrderChangeModel = (OrderChangeModel) getIntent().getSerializableExtra("order_change_model");

        List<TableModel> freeTableList = (List<TableModel>) getIntent().getSerializableExtra("free_table_list");
        String tableOccupyMessage = getIntent().getStringExtra("table_occupy_message");

        mSelectAreaModel = new AreaModel();
        mSelectAreaModel.setId(-1);
        mSelectAreaModel.setAreaName("全部");
        mSelectAreaModel.setTableBeans(freeTableList);
        List<AreaModel> areaModelList = new ArrayList<>();
        areaModelList.add(mSelectAreaModel);
        // Group the free tables by area, after the "all" entry
        Map<Integer, AreaModel> areaModelMap = new HashMap<>();
        // Areas are added in the order their first table appears, keyed by area ID. For example,
        // tables in areas 3, 3, 7 give the list all (3 tables), area 3 (2), area 7 (1). Each table
        // appears both in the all entry and in its own area.
        for (int i = 0; i < freeTableList.size(); i++) {
            TableModel tableModel = freeTableList.get(i);

            AreaModel areaModel = areaModelMap.get(tableModel.getAreaID());
            if (areaModel == null) {
                areaModel = new AreaModel();
                areaModel.setId(tableModel.getAreaID());
                areaModel.setAreaName(tableModel.getAreaName());
                areaModel.setTableBeans(new ArrayList<>());
                areaModelMap.put(areaModel.getId(), areaModel);

                areaModelList.add(areaModel);
            }
            areaModel.getTableBeans().add(tableModel);
        }
        mFreeAreaTableAdapter.setAreaModelList(areaModelList);

        String ordererName = mOrderChangeModel.getBookerName();
        // A gender of 0 gets the first title suffix; any other value gets the second.
        String ordererSex = mOrderChangeModel.getBookerGender() == 0 ? "(先生)" : "(女士)";
        String ordererTel = mOrderChangeModel.getBookerTel();
        tvCustomerMsg.setText(ordererName + ordererSex + ordererTel);
        // The meal date is held as a yyyyMMdd number and reformatted as text for display.
        String date = TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderChangeModel.getMealDate()), "yyyyMMdd", "yyyy年MM月dd日");
        // The meal time is left-padded to four digits before formatting, so 930 becomes 0930.
        date += " " + TimeUtil.getMealTimeText(TimeUtil.addZeroLeft(String.valueOf(mOrderChangeModel.getMealTime()), 4));
        tvDate.setText(date);
        tvPerson.setText(mOrderChangeModel.getPeople() + "人");
        tvTableType.setText(mOrderChangeModel.getTableTypeName());
        tvMessage.setText(tableOccupyMessage);

        initFreeAreaTableWindow();
    }

    private void initFreeAreaTableWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_free_area_table, null);
        mFreeAreaTableWindow = ViewUtil.getBottomPopupWindow(view);

        mTvFreeAreaTableTitle = view.findViewById(R.id.tv_title);
        RecyclerView rvAreaTableList = view.findViewById(R.id.rv_area_table_list);
        rvAreaTableList.setHasFixedSize(true);
        // Four cells per row.
        rvAreaTableList.setLayoutManager(new GridLayoutManager(this, 4));
        rvAreaTableList.setItemAnimator(new DefaultItemAnimator());

        mFreeAreaTableAdapter.setOnFreeAreaTableClicketListener(new OnFreeAreaTableClicketListener() {
            // Always closes the popup. Picking a different area only changes the area and keeps
            // any table already chosen; tapping the area that is already chosen clears the table
            // instead.
            @Override
            public void onAreaClicket(AreaModel areaModel) {
                mFreeAreaTableWindow.dismiss();
                if (mSelectAreaModel != areaModel) {
                    mSelectAreaModel = areaModel;
                    tvAreaValue.setText(areaModel.getAreaName());
                } else {
                    mSelectTableModel = null;
                    tvTableValue.setText("");
                }
            }

            @Override
            public void onTableClicket(TableModel tableModel) {
                mFreeAreaTableWindow.dismiss();
                mSelectTableModel = tableModel;
                tvTableValue.setText(tableModel.getTableName());
            }
        });

        rvAreaTableList.setAdapter(mFreeAreaTableAdapter);

        // These cancel and back controls belong to the popup layout and only close it, unlike the
        // screen's own tv_cancel handled in onClick.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mFreeAreaTableWindow.dismiss());
        view.findViewById(R.id.btn_back).setOnClickListener(v -> mFreeAreaTableWindow.dismiss());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ChangeFailToMtPresenter getPresenter() {
        return mPresenter;
    }

    @OnClick({R.id.iv_dismiss, R.id.tv_area_value, R.id.tv_table_value, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                finishView();
                break;
            // Sends the change with an empty table list and mode 6, so no table choice is needed
            // on this path.
            case R.id.tv_cancel: {
                OrderChangeToMtResModel orderChangeToMtResModel = new OrderChangeToMtResModel();
                orderChangeToMtResModel.setOutsideChannelUpdateOrder(mOrderChangeModel);
                orderChangeToMtResModel.setTableItemModels(new ArrayList<>());
                mPresenter.requestConfirmOrderChangeToMt(mOrder, orderChangeToMtResModel, 6);
            }
            break;
            // The area and table fields open the same popup; the boolean tells the adapter whether
            // to list areas or tables.
            case R.id.tv_area_value:
                mTvFreeAreaTableTitle.setText("选择区域");
                onAreaTableClicket(false);
                break;
            case R.id.tv_table_value:
                mTvFreeAreaTableTitle.setText("选择桌台");
                onAreaTableClicket(true);
                break;
            case R.id.tv_confirm:
                // Submits only the one chosen table, with mode 5. The screen stays open until the
                // presenter reports success.
                if (mSelectTableModel == null) {
                    showToast("请选择桌台！");
                    return;
                }

                OrderChangeToMtResModel orderChangeToMtResModel = new OrderChangeToMtResModel();
                orderChangeToMtResModel.setOutsideChannelUpdateOrder(mOrderChangeModel);
                List<TableModel> tableModels = new ArrayList<>();
                tableModels.add(mSelectTableModel);
                orderChangeToMtResModel.setTableItemModels(tableModels);
                mPresenter.requestConfirmOrderChangeToMt(mOrder, orderChangeToMtResModel, 5);
                break;
        }
    }

    private void onAreaTableClicket(boolean isTableSelect) {
        // The current selections and mode are pushed into the adapter each time the popup opens,
        // and the whole list is then redrawn so the highlighted cells match the fields.
        mFreeAreaTableWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mFreeAreaTableAdapter.setSelectArea(mSelectAreaModel);
        mFreeAreaTableAdapter.setSelectTable(mSelectTableModel);
        mFreeAreaTableAdapter.setIsTableMode(isTableSelect);
        mFreeAreaTableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirmOrderChangeToMt(ResModelsRecord orderModel) {
        showToast("操作成功！");
        Intent intent = new Intent();
        intent.putExtra("online_order_item", orderModel);
        setResult(RESULT_OK, intent);
        finishView();
    }
}

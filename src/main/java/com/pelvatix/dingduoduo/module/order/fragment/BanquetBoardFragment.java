/*
 * Turns a banquet dashboard response into a flat list of text rows of up to four columns, drawn by
 * the row adapter nested in FoodBoardFragment. initData may run before or after onCreateView. It
 * always stores the data first and only builds rows once the list view exists, and onCreateView
 * then replays the stored data. Each section adds its rows only when present: the sales kit, the
 * order execution, the conversion funnel and the list of lost-order causes. A missing section just
 * leaves its rows out.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banquet dashboard of the large screen: leads, chances, orders to sign and signed orders, the
 * execution of orders, the conversion funnel and the reasons of lost orders.
 */
public class BanquetBoardFragment extends BaseFragment {

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private final List<String[]> mRows = new ArrayList<>();
    private final FoodBoardFragment.BoardRowAdapter mAdapter = new FoodBoardFragment.BoardRowAdapter(mRows);
    private RecyclerView rvBanquetBoard;
    /**
     * The last data passed to initData is kept even after it is shown, so a recreated view draws
     * it again.
     */
    private BanquetDashboardModel.ResModel mPendingData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_board, container, false);
        rvBanquetBoard = view.findViewById(R.id.rv_banquet_board);
        rvBanquetBoard.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBanquetBoard.setAdapter(mAdapter);
        if (mPendingData != null) {
            initData(mPendingData);
        }
        return view;
    }

    /**
     * All amounts, rates and ratios on this board go through TextFormatUtil.formatDoubleNoZero.
     */
    private static String num(double value) {
        return TextFormatUtil.formatDoubleNoZero(value);
    }

    /**
     * Data that comes before the view exists is kept and shown once it is created.
     */
    public void initData(BanquetDashboardModel.ResModel data) {
        mPendingData = data;
        // With no view yet, the call only stores the data. A null response returns here and leaves
        // the previous rows on screen.
        if (rvBanquetBoard == null || data == null) return;
        // Rows are rebuilt from scratch, so repeated calls replace the list instead of appending
        // duplicates.
        mRows.clear();
        BanquetDashboardModel.SalesKitModel kit = data.getSalesKitModel();
        if (kit != null) {
            // A sales-kit row is a label, the current count, the new count and a fourth column
            // that varies by row (online count, tables, or an amount after ¥). An empty string
            // leaves that column blank.
            mRows.add(new String[]{"线索", "当前 " + kit.getCurrentClueCount(), "新增 " + kit.getNewClueCount(), "线上 " + kit.getOnlineClueCount()});
            mRows.add(new String[]{"商机", "当前 " + kit.getCurrentChanceCount(), "新增 " + kit.getNewChanceCount(), ""});
            mRows.add(new String[]{"待签约", "当前 " + kit.getCurrentToBeSignedCount(), "新增 " + kit.getNewToBeSignedCount(), kit.getNewToBeSignedTotalSetTableCount() + "桌"});
            mRows.add(new String[]{"已成单", "当前 " + kit.getCurrentOrderCount(), "新增 " + kit.getNewOrderCount(), "¥" + num(kit.getNewTransactionAmount())});
            mRows.add(new String[]{"输单", "当前 " + kit.getCurrentLoseOrderCount(), "新增 " + kit.getNewLoseOrderCount(), "¥" + num(kit.getNewLossAmount())});
        }
        BanquetDashboardModel.OrderExecutionModel execution = data.getOrderExecutionModel();
        if (execution != null) {
            mRows.add(new String[]{"执行订单", execution.getExecutionNum() + "单", "¥" + num(execution.getExecutionTotalAmount()),
                    "回款率 " + num(execution.getExecutionReturnRate()) + "%"});
        }
        BanquetDashboardModel.ConversionFunnelModel funnel = data.getConversionFunnelModel();
        if (funnel != null) {
            // Funnel rows carry a count and a ratio followed by %, and leave the fourth column
            // blank.
            mRows.add(new String[]{"新客户", String.valueOf(funnel.getNewCustomerCount()), num(funnel.getNewCustomerRatio()) + "%", ""});
            mRows.add(new String[]{"确认需求", String.valueOf(funnel.getConfirmRequirementCount()), num(funnel.getConfirmRequirementRatio()) + "%", ""});
            mRows.add(new String[]{"成单", String.valueOf(funnel.getFeastOrderCount()), num(funnel.getFeastOrderRatio()) + "%", ""});
            mRows.add(new String[]{"输单", String.valueOf(funnel.getLoseOrderCount()), num(funnel.getLoseOrderRatio()) + "%", ""});
        }
        if (data.getLoseCauseList() != null) {
            for (BanquetDashboardModel.LoseCauseModel cause : data.getLoseCauseList()) {
                // The loop adds one row per cause. A negative rate shows as a blank column: a rate
                // of -1 gives "", while 12.5 gives num(12.5) followed by %. A null reason is
                // blanked by the adapter.
                mRows.add(new String[]{cause.getCancelOrderReason(), cause.getCancelOrderCount() + "单",
                        cause.getCancelOrderRate() < 0 ? "" : num(cause.getCancelOrderRate()) + "%", ""});
            }
        }
        // Every row may have changed, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a food dashboard response as three operation-record numbers plus two row lists: one row
 * per service person and one row per lost-order cause. Each row is a string array drawn by
 * BoardRowAdapter. As in the other boards, initData stores the data first and returns until
 * onCreateView has found the views, and onCreateView then replays the stored data. BoardRowAdapter
 * is nested here and also used by BanquetBoardFragment to draw rows of up to four strings into
 * fixed column views.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Food (table booking) dashboard of the large screen: the operation record and, per sales person,
 * orders, guests and amount, followed by the reasons of lost orders.
 */
public class FoodBoardFragment extends BaseFragment {

    /**
     * These stay null until onCreateView, and initData uses tvShareNum being null as its sign that
     * the view does not exist yet.
     */
    private TextView tvShareNum, tvShareTimes, tvPopularizeCustomerNum;
    private final List<String[]> mSaleRows = new ArrayList<>();
    private final List<String[]> mLoseRows = new ArrayList<>();
    /**
     * Each adapter is given its row list at construction, so the lists must be cleared and
     * refilled in place rather than reassigned.
     */
    private final BoardRowAdapter mSaleAdapter = new BoardRowAdapter(mSaleRows);
    private final BoardRowAdapter mLoseAdapter = new BoardRowAdapter(mLoseRows);
    /**
     * This is the last data passed to initData, replayed whenever the view is created.
     */
    private FoodDashboardModel.ResModel mPendingData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_board, container, false);
        tvShareNum = view.findViewById(R.id.tv_share_num);
        tvShareTimes = view.findViewById(R.id.tv_share_times);
        tvPopularizeCustomerNum = view.findViewById(R.id.tv_popularize_customer_num);
        RecyclerView rvSaleKit = view.findViewById(R.id.rv_sale_kit);
        rvSaleKit.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSaleKit.setAdapter(mSaleAdapter);
        RecyclerView rvLoseCause = view.findViewById(R.id.rv_lose_cause);
        rvLoseCause.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLoseCause.setAdapter(mLoseAdapter);
        if (mPendingData != null) {
            initData(mPendingData);
        }
        return view;
    }

    /**
     * Data that comes before the view exists is kept and shown once it is created.
     */
    public void initData(FoodDashboardModel.ResModel data) {
        mPendingData = data;
        // With no view yet, or with null data, the call stops after storing the data, and the old
        // rows stay on screen.
        if (tvShareNum == null || data == null) return;
        FoodDashboardModel.OperationRecordModel record = data.getOperationRecordModel();
        // A missing operation record shows 0 in all three fields rather than blanks or the old
        // values.
        tvShareNum.setText(String.valueOf(record == null ? 0 : record.getShareNum()));
        tvShareTimes.setText(String.valueOf(record == null ? 0 : record.getShareTimes()));
        tvPopularizeCustomerNum.setText(String.valueOf(record == null ? 0 : record.getPopularizeCustomerNum()));
        mSaleRows.clear();
        if (data.getSalesKitModels() != null) {
            for (FoodDashboardModel.SalesKitModel kit : data.getSalesKitModels()) {
                // Each sales row is the service person's name, the order count with 单, the guest
                // count with 人, and the amount after ¥.
                mSaleRows.add(new String[]{kit.getUserServiceName(), kit.getOrderCount() + "单",
                        kit.getPersonCount() + "人", "¥" + TextFormatUtil.formatDoubleNoZero(kit.getOrderAmount())});
            }
        }
        mLoseRows.clear();
        if (data.getLoseCauseModels() != null) {
            for (FoodDashboardModel.LoseCauseModel cause : data.getLoseCauseModels()) {
                // A negative rate leaves the rate column blank instead of showing a percentage;
                // the fourth column is always empty.
                mLoseRows.add(new String[]{cause.getCancelOrderReason(), cause.getCancelOrderCount() + "单",
                        cause.getCancelOrderRate() < 0 ? "" : TextFormatUtil.formatDoubleNoZero(cause.getCancelOrderRate()) + "%", ""});
            }
        }
        // Both lists are rebuilt on every call, so both adapters are notified.
        mSaleAdapter.notifyDataSetChanged();
        mLoseAdapter.notifyDataSetChanged();
    }

    /**
     * Rows of up to four columns, shared by the board fragments.
     */
    static class BoardRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The column count is fixed at four, and item_board_row must contain all four ids.
         */
        private static final int[] COLUMN_IDS = {R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4};
        private final List<String[]> mRows;

        /**
         * The adapter keeps the owner's list itself rather than a copy; the owner changes it and
         * then calls notifyDataSetChanged.
         */
        BoardRowAdapter(List<String[]> rows) {
            mRows = rows;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String[] row = mRows.get(position);
            for (int i = 0; i < COLUMN_IDS.length; i++) {
                TextView column = holder.itemView.findViewById(COLUMN_IDS[i]);
                // Short rows and null cells show "", and every column is rewritten on each bind so
                // a recycled row never keeps old text. A three-element row leaves tv_col4 empty,
                // and elements past the fourth are ignored.
                column.setText(i < row.length && row[i] != null ? row[i] : "");
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}

/*
 * Shows order count and share per table-count range as a list, with an empty-state label when
 * there are no rows. refreshData can arrive before or after onCreateView, so the list is held in
 * mList. showList applies it to the adapter and the empty label immediately if the view exists, or
 * from onCreateView otherwise. Rows are drawn by the fragment's own Convert callback.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.rank.TableAnalysisModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.common.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会桌数分析：每个桌数区间的订单数和占比
 */
public class TableAnalysisFragment extends BaseFragment implements CommonAdapter.Convert<TableAnalysisModel.ResModel> {

    private CommonAdapter<TableAnalysisModel.ResModel> mAdapter;
    private TextView tvEmpty;
    /**
     * Kept so a result that arrives before the view exists is shown once it is created.
     */
    private List<TableAnalysisModel.ResModel> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_analysis_list, container, false);
        RecyclerView rvAnalysis = view.findViewById(R.id.rv_analysis);
        tvEmpty = view.findViewById(R.id.tv_empty);
        rvAnalysis.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommonAdapter<>(R.layout.item_banquet_analysis, this);
        rvAnalysis.setAdapter(mAdapter);
        // Applies any list that refreshData delivered before the view existed. With none, mList is
        // still the initial empty list and the empty label shows.
        showList();
        return view;
    }

    public void refreshData(List<TableAnalysisModel.ResModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        // A null adapter means onCreateView has not run yet. The list is kept for it instead of
        // touching views that do not exist.
        if (mAdapter != null) {
            showList();
        }
    }

    private void showList() {
        // The label is visible exactly when the list handed to the adapter is empty.
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(mList);
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder holder, TableAnalysisModel.ResModel item, int layoutId, RecyclerView recyclerView) {
        // A row shows the table range text, the order count like 3单, and getRate with a percent
        // sign appended, so a rate of 40 shows 40%.
        holder.setText(R.id.tv_name, item.getTableRange())
                .setText(R.id.tv_count, item.getOrderCount() + "单")
                .setText(R.id.tv_rate, item.getRate() + "%");
    }
}

/*
 * Lists one salesperson's monthly sales for a year and opens a month's detail screen on tap. The
 * owner calls initData with user and year, and the request is sent by whichever of initData and
 * onCreateView comes second. mIsDataSet and a non-null mAdapter mark the two halves as ready. The
 * response replaces the adapter's rows. onDestroyView drops the adapter and disposes the request,
 * so a late answer draws nothing.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetSaleMonthSummaryUseCase;
import com.pelvatix.data.model.manage.SaleMonthSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.PersonSaleActivity;

import java.util.ArrayList;

/**
 * A salesperson's sales month by month for a year: amount done over target, rate, and orders,
 * people, tables and new customers against their targets. A month opens that person's daily
 * sales (PersonSaleActivity).
 */
public class SaleMonthSumaryFragment extends BaseFragment {

    private RecyclerView rvMonthSummary;
    private BaseQuickAdapter<SaleMonthSummaryModel.MonthModel, BaseViewHolder> mAdapter;
    private GetSaleMonthSummaryUseCase mGetSaleMonthSummaryUseCase;
    /**
     * User and year are used both for the request and for the extras sent to the detail screen.
     */
    private int mUserId;
    private int mYear;
    /**
     * True once initData has supplied user and year; until then a freshly created view sends no
     * request.
     */
    private boolean mIsDataSet;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_month_summary, container, false);
        rvMonthSummary = view.findViewById(R.id.rv_month_summary);
        rvMonthSummary.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<SaleMonthSummaryModel.MonthModel, BaseViewHolder>(R.layout.item_sale_month_summary) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SaleMonthSummaryModel.MonthModel item) {
                // Amounts are floored and then cast: 1234.8 done over 5000.0 targeted shows
                // 1234/5000, and a rate of 87.9 shows 87% and sets progress 87.
                helper.setText(R.id.tv_month, item.getStatMonth() + "月")
                        .setText(R.id.tv_amount, (int) Math.floor(item.getOrderAmount()) + "/" + (int) Math.floor(item.getTargetOrderAmount()) + "元")
                        .setText(R.id.tv_rate, (int) Math.floor(item.getOrderAmountRate()) + "%")
                        .setProgress(R.id.pb_rate, (int) item.getOrderAmountRate())
                        .setText(R.id.tv_detail, "订单 " + item.getOrderCount() + "/" + item.getTargetOrderCount()
                                + "  人数 " + item.getPeopleCount() + "/" + item.getTargetPeopleCount()
                                + "  桌数 " + item.getTableCount() + "/" + item.getTargetTableCount()
                                + "  新客 " + item.getNewBookerCount() + "/" + item.getTargetNewBookerCount());
            }
        };
        // The tapped row supplies its own month, while year and user come from this fragment's
        // state, so the detail screen matches what initData asked for.
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            SaleMonthSummaryModel.MonthModel month = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), PersonSaleActivity.class);
            intent.putExtra("year", mYear);
            intent.putExtra("month", month.getStatMonth());
            intent.putExtra("user_id", mUserId);
            startActivity(intent);
        });
        rvMonthSummary.setAdapter(mAdapter);
        // initData may come before the view exists; the request then waits for it.
        if (mIsDataSet) {
            requestData();
        }
        return view;
    }

    /**
     * Shows the months of the given year for the given salesperson.
     */
    public void initData(int userId, int year) {
        mUserId = userId;
        mYear = year;
        mIsDataSet = true;
        // mAdapter doubles as the sign that the view exists, because it is null before
        // onCreateView and again after onDestroyView.
        if (mAdapter != null) {
            requestData();
        }
    }

    private void requestData() {
        showLoading();
        // A new use case is made for every request and kept in the field so onDestroyView can
        // dispose it.
        mGetSaleMonthSummaryUseCase = App.getDingduoduoService().create(GetSaleMonthSummaryUseCase.class);
        mGetSaleMonthSummaryUseCase.execute(new DefaultObserver<SaleMonthSummaryModel>() {
            @Override
            public void onNext(SaleMonthSummaryModel model) {
                hideLoading();
                // The view may have been destroyed while the request was in flight, and then the
                // rows are not set.
                if (mAdapter != null) {
                    // A missing data block or list becomes an empty list, so earlier rows are
                    // cleared rather than left on screen.
                    mAdapter.setNewData(model.getData() != null && model.getData().getUserServiceSalesTargetMonthModels() != null
                            ? model.getData().getUserServiceSalesTargetMonthModels() : new ArrayList<>());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }, new GetSaleMonthSummaryUseCase.Params.Builder().year(mYear).userServiceID(mUserId).build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter gone, initData only stores its arguments and late results are dropped
        // until a new view is created.
        mAdapter = null;
        if (mGetSaleMonthSummaryUseCase != null) {
            mGetSaleMonthSummaryUseCase.dispose();
        }
    }
}

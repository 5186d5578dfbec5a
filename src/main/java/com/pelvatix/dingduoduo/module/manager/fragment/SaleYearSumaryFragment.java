/*
 * Shows one salesperson's yearly target, amount done and completion rate, plus a twelve-column
 * chart with a done bar and a target bar per month. onCreateView builds empty columns labelled 1
 * to 12 in mChartData. initData stores user and year, and the request goes out once both the data
 * and the view exist. showYear fills the text, the progress bar and the column values from the
 * response. tvTargetValue marks a live view: it is set on creation and nulled on destroy.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetSaleYearSummaryUseCase;
import com.pelvatix.data.model.manage.SaleYearRankModel;
import com.pelvatix.data.model.manage.SaleYearSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * A salesperson's sales of a year: the year's target, the amount done and the rate, and a column
 * per month (done over target).
 */
public class SaleYearSumaryFragment extends BaseFragment {

    private TextView tvTargetValue;
    private TextView tvFinishValue;
    private TextView tvRate;
    private ProgressBar pbSale;
    private ColumnChartView ccvMonth;

    private GetSaleYearSummaryUseCase mGetSaleYearSummaryUseCase;
    /**
     * Created with the fragment and kept across views; each onCreateView replaces its columns, and
     * showYear writes values into them.
     */
    private ColumnChartData mChartData = new ColumnChartData();
    private int mUserId;
    private int mYear;
    /**
     * Set by initData so that a later onCreateView knows it must send the deferred request.
     */
    private boolean mIsDataSet;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_year_summary, container, false);
        tvTargetValue = view.findViewById(R.id.tv_target_value);
        tvFinishValue = view.findViewById(R.id.tv_finish_value);
        tvRate = view.findViewById(R.id.tv_rate);
        pbSale = view.findViewById(R.id.pb_sale);
        ccvMonth = view.findViewById(R.id.ccv_month);
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Column column = new Column();
            column.setHasLabels(true);
            // Value labels appear only on the tapped column, so twelve pairs of bars stay
            // readable.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
            // The x value is the column index 0 to 11, while the label is the calendar month, so
            // index 0 reads 1.
            axisValues.add(new AxisValue(i).setLabel(String.valueOf(i + 1)));
        }
        mChartData.setColumns(columns);
        mChartData.setAxisXBottom(new Axis(axisValues));
        // Zoom and scroll are off, so all twelve months stay fixed in view.
        ccvMonth.setZoomEnabled(false);
        ccvMonth.setScrollEnabled(false);
        ccvMonth.setColumnChartData(mChartData);
        // initData may come before the view exists; the request then waits for it.
        if (mIsDataSet) {
            requestData();
        }
        return view;
    }

    /**
     * Shows the year of the given salesperson.
     */
    public void initData(int userId, int year) {
        mUserId = userId;
        mYear = year;
        mIsDataSet = true;
        // tvTargetValue is non-null only between onCreateView and onDestroyView, so this tells
        // whether there is a view to draw into.
        if (tvTargetValue != null) {
            requestData();
        }
    }

    private void requestData() {
        showLoading();
        mGetSaleYearSummaryUseCase = App.getDingduoduoService().create(GetSaleYearSummaryUseCase.class);
        mGetSaleYearSummaryUseCase.execute(new DefaultObserver<SaleYearSummaryModel>() {
            @Override
            public void onNext(SaleYearSummaryModel model) {
                hideLoading();
                // A result that arrives after onDestroyView finds tvTargetValue null and is
                // dropped; a missing data block leaves the screen as it was.
                if (tvTargetValue != null && model.getData() != null) {
                    showYear(model.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }, new GetSaleYearSummaryUseCase.Params.Builder().year(mYear).userServiceID(mUserId).build());
    }

    private void showYear(SaleYearSummaryModel.Data data) {
        SaleYearRankModel.TotalModel total = data.getUserServiceSalesTargetTotalModel();
        // Without a total, the text and the progress bar keep their previous content, but the
        // chart below is still filled.
        if (total != null) {
            // Each value is floored before the cast: a target of 120000.7 shows 120000, and a rate
            // of 64.9 shows 64% and sets progress 64.
            tvTargetValue.setText((int) Math.floor(total.getTargetOrderAmount()) + "元");
            tvFinishValue.setText((int) Math.floor(total.getOrderAmount()) + "元");
            tvRate.setText((int) Math.floor(total.getOrderAmountRate()) + "%");
            pbSale.setProgress((int) total.getOrderAmountRate());
        }
        List<SaleYearRankModel.MonthModel> months = data.getUserServiceSalesTargetMonthModels();
        // Column i takes the i-th month in list order, not its month number. The loop stops at the
        // list's size and at twelve, so a longer list never indexes past the columns.
        for (int i = 0; months != null && i < months.size() && i < 12; i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            // The first subcolumn is the amount done and the second the target, each with its own
            // colour.
            values.add(new SubcolumnValue((float) months.get(i).getOrderAmount(), getResources().getColor(R.color.green_cc)));
            values.add(new SubcolumnValue((float) months.get(i).getTargetOrderAmount(), getResources().getColor(R.color.grayEF)));
            mChartData.getColumns().get(i).setValues(values);
        }
        // Set again so the view redraws from the changed column values.
        ccvMonth.setColumnChartData(mChartData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvTargetValue = null;
        if (mGetSaleYearSummaryUseCase != null) {
            mGetSaleYearSummaryUseCase.dispose();
        }
    }
}

/*
 * Shows the detail of one POS order. The activity reads group, shop and order-key extras from its
 * intent and builds a GetPosOrderDetailUseCase request. It renders the response into header text
 * views, a dish list, a payment list and a settlement summary line. onCreate binds views, creates
 * both list adapters and then sends the request, so the adapters exist before any response
 * arrives; onNewIntent repeats only the request for the new intent. Responses return through the
 * inner observer, which hides loading and passes the order item to getPosOrderDetail, and
 * onDestroy disposes the last use case and may show the call window.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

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

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPosOrderDetailUseCase;
import com.pelvatix.data.model.mine.PosOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.mine.adapter.PosOrderDishesRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.PosOrderSettleRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.window.CallWindow;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

public class PosOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pos_order_time)
    TextView tvPosOrderTime;
    @BindView(R.id.tv_pos_table_area)
    TextView tvPosTableArea;
    @BindView(R.id.tv_pos_open_time)
    TextView tvPosOpenTime;
    @BindView(R.id.tv_pos_open_person)
    TextView tvPosOpenPerson;
    @BindView(R.id.tv_pos_order_number)
    TextView tvPosOrderNumber;
    @BindView(R.id.tv_pos_table_name)
    TextView tvPosTableName;
    @BindView(R.id.tv_pos_settle_time)
    TextView tvPosSettleTime;
    @BindView(R.id.tv_pos_settle_person)
    TextView tvPosSettlePerson;
    @BindView(R.id.rv_pos_dishes_list)
    RecyclerView rvPosDishesList;
    @BindView(R.id.rv_pos_settle_list)
    RecyclerView rvPosSettleList;
    @BindView(R.id.tv_pos_settle_account)
    TextView tvPosSettleAccount;
    @BindView(R.id.tv_dishes_empty)
    TextView tvDishesEmpty;
    @BindView(R.id.tv_settle_empty)
    TextView tvSettleEmpty;

    /**
     * Created once in initView and reused for every later response; it receives the food list only
     * after the blank head item has been inserted.
     */
    private PosOrderDishesRecyAdapter mDishesRecyAdapter;

    private PosOrderSettleRecyAdapter mSettleRecyAdapter;

    /**
     * Replaced by a new instance on every request; onDestroy disposes whichever one was created
     * last.
     */
    private GetPosOrderDetailUseCase mGetPosOrderDetailUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_order_detail);
        // Views must be bound here, before initView and getPosOrderDetail touch them.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData(getIntent());
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the request is repeated; the views and adapters from onCreate are reused, so a new
        // response overwrites the text and lists in place. setIntent is not called, so getIntent()
        // keeps returning the launching intent.
        initStateAndData(intent);
    }

    private void initListener() {

    }

    private void initPresenter() {

    }

    private void initView() {
        tvTitle.setText("POS会员消费信息");
        // Both lists get the same setup: fixed size, no nested scrolling, the default item
        // animator and a vertical linear layout.
        mDishesRecyAdapter = new PosOrderDishesRecyAdapter(getContext());
        rvPosDishesList.setAdapter(mDishesRecyAdapter);
        rvPosDishesList.setHasFixedSize(true);
        rvPosDishesList.setNestedScrollingEnabled(false);
        rvPosDishesList.setItemAnimator(new DefaultItemAnimator());
        rvPosDishesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSettleRecyAdapter = new PosOrderSettleRecyAdapter(getContext());
        rvPosSettleList.setAdapter(mSettleRecyAdapter);
        rvPosSettleList.setHasFixedSize(true);
        rvPosSettleList.setNestedScrollingEnabled(false);
        rvPosSettleList.setItemAnimator(new DefaultItemAnimator());
        rvPosSettleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void initStateAndData(Intent intent) {
        // Missing numeric extras fall back to 0 and a missing order key arrives as null; all three
        // are passed to the request as they are.
        requestPosOrderDetail(intent.getIntExtra("group_id", 0),
                intent.getIntExtra("shop_id", 0),
                intent.getStringExtra("saas_order_key"));
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    private void requestPosOrderDetail(int groupId, int shopId, String saasOrderKey) {
        mGetPosOrderDetailUseCase = App
                .getDingduoduoService()
                .create(GetPosOrderDetailUseCase.class);
        GetPosOrderDetailUseCase.Params params = new GetPosOrderDetailUseCase.Params.Builder()
                .groupID(groupId)
                .shopID(shopId)
                .saasOrderKey(saasOrderKey)
                .build();
        // The loading indicator is shown after execute returns, and the observer hides it in
        // onNext or onError.
        mGetPosOrderDetailUseCase.execute(new GetPosOrderDetailObserver(), params);
        showLoading();
    }

    /**
     * Renders one order item. A null item changes nothing, so the views keep what they showed
     * before, and each text field turns a null or empty value into an empty string.
     */
    private void getPosOrderDetail(PosOrderDetailResModel.PosOrdeDetailModel data) {
        if (data != null) {
            // reportDate is a number turned into text with String.valueOf and reparsed as
            // yyyyMMdd, so an eight-digit value comes out as month, day of month and weekday in
            // the M月d日E pattern.
            this.tvPosOrderTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(data.getReportDate()), "yyyyMMdd", "M月d日E"));
            this.tvPosTableArea.setText(TextUtils.isEmpty(data.getAreaName()) ? "" : data.getAreaName());
            this.tvPosOpenTime.setText(TextUtils.isEmpty(data.getStartTimeStr()) ? "" : data.getStartTimeStr());
            this.tvPosOpenPerson.setText(TextUtils.isEmpty(data.getCreateBy()) ? "" : data.getCreateBy());
            this.tvPosOrderNumber.setText(TextUtils.isEmpty(data.getSaasOrderKey()) ? "" : data.getSaasOrderKey());
            this.tvPosTableName.setText(TextUtils.isEmpty(data.getTableName()) ? "" : data.getTableName());
            this.tvPosSettleTime.setText(TextUtils.isEmpty(data.getCheckoutTimeStr()) ? "" : data.getCheckoutTimeStr());
            this.tvPosSettlePerson.setText(TextUtils.isEmpty(data.getCheckoutBy()) ? "" : data.getCheckoutBy());
            List<PosOrderDetailResModel.FoodModel> foodList = data.getFoodList();
            if (foodList != null && foodList.size() != 0) {
                // An empty FoodModel is inserted at index 0 of the response's own list, so the
                // adapter receives one more item than the server sent, with the real dishes
                // starting at index 1.
                foodList.add(0, new PosOrderDetailResModel.FoodModel());
                this.tvDishesEmpty.setVisibility(View.GONE);
                this.rvPosDishesList.setVisibility(View.VISIBLE);
                this.mDishesRecyAdapter.setPosOrderDishesList(foodList);
            } else {
                this.tvDishesEmpty.setVisibility(View.VISIBLE);
                this.rvPosDishesList.setVisibility(View.GONE);
            }
            List<PosOrderDetailResModel.SaasOrderPayModel> saasOrderPayList = data.getSaasOrderPayList();
            // Payments follow the same empty or non-empty rule but are passed on unchanged, with
            // no inserted head item.
            if (saasOrderPayList != null && saasOrderPayList.size() != 0) {
                this.tvSettleEmpty.setVisibility(View.GONE);
                this.rvPosSettleList.setVisibility(View.VISIBLE);
                this.mSettleRecyAdapter.setSaasOrderPayList(saasOrderPayList);
            } else {
                this.tvSettleEmpty.setVisibility(View.VISIBLE);
                this.rvPosSettleList.setVisibility(View.GONE);
            }
            // The three amounts fill the caption's placeholders in order (bill, paid, promotion),
            // each formatted by TextFormatUtil.formatDouble, so the string resource must keep
            // three placeholders in that order.
            this.tvPosSettleAccount.setText(String.format(getStringRes(R.string.caption_pos_settle_account),
                    TextFormatUtil.formatDouble(data.getBillAmount()),
                    TextFormatUtil.formatDouble(data.getPaidAmount()),
                    TextFormatUtil.formatDouble(data.getPromotionAmount())));
        }
    }


    private Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the use case created last is disposed; the field is null only when no request was
        // made.
        if (this.mGetPosOrderDetailUseCase != null)
            this.mGetPosOrderDetailUseCase.dispose();
        // The flag is read from the launching intent and defaults to false; when it is set, the
        // shared CallWindow is shown as this screen is torn down.
        if (getIntent().getBooleanExtra("is_show_call_window", false))
            CallWindow.getInstance().show();
    }

    /**
     * Receives the detail response for the activity and, as an inner class, writes straight into
     * its views.
     */
    private final class GetPosOrderDetailObserver extends DefaultObserver<PosOrderDetailResModel> {

        @Override
        public void onNext(PosOrderDetailResModel resModel) {
            hideLoading();
            // Only the order item is rendered; a null item leaves the screen unchanged, though
            // loading has already been hidden.
            if (resModel.getData().getOrderPayItem() != null)
                getPosOrderDetail(resModel.getData().getOrderPayItem());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // The base class handling runs first, then loading is hidden and the error is passed
            // to ErrorUtil with this activity as context.
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }
}

/*
 * Shows a customer's membership details and POS order history for the phone number passed under
 * "customer_phone". onCreate builds the presenter, sets up the card and order lists and fires two
 * requests: customer details by phone and POS binding status. The presenter answers through the
 * view callbacks. getCustomerMsg fills in either member level and identity or the card list.
 * getIsBindPosShop stores the binding and, if bound, asks for order page 1. getPosOrderList merges
 * pages into one list. Tapping an order opens PosOrderDetailActivity using ids from the binding
 * and the order's key.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.CallCustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.PosOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.CustomerPosMessagePresenter;
import com.pelvatix.dingduoduo.module.mine.view.CustomerPosMessageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerPosMessageActivity extends BaseActivity implements HasPresenter<CustomerPosMessagePresenter>, CustomerPosMessageView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Orders gathered across pages; cleared when page 1 arrives.
     */
    private List<PosOrderListResModel.PosOrderModel> mPosOrderList = new ArrayList<>();
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.rv_customer_order_list)
    RecyclerView rvCustomerOrderList;
    private CallCustomerCardRecyAdapter mCustomerCardAdapter;
    /**
     * Replaced by an empty list when the response has no cards, so the adapter never receives
     * null.
     */
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private PosOrderRecyAdapter mPosOrderRecyAdapter;
    /**
     * Used for both the customer lookup and the order list request.
     */
    private String mCustomerPhone;
    @BindView(R.id.tv_empty_order)
    TextView tvEmptyOrder;
    @BindView(R.id.tv_pos_not_bind)
    TextView tvPosNotBind;
    /**
     * Stays null until getIsBindPosShop runs; order taps are ignored until then.
     */
    private PosShopMessageResModel.PosShopMessageModel mPosShopMessageModel;//融管家绑定POS信息
    private CustomerPosMessagePresenter mPresenter;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_pos_message);
        ButterKnife.bind(this);
        // initView must run before initListener, because the click listener is set on the adapter
        // that initView creates. Both requests are sent last, once the views are ready for their
        // callbacks.
        initPresenter();
        initView();
        initListener();
        // Passed to the presenter as is; it is null if the extra was not supplied.
        mCustomerPhone = getIntent().getStringExtra("customer_phone");
        //按手机号请求顾客信息
        mPresenter.requestCustomerMsgByPhone(mCustomerPhone);
        //查询是否绑定POS
        mPresenter.requestIsBindPosShop();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_pos_customer_consume_message));
        //初始化RecyclerView
        mCustomerCardAdapter = new CallCustomerCardRecyAdapter(this);
        rvCustomerCardList.setAdapter(mCustomerCardAdapter);
        // Both lists are set up the same way, with a fixed size, nested scrolling off and a
        // vertical linear layout.
        rvCustomerCardList.setHasFixedSize(true);
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //initRecyclerView
        mPosOrderRecyAdapter = new PosOrderRecyAdapter(this);
        rvCustomerOrderList.setAdapter(mPosOrderRecyAdapter);
        rvCustomerOrderList.setHasFixedSize(true);
        rvCustomerOrderList.setNestedScrollingEnabled(false);
        rvCustomerOrderList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initListener() {
        // Looks up the tapped order by adapter position; a missing order or a missing binding ends
        // the handler without opening anything.
        mPosOrderRecyAdapter.setOnItemClickedListener((view, position) -> {
            PosOrderListResModel.PosOrderModel model = mPosOrderRecyAdapter.getItem(position);
            if (null == model||null==mPosShopMessageModel)
                return;
            // The group and shop ids come from the POS binding, and saas_order_key comes from the
            // tapped order.
            Intent intent = new Intent(this, PosOrderDetailActivity.class);
            intent.putExtra("group_id", mPosShopMessageModel.getHLLGroupID());
            intent.putExtra("shop_id", mPosShopMessageModel.getHLLShopID());
            intent.putExtra("saas_order_key", model.getSaasOrderKey());
            startActivity(intent);
        });
    }

    private void initPresenter() {
        mPresenter = new CustomerPosMessagePresenter();
        mPresenter.setView(this);
    }

    @Override
    public CustomerPosMessagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Only the back view is bound here, and it closes the screen.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel model) {
        // A null model leaves every view unchanged.
        if(null==model){
            return;
        }
        //2-融管家会员
        if (model.getUseMemberType() == 2) {
            // For this member type the card count and list are hidden, and the level and identity
            // lines are filled from the member sub-model.
            tvCardNum.setVisibility(View.GONE);
            rvCustomerCardList.setVisibility(View.GONE);
            tvMemberLevel.setVisibility(View.VISIBLE);
            tvMemberIdentity.setVisibility(View.VISIBLE);
            CustomerMsgModel.RgjMemberModel rongguanjiaMemberModel = model.getRongguanjiaMemberModel();
            tvMemberLevel.setText("会员类别："+rongguanjiaMemberModel.getMemberLevelName());
            tvMemberIdentity.setText("会员身份："+rongguanjiaMemberModel.getMembershipName());
        }else {
            // Every other member type shows the card section and hides the level and identity
            // lines.
            tvCardNum.setVisibility(View.VISIBLE);
            rvCustomerCardList.setVisibility(View.VISIBLE);
            tvMemberLevel.setVisibility(View.GONE);
            tvMemberIdentity.setVisibility(View.GONE);
            mCustomerCardList = model.getCardList();
            // A null list and an empty list are handled alike: the list is hidden and the count
            // shows zero. With 3 cards the label shows 3.
            if (null == mCustomerCardList || mCustomerCardList.size() == 0) {
                rvCustomerCardList.setVisibility(View.GONE);
                mCustomerCardList = new ArrayList<>();
                tvCardNum.setText("共0张");
            } else {
                rvCustomerCardList.setVisibility(View.VISIBLE);
                tvCardNum.setText("共" + mCustomerCardList.size() + "张");
            }
            // The adapter receives a list in both branches, either an empty one or the response's
            // cards.
            mCustomerCardAdapter.setCustomerCardList(mCustomerCardList);
        }
    }

    @Override
    public void getIsBindPosShop(PosShopMessageResModel.PosShopMessageModel model) {
        mPosShopMessageModel = model;
        // A null model counts as not bound. Only a true flag hides the notice and requests page 1
        // with the binding's group and shop ids and the customer phone.
        if (null == mPosShopMessageModel ? false : mPosShopMessageModel.isFlag()) {
            tvPosNotBind.setVisibility(View.GONE);
            mPresenter.requestPosOrderList(1, mPosShopMessageModel.getHLLGroupID(), mPosShopMessageModel.getHLLShopID(), mCustomerPhone,false);
        }else {
            // When not bound, the order list is hidden and the not-bound notice is shown.
            rvCustomerOrderList.setVisibility(View.GONE);
            tvPosNotBind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPosOrderList(List<PosOrderListResModel.PosOrderModel> list, PageInfo info) {
        // Page 1 resets the list so a reload does not duplicate orders, and later pages append.
        // For example, 10 orders on page 1 then 5 on page 2 gives 15.
        if (info.getPageNo() == 1) {
            mPosOrderList.clear();
        }
        // A null page adds nothing but still updates the empty state below.
        if (null != list) {
            mPosOrderList.addAll(list);
        }
        // If nothing has been gathered, the empty notice is shown and the list hidden.
        if (null == mPosOrderList || mPosOrderList.size() <= 0) {
            mPosOrderList = new ArrayList<>();
            tvEmptyOrder.setVisibility(View.VISIBLE);
            rvCustomerOrderList.setVisibility(View.GONE);
        } else {
            tvEmptyOrder.setVisibility(View.GONE);
        }
        // The adapter is handed the same accumulated list after every page.
        mPosOrderRecyAdapter.setPosOrderList(mPosOrderList);
    }

}

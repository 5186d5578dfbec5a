package com.pelvatix.dingduoduo.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.MarketActivityListAction;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.action.SendInvitationCountAction;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-table screen; it is the view for the order presenter and for the market list, poster,
 * WeWork share-config and invitation-count actions that presenter holds.
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {


    private boolean mIsCanChangeNameSex = false;
    private boolean mIsNumFinished = false;
    private boolean mIsChildNumFinished = false;
    private boolean mIsTableFinished = false;
    private boolean mIsSeperateBtnCanShow = true;
    private boolean mIsCustomerCardFold = true;//是否收起顾客相关信息


    private int mEditStep = 1;

    /***
     * 排队模式 0默认非排队模式 1排队模式
     * **/
    private int mIsLineUpMode = 0;

    private int mPersonType = 1;

    private int mIsTakeBook = 1;

    private String mCustomerCompany = "";
    private String mCustomerLicensePlate = "";
    private String mPreOrderRequirement = "";

    
    private boolean mIsCanBookerWine = false; //是否可以带酒

    private int mLabelType = 0;

    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelList = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelList = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelList = new ArrayList<>();

    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelListCopy = new ArrayList<>();


    private int mAddLikeLabelId = -1;
    private int mAddHateLabelId = -1;

    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryModelList = new ArrayList<>();

    private int mAnniversaryId = -1;

    private OrderTablePresenter mPresenter;
    private ShareCountAction mShareCountAction;

    private boolean mHasBookingPermission = false;
    private boolean mHasReversePermission = false;

    private MarketActivityListAction mMarketActivityListAction;
    private SendInvitationCountAction mInvitationCountAction;
    private MarketPosterAction mMarketPosterAction;

    private boolean mIsSenWxSmsReturn;
    private boolean mIsSendLocalSmsReturn;
    private int mShareAfterCreateOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelvatix.dingduoduo.R.layout.activity_order_table);
        // Binding has to follow setContentView so the @BindView fields find their views in this
        // layout, and it has to come before the init steps that may touch those fields.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initFragment();
        initStateAndData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a local or WeChat SMS send sets either return flag, every later resume leaves this
        // screen for home instead of showing the order form again.
        if (mIsSendLocalSmsReturn || mIsSenWxSmsReturn) {
            backToHomeActivity();
        } else if (mShareAfterCreateOrder == 1 || mShareAfterCreateOrder == 2) {
            backToHomeActivity();
        }
    }

    /**
     * Each action is registered with the presenter through addAction. Every action except
     * ShareCountAction also gets this activity as its view.
     */
    private void initPresenter() {
        mPresenter = new OrderTablePresenter();
        mPresenter.setView(this);

        mMarketActivityListAction = new MarketActivityListAction();
        mMarketActivityListAction.setView(this);
        mPresenter.addAction(mMarketActivityListAction);

        mShareCountAction = new ShareCountAction();
        mPresenter.addAction(mShareCountAction);

        mMarketPosterAction = new MarketPosterAction();
        mMarketPosterAction.setView(this);
        mPresenter.addAction(mMarketPosterAction);

        WeworkShareConfigAction weworkShareConfigAction = new WeworkShareConfigAction();
        weworkShareConfigAction.setView(this);
        mPresenter.addAction(weworkShareConfigAction);


        mInvitationCountAction = new SendInvitationCountAction();
        mInvitationCountAction.setView(this);
        mPresenter.addAction(mInvitationCountAction);
        mPresenter.setView(this);
    }


    @BindView(com.pelvatix.dingduoduo.R.id.tv_title)
    TextView tvTitle;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_tips_select_table)
    TextView tvTipsSelectTable;


    @BindView(com.pelvatix.dingduoduo.R.id.tv_tag_service)
    TextView tvTagService;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_tag_special)
    TextView tvTagSpecial;


    @BindView(com.pelvatix.dingduoduo.R.id.tv_type)
    TextView tvType;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_time)
    TextView tvTime;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_user_service)
    TextView tvUserService;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_user_service_title)
    TextView tvUserServiceTitle;


    @BindView(com.pelvatix.dingduoduo.R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;

    TextView tvWindowTitle;


    @BindView(com.pelvatix.dingduoduo.R.id.v_line_anniversary)
    View vLineAnniversary;


    @BindView(com.pelvatix.dingduoduo.R.id.view_line_nums)
    View viewLineNums;

    @BindView(com.pelvatix.dingduoduo.R.id.view_line_child_nums)
    View viewLineChildNums;

    @BindView(com.pelvatix.dingduoduo.R.id.view_pre_order_requirement_line)
    View viewPreOrderRequirementLine;


    @BindView(com.pelvatix.dingduoduo.R.id.view_line_type)
    View viewLineType;


    @BindView(com.pelvatix.dingduoduo.R.id.view_line_remark)
    View viewLineRemark;

}

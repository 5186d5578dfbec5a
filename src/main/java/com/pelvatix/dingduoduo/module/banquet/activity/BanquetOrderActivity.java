/*
 * Drives a tabbed screen for creating, revising, viewing and approving a banquet order, where one
 * fragment per tab edits a single order model shared through DataCacheUtil. onCreate reads intent
 * extras and picks a mode: a new order builds the customer fragment at once, while revise or
 * detail mode asks BanquetOrderPresenter for the order, and fragments are then built in
 * getBanquetOrderDetail after permissions, status and button visibility are worked out. Save-type
 * buttons first run verifyTabParams so each created fragment validates and writes its values back
 * into the cached model. They then apply the optional phone, table and price-limit checks before
 * passing the model to ModifyBanquetOrderAction or a presenter call. Presenter callbacks (orders
 * found by phone, resource lock results, status changes) continue these flows, and child screens
 * report back through onActivityResult request codes that are routed to the fragment that started
 * them.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.core.websocket.model.response.RoomChangePush;
import com.pelvatix.data.model.banquet.TableParams;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.module.banquet.action.ModifyBanquetOrderAction;
import com.pelvatix.dingduoduo.module.banquet.dialog.ApplyOrderAndCheckDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetOrderListDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.TablePriceLimitDialog;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetCelebrateFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetCustomerFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetFoodFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetPlaceFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetPrepareFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetRoomFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetSignFragment;
import com.pelvatix.dingduoduo.module.banquet.listener.ModifyCustomerBudgetListener;
import com.pelvatix.dingduoduo.module.banquet.listener.OnBanquetTabOperateListener;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetOrderPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetOrderView;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetOrderView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMemoActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宴会预定
 */

public class BanquetOrderActivity extends BaseActivity implements HasPresenter<BanquetOrderPresenter>, BanquetOrderView, OnBanquetTabOperateListener, ModifyBanquetOrderView {

    /**
     * Tab buttons inside rgOrderType. Their visibility is set by order status in
     * getBanquetOrderDetail, showAllTabStatus and hideAllTabStatus. The customer tab has no field
     * here and is referenced only by its id in the tab listener.
     */
    @BindView(R.id.rb_banquet_place)
    RadioButton rbBanquetPlace;
    @BindView(R.id.rb_banquet_food)
    RadioButton rbBanquetFood;
    @BindView(R.id.rb_banquet_room)
    RadioButton rbBanquetRoom;
    @BindView(R.id.rb_banquet_celebrate)
    RadioButton rbBanquetCelebrate;
    @BindView(R.id.rb_banquet_sign)
    RadioButton rbBanquetSign;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    /**
     * Action buttons whose visibility is rewritten in several places. The step that runs last
     * wins, so checkBanquetCheckButtons, which runs at the end of getBanquetOrderDetail, can hide
     * every edit button again.
     */
    @BindView(R.id.btn_create_ask)
    Button btnCreateAsk;
    @BindView(R.id.btn_create_banquet)
    Button btnCreateBanquet;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_banquet_cancel)
    Button btnBanquetCancel;
    /**
     * Shown while a revised or viewed order is still loading, and hidden again once
     * getBanquetOrderDetail receives the order.
     */
    @BindView(R.id.view_occupy)
    View viewOccupy;
    @BindView(R.id.btn_resource_check)
    Button btnResourceCheck;
    @BindView(R.id.btn_sale_check)
    Button btnSaleCheck;
    @BindView(R.id.btn_sale_check_no)
    Button btnSaleCheckNo;
    @BindView(R.id.btn_shop_check)
    Button btnShopCheck;
    @BindView(R.id.btn_shop_check_no)
    Button btnShopCheckNo;
    @BindView(R.id.btn_group_check)
    Button btnGroupCheck;
    @BindView(R.id.btn_group_check_no)
    Button btnGroupCheckNo;
    @BindView(R.id.btn_save_and_check)
    Button btnSaveAndCheck;
    @BindView(R.id.rb_banquet_prepare)
    RadioButton rbBanquetPrepare;
    @BindView(R.id.btn_create_ask_and_check)
    Button btnCreateAskAndCheck;
    @BindView(R.id.btn_banquet_apply_cancel)
    Button btnBanquetApplyCancel;
    /**
     * Floating memo button that can be dragged around and tapped. The gesture handling is set up
     * in initView.
     */
    @BindView(R.id.ll_add_memo)
    LinearLayout llAddMemo;

    /**
     * Each tab fragment is created the first time its tab is picked, except the customer fragment,
     * which initFragment always creates. The null checks used throughout mean a tab the user never
     * opened is skipped by validation, refresh and result routing.
     */
    private BanquetCustomerFragment mBanquetCustomerFragment;
    private BanquetPlaceFragment mBanquetPlaceFragment;
    private BanquetFoodFragment mBanquetFoodFragment;
    private BanquetRoomFragment mBanquetRoomFragment;
    private BanquetCelebrateFragment mBanquetCelebrateFragment;
    private BanquetSignFragment mBanquetSignFragment;
    private BanquetPrepareFragment mBanquetPrepareFragment;

    private BanquetOrderDetailResModel.BanquetOrderDetailModel mCurrentBanquetOrderModel;//当前宴会预定对象
    /**
     * True for both a revised order and a read-only detail view, because a detail view also sets
     * this flag in initStateAndData.
     */
    private boolean mIsModify;//是否是修订的订单
    /**
     * Starts true and can only be lowered before the order loads. getBanquetOrderDetail then
     * recalculates it, and the value it holds when initFragment runs is passed into each
     * fragment's newInstance.
     */
    private boolean mIsCanModify = true;//是否能修改
    /**
     * Taken from the intent at first, then replaced with the status of the order once it loads. It
     * is also the status written back by the create-ask flows.
     */
    private int mOrderStatus;//订单状态
    private boolean mIsShowFollowList;//是否显示跟进列表
    private boolean mIsCreateBusiness;//是否来自创建商机
    private int mBanquetOrderID;
    /**
     * From the "banquet_check_from" extra. Values 1 to 4 show the matching approve or reject
     * buttons and make the page read-only. Value 5 takes its own cancel-permission path in
     * getBanquetOrderDetail, and any other value changes nothing.
     */
    private int mCheckFrom;
    private FrontModel mFrontModel;//前台VO
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private boolean mIsGroupBusiness;
    /**
     * Value 0 applies the login user's unable-modify permission and values 2 and 3 force
     * read-only. Value 1 sends saves to createOrModifyGroupBusinessOrder, and together with 2 it
     * fills in a missing shop from the intent.
     */
    private int mFrom;//是否来自门店或者集团订单集合
    private long mShopId;
    private String mShopName;
    /**
     * Read from the "meal_time_type_id" extra. It stays 0 when the extra is absent.
     */
    private int mMealTimeTypeID;

    private BanquetOrderPresenter mPresenter;

    public int getMealTimeTypeID() {
        return mMealTimeTypeID;
    }

    /**
     * Remembers which button started the phone lookup, because createBanquetOrder runs later from
     * the asynchronous onBanquetOrderList callback. Only btn_create_ask and
     * btn_create_ask_and_check are acted on there.
     */
    private int mClicketButtonId;//点击按钮的ID
    private ModifyBanquetOrderAction mModifyBanquetOrderAction;
    /**
     * Permission values copied from the login user at the end of initStateAndData, in every mode.
     */
    public int mNoPermissionModifyOpportunityDate;
    public int mNoPermissionModifyOpportunityFood;
    /**
     * Built in initListener and handed to the customer fragment, so budget and count edits made
     * there also reach the other tabs.
     */
    private ModifyCustomerBudgetListener mModifyCustomerBudgetListener;
    /**
     * The cancel type and remark are copied from the loaded order and passed unchanged to
     * BanquetCancelActivity.
     */
    private int mCancelType;
    private String mCancelRemark;
    private int mBanquetDate;
    /**
     * Set through setAddMemoView and sent to CustomerMemoActivity when the memo button is tapped.
     */
    private CustomerMsgModel.CustomerModel mCustomerModel;
    private boolean mIsHidePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. Extras are read before initStateAndData uses them.
        // ButterKnife binds the views before initView and initStateAndData touch them. The
        // presenter exists before initStateAndData issues requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_order);
        mCheckFrom = getIntent().getIntExtra("banquet_check_from", 0);
        mFrom = getIntent().getIntExtra("from", 0);
        mShopId = getIntent().getLongExtra("shop_id", 0);
        mShopName = getIntent().getStringExtra("shop_name");
        mBanquetDate = getIntent().getIntExtra("meal_date", 0);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
        // Registered last; onDestroy unregisters it, which makes onMessageEvent receive pushes
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化逻辑处理对象
     */
    private void initPresenter() {
        mPresenter = new BanquetOrderPresenter();
        mModifyBanquetOrderAction = new ModifyBanquetOrderAction();
        // The action reports back to this activity as a ModifyBanquetOrderView, so modifyFinished
        // and enableCreateBanquetBtn arrive here. It is added to the presenter alongside the
        // presenter's own view.
        mModifyBanquetOrderAction.setView(this);
        mPresenter.addAction(mModifyBanquetOrderAction);
        mPresenter.setView(this);
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_place_create_order));
        // The listener returns true for every event, so it consumes the whole gesture. A tap
        // therefore has to be detected by hand in ACTION_UP instead of by a click listener.
        llAddMemo.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;
            private int left;
            private int top;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so that the movement is measured against
                        // a fixed origin even while the view itself is moving. The view's starting
                        // left and top are saved for the drag.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        left = v.getLeft();
                        top = v.getTop();
                        break;
                    case MotionEvent.ACTION_UP:
                        //点击
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        // Tap test, for example down at (100,200) and up at (103,204): the
                        // differences are 3 and 4, both under 5, so the memo screen opens. A move
                        // of 5 px or more on either axis counts as a drag only.
                        if (Math.abs(upX - downX) < 5 && Math.abs(upY - downY) < 5) {
                            Intent intent = new Intent(getContext(), CustomerMemoActivity.class);
                            intent.putExtra("customer_msg_model", mCustomerModel);
                            intent.putExtra("is_hide_phone", mIsHidePhone);
                            BanquetOrderActivity.this.startActivity(intent);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Drag example: left 40, raw x 300 at down and 330 now, giving moveX 30,
                        // so x is 70 and the right edge is 70 plus the width. The position is set
                        // directly through layout, not through layout parameters.
                        float moveX = event.getRawX() - downX;
                        float moveY = event.getRawY() - downY;
                        int x = (int) (left + moveX);
                        int y = (int) (top + moveY);
                        int r = x + v.getWidth();
                        int b = y + v.getHeight();
                        v.layout(x, y, r, b);
                        break;
                }
                return true;
            }
        });
    }

    public void setAddMemoView(boolean visible, CustomerMsgModel.CustomerModel customerModel, boolean isHidePhone) {
        // The customer and the hide-phone flag are stored even when the button is being hidden.
        // When the customer tab later shows the button, the memo screen then gets the latest
        // values.
        mCustomerModel = customerModel;
        mIsHidePhone = isHidePhone;
        if (visible) {
            llAddMemo.setVisibility(View.VISIBLE);
        } else {
            llAddMemo.setVisibility(View.GONE);
        }
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    /**
     * 初始化状态和页面信息
     */
    private void initStateAndData() {
        // Both cached objects are dereferenced later in this class without null checks, so the
        // cache must already hold them when this screen opens.
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // A fresh model is put in the cache so that fragments created in create mode share it. In
        // revise or detail mode, getBanquetOrderDetail replaces it with the loaded order.
        mCurrentBanquetOrderModel = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        // The meal date is applied only when it is positive; 0, the default when the extra is
        // missing, leaves the banquet time unset.
        if (mBanquetDate > 0) {
            mCurrentBanquetOrderModel.setBanquetTime(mBanquetDate);
        }
        mMealTimeTypeID = getIntent().getIntExtra("meal_time_type_id", 0);
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(mCurrentBanquetOrderModel);
        boolean isDetail = getIntent().getBooleanExtra("is_detail_banquet", false);
        // A detail view also counts as modify, so it takes the load-then-build path below.
        mIsModify = isDetail || getIntent().getBooleanExtra("is_modify_banquet", false);
        mOrderStatus = getIntent().getIntExtra("banquet_order_status", 0);
        mIsCreateBusiness = getIntent().getBooleanExtra("is_create_business", false);
        if (mIsModify) {//如果是修订或者查看宴会预定
            viewOccupy.setVisibility(View.VISIBLE);
            mBanquetOrderID = getIntent().getIntExtra("banquet_order_id", 0);
            mIsGroupBusiness = getIntent().getBooleanExtra("is_group_business", false);
            if (isDetail) {
                tvTitle.setText(getStringRes(R.string.caption_detail_title));
                mIsCanModify = false;
                // Detail mode is read-only and uses the history request instead of
                // requestBanquetOrderDetail.
                mPresenter.requestHisBanquetOrderDetail(mBanquetOrderID);
            } else {//修订
                tvTitle.setText(getStringRes(R.string.caption_detail_modify_order));
                // Check sources replace the revise title: value 1 gets the resource-check caption,
                // and values 2 to 4 get the general check caption.
                if (mCheckFrom == 1) {
                    tvTitle.setText(getStringRes(R.string.caption_banquet_resource_check));
                } else if (mCheckFrom == 2 || mCheckFrom == 3 || mCheckFrom == 4) {
                    tvTitle.setText(getStringRes(R.string.caption_banquet_check));
                }

                if (mFrom == 0 && DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissUnableModifyBanquetOrder() == 1) {
                    mIsCanModify = false;
                } else if (mFrom == 2) {
                    mIsCanModify = false;
                } else if (mFrom == 3) {
                    mIsCanModify = false;
                }
                // The shop id is narrowed from long to int for this request. The same mFrom and
                // shop id choose which order source is queried.
                mPresenter.requestBanquetOrderDetail(mBanquetOrderID, mFrom, (int) mShopId);
                // The default is true, so the mark-as-read request is sent only when the caller
                // explicitly passes false.
                boolean messageIsRead = getIntent().getBooleanExtra("message_is_read", true);
                if (!messageIsRead) {
                    mPresenter.modifyMessageStatus(mBanquetOrderID);
                }
            }
            mIsShowFollowList = getIntent().getBooleanExtra("banquet_is_show_follow_list", false);
            btnCreateAsk.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            // Runs now so that check pages hide their edit buttons at once. It runs again at the
            // end of getBanquetOrderDetail to override the visibility computed from the order's
            // status.
            checkBanquetCheckButtons();
        } else {//创建宴会预定
            // The preselected time slots are cast without a type check to a list of
            // BanquetFoodTimeModel. They are ignored when the screen was opened to create a
            // business opportunity.
            Serializable selectTableTimeList = getIntent().getSerializableExtra("select_table_time_list");
            if (!mIsCreateBusiness) {
                rbBanquetPlace.setVisibility(View.VISIBLE);
                rbBanquetFood.setVisibility(View.VISIBLE);
                if (selectTableTimeList != null) {
                    ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> bookOrderModels = (ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel>) selectTableTimeList;
                    mCurrentBanquetOrderModel.setBookOrderModels(bookOrderModels);
                }
            }
            btnCreateAsk.setVisibility(View.VISIBLE);
            btnCreateBanquet.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            // Create mode has nothing to load, so the fragments and listeners are built
            // immediately.
            initFragment();
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
            // Ask-and-check is shown only for an ordinary new order when the front model's
            // resource-assign flag is 1.
            btnCreateAskAndCheck.setVisibility(mIsCreateBusiness || mFrontModel.getIsOpenFeastResAssign() != 1 ? View.GONE : View.VISIBLE);
        }
        // Read after both branches, so these fields are filled in every mode.
        mNoPermissionModifyOpportunityDate = mLoginUserBean.getModulePermission().getPermitssNopermitModifyOpportunityDade();//已明确订宴时间是否修改
        mNoPermissionModifyOpportunityFood = mLoginUserBean.getModulePermission().getPermitssNopermitModifyOpportunityFood();//是否能修改菜品
    }

    private void checkBanquetCheckButtons() {
        // Values 1 to 4 show their own button set, and then the second block makes the page
        // read-only and hides every create, save and cancel button. Any other value leaves buttons
        // and mIsCanModify unchanged.
        if (mCheckFrom == 1) {
            btnResourceCheck.setVisibility(View.VISIBLE);
        } else if (mCheckFrom == 2) {
            btnSaleCheck.setVisibility(View.VISIBLE);
            btnSaleCheckNo.setVisibility(View.VISIBLE);
        } else if (mCheckFrom == 3) {
            btnShopCheck.setVisibility(View.VISIBLE);
            btnShopCheckNo.setVisibility(View.VISIBLE);
        } else if (mCheckFrom == 4) {
            btnGroupCheck.setVisibility(View.VISIBLE);
            btnGroupCheckNo.setVisibility(View.VISIBLE);
        }
        if (mCheckFrom == 1 || mCheckFrom == 2 || mCheckFrom == 3 || mCheckFrom == 4) {
            mIsCanModify = false;
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
            btnCreateAsk.setVisibility(View.GONE);
            btnCreateAskAndCheck.setVisibility(View.GONE);
            btnCreateBanquet.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnSaveAndCheck.setVisibility(View.GONE);
        }
    }

    /**
     * A new transaction is begun for each batch of fragment changes. addFragment and swapFragment
     * queue into whichever transaction is current, so they may only be called between
     * beginTransaction and its commit.
     */
    private FragmentTransaction mTransaction;//碎片管理器
    /**
     * The previous fragment is hidden before the next one is added or shown, so only one tab's
     * fragment is visible in fl_container at a time.
     */
    private Fragment mLastVisibleFragment;//当前正在显示的碎片

    /**
     * 初始化碎片
     */
    private void initFragment() {
        mTransaction = getSupportFragmentManager().beginTransaction();//获取碎片事务管理器
        if (mIsModify) {//如果是修订或者查看宴会预定
            // In modify mode the customer fragment also gets the shop ID and name from the loaded
            // order, which getBanquetOrderDetail has already put into the cache.
            BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
            mBanquetCustomerFragment = BanquetCustomerFragment.newInstance(mIsModify, mIsCanModify, mIsGroupBusiness, mFrom, mCheckFrom, bocDetailModel.getShopID(), bocDetailModel.getShopName());
        } else {
            mBanquetCustomerFragment = BanquetCustomerFragment.newInstance(mIsModify, mIsCanModify, mIsGroupBusiness, mFrom, mCheckFrom);
        }
        addFragment(mBanquetCustomerFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, for example when the detail arrives late. The cost is that the change may be
        // lost if that state is later restored.
        mTransaction.commitAllowingStateLoss();//通知页面处理碎片
        // Listeners and throttled button subscriptions are installed only here, after the customer
        // fragment exists. In modify mode that means they are installed only once the order
        // details have loaded.
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Each tab change hides the keyboard and begins its own transaction, which the switch
        // fills and which is committed once at the end.
        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            hideKeyboard();
            mTransaction = getSupportFragmentManager().beginTransaction();//获取碎片事务管理器
            if (checkedId == R.id.rb_banquet_customer) {
                // The memo button appears only on the customer tab, and only after a customer
                // model has been supplied through setAddMemoView.
                setAddMemoView(mCustomerModel == null ? false : true, mCustomerModel, mIsHidePhone);
            } else {
                setAddMemoView(false, mCustomerModel, mIsHidePhone);
            }
            switch (checkedId) {
                case R.id.rb_banquet_customer:
                    if (mBanquetCustomerFragment == null) {
                        mBanquetCustomerFragment = BanquetCustomerFragment.newInstance(mIsModify, mIsCanModify, mIsGroupBusiness, mFrom, mCheckFrom);
                        addFragment(mBanquetCustomerFragment);
                    } else {
                        swapFragment(mBanquetCustomerFragment);
                        // Returning to the customer tab refreshes its banquet time, which other
                        // tabs may have changed in the shared model.
                        mBanquetCustomerFragment.refreshBanquetTime();
                    }
                    break;
                case R.id.rb_banquet_place:
                    if (mBanquetPlaceFragment == null) {
                        mBanquetPlaceFragment = BanquetPlaceFragment.newInstance(mIsModify, mIsCanModify);
                        addFragment(mBanquetPlaceFragment);
                    } else {
                        swapFragment(mBanquetPlaceFragment);
                    }
                    break;
                case R.id.rb_banquet_food:
                    if (mBanquetFoodFragment == null) {
                        mBanquetFoodFragment = BanquetFoodFragment.newInstance(mIsModify, mIsCanModify);
                        addFragment(mBanquetFoodFragment);
                    } else {
                        swapFragment(mBanquetFoodFragment);
                    }
                    break;
                case R.id.rb_banquet_room:
                    if (mBanquetRoomFragment == null) {
                        mBanquetRoomFragment = BanquetRoomFragment.newInstance(mIsModify, mIsCanModify);
                        addFragment(mBanquetRoomFragment);
                    } else {
                        swapFragment(mBanquetRoomFragment);
                    }
                    break;
                case R.id.rb_banquet_celebrate:
                    if (mBanquetCelebrateFragment == null) {
                        mBanquetCelebrateFragment = BanquetCelebrateFragment.newInstance(mIsModify, mIsCanModify);
                        addFragment(mBanquetCelebrateFragment);
                    } else {
                        swapFragment(mBanquetCelebrateFragment);
                    }
                    break;
                case R.id.rb_banquet_prepare:
                    if (mBanquetPrepareFragment == null) {
                        mBanquetPrepareFragment = BanquetPrepareFragment.newInstance(mIsModify, mIsCanModify);
                        addFragment(mBanquetPrepareFragment);
                    } else {
                        swapFragment(mBanquetPrepareFragment);
                    }
                    break;
                case R.id.rb_banquet_sign:

                    // Before the sign tab is shown, each existing tab writes its values into the
                    // shared model. This way the sign fragment, or its refreshOrderConsume, works
                    // from the current figures.
                    if (mBanquetPlaceFragment != null) {
                        mBanquetPlaceFragment.refreshPlaceParams();
                    }
                    if (mBanquetFoodFragment != null) {
                        mBanquetFoodFragment.refreshFoodParams();
                    }
                    if (mBanquetRoomFragment != null) {
                        mBanquetRoomFragment.refreshRoomParams();
                    }
                    if (mBanquetCelebrateFragment != null) {
                        mBanquetCelebrateFragment.refreshCelebrateParams();
                    }
                    if (mBanquetSignFragment == null) {
                        mBanquetSignFragment = BanquetSignFragment.newInstance(mIsModify, mIsCanModify);
                        // Only the sign fragment gets this activity as its
                        // OnBanquetTabOperateListener.
                        mBanquetSignFragment.setOnBanquetTabOperateListener(this);
                        addFragment(mBanquetSignFragment);
                    } else {
                        swapFragment(mBanquetSignFragment);
                        mBanquetSignFragment.refreshOrderConsume();
                    }
                    break;
            }
            mTransaction.commitAllowingStateLoss();//通知页面处理碎片
        });


        // Mirrors each budget, count or theme edit made in the customer fragment into the shared
        // model, and into the matching tab fragment if that tab has been created.
        mModifyCustomerBudgetListener = new ModifyCustomerBudgetListener() {
            // Captured once, when the listener is built. Because getBanquetOrderDetail updates the
            // cache before initFragment, in modify mode this is the loaded order; a model placed
            // in the cache later is not seen here.
            private BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();

            @Override
            public boolean isSelectedPlace() {
                if (mBanquetPlaceFragment != null) {
                    return mBanquetPlaceFragment.isSelectedPlace();
                }
                return false;
            }

            @Override
            public void onPlaceBanquetThemeModified(String banquetTheme) {
                currentBanquetOrderModel.setSubject(banquetTheme);
                if (mBanquetPlaceFragment != null) {
                    mBanquetPlaceFragment.modifyBanquetTheme(banquetTheme);
                }
            }

            @Override
            public void onPlaceBudgetModified(String placeBudget) {
                currentBanquetOrderModel.setFieldBudget(placeBudget);
                if (mBanquetPlaceFragment != null) {
                    mBanquetPlaceFragment.modifyPlaceBudget(placeBudget);
                }
            }

            @Override
            public void onPlaceAttendanceModified(String placeAttendance) {
                // The text must be a decimal integer, for example "120". Integer.parseInt throws
                // NumberFormatException for empty or non-numeric text.
                currentBanquetOrderModel.setFieldPlanPersonCount(Integer.parseInt(placeAttendance));
                if (mBanquetPlaceFragment != null) {
                    mBanquetPlaceFragment.modifyPlaceAttendance(placeAttendance);
                }
            }

            @Override
            public void onFoodBudgetModified(String foodBudget) {
                currentBanquetOrderModel.setFoodBudget(foodBudget);
                if (mBanquetFoodFragment != null) {
                    mBanquetFoodFragment.modifyFoodBudget(foodBudget);
                }
            }

            @Override
            public void onFoodTableNumsModified(String foodTableNums) {
                // Same parse rule as the attendance count: the table count must be integer text.
                currentBanquetOrderModel.setFoodPlanTableCount(Integer.parseInt(foodTableNums));
                if (mBanquetFoodFragment != null) {
                    mBanquetFoodFragment.modifyFoodTableNums(foodTableNums);
                }
            }

            @Override
            public void onRoomBudgetModified(String roomBudget) {
                currentBanquetOrderModel.setRoomBudget(roomBudget);
                if (mBanquetRoomFragment != null) {
                    mBanquetRoomFragment.modifyRoomBudget(roomBudget);
                }
            }

            @Override
            public void onRoomNumsModified(String roomNums) {
                // Same parse rule for the room count.
                currentBanquetOrderModel.setRoomNum(Integer.parseInt(roomNums));
                if (mBanquetRoomFragment != null) {
                    mBanquetRoomFragment.modifyRoomNums(roomNums);
                }
            }

            @Override
            public void onCelebrateBudgetModified(String celebrateBudget) {
                currentBanquetOrderModel.setRiteBudget(celebrateBudget);
                if (mBanquetCelebrateFragment != null) {
                    mBanquetCelebrateFragment.modifyCelebrateBudget(celebrateBudget);
                }
            }
        };
        // The customer fragment is never null here, because initFragment creates it just before
        // calling initListener.
        mBanquetCustomerFragment.setModifyCustomerBudgetListener(mModifyCustomerBudgetListener);
        //生成询单和创建宴会订单共用同一个接口
        addDisposable(RxView.clicks(btnCreateAsk)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst lets only the first click in each one-second window through.
                    // When the front model turns on mobile checking, the booker phone must pass
                    // DigitalUtil.isMobile or the flow stops with a toast.
                    if (verifyTabParams()) {
                        BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                        if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 &&
                                !DigitalUtil.isMobile(bocDetailModel.getBookerTel())) {
                            showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                            return;
                        }
                        // The save does not happen here. The phone lookup returns through
                        // onBanquetOrderList, which calls createBanquetOrder and relies on this
                        // button id.
                        mClicketButtonId = R.id.btn_create_ask;
                        mPresenter.requestBanquetOrderListByPhone(bocDetailModel.getBookerTel());
                    }
                }));

        //使用资源
        addDisposable(RxView.clicks(btnCreateBanquet)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (verifyTabParams()) {
                        BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                        if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 &&
                                !DigitalUtil.isMobile(bocDetailModel.getBookerTel())) {
                            showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                            return;
                        }
                        // The status is changed only after both the table check and the price
                        // check pass, so a failed check leaves the cached model's status as it
                        // was.
                        if (checkHaveTable() && checkTablePriceLimit()) {
                            bocDetailModel.setOrderStatus(3001);
                            mModifyBanquetOrderAction.modifyBanquetOrder(bocDetailModel);
                        }
                    }
                }));

        addDisposable(RxView.clicks(btnSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (verifyTabParams()) {
                        BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                        if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 &&
                                !DigitalUtil.isMobile(bocDetailModel.getBookerTel())) {
                            showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                            return;
                        }
                        // Business-opportunity and group saves go straight to the presenter,
                        // skipping the table and price-limit checks.
                        if (mIsCreateBusiness || mFrom == 1) {
                            if (mFrom == 1) {
                                mPresenter.createOrModifyGroupBusinessOrder(bocDetailModel);
                            } else {
                                mPresenter.modifyBusinessOrder(bocDetailModel);
                            }
                        } else {
                            // Any failed check breaks out of this labeled block, which skips the
                            // save. For example, with resource assignment 1 and IsBringIntoCourt 0
                            // the price check is skipped, and an order with status above 2002 must
                            // also have tables. mCurrentBanquetOrderModel is the same object that
                            // the cache holds.
                            a:
                            {
                                if (mFrontModel.getIsOpenFeastResAssign() != 1 || mCurrentBanquetOrderModel.getIsBringIntoCourt() != 0) {
                                    if (!checkTablePriceLimit()) {
                                        break a;
                                    }
                                }
                                if (mCurrentBanquetOrderModel.getOrderStatus() > 2002) {
                                    if (!checkHaveTable()) {
                                        break a;
                                    }
                                }
                                mModifyBanquetOrderAction.modifyBanquetOrder(bocDetailModel);
                            }
                        }
                    }
                }));
    }

    private boolean checkHaveTable() {
        // Applies only when the front model asks for a table check. A non-empty booking list is
        // enough; the tables inside each slot are not counted.
        if (mFrontModel.getIsNeedCheckTableForFeastOrder() == 1) {//校验包间
            ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> bookOrderModels = mCurrentBanquetOrderModel.getBookOrderModels();
            if (bookOrderModels == null || bookOrderModels.isEmpty()) {
                showToast(getStringRes(R.string.hint_order_please_select_food_table));
                return false;
            }
        }
        return true;
    }

    private boolean checkTablePriceLimit() {
        // Example with price control on: a slot with 2 tables at standard 500 has a table total of
        // 1000. If its counted dishes come to 800, that is below 1000, so the slot is listed and
        // the dialog blocks the save.
        if (mFrontModel.getIsOpenFeastFixedPriceControl() == 1) {//校验包间
            ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> bookOrderModels = DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBookOrderModels();
            if (bookOrderModels == null || bookOrderModels.isEmpty()) {
                showToast(getStringRes(R.string.tips_no_table_limit));
                return false;
            }
            // Every failing slot is collected instead of stopping at the first one, so the dialog
            // can list them all.
            ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableLimitTime = new ArrayList<>();
            for (BanquetOrderDetailResModel.BanquetFoodTimeModel tableTimeModel : bookOrderModels) {
                double dishTotalAmount = 0;
                // Slots without a table list add nothing and can never fail the limit.
                if (tableTimeModel.getTableItemModels() != null) {
                    int tableTotalAmount = 0;
                    for (AreaTableModel.TableModel tableModel : tableTimeModel.getTableItemModels()) {
                        // A single table with a zero price standard stops the whole check at once
                        // with a toast.
                        if (tableModel.getPriceStandard() == 0) {
                            showToast(getStringRes(R.string.tips_table_standard_is_zero));
                            return false;
                        }
                        tableTotalAmount += tableModel.getSetTableCount() * tableModel.getPriceStandard();
                    }
                    // Food and wine count toward the total only when their set-meal type is 0;
                    // otherwise they add nothing.
                    if (tableTimeModel.getFoodSetMealType() == 0) {
                        dishTotalAmount += calculateDishesConsume(tableTimeModel.getSetMealList(), tableTimeModel.getMealPerson());
                    }
                    if (tableTimeModel.getWineSetMealType() == 0) {
                        dishTotalAmount += calculateDishesConsume(tableTimeModel.getWineList(), tableTimeModel.getMealPerson());
                    }
                    if (dishTotalAmount < tableTotalAmount) {
                        tableLimitTime.add(tableTimeModel);
                    }
                }
            }
            if (!tableLimitTime.isEmpty()) {
                new TablePriceLimitDialog(this, tableLimitTime).show();
                return false;
            }
        }
        return true;
    }

    private double calculateDishesConsume(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishList, int mealPerson) {
        // A null dish list gives 0. Each dish adds price times quantity and then either its
        // make-method surcharge or the surcharges of its package items.
        double totalAmount = 0;
        if (dishList != null) {
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishModel : dishList) {
                totalAmount += dishModel.getSkuPrice() * dishModel.getSkuQty();
                if (dishModel.getIsSetFood() == 0) {
                    // The surcharge sum is refreshed for the meal's head count before it is read,
                    // so this call must come before getAddPriceValueSum.
                    dishModel.refreshMakeMethodAddPrice(mealPerson);
                    totalAmount += dishModel.getAddPriceValueSum();
                } else {
                    if (dishModel.getSetFoodList() != null) {
                        for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel packageDishModel : dishModel.getSetFoodList()) {
                            if (packageDishModel.getItems() != null) {
                                for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishDetailModel : packageDishModel.getItems()) {
                                    // Package surcharge example: add price 10 with quantity
                                    // raising on, sku quantity 2 and number 3 adds 60. With
                                    // raising off, the 10 is added once if the sku quantity is
                                    // positive.
                                    if (dishDetailModel.getAddPrice() > 0 && dishDetailModel.getNumber() > 0) {
                                        if (dishDetailModel.getIsRaiseByQty() == 1) {
                                            totalAmount += dishDetailModel.getAddPrice() * dishDetailModel.getSkuQty() * dishDetailModel.getNumber();
                                        } else {
                                            if (dishDetailModel.getSkuQty() > 0) {
                                                totalAmount += dishDetailModel.getAddPrice();
                                            }
                                        }
                                    }
                                    dishDetailModel.refreshMakeMethodAddPrice(mealPerson);
                                    totalAmount += dishDetailModel.getAddPriceValueSum();
                                }
                            }
                        }
                    }
                }
            }
        }
        return totalAmount;
    }

    /**
     * 校验并刷新各碎片的参数
     *
     * @return True：校验通过 False：校验未通过
     */
    private boolean verifyTabParams() {
        // Validation is impossible without the customer fragment, so the method returns false
        // until it exists.
        if (mBanquetCustomerFragment == null) {
            return false;
        }
        // Fragments are checked in a fixed order and the first failure stops the method. Fragments
        // that passed before it have already written their values into the shared model.
        if (mBanquetCustomerFragment.verifyParams()) {
            mBanquetCustomerFragment.refreshCustomerParams();
        } else {
            return false;
        }
        if (mBanquetPlaceFragment != null) {
            if (mBanquetPlaceFragment.verifyParams()) {
                mBanquetPlaceFragment.refreshPlaceParams();
            } else {
                return false;
            }
        }
        // The food fragment is only refreshed and has no validation step.
        if (mBanquetFoodFragment != null) {
            mBanquetFoodFragment.refreshFoodParams();
        }
        if (mBanquetRoomFragment != null) {
            if (mBanquetRoomFragment.verifyParams()) {
                mBanquetRoomFragment.refreshRoomParams();
            } else {
                return false;
            }
        }
        if (mBanquetCelebrateFragment != null) {
            if (mBanquetCelebrateFragment.verifyParams()) {
                mBanquetCelebrateFragment.refreshCelebrateParams();
            } else {
                return false;
            }
        }
        if (mBanquetSignFragment != null) {
            if (mBanquetSignFragment.verifyParams()) {
                // The sign fragment's validated values are written through its
                // refreshCelebrateParams.
                mBanquetSignFragment.refreshCelebrateParams();
            } else {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.tv_left, R.id.btn_banquet_cancel, R.id.btn_sale_check, R.id.btn_sale_check_no, R.id.btn_group_check,
            R.id.btn_group_check_no, R.id.btn_resource_check, R.id.btn_save_and_check, R.id.btn_shop_check, R.id.btn_shop_check_no,
            R.id.btn_create_ask_and_check, R.id.btn_banquet_apply_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_and_check:
                if (verifyTabParams()) {
                    BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                    if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 &&
                            !DigitalUtil.isMobile(bocDetailModel.getBookerTel())) {
                        showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                        return;
                    }
                    // Save-and-check runs the price limit but not the table check, and then asks
                    // for a reason before saving.
                    if (checkTablePriceLimit()) {
                        showApplyReasonsDialog();
                    }
                }
                break;
            case R.id.btn_create_ask_and_check:
                if (verifyTabParams()) {
                    BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                    if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 &&
                            !DigitalUtil.isMobile(bocDetailModel.getBookerTel())) {
                        showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                        return;
                    }
                    // This id sends showApplyReasonsDialog down the phone-lookup path, so existing
                    // orders for the number are shown before saving.
                    mClicketButtonId = R.id.btn_create_ask_and_check;
                    if (checkTablePriceLimit()) {
                        // The status is reset to mOrderStatus, the intent value in create mode, in
                        // case an earlier failed click changed it.
                        bocDetailModel.setOrderStatus(mOrderStatus);
                        showApplyReasonsDialog();
                    }
                }
                break;
            case R.id.btn_resource_check:
                showResourceConfirmDialog();
                break;
            case R.id.btn_sale_check:
            case R.id.btn_shop_check:
            case R.id.btn_group_check:
                showConformBeforePass();
                break;
            case R.id.btn_group_check_no:
            case R.id.btn_sale_check_no:
            case R.id.btn_shop_check_no:
                showRejectReasonsDialog();
                break;
            case R.id.btn_banquet_cancel:
                // Direct cancel uses request code 149 and also passes the shop id and source;
                // apply-cancel uses 150. onActivityResult closes this screen when either of them
                // returns RESULT_OK.
                BanquetCancelActivity.start(this, 149, mCancelType, mCancelRemark, 0, mBanquetOrderID, mOrderStatus, mShopId, mFrom);
                break;
            case R.id.btn_banquet_apply_cancel:
                BanquetCancelActivity.start(this, 150, mCancelType, mCancelRemark, 1, mBanquetOrderID, mOrderStatus);
                break;
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    /***
     * 运营经理通过(无毛订金)的confirm
     */
    private void showConformBeforeSalePass() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(R.string.tips_allow_order_pass_confirm_banquet)
                .setNegativeButton(R.string.caption_common_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.caption_common_confirm2, (dialogInterface, i) -> dialogInterface.dismiss())
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }

    /***
     * 审核通过的confirm
     */
    private void showConformBeforePass() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(R.string.tips_allow_order_pass_confirm_banquet)
                .setNegativeButton(R.string.caption_common_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.caption_common_confirm2, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    switch (mCheckFrom) {
                        case 2:
                            mPresenter.requestModStatus(mCurrentBanquetOrderModel.getId(), "3002", "", 1, 0, 0, 0, 0);
                            break;
                        case 3:
                            mPresenter.requestModStatus(mCurrentBanquetOrderModel.getId(), "3002", "", 0, 0, 0, 0, 0);
                            break;
                        case 4:
                            mPresenter.requestModStatus(mCurrentBanquetOrderModel.getId(), "3002", "", 0, 0, 1, 0, mShopId);
                            break;
                    }
                })
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }

    private void showApplyReasonsDialog() {
        ApplyOrderAndCheckDialog applyOrderAndCheckDialog = new ApplyOrderAndCheckDialog(this,
                getStringRes(R.string.hint_apply_order_reason_limit), getStringRes(R.string.caption_apply_order_reasons), true, false);
        // The reason entered is stored on the cached model. Create-ask-and-check goes through the
        // phone lookup, and createBanquetOrder then sets IsBringIntoCourt; any other button sets
        // it here and saves at once.
        applyOrderAndCheckDialog.setOnTextChangeListener(text -> {
            applyOrderAndCheckDialog.dismiss();
            BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
            bocDetailModel.setReasonForArraignment(text);
            if (mClicketButtonId == R.id.btn_create_ask_and_check) {
                mPresenter.requestBanquetOrderListByPhone(bocDetailModel.getBookerTel());
            } else {
                bocDetailModel.setIsBringIntoCourt(1);
                mModifyBanquetOrderAction.modifyBanquetOrder(bocDetailModel);
            }
        });
        applyOrderAndCheckDialog.show();
    }

    private void showRejectReasonsDialog() {
        ApplyOrderAndCheckDialog rejectDialog = new ApplyOrderAndCheckDialog(this,
                getStringRes(R.string.hint_order_reason_limit), getStringRes(R.string.hint_order_reason_limit_title), false, true);
        // A non-empty reason is required unless mCheckFrom is 1. On an empty reason the dialog
        // stays open, because the method returns before dismiss.
        rejectDialog.setOnTextChangeListener(text -> {
            if (mCheckFrom != 1 && TextUtils.isEmpty(text)) {
                showToast(getStringRes(R.string.tips_no_apply_reasons));
                return;
            }
            rejectDialog.dismiss();
            // Each check level sends status "3001" with the reason and its own flags. Only group
            // check (4) passes the shop id.
            switch (mCheckFrom) {
                case 2:
                    mPresenter.requestModStatus(mCurrentBanquetOrderModel.getId(), "3001", text, 1, 1, 0, 0, 0);
                    break;
                case 3:
                    mPresenter.requestModStatus(mCurrentBanquetOrderModel.getId(), "3001", text, 0, 0, 0, 0, 0);
                    break;
                case 4:
                    mPresenter.requestModStatus(mCurrentBanquetOrderModel.getId(), "3001", text, 0, 1, 1, 2, mShopId);
                    break;
            }
        });
        rejectDialog.show();
    }

    /**
     * 显示使用资源对话框
     */
    private void showResourceConfirmDialog() {
        // On confirm the presenter request is sent, and its callback showPermitPayDeposit closes
        // this screen with RESULT_OK.
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.tips_allow_use_resource))
                .setNegativeButton(R.string.caption_common_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.caption_common_confirm2, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    mPresenter.requestPermitPayDeposit(mCurrentBanquetOrderModel.getId(), 1);
                })
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * A snapshot of the cancel buttons' visibility, taken at the end of getBanquetOrderDetail and
     * GONE until then. enableCreateBanquetBtn(false) and onAssurancePersonChange restore the
     * buttons from it.
     */
    private int mCancelLastVisible = View.GONE;
    private int mApplyCancelLastVisible = View.GONE;

    /**
     * 添加碎片到碎片管理器
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        // Hides the current fragment, queues the new one into fl_container and makes it the
        // current one. This works only inside an open mTransaction.
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.add(R.id.fl_container, fragment);//向碎片管理容器添加碎片
        mLastVisibleFragment = fragment;
    }

    /**
     * 交换碎片
     *
     * @param fragment
     */
    private void swapFragment(Fragment fragment) {
        // Shows a fragment that was added earlier instead of adding it again, after hiding the
        // current one.
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.show(fragment);
        mLastVisibleFragment = fragment;
    }

    /**
     * 申请是否有足够桌台
     *
     * @param orderModels 订单详情模型集合
     */
    public void requestTableExitResources(ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> orderModels) {
        // Sends one TableParams per table in each slot, carrying the slot's meal date and time
        // type. An empty list reports "type 0, unlocked" directly, so the place check that follows
        // in showIsResourceExits still runs.
        if (checkNeedApplyState()) {
            List<TableParams> resourceRequestModels = new ArrayList<>();
            if (orderModels != null) {
                for (BanquetOrderDetailResModel.BanquetFoodTimeModel orderDetailModel : orderModels) {
                    if (orderDetailModel.getTableItemModels() == null) {
                        continue;
                    }
                    for (AreaTableModel.TableModel tableModel : orderDetailModel.getTableItemModels()) {
                        resourceRequestModels.add(new TableParams(tableModel.getTableID(),
                                orderDetailModel.getMealDate(), orderDetailModel.getMealTimeTypeID()));
                    }
                }
            }
            if (resourceRequestModels.isEmpty()) {
                showIsResourceExits(0, 0);
            } else {
                mPresenter.getLockTableByResourceAllocationUseCase(0, resourceRequestModels, mCurrentBanquetOrderModel.getId());
            }
        }

    }

    /**
     * 申请场地是否已被占用
     *
     * @param orderModels 场地详情模型集合
     */
    public void requestPlaceExitResources(ArrayList<BanquetOrderDetailResModel.BanquetPlaceModel> orderModels) {
        if (checkNeedApplyState()) {
            List<TableParams> placeRequestModels = new ArrayList<>();
            if (orderModels != null) {
                for (BanquetOrderDetailResModel.BanquetPlaceModel orderDetailModel : orderModels) {
                    // The origin field id is used when it is positive, otherwise the field id. For
                    // example, origin 0 and field 12 gives 12.
                    placeRequestModels.add(new TableParams(orderDetailModel.getBeginTime(),
                            orderDetailModel.getEndTime(),
                            orderDetailModel.getOriginFieldID() > 0 ? orderDetailModel.getOriginFieldID() : orderDetailModel.getFieldID(),
                            orderDetailModel.getArriveDate()));
                }
            }
            // With no places the buttons are enabled directly, as though the presenter had
            // answered "not locked".
            if (placeRequestModels.isEmpty()) {
                showIsResourceExits(1, 0);
            } else {
                mPresenter.getLockTableByResourceAllocationUseCase(1, placeRequestModels, mCurrentBanquetOrderModel.getId());
            }
        }
    }

    @Override
    public void getBanquetOrderDetail(final BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel) {
        if (!mIsGroupBusiness) {
            // Check source 5 sets edit rights only from the two cancel permissions, replacing any
            // earlier value.
            if (mCheckFrom == 5) {//机会修订
                if (mLoginUserBean.getModulePermission().getPermitssApplyOpportunityCancel() == 1 ||
                        mLoginUserBean.getModulePermission().getPermitssOpportunityCancel() == 1) {//可申请取消 || 可直接取消
                    mIsCanModify = true;
                } else {
                    mIsCanModify = false;
                }
            } else {
                // This can only keep or remove edit rights. A 3002 order is read-only unless the
                // user's group type is 1 or 4.
                if (mIsCanModify) {
                    mIsCanModify = isHavePermission(bocDetailModel);
                }
                if (bocDetailModel.getOrderStatus() == 3002 && mLoginUserBean.getGroupType() != 1 && mLoginUserBean.getGroupType() != 4) {
                    mIsCanModify = false;
                }
            }
        }
        viewOccupy.setVisibility(View.GONE);
        // The cache is replaced before initFragment, so the fragments and the budget listener work
        // on the loaded order instead of the placeholder model.
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(bocDetailModel);
        // Group or shop-list sources fill in a missing shop from the intent's shop id and name.
        if ((mFrom == 1 || mFrom == 2) && (bocDetailModel.getShopID() == 0 || TextUtils.isEmpty(bocDetailModel.getShopName()))) {
            bocDetailModel.setShopID((int) mShopId);
            bocDetailModel.setShopName(mShopName);
        }
        if (mIsShowFollowList) {
            // The follow-list link needs the leaders-advice permission or a role on this order, as
            // decided by isHavePermission. Its result returns under request code 142.
            if (mLoginUserBean.getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1 || isHavePermission(bocDetailModel)) {
                tvRightText.setVisibility(View.VISIBLE);
                tvRightText.setText(getString(R.string.caption_banquet_follow_list));
                tvRightText.setOnClickListener(v -> {
                    BanquetFollowListActivity.start(BanquetOrderActivity.this, bocDetailModel.getId(), bocDetailModel.getOrderStatus(), bocDetailModel.getBookerName(), mBanquetCustomerFragment.getCustomerPhone(), 142);
                });
            }
        }
        mCurrentBanquetOrderModel = bocDetailModel;
        mOrderStatus = mCurrentBanquetOrderModel.getOrderStatus();
        // Starts the resource-lock chain. The table check result continues into the place check
        // through showIsResourceExits, which enables or disables the check buttons.
        requestTableExitResources(mCurrentBanquetOrderModel.getBookOrderModels());
        int permitssOpportunityCancel = mLoginUserBean.getModulePermission().getPermitssOpportunityCancel();//可直接取消
        int permitssApplyOpportunityCancel = mLoginUserBean.getModulePermission().getPermitssApplyOpportunityCancel();
        // The cancel-button steps run in order and mostly only hide buttons. A later step can
        // override an earlier one, and the group-source rule below can show the cancel button
        // again.
        if (permitssOpportunityCancel == 1) {
            btnBanquetCancel.setVisibility(View.VISIBLE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
        } else if (permitssApplyOpportunityCancel == 1) {
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.VISIBLE);
        } else {
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
        }
        if (mOrderStatus != 2002) {
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
        }
        // With a hotel open and a room changed, both cancel buttons stay visible but are disabled.
        // onMessageEvent applies the same rule when a push arrives.
        if (mCurrentBanquetOrderModel.getIsOpenHotel() == 1 && mCurrentBanquetOrderModel.getIsChangeRoom() == 1) {//如果开通酒店，并且预定了房间，那么需要控制去教按钮
            btnBanquetCancel.setEnabled(false);
            btnBanquetApplyCancel.setEnabled(false);
        }
        ArrayList<BanquetOrderDetailResModel.BanquetDepositModel> chargeItemListReq = mCurrentBanquetOrderModel.getChargeItemListReq();
        if (chargeItemListReq != null && !chargeItemListReq.isEmpty()) {
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
        }

        BanquetOrderDetailResModel.BanquetSignParamsModel signbillReq = mCurrentBanquetOrderModel.getSignbillReq();
        if (signbillReq != null && signbillReq.getGuarantorID() > 0) {
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
        }
        // Group source revising an order with no shop id shows direct cancel despite the earlier
        // rules. The read-only block below can still hide it.
        if (mFrom == 1 && mIsModify && mShopId == 0) {
            btnBanquetCancel.setVisibility(View.VISIBLE);
        }
        //设置按钮状态
        switch (mOrderStatus) {
            // Status values not listed here leave the tabs and buttons as they were.
            case 2001:
                hideAllTabStatus();
                btnCreateAsk.setVisibility(View.GONE);
                btnCreateBanquet.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                break;
            case 2002:
                rbBanquetPlace.setVisibility(View.VISIBLE);
                rbBanquetFood.setVisibility(View.VISIBLE);
                rbBanquetRoom.setVisibility(mFrontModel.getIsShowRoomTab() == 1 ? View.VISIBLE : View.GONE);
                rbBanquetCelebrate.setVisibility(mFrontModel.getIsShowCelebrateTab() == 1 ? View.VISIBLE : View.GONE);
                rbBanquetSign.setVisibility(mFrontModel.getIsShowSignTab() == 1 ? View.VISIBLE : View.GONE);
                rbBanquetPrepare.setVisibility(View.GONE);
                btnCreateAsk.setVisibility(View.GONE);
                btnCreateBanquet.setVisibility(mFrontModel.getIsOpenFeastResAssign() == 1 ? View.GONE : View.VISIBLE);
                // Create-banquet starts disabled; enableCreateBanquetBtn(true) enables it and
                // switches it to the accented style.
                btnCreateBanquet.setEnabled(false);
                btnSave.setVisibility(View.VISIBLE);
                if (mFrontModel.getIsOpenFeastResAssign() == 1) {
                    btnSaveAndCheck.setVisibility(View.VISIBLE);
                    // Save-and-check stays disabled once IsBringIntoCourt is non-zero.
                    btnSaveAndCheck.setEnabled(mCurrentBanquetOrderModel.getIsBringIntoCourt() == 0);
                }
                break;
            case 3001:
            case 3002:
                showAllTabStatus();
                btnCreateAsk.setVisibility(View.GONE);
                btnCreateBanquet.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                break;
            case 3008:
            case 3009:
                showAllTabStatus();
                break;
        }
        if (mIsModify && mFrom == 2) {
            hideAllTabStatus();
        }
        // Read-only mode hides every editing and cancel button, whatever the status switch above
        // decided.
        if (!mIsCanModify) {
            btnCreateAsk.setVisibility(View.GONE);
            btnCreateBanquet.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
            btnSaveAndCheck.setVisibility(View.GONE);
        }
        int permirssAllowFeastOrderEditContract = mLoginUserBean.getModulePermission().getPermirssAllowFeastOrderEditContract();

        // The contract-edit permission brings save back for a 3002 order even when the page is
        // otherwise read-only.
        if (!mIsCanModify && mOrderStatus == 3002 && permirssAllowFeastOrderEditContract == 1) {
            btnSave.setVisibility(View.VISIBLE);
        }
        checkBanquetCheckButtons();
        // A pending cancel application makes the page read-only before the fragments are built,
        // and disables both save buttons.
        if (mCurrentBanquetOrderModel.getIsApplyCancelOrder() == 1) {
            mIsCanModify = false;
            btnSave.setEnabled(false);
            btnSaveAndCheck.setEnabled(false);
        }
        initFragment();
        mCancelType = mCurrentBanquetOrderModel.getCancelOrderType();
        mCancelRemark = mCurrentBanquetOrderModel.getAuditRemark();
        // Snapshot taken after every visibility rule, so a later restore brings back exactly this
        // state.
        mCancelLastVisible = btnBanquetCancel.getVisibility();
        mApplyCancelLastVisible = btnBanquetApplyCancel.getVisibility();
    }

    /**
     * 判断资源是否被锁定 或者 能否同时被多个订单占用锁桌，场地
     *
     * @param type    0锁定检测包间 1锁定检测场地
     * @param isLocks 0未被锁定 1已经被锁定
     */
    @Override
    public void showIsResourceExits(int type, int isLocks) {
        // A free table lock (0) moves on to the place check; a locked one disables the check
        // button for the current mode. The place result sets both buttons. For example, 0 with
        // IsBringIntoCourt 1 disables save-and-check but leaves create-ask-and-check enabled.
        if (type == 0) {//包间
            if (isLocks == 0) {
                requestPlaceExitResources(mCurrentBanquetOrderModel.getPlaceItemListReq());
            } else {
                if (mIsModify) {
                    btnSaveAndCheck.setEnabled(false);
                } else {
                    btnCreateAskAndCheck.setEnabled(false);
                }
            }
        } else if (type == 1) {//场地
            btnSaveAndCheck.setEnabled(isLocks == 0 && mCurrentBanquetOrderModel.getIsBringIntoCourt() == 0 && mCurrentBanquetOrderModel.getIsApplyCancelOrder() == 0);
            btnCreateAskAndCheck.setEnabled(isLocks == 0 && mCurrentBanquetOrderModel.getIsApplyCancelOrder() == 0);
        }
    }

    @Override
    public void showPermitPayDeposit() {
        // Closes the screen with RESULT_OK once use of the resources has been confirmed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showModStatus() {
        // Closes the screen with RESULT_OK once the approve or reject status change has been
        // accepted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> bolModels) {
        // No existing orders for the phone means the save continues at once. Otherwise the list is
        // shown, and confirming it continues the same save.
        if (bolModels.isEmpty()) {
            createBanquetOrder();
        } else {
            showBanquetOrderListDialog(bolModels);
        }
    }

    private void createBanquetOrder() {
        // Acts on the button remembered in mClicketButtonId; any other id does nothing. Plain
        // create-ask runs the price limit only when resource assignment is 0, and business
        // opportunities skip it entirely.
        BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        switch (mClicketButtonId) {
            case R.id.btn_create_ask:
                bocDetailModel.setOrderStatus(mOrderStatus);
                if (mIsCreateBusiness) {
                    if (mFrom == 1) {
                        mPresenter.createOrModifyGroupBusinessOrder(bocDetailModel);
                    } else {
                        mPresenter.modifyBusinessOrder(bocDetailModel);
                    }
                } else {
                    if (mFrontModel.getIsOpenFeastResAssign() == 0) {
                        if (!checkTablePriceLimit()) {
                            return;
                        }
                    }
                    mModifyBanquetOrderAction.modifyBanquetOrder(bocDetailModel);
                }
                break;
            case R.id.btn_create_ask_and_check:
                // Ask-and-check always marks IsBringIntoCourt before saving; the reason was
                // already stored by showApplyReasonsDialog.
                bocDetailModel.setIsBringIntoCourt(1);
                mModifyBanquetOrderAction.modifyBanquetOrder(bocDetailModel);
                break;
        }
    }

    private void showBanquetOrderListDialog(List<BanquetOrderListResModel.BanquetOrderListModel> bolModels) {
        BanquetOrderListDialog banquetOrderListDialog = new BanquetOrderListDialog(getContext(), bolModels);
        // Confirming the dialog dismisses it and continues to createBanquetOrder; the button id
        // set earlier still chooses the path.
        banquetOrderListDialog.setOnClickListener(() -> {
            banquetOrderListDialog.dismiss();
            createBanquetOrder();
        });
        banquetOrderListDialog.show();
    }


    /**
     * 是否可以申请场包资源
     *
     * @return true 需要申请资源 false 不需要申请资源
     */
    public boolean checkNeedApplyState() {
        // Group business never applies. For example, with resource assignment 1 a new order
        // returns true, a revised 2002 order returns true, and a revised 3001 order returns false.
        if (mIsGroupBusiness) {
            return false;
        }
        if (mFrontModel.getIsOpenFeastResAssign() == 1 && (!mIsModify || mOrderStatus == 2002)) {
            return true;
        }
        return false;
    }

    /**
     * 是否有权限修改，取消
     */
    private boolean isHavePermission(BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel) {
        // Edit and cancel rights come from group type 1 or 4, or from being this order's service,
        // follow or receive user, compared by user id.
        return mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4
                || bocDetailModel.getUserSeviceID() == mLoginUserBean.getId() || bocDetailModel.getOrderFollowUser() == mLoginUserBean.getId()
                || bocDetailModel.getOrderReceiveUser() == mLoginUserBean.getId();
    }

    private void hideAllTabStatus() {
        // The customer tab is never hidden, so it always remains available.
        rbBanquetPlace.setVisibility(View.GONE);
        rbBanquetFood.setVisibility(View.GONE);
        rbBanquetRoom.setVisibility(View.GONE);
        rbBanquetCelebrate.setVisibility(View.GONE);
        rbBanquetSign.setVisibility(View.GONE);
        rbBanquetPrepare.setVisibility(View.GONE);
    }

    private void showAllTabStatus() {
        // Place and food tabs are always shown; room, celebrate, sign and prepare follow the front
        // model flags.
        rbBanquetPlace.setVisibility(View.VISIBLE);
        rbBanquetFood.setVisibility(View.VISIBLE);
        rbBanquetRoom.setVisibility(mFrontModel.getIsShowRoomTab() == 1 ? View.VISIBLE : View.GONE);
        rbBanquetCelebrate.setVisibility(mFrontModel.getIsShowCelebrateTab() == 1 ? View.VISIBLE : View.GONE);
        rbBanquetSign.setVisibility(mFrontModel.getIsShowSignTab() == 1 ? View.VISIBLE : View.GONE);
        rbBanquetPrepare.setVisibility(mFrontModel.getIsShowPrepareTab() == 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void modifyFinished() {
        // Closes the screen with RESULT_OK after the action reports a finished save.
        showToast("保存成功");
        setResult(RESULT_OK);
        finishView();
    }

    @Override
    public void enableCreateBanquetBtn(boolean enable) {
        // True makes create-banquet the only action, in accent style, and hides save,
        // save-and-check and the cancels. False restores them, with the cancel buttons taken from
        // the snapshot of getBanquetOrderDetail.
        btnCreateBanquet.setEnabled(enable);
        if (enable) {
            btnSave.setVisibility(View.GONE);
            btnCreateBanquet.setVisibility(View.VISIBLE);
            btnCreateBanquet.setTextColor(getColorRes(R.color.white));
            btnCreateBanquet.setBackground(getResources().getDrawable(R.drawable.selector_bg_common_button_accent));
            btnSaveAndCheck.setVisibility(View.GONE);
            btnBanquetCancel.setVisibility(View.GONE);
            btnBanquetApplyCancel.setVisibility(View.GONE);
        } else {
            btnSave.setVisibility(View.VISIBLE);
            btnCreateBanquet.setVisibility(mFrontModel.getIsOpenFeastResAssign() == 1 ? View.GONE : View.VISIBLE);
            btnCreateBanquet.setTextColor(getColorRes(R.color.theme_accent));
            btnCreateBanquet.setBackground(getResources().getDrawable(R.drawable.selector_bg_button_white_stroke));
            btnSaveAndCheck.setVisibility(mFrontModel.getIsOpenFeastResAssign() == 1 ? View.VISIBLE : View.GONE);
            btnBanquetCancel.setVisibility(mCancelLastVisible);
            btnBanquetApplyCancel.setVisibility(mApplyCancelLastVisible);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. Each request code is forwarded to the fragment that
        // started it, and results for a tab that was never created are dropped.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 118://选择场地
                    if (mBanquetPlaceFragment != null) {
                        mBanquetPlaceFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 101://选择客户
                case 128:
                    if (mBanquetCustomerFragment != null) {
                        mBanquetCustomerFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 111://选择桌台
                case 131:
                case 132:
                case 133:
                case 134:
                    if (mBanquetFoodFragment != null) {
                        mBanquetFoodFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 129:
                    if (mBanquetRoomFragment != null) {
                        mBanquetRoomFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 130:
                    if (mBanquetCelebrateFragment != null) {
                        mBanquetCelebrateFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 135:
                    // Hides both cancel buttons before the sign fragment also gets this result.
                    btnBanquetApplyCancel.setVisibility(View.GONE);
                    btnBanquetCancel.setVisibility(View.GONE);
                    // 同时交给签单碎片处理
                case 136:
                case 137:
                    if (mBanquetSignFragment != null) {
                        mBanquetSignFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 149:
                case 150:
                    setResult(RESULT_OK);
                    finishView();
                    break;
                case 142:
                    // The follow list may report a new status. If it differs from mOrderStatus,
                    // the status decides whether this screen closes or reloads.
                    if (data != null && data.hasExtra("banquet_order_status")) {
                        int orderStatus = data.getIntExtra("banquet_order_status", mOrderStatus);
                        if (mOrderStatus != orderStatus) {
                            switch (orderStatus) {
                                case 1008://丢单
                                    Intent intent = new Intent();
                                    // Returns the order id with the result, so the caller learns
                                    // which order the lost-order status applies to.
                                    intent.putExtra("banquet_order_id", mBanquetOrderID);
                                    setResult(RESULT_OK, intent);
                                    finishView();
                                    break;
                                case 2002://订单修订
                                    mCurrentBanquetOrderModel.setOrderStatus(orderStatus);
                                    // Re-runs getBanquetOrderDetail on the same model, so
                                    // permissions, tabs and buttons are recomputed for the new
                                    // status.
                                    getBanquetOrderDetail(mCurrentBanquetOrderModel);
                                    break;
                            }
                        }
                    }
                    break;
                case 143:
                    // Forwarded without a null check, so this relies on the prepare fragment
                    // having been created.
                    mBanquetPrepareFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
    }

    public void onAssurancePersonChange() {
        // When a guarantor is set, both cancel buttons are hidden. When it is cleared, their saved
        // visibility is restored. Without sign params nothing changes.
        BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        if (bocDetailModel != null) {
            BanquetOrderDetailResModel.BanquetSignParamsModel signbillReq = bocDetailModel.getSignbillReq();
            if (signbillReq != null) {
                if (signbillReq.getGuarantorID() > 0) {
                    btnBanquetCancel.setVisibility(View.GONE);
                    btnBanquetApplyCancel.setVisibility(View.GONE);
                } else {
                    btnBanquetCancel.setVisibility(mCancelLastVisible);
                    btnBanquetApplyCancel.setVisibility(mApplyCancelLastVisible);
                }
            }
        }
    }

    @Override
    public BanquetOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomChangePush event) {
        // Delivered on the main thread, so the buttons can be changed here directly. The push must
        // mark a room change and carry this order's id. It applies the same disabling rule that
        // getBanquetOrderDetail uses for a changed room.
        if (event.getMqData().getIsChangeRoom() == 1 && mCurrentBanquetOrderModel != null && event.getMqData().getFeastOrderId() == mCurrentBanquetOrderModel.getId()) {
            btnBanquetCancel.setEnabled(false);
            btnBanquetApplyCancel.setEnabled(false);
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for dialogs and intents.
        return this;
    }
}

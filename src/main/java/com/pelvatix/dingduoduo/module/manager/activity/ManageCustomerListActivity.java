/*
 * Shows a paged, filterable list of a shop's customers and lets the user open a customer or add
 * one. Three checkbox tabs share one two-level panel. The left list holds the classify, source or
 * sort options, and for custom classify and for three source options a right list shows items
 * fetched by the presenter. Each final pick updates the filter fields, rewrites the tab label,
 * closes the panel and asks the presenter for page 1, which answers through the
 * ManageCustomerListView callbacks. Scrolling to the bottom loads further pages, and a returning
 * detail or add screen reloads page 1.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.manage.ManageCustomeListModel;
import com.pelvatix.data.model.manage.ManageCustomerFilterModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.ManageCustomerFilterLeftListAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.ManageCustomerFilterRightListAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.ManageCustomerListRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ManageCustomerListPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageCustomerListView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 顾客列表页面
 */

public class ManageCustomerListActivity extends BaseActivity implements HasPresenter<ManageCustomerListPresenter>, ManageCustomerListView {

    /**
     * The views below are bound by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sum_people)
    TextView tvSumPeople;
    @BindView(R.id.rv_customer_list)
    RecyclerView rvCustomerList;
    @BindView(R.id.cb_customer_classify)
    CheckBox cbCustomerClassify;
    @BindView(R.id.cb_customer_from)
    CheckBox cbCustomerFrom;
    @BindView(R.id.cb_customer_sort)
    CheckBox cbCustomerSort;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.ll_filter_container)
    LinearLayout llFilterContainer;
    @BindView(R.id.rv_filter_left_list)
    RecyclerView rvFilterLeftList;
    @BindView(R.id.rv_filter_right_list)
    RecyclerView rvFilterRightList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_filter_right_list)
    LinearLayout llFilterRightList;

    /**
     * Created in initPresenter, which runs before initStateAndData because that method already
     * sends requests.
     */
    private ManageCustomerListPresenter mPresenter;
    private ManageCustomerListRecyAdapter mAdapter;
    /**
     * The left and right panel adapters are reused by all three tabs; each time a tab opens it
     * pushes its own rows and selection flags into them.
     */
    private ManageCustomerFilterLeftListAdapter mLeftAdapter;
    private ManageCustomerFilterRightListAdapter mRightAdapter;
    // 分页信息
    private PageInfo mPageInfo;
    // 登录用户信息
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    // 用户分层信息的类型
    private final Integer[] mRfmTypeIDArray =
            new Integer[]{0, 1, 2, 3};
    // 用户来源的类型
    private final Integer[] mFromTypeIDArray =
            new Integer[]{1, 2, 3, 4};

    // 用户分层信息的类型数组
    private final String[] mRfmTypeArray = new String[]{
            getStringRes(R.string.caption_manage_classify_all),
            getStringRes(R.string.caption_rfm_active_title),
            getStringRes(R.string.caption_rfm_sleep_title),
            getStringRes(R.string.caption_rfm_lose_title),
            getStringRes(R.string.caption_customer_no_rfm_classify),
            getStringRes(R.string.caption_manage_classify_define),
    };
    // 用户来源的类型数组
    private final String[] mFromTypeArray = new String[]{
            getStringRes(R.string.caption_manage_customers_from_all),
            getStringRes(R.string.caption_manage_customers_from_reserve),
            getStringRes(R.string.caption_manage_customers_from_in),
            getStringRes(R.string.caption_manage_customers_from_out),
            getStringRes(R.string.caption_manage_customers_from_in_other),
    };
    // 用户排序类型数组
    private final String[] mSortTypeArray = new String[]{
            getStringRes(R.string.caption_manage_sort_recent),
            getStringRes(R.string.caption_manage_sort_whole_table),
            getStringRes(R.string.caption_manage_sort_avg_cost),
            getStringRes(R.string.caption_manage_sort_cost_rate),
    };

    // 当前页码与总页数
    private Integer mPageNum = 1;
    /**
     * Page count from the latest response; the scroll listener loads another page only while this
     * is greater than mPageNum.
     */
    private Integer mPageCount = 1;
    // 参数类参数
    private Integer mRfmTypeID = null;       // 客户分层管理的类型
    /**
     * Set only when a custom classify is picked in the right list, and reset to null whenever an
     * RFM option or "all" is picked, while picking a custom classify clears mRfmTypeID, so the two
     * are never both non-null.
     */
    private Integer mBookerTypeID = null;       // 自定义分类的类型
    /**
     * Values come from mFromTypeIDArray: 3 for reservation, 1 for in-store, 2 for outside, 4 for
     * other staff in store; null means no source filter.
     */
    private Integer mGroupType = null;      // 来源渠道的类型
    /**
     * ID of the right-list item picked under a source option, always sent together with
     * mGroupType; reset to null when "all" or reservation is picked.
     */
    private Integer mShopUserID = null;     // 渠道类型
    /**
     * Index into mSortTypeArray; starts at 0 and is set to the clicked left-row position.
     */
    private Integer mSortType = null;       // 排序方式
    // 用户列表
    private List<ManageCustomeListModel.UserBookerBeans> mManageCustomerList = new ArrayList<>();
    /**
     * Selection flags that run parallel to the rows currently pushed into the left and right
     * adapters; rebuilt each time a tab or right list opens, and flipped in place on clicks.
     */
    private List<Boolean> mLeftIsSelectList, mRightIsSelectList;
    /**
     * mCurrentSelectTab is 1 for classify, 2 for source, 3 for sort, and 0 before any tab opens;
     * mCurrentSelectTabChild is 0 with no right list, 1 for custom classify, 2 in-store, 3
     * outside, 4 other staff. The right-list click handler acts only on the matching pairs.
     */
    private int mCurrentSelectTab, mCurrentSelectTabChild;
    /**
     * Names of the current picks; for a custom classify or a channel item they hold the right-list
     * item's name, not a left-row name.
     */
    private String mSelectRfm, mSelectFrom, mSelectSort;
    // 筛选参数List
    private List<ManageCustomerFilterModel> mCustomerClassifyList = new ArrayList<>();
    /**
     * Replaced wholesale by the presenter callbacks; each list reaches the right adapter only when
     * its left row is picked or its tab reopens, so a list that arrives later is seen on the next
     * opening.
     */
    private List<ManageCustomerFilterModel> mCustomerChannelInList = new ArrayList<>();
    private List<ManageCustomerFilterModel> mCustomerChannelInOtherList = new ArrayList<>();
    private List<ManageCustomerFilterModel> mCustomerChannelOutList = new ArrayList<>();

    //筛选条件
    private String mCondition = "";  // 搜索
    // 记录上一次选择的Tab
    private String mSelectLeftRfmTabName, mSelectLeftFromTabName;

    /**
     * The order of steps matters: views are bound before initView touches them, the presenter
     * exists before initStateAndData requests data, and listeners are attached last, to adapters
     * that initView builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_customer_list);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new ManageCustomerListPresenter();
        mPresenter.setView(this);
    }

    /**
     * Each RecyclerView gets its adapter, a default item animator and a vertical
     * LinearLayoutManager; setHasFixedSize tells it that the view's own size does not depend on
     * the adapter's contents.
     */
    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_manage_customers));

        // 初始化用户列表适配器
        mAdapter = new ManageCustomerListRecyAdapter(getContext());
        rvCustomerList.setAdapter(mAdapter);
        rvCustomerList.setHasFixedSize(true);
        rvCustomerList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // 初始化筛选 左侧 列表适配器
        mLeftAdapter = new ManageCustomerFilterLeftListAdapter(this);
        rvFilterLeftList.setAdapter(mLeftAdapter);
        rvFilterLeftList.setHasFixedSize(true);
        rvFilterLeftList.setItemAnimator(new DefaultItemAnimator());
        rvFilterLeftList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // 初始化筛选 右侧 列表适配器
        mRightAdapter = new ManageCustomerFilterRightListAdapter(this);
        rvFilterRightList.setAdapter(mRightAdapter);
        rvFilterRightList.setHasFixedSize(true);
        rvFilterRightList.setItemAnimator(new DefaultItemAnimator());
        rvFilterRightList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Turns optional intent extras into the starting RFM and source filters and their tab labels,
     * and sets sort to its first option. It then sends the first page request together with the
     * channel and custom classify list requests.
     */
    private void initStateAndData() {
        // 获取登录用户信息
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        Intent intent = getIntent();
        // 筛选参数的初始化
        if (intent.hasExtra("mange_rfm_type")) {
            // The hasExtra guard leaves the default 0 unused. Type 0 is the "no RFM classify"
            // option at label index 4, while types 1 to 3 share their index with the label, e.g.
            // type 2 shows mRfmTypeArray[2].
            mRfmTypeID = intent.getIntExtra("mange_rfm_type", 0);
            if (mRfmTypeID == 0) {
                mSelectRfm = mRfmTypeArray[4];
            } else {
                mSelectRfm = mRfmTypeArray[mRfmTypeID];
            }
            cbCustomerClassify.setText(mSelectRfm);
        } else {
            // With no extra, the remembered left row is "all" but the tab shows its generic
            // caption, the same pair that a click on the left-list "all" row produces.
            mSelectRfm = mRfmTypeArray[0];
            cbCustomerClassify.setText(getStringRes(R.string.caption_detail_customer_classify));
        }
        // Remembered so that reopening the tab highlights the row last applied.
        mSelectLeftRfmTabName = mSelectRfm;

        if (intent.hasExtra("mange_from_type")) {
            mGroupType = intent.getIntExtra("mange_from_type", 0);
            // Group type 3 is the reservation ID (mFromTypeIDArray[2]), so it shows label 1. Group
            // types 1 (in-store) and 2 (outside) show labels 2 and 3, matching the IDs the
            // filter lists assign.
            if (mGroupType == 3) {
                mSelectFrom = mFromTypeArray[1];
            } else {
                mSelectFrom = mFromTypeArray[mGroupType + 1];
            }
            cbCustomerFrom.setText(mSelectFrom);
        } else {
            mSelectFrom = mFromTypeArray[0];
            cbCustomerFrom.setText(getStringRes(R.string.caption_manage_customers_from));
        }
        mSelectLeftFromTabName = mSelectFrom;

        // Sort defaults to index 0, and unlike the other two tabs its label shows the option
        // itself rather than a generic caption.
        mSortType = 0;
        mSelectSort = mSortTypeArray[0];
        cbCustomerSort.setText(mSelectSort);

        // 数据的初始化
        mPageNum = 1;
        // mBookerTypeID and mShopUserID are still null here, so only the filters taken from the
        // intent apply.
        mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
        // The channel and classify lists come back through the get...List callbacks and are only
        // stored; the first page request does not wait for them.
        mPresenter.requestManageChannelList();
        mPresenter.requestCustomerClassifyList();
    }

    private void initListener() {
        // RFM 筛选列表TabButton的选择监听
        cbCustomerClassify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking the other two tabs fires their listeners, which hide llFilterContainer.
            // The container is made visible only afterwards, so the panel stays open. setChecked
            // fires a listener only when the state really changes.
            if (isChecked) {
                mCurrentSelectTab = 1;
                cbCustomerFrom.setChecked(false);
                cbCustomerSort.setChecked(false);
                llFilterContainer.setVisibility(View.VISIBLE);
                rvFilterLeftList.setVisibility(View.VISIBLE);
                llFilterRightList.setVisibility(View.VISIBLE);
                // The right list keeps its place in the layout but stays invisible until an option
                // with a second level is chosen.
                rvFilterRightList.setVisibility(View.INVISIBLE);
                // 初始化左侧列表选择状态
                initLeftSelectList(mRfmTypeArray, mSelectLeftRfmTabName);
                // 设置左侧列表的数据
                mLeftAdapter.setManageCustomerFilterList(mRfmTypeArray);
                mLeftAdapter.setIsSelectList(mLeftIsSelectList);
                // 如果上一个 item 是自定义分类，那么在打开的时候自动选择自定义分类的右拉框
                if (mSelectLeftRfmTabName.equals(mRfmTypeArray[5])) {
                    initRightSelectList(mCustomerClassifyList, cbCustomerClassify.getText().toString(), 0);
                    mRightAdapter.setManageCustomerFilterModel(mCustomerClassifyList);
                    mRightAdapter.setIsSelectList(mRightIsSelectList);
                    rvFilterRightList.setVisibility(View.VISIBLE);
                }
            } else {
                llFilterContainer.setVisibility(View.GONE);
            }
        });
        // 顾客来源列表TabButton的选择监听
        cbCustomerFrom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCurrentSelectTab = 2;
                cbCustomerClassify.setChecked(false);
                cbCustomerSort.setChecked(false);
                llFilterContainer.setVisibility(View.VISIBLE);
                rvFilterLeftList.setVisibility(View.VISIBLE);
                rvFilterRightList.setVisibility(View.INVISIBLE);
                llFilterRightList.setVisibility(View.VISIBLE);
                // 初始化左侧列表选择状态
                initLeftSelectList(mFromTypeArray, mSelectLeftFromTabName);
                // 设置左侧列表的数据
                mLeftAdapter.setManageCustomerFilterList(mFromTypeArray);
                mLeftAdapter.setIsSelectList(mLeftIsSelectList);

                // The three source options with a second level reopen their channel list and pass
                // the current label as the selected name; "all" and reservation show only the left
                // list.
                if (mSelectLeftFromTabName.equals(mFromTypeArray[2])) {
                    initRightSelectList(mCustomerChannelInList, cbCustomerFrom.getText().toString(), 1);
                    mRightAdapter.setManageCustomerFilterModel(mCustomerChannelInList);
                    mRightAdapter.setIsSelectList(mRightIsSelectList);
                    rvFilterRightList.setVisibility(View.VISIBLE);
                } else if (mSelectLeftFromTabName.equals(mFromTypeArray[3])) {
                    initRightSelectList(mCustomerChannelOutList, cbCustomerFrom.getText().toString(), 2);
                    mRightAdapter.setManageCustomerFilterModel(mCustomerChannelOutList);
                    mRightAdapter.setIsSelectList(mRightIsSelectList);
                    rvFilterRightList.setVisibility(View.VISIBLE);
                } else if (mSelectLeftFromTabName.equals(mFromTypeArray[4])) {
                    initRightSelectList(mCustomerChannelInOtherList, cbCustomerFrom.getText().toString(), 3);
                    mRightAdapter.setManageCustomerFilterModel(mCustomerChannelInOtherList);
                    mRightAdapter.setIsSelectList(mRightIsSelectList);
                    rvFilterRightList.setVisibility(View.VISIBLE);
                }
            } else {
                llFilterContainer.setVisibility(View.GONE);
            }
        });
        // 排序方式列表TabButton的选择监听
        cbCustomerSort.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCurrentSelectTab = 3;
                cbCustomerClassify.setChecked(false);
                cbCustomerFrom.setChecked(false);
                llFilterContainer.setVisibility(View.VISIBLE);
                rvFilterLeftList.setVisibility(View.VISIBLE);
                // Sort has no second level, so both the right list and its container are GONE
                // rather than INVISIBLE.
                rvFilterRightList.setVisibility(View.GONE);
                llFilterRightList.setVisibility(View.GONE);
                // 初始化左侧列表选择状态
                initLeftSelectList(mSortTypeArray, mSelectSort);
                // 设置左侧列表的数据
                mLeftAdapter.setManageCustomerFilterList(mSortTypeArray);
                mLeftAdapter.setIsSelectList(mLeftIsSelectList);
            } else {
                llFilterContainer.setVisibility(View.GONE);
            }
        });

        // 筛选左侧列表的 Click 监听
        mLeftAdapter.setOnItemClickedListener((view, position) -> {
            // Clears every left flag, marks the clicked row and hides the right list until an
            // option with a second level is chosen. mCurrentSelectTabChild goes back to 0 so that
            // an old right-list pair cannot act.
            clearLeftSelectStatus();
            mLeftIsSelectList.set(position, true);
            mLeftAdapter.setIsSelectList(mLeftIsSelectList);
            mCurrentSelectTabChild = 0;
            rvFilterRightList.setVisibility(View.INVISIBLE);
            switch (mCurrentSelectTab) {
                case 1:
                    mSelectRfm = mLeftAdapter.getItemName(position);
                    // Choosing "all" drops both the RFM type and the custom classify; unchecking
                    // the tab fires its listener, which closes the panel.
                    if (mSelectRfm.equals(mRfmTypeArray[0])) {
                        // 如果选择的是全部
                        mSelectLeftRfmTabName = mSelectRfm;
                        cbCustomerClassify.setText(getStringRes(R.string.caption_detail_customer_classify));
                        cbCustomerClassify.setChecked(false);
                        mRfmTypeID = null;
                        mBookerTypeID = null;
                        mPageNum = 1;
                        mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                    } else if (mSelectRfm.equals(mRfmTypeArray[5])) {
                        // 如果选择的是自定义分类
                        mCurrentSelectTabChild = 1;
                        // A custom classify is not applied yet. The filter changes only when a
                        // right-list item is clicked, and mSelectLeftRfmTabName keeps the earlier
                        // row until then.
                        initRightSelectList(mCustomerClassifyList, cbCustomerClassify.getText().toString(), 0);
                        mRightAdapter.setManageCustomerFilterModel(mCustomerClassifyList);
                        mRightAdapter.setIsSelectList(mRightIsSelectList);
                        rvFilterRightList.setVisibility(View.VISIBLE);
                    } else {
                        // 选择的是其他的类型
                        mSelectLeftRfmTabName = mSelectRfm;
                        cbCustomerClassify.setText(mSelectLeftRfmTabName);
                        cbCustomerClassify.setChecked(false);
                        // Rows 1 to 3 map to IDs by position, e.g. row 2 gives mRfmTypeIDArray[2]
                        // = 2. Row 4 ("no RFM classify") maps to ID 0, the same type that the
                        // intent path shows at label index 4.
                        if (mSelectRfm.equals(mRfmTypeArray[4])) {
                            mRfmTypeID = mRfmTypeIDArray[0];
                        } else {
                            mRfmTypeID = mRfmTypeIDArray[position];
                        }
                        mBookerTypeID = null;
                        mPageNum = 1;
                        mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                    }
                    break;
                case 2:
                    mSelectFrom = mLeftAdapter.getItemName(position);
                    // "all" clears both the group type and the shop user but leaves the classify
                    // and sort filters in place, so the three tabs combine.
                    if (mSelectFrom.equals(mFromTypeArray[0])) {
                        // 如果选择的是全部
                        mSelectLeftFromTabName = mSelectFrom;
                        cbCustomerFrom.setText(getStringRes(R.string.caption_manage_customers_from));
                        cbCustomerFrom.setChecked(false);
                        mGroupType = null;
                        mShopUserID = null;
                        mPageNum = 1;
                        mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                    } else if (mSelectFrom.equals(mFromTypeArray[1])) {
                        // 如果选择的是预约
                        mSelectLeftFromTabName = mSelectFrom;
                        cbCustomerFrom.setText(mSelectLeftFromTabName);
                        cbCustomerFrom.setChecked(false);
                        // Reservation has no second level, so it applies group type 3
                        // (mFromTypeIDArray[2]) with no shop user right away.
                        mGroupType = mFromTypeIDArray[2];
                        mShopUserID = null;
                        mPageNum = 1;
                        mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                    } else if (mSelectFrom.equals(mFromTypeArray[2])) {
                        // 如果选择的是店内
                        mCurrentSelectTabChild = 2;
                        // The group type changes only when a right-list item is picked, together
                        // with the shop user, so closing the panel first keeps the old filter.
                        initRightSelectList(mCustomerChannelInList, cbCustomerFrom.getText().toString(), 1);
                        mRightAdapter.setManageCustomerFilterModel(mCustomerChannelInList);
                        mRightAdapter.setIsSelectList(mRightIsSelectList);
                        rvFilterRightList.setVisibility(View.VISIBLE);
                    } else if (mSelectFrom.equals(mFromTypeArray[3])) {
                        // 如果选择的是外客
                        mCurrentSelectTabChild = 3;
                        initRightSelectList(mCustomerChannelOutList, cbCustomerFrom.getText().toString(), 2);
                        mRightAdapter.setManageCustomerFilterModel(mCustomerChannelOutList);
                        mRightAdapter.setIsSelectList(mRightIsSelectList);
                        rvFilterRightList.setVisibility(View.VISIBLE);
                    } else if (mSelectFrom.equals(mFromTypeArray[4])) {
                        // 如果选择的是店内其他员工
                        mCurrentSelectTabChild = 4;
                        initRightSelectList(mCustomerChannelInOtherList, cbCustomerFrom.getText().toString(), 3);
                        mRightAdapter.setManageCustomerFilterModel(mCustomerChannelInOtherList);
                        mRightAdapter.setIsSelectList(mRightIsSelectList);
                        rvFilterRightList.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    // Sort applies at once, and the row position is the sort type, e.g. the third
                    // row sends mSortType 2.
                    mSelectSort = mLeftAdapter.getItemName(position);
                    cbCustomerSort.setText(mSelectSort);
                    cbCustomerSort.setChecked(false);
                    mSortType = position;
                    mPageNum = 1;
                    mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                    break;
                default:
                    break;
            }
        });
        // 筛选右侧列表的点击监听
        mRightAdapter.setOnItemClickedListener((view, position) -> {
            // Marks the clicked right row, then applies it only for the tab/child pair recorded
            // when its list was opened, e.g. tab 2 with child 3 applies outside channels.
            clearRightSelectStatus();
            mRightIsSelectList.set(position, true);
            mRightAdapter.setIsSelectList(mRightIsSelectList);
            if (mCurrentSelectTab == 1 && mCurrentSelectTabChild == 1) {
                // The left row to highlight on reopening becomes the custom classify row, while
                // the label and mSelectRfm take the item's name.
                mSelectLeftRfmTabName = mRfmTypeArray[5];
                // As picking an RFM type clears the custom classify, picking a custom classify
                // clears the RFM type, which its label no longer shows.
                mRfmTypeID = null;
                mBookerTypeID = mRightAdapter.getItemID(position);
                mSelectRfm = mRightAdapter.getItemName(position);
                cbCustomerClassify.setText(mSelectRfm);
                cbCustomerClassify.setChecked(false);
                mPageNum = 1;
                mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
            } else if (mCurrentSelectTab == 2 && mCurrentSelectTabChild == 2) {
                mSelectLeftFromTabName = mFromTypeArray[2];
                // In-store items send group type 1 (mFromTypeIDArray[0]) with the item's ID as the
                // shop user.
                mGroupType = mFromTypeIDArray[0];
                mShopUserID = mRightAdapter.getItemID(position);
                mSelectFrom = mRightAdapter.getItemName(position);
                // Row 0 keeps the category caption on the tab instead of the item name.
                // initRightSelectList reverses this by marking an item named caption_order_all as
                // selected when the label equals that caption.
                if (position == 0) {
                    cbCustomerFrom.setText(getStringRes(R.string.caption_manage_customers_from_in));
                } else {
                    cbCustomerFrom.setText(mSelectFrom);
                }
                cbCustomerFrom.setChecked(false);
                mPageNum = 1;
                mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
            } else if (mCurrentSelectTab == 2 && mCurrentSelectTabChild == 3) {
                mSelectLeftFromTabName = mFromTypeArray[3];
                // Outside items send group type 2 (mFromTypeIDArray[1]) with the item's ID as the
                // shop user.
                mGroupType = mFromTypeIDArray[1];
                mShopUserID = mRightAdapter.getItemID(position);
                mSelectFrom = mRightAdapter.getItemName(position);
                if (position == 0) {
                    cbCustomerFrom.setText(getStringRes(R.string.caption_manage_customers_from_out));
                } else {
                    cbCustomerFrom.setText(mSelectFrom);
                }
                cbCustomerFrom.setChecked(false);
                mPageNum = 1;
                mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
            } else if (mCurrentSelectTab == 2 && mCurrentSelectTabChild == 4) {
                mSelectLeftFromTabName = mFromTypeArray[4];
                // Other-staff items send group type 4 (mFromTypeIDArray[3]) with the item's ID as
                // the shop user.
                mGroupType = mFromTypeIDArray[3];
                mShopUserID = mRightAdapter.getItemID(position);
                mSelectFrom = mRightAdapter.getItemName(position);
                if (position == 0) {
                    cbCustomerFrom.setText(getStringRes(R.string.caption_manage_customers_from_in_other));
                } else {
                    cbCustomerFrom.setText(mSelectFrom);
                }
                cbCustomerFrom.setChecked(false);
                mPageNum = 1;
                mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
            }
        });

        mAdapter.setOnItemClickedListener((view, position) -> {
            Intent intent = new Intent(ManageCustomerListActivity.this, CustomerMsgActivity.class);
            // The row view's tag, when set, is read as a Boolean that tells the detail screen
            // whether to hide the phone number; a null tag sends false.
            intent.putExtra("is_hide_phone", (view.getTag() != null && (boolean) view.getTag()));
            // The position indexes mManageCustomerList, the same list object the adapter was
            // given, so both hold the rows in the same order.
            intent.putExtra("customer_id", mManageCustomerList.get(position).getId());
            // Request code 105 is matched in onActivityResult to reload the list.
            startActivityForResult(intent, 105);
        });

        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down. Each
                // such scroll with pages left asks for the next page, e.g. with a page count of 3
                // it requests pages 2 and 3, then 3 > 3 stops it. The Integer fields unbox for
                // this comparison.
                if (!recyclerView.canScrollVertically(1) && mPageCount > mPageNum) {
                    mPageNum++;
                    mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                }
            }
        });
    }

    // 页面按钮的点击事件
    @OnClick({R.id.tv_left, R.id.tv_add_customer, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 左侧返回
            case R.id.tv_left:
                finishView();
                break;
            // 搜索监听
            case R.id.tv_search:
                // The trimmed search text is kept in mCondition, so later filter changes and page
                // loads reuse it; the other filters stay as they are.
                mCondition = etSearchContent.getText().toString().trim();
                mPageNum = 1;
                mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
                break;
            // 添加顾客的点击事件
            case R.id.tv_add_customer:
                Intent intent = new Intent(getContext(), CustomerEditMsgActivity.class);
                intent.putExtra("is_add_customer", true);
                // Request code 108 likewise reloads the list when the add screen returns
                // RESULT_OK.
                startActivityForResult(intent, 108);
                break;
            default:
                break;
        }
    }

    /**
     * desc: 初始化左侧筛选框的数据
     *
     * @param strArray        数据源
     * @param currentTabTitle 当前选中的 item 值
     */
    private void initLeftSelectList(String[] strArray, String currentTabTitle) {
        // Builds one flag per option, true where the option equals currentTabTitle. On tab 1 or 2,
        // an "all" option also gets an extra true flag before its own flag when currentTabTitle is
        // that tab's generic caption.
        mLeftIsSelectList = new ArrayList<>();
        for (String str : strArray) {
            switch (mCurrentSelectTab) {
                case 1:
                    if (str.equals(getStringRes(R.string.caption_manage_classify_all)) &&
                            currentTabTitle.equals(getStringRes(R.string.caption_detail_customer_classify))) {
                        mLeftIsSelectList.add(true);
                    }
                    break;
                case 2:
                    if (str.equals(getStringRes(R.string.caption_manage_customers_from_all)) &&
                            currentTabTitle.equals(getStringRes(R.string.caption_manage_customers_from))) {
                        mLeftIsSelectList.add(true);
                    }
                    break;
                default:
                    break;
            }
            if (str.equals(currentTabTitle)) {
                mLeftIsSelectList.add(true);
            } else {
                mLeftIsSelectList.add(false);
            }
        }
    }

    /**
     * desc: 初始化右侧筛选框的数据
     *
     * @param list            数据源
     * @param currentTabTitle 当前选中的 item 值
     * @param position        item Index
     */
    private void initRightSelectList(List<ManageCustomerFilterModel> list, String currentTabTitle, int position) {
        // Positions 0 to 3 pick the custom classify, in-store, outside or other-staff list, and
        // each records mCurrentSelectTabChild as position + 1, e.g. 2 gives child 3.
        switch (position) {
            case 0:
                mCurrentSelectTabChild = 1;
                break;
            case 1:
                mCurrentSelectTabChild = 2;
                break;
            case 2:
                mCurrentSelectTabChild = 3;
                break;
            case 3:
                mCurrentSelectTabChild = 4;
                break;
            default:
                break;
        }
        mRightIsSelectList = new ArrayList<>();
        // A null list leaves the flag list empty.
        if (list != null) {
            for (ManageCustomerFilterModel model : list) {
                // For the three channel lists on tab 2, an item named caption_order_all gets an
                // extra true flag when the label still shows that list's category caption, which
                // is the label set when row 0 is picked.
                if (mCurrentSelectTab == 2 && position == 1) {
                    if (model.getName().equals(getStringRes(R.string.caption_order_all)) &&
                            currentTabTitle.equals(getStringRes(R.string.caption_manage_customers_from_in))) {
                        mRightIsSelectList.add(true);
                    }
                } else if (mCurrentSelectTab == 2 && position == 2) {
                    if (model.getName().equals(getStringRes(R.string.caption_order_all)) &&
                            currentTabTitle.equals(getStringRes(R.string.caption_manage_customers_from_out))) {
                        mRightIsSelectList.add(true);
                    }
                } else if (mCurrentSelectTab == 2 && position == 3) {
                    if (model.getName().equals(getStringRes(R.string.caption_order_all)) &&
                            currentTabTitle.equals(getStringRes(R.string.caption_manage_customers_from_in_other))) {
                        mRightIsSelectList.add(true);
                    }
                }

                if (model.getName().equals(currentTabTitle)) {
                    mRightIsSelectList.add(true);
                } else {
                    mRightIsSelectList.add(false);
                }
            }
        }
    }

    /**
     * desc: 清除左侧列表的选中状态
     */
    private void clearLeftSelectStatus() {
        // Flips the flags in place and keeps the list size, so the click handler can then set the
        // clicked position.
        for (int i = 0; i < mLeftIsSelectList.size(); i++) {
            mLeftIsSelectList.set(i, false);
        }
    }

    /**
     * desc: 清除右侧列表的选中状态
     */
    private void clearRightSelectStatus() {
        // Same in-place reset for the right list, so the clicked position can be set afterwards.
        for (int i = 0; i < mRightIsSelectList.size(); i++) {
            mRightIsSelectList.set(i, false);
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it, so every request that resets mPageNum
     * to 1 also resets what is shown.
     */
    @Override
    public void getManageCustomerList(ManageCustomeListModel.Data data) {
        // 如果是第一页，那么需要清除列表中的数据
        if (mPageNum == 1) {
            mManageCustomerList.clear();
        }

        // The page count and total are read from each response, and the total is shown through a
        // format string.
        mPageInfo = data.getPageInfo();
        mPageCount = mPageInfo.getPageCount();
        tvSumPeople.setText(String.format(getStringRes(R.string.caption_manage_sum_people), mPageInfo.getTotalSize()));
        // The new page is appended after the rows already loaded.
        mManageCustomerList.addAll(data.getUserBookerBeans());

        if (mManageCustomerList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // equals compares the two Integer values, where == would compare object identity. The
        // no-more-data footer shows on the last page, e.g. page 3 of 3.
        if (mPageNum.equals(mPageCount)) {
            mAdapter.setIsShowNoMoreData(true);
        } else {
            mAdapter.setIsShowNoMoreData(false);
        }
        // The adapter gets the same list object every time, holding all pages loaded so far.
        mAdapter.setManageCustomerList(mManageCustomerList);
    }

    /**
     * These callbacks only store the lists; the right adapter reads them when the matching left
     * row is picked.
     */
    @Override
    public void getCustomerInChannelList(List<ManageCustomerFilterModel> mCustomerChannelInList) {
        this.mCustomerChannelInList = mCustomerChannelInList;
    }

    @Override
    public void getCustomerInOtherChannelList(List<ManageCustomerFilterModel> mCustomerChannelInOtherList) {
        this.mCustomerChannelInOtherList = mCustomerChannelInOtherList;
    }

    @Override
    public void getCustomerOutChannelList(List<ManageCustomerFilterModel> mCustomerChannelOutList) {
        this.mCustomerChannelOutList = mCustomerChannelOutList;
    }

    @Override
    public void getCustomerClassifyList(List<ManageCustomerFilterModel> mCustomerClassifyList) {
        this.mCustomerClassifyList = mCustomerClassifyList;
    }

    /**
     * On RESULT_OK from the detail screen (105) or the add screen (108), page 1 is reloaded with
     * the current filters and search; other results leave the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 105 || requestCode == 108) {
                mPageNum = 1;
                mPresenter.requestManageCustomerList(mPageNum, mRfmTypeID, mBookerTypeID, mGroupType, mShopUserID, mSortType, mCondition);
            }
        }
    }

    /**
     * Reads strings from App.getContext() rather than from this activity; the string array fields
     * call it during construction, before onCreate runs.
     */
    @Override
    public String getStringRes(int resId) {
        return App.getContext().getString(resId);
    }

    @Override
    public ManageCustomerListPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}

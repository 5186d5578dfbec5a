/*
 * Shows a paged list of banquet orders for one banquet type and date range, both taken from the
 * launching Intent, filtered by a three-tab status selector. The Intent values and the current
 * status flag go to the presenter, which answers through onBanquetList with one page of rows and
 * paging info. Those rows are appended to one shared list that is handed to the adapter after
 * every change. Page number, page count and that list are shared by the tab listener, the scroll
 * listener and the callback. The first request goes out in initPersenter after initView has built
 * the views and adapter; a tab switch resets to page 1, and reaching the bottom asks for the next
 * page while pages remain.
 */
package com.pelvatix.dingduoduo.module.rank.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.module.rank.adapter.BanquetAdapter;
import com.pelvatix.dingduoduo.module.rank.persenter.BanquetReportDetailPersenter;
import com.pelvatix.dingduoduo.module.rank.view.BanquetReportDetailView;

import java.util.ArrayList;
import java.util.List;

public class BanquetReportDetailActivity extends BaseActivity implements HasPresenter<BanquetReportDetailPersenter>, BanquetReportDetailView {

    @BindView(R.id.tv_banquet_type)
    TextView tvBanquetType;

    @BindView(R.id.tl_order_type)
    TabLayout tlOrderType;

    @BindView(R.id.rv_banquet_order)
    RecyclerView rvBanquetOrder;

    private BanquetReportDetailPersenter mPersenter;
    private BanquetAdapter mBanquetAdapter;

    /**
     * Stored as each tab's tag and read back in onTabSelected to choose the status flag sent with
     * requests.
     */
    private final int TAB_BANQUET_TYPE_ALL = 0;
    private final int TAB_BANQUET_TYPE_RECEIVED = 1;
    private final int TAB_BANQUET_TYPE_CANNELED = 2;

    private String mBanquetType;
    private String mStartDate;
    private String mEndDate;
    /**
     * Read from the Intent with 0 as the default, then passed unchanged into every request.
     */
    private int mQueryDateFlag;

    /**
     * Rows gathered over all loaded pages of the current tab; the same list instance is handed to
     * the adapter each time.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mOrderListModelList = new ArrayList<>();

    //页索引
    private int mPageNo = 1;

    //总页数
    private int mPageCount = 1;

    /**
     * Status filter sent with each request; it starts at 6, the value the "全部" tab (tag 0) also
     * sets, matching the tab selected at start.
     */
    private int mStatusFlag = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_report_detail);
        ButterKnife.bind(this);
        // initView must run first, because initPersenter's request reads the Intent fields set
        // there and its response fills the adapter created there.
        initView();
        initPersenter();
    }

    private void initView() {
        mBanquetType = getIntent().getStringExtra("banquet_type");
        mStartDate = getIntent().getStringExtra("banquet_start_date");
        mEndDate = getIntent().getStringExtra("banquet_end_date");
        mQueryDateFlag = getIntent().getIntExtra("banquet_query_date_flag", 0);
        // Only the text after the first comma is shown, so "12,Wedding" displays "Wedding", while
        // a value with no comma is shown whole.
        int startIndex = 0;
        if (mBanquetType.contains(",")) {
            startIndex = mBanquetType.indexOf(",") + 1;
        }
        tvBanquetType.setText(mBanquetType.substring(startIndex));

        // The first tab is added as selected before any listener is attached, so no onTabSelected
        // fires; the first load comes from initPersenter instead.
        tlOrderType.addTab(tlOrderType.newTab().setText("全部").setTag(TAB_BANQUET_TYPE_ALL), true);
        tlOrderType.addTab(tlOrderType.newTab().setText("已订").setTag(TAB_BANQUET_TYPE_RECEIVED), false);
        tlOrderType.addTab(tlOrderType.newTab().setText("已撤单").setTag(TAB_BANQUET_TYPE_CANNELED), false);
        // Deferred with post so the indicator is set after the tabs above are added; the two 20
        // values are passed to TabLayoutUtil unchanged.
        tlOrderType.post(() -> TabLayoutUtil.setIndicator(tlOrderType, 20, 20));
        tlOrderType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags are set as Integers above; going through String turns the tag back into an
                // int, e.g. tag 1 gives status 7.
                int index = Integer.parseInt(String.valueOf(tab.getTag()));
                switch (index) {
                    case TAB_BANQUET_TYPE_ALL:
                        mStatusFlag = 6;
                        break;
                    case TAB_BANQUET_TYPE_RECEIVED:
                        mStatusFlag = 7;
                        break;
                    case TAB_BANQUET_TYPE_CANNELED:
                        mStatusFlag = 8;
                        break;
                    default:
                        break;
                }
                // A tab switch restarts at page 1 with one page known and empties the list first,
                // because onBanquetList only appends.
                mPageNo = 1;
                mPageCount = 1;
                mOrderListModelList.clear();
                mBanquetAdapter.setOrderListModelList(mOrderListModelList);
                mPersenter.requetBanquetList(mPageNo, mStartDate, mEndDate, mStatusFlag, mQueryDateFlag, mBanquetType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        rvBanquetOrder.setLayoutManager(new LinearLayoutManager(this));
        rvBanquetOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //RecyclerView是否可以在给定方向上垂直滚动。
                if (!recyclerView.canScrollVertically(1)) {
                    //mPageCount为接口返回的页面总数
                    if (mPageNo < mPageCount) {
                        // mPageCount comes from the latest response. Before the first response of
                        // a tab it is 1, so nothing more loads until the server reports more pages.
                        mPageNo++;
                        mPersenter.requetBanquetList(mPageNo, mStartDate, mEndDate, mStatusFlag, mQueryDateFlag, mBanquetType);
                    }

                }
            }
        });

        // The listeners above only use the adapter when events fire, which happens after it is set
        // here.
        mBanquetAdapter = new BanquetAdapter();
        rvBanquetOrder.setAdapter(mBanquetAdapter);
    }

    private void initPersenter() {
        mPersenter = new BanquetReportDetailPersenter();
        // The view is attached before the first request so that the response can reach
        // onBanquetList.
        mPersenter.setView(this);
        mPersenter.requetBanquetList(mPageNo, mStartDate, mEndDate, mStatusFlag, mQueryDateFlag, mBanquetType);
    }

    @Override
    public BanquetReportDetailPersenter getPresenter() {
        return mPersenter;
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        finishView();
    }

    @Override
    public void onBanquetList(List<BanquetOrderListResModel.BanquetOrderListModel> banquetReportPageModel, PageInfo pageInfo) {
        // Each response replaces the page count and appends its rows, so two pages of 20 rows
        // leave 40 in the list and enable a third load only if the count exceeds 2.
        mPageCount = pageInfo.getPageCount();
        mOrderListModelList.addAll(banquetReportPageModel);
        mBanquetAdapter.setOrderListModelList(mOrderListModelList);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the view interface exposes.
        return this;
    }
}

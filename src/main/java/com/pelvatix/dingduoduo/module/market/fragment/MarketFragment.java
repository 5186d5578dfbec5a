/*
 * Builds the market tab: a TabLayout of activity areas above a paged RecyclerView of activities.
 * refreshAreaData starts the chain. Its result arrives in showActivityAreas, which rebuilds the
 * tabs and selects one. That selection, through onTabSelected, resets paging and requests page 1
 * of the chosen area. showActivities appends each page to mActivities and gives the adapter a
 * copy, while the scroll listener asks for further pages until mPageCount is reached. mAreaID,
 * mPageNo and mPageCount are the state shared by these steps.
 */
package com.pelvatix.dingduoduo.module.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.market.ActivityAreaWrapModel;
import com.pelvatix.data.model.market.MarketActivityWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.market.activity.FoodOutSaleDetailActivity;
import com.pelvatix.dingduoduo.module.market.activity.PromotionsDetailActivity;
import com.pelvatix.dingduoduo.module.market.activity.WelfareDetailActivity;
import com.pelvatix.dingduoduo.module.market.presenter.MarketPresenter;
import com.pelvatix.dingduoduo.module.market.view.MarketView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“营销”标签：按活动区域（促销、福利、外卖）浏览活动，点击进入对应的活动详情
 */
public class MarketFragment extends BaseFragment implements HasPresenter<MarketPresenter>, MarketView,
        TabLayout.OnTabSelectedListener, CommonAdapter.Convert<MarketActivityWrapModel.ActivityModel> {

    /**
     * 活动区域：1 促销，2 福利，3 外卖
     */
    public static final long AREA_PROMOTION = 1;
    /**
     * These ids are compared with ActivityModel.getMarketingAreaID in openActivity and onConvert.
     * An id matching neither WELFARE nor TAKEOUT is handled as a promotion.
     */
    public static final long AREA_WELFARE = 2;
    public static final long AREA_TAKEOUT = 3;

    private TabLayout tlArea;
    private TextView tvEmpty;

    private MarketPresenter mPresenter;
    private CommonAdapter<MarketActivityWrapModel.ActivityModel> mAdapter;
    /**
     * Tabs mirror this list by index, so onTabSelected maps a tab position straight to an area.
     */
    private final List<ActivityAreaWrapModel.AreaModel> mAreas = new ArrayList<>();
    /**
     * Accumulates every page loaded for the current area; only refreshActivities clears it.
     */
    private final List<MarketActivityWrapModel.ActivityModel> mActivities = new ArrayList<>();
    /**
     * Area whose activities are listed. Its value survives refreshAreaData so the same tab can be
     * selected again after the rebuild.
     */
    private long mAreaID;
    /**
     * mPageNo is the last page requested. mPageCount comes from the server's PageInfo and stays 1
     * until a reply says otherwise, so no second page is asked for before the first answer.
     */
    private int mPageNo = 1;
    private int mPageCount = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        tlArea = view.findViewById(R.id.tl_area);
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvActivity = view.findViewById(R.id.rv_activity);
        rvActivity.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommonAdapter<>(R.layout.item_market_activity, this);
        // getItem is read at click time, so the click opens whatever item is at that position now.
        mAdapter.setOnItemClickListener((adapter, v, position) -> openActivity(mAdapter.getItem(position)));
        rvActivity.setAdapter(mAdapter);
        rvActivity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page loads once the list can no longer scroll down.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && mPageNo < mPageCount) {
                    // Advances before requesting. With pageCount 3, the first scroll to the bottom
                    // asks for page 2 and a later one for page 3; after that mPageNo equals
                    // mPageCount and requests stop. Because the counter moves at once, another
                    // scroll event before the reply asks for the following page, not the same one.
                    mPageNo++;
                    mPresenter.requestActivities(mAreaID, mPageNo);
                }
            }
        });
        // Created only after the adapter and listeners exist, because its first reply immediately
        // drives tab selection and the adapter.
        mPresenter = new MarketPresenter();
        mPresenter.setView(this);
        // First load; tabs and the activity list follow from its callback.
        refreshAreaData();
        return view;
    }

    /**
     * Reloads the areas; Home calls it each time the tab is shown again.
     */
    public void refreshAreaData() {
        // Guards calls that arrive before onCreateView has created the presenter.
        if (mPresenter != null) {
            mPresenter.requestActivityAreas();
        }
    }

    private void refreshActivities() {
        mPageNo = 1;
        // Resetting the count to 1 blocks scroll paging until page 1's PageInfo arrives.
        mPageCount = 1;
        mActivities.clear();
        // The emptied list is shown at once so the previous area's items do not linger while the
        // new area loads.
        mAdapter.setNewData(new ArrayList<>(mActivities));
        mPresenter.requestActivities(mAreaID, mPageNo);
    }

    private void openActivity(MarketActivityWrapModel.ActivityModel model) {
        if (model == null) {
            return;
        }
        // For example, area 2 opens the welfare detail and area 3 the takeout detail; 1, or any
        // unknown id, opens the promotion detail.
        long areaID = model.getMarketingAreaID();
        if (areaID == AREA_WELFARE) {
            WelfareDetailActivity.start(getContext(), model.getId());
        } else if (areaID == AREA_TAKEOUT) {
            FoodOutSaleDetailActivity.start(getContext(), model.getId());
        } else {
            PromotionsDetailActivity.start(getContext(), model.getId());
        }
    }

    @Override
    public void showActivityAreas(List<ActivityAreaWrapModel.AreaModel> areas) {
        if (tlArea == null) {
            return;
        }
        // Captured before mAreas is replaced; the loop below looks for this id among the new
        // areas.
        long selectedID = mAreaID;
        mAreas.clear();
        if (areas != null) {
            mAreas.addAll(areas);
        }
        // The listener is detached while tabs are rebuilt, so removing and adding tabs fires no
        // onTabSelected. The single explicit select below is then the only thing that triggers a
        // request.
        tlArea.removeOnTabSelectedListener(this);
        tlArea.removeAllTabs();
        // Defaults to the first tab when no new area has the previous id.
        int selected = 0;
        for (int i = 0; i < mAreas.size(); i++) {
            // Passing false adds the tab unselected, so TabLayout does not pick the first tab by
            // itself.
            tlArea.addTab(tlArea.newTab().setText(mAreas.get(i).getAreaName()), false);
            if (mAreas.get(i).getId() == selectedID) {
                selected = i;
            }
        }
        tlArea.addOnTabSelectedListener(this);
        // With no areas nothing can be selected, so the list is cleared and the empty hint shown
        // here directly. mAreaID keeps its old value.
        if (mAreas.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            mAdapter.setNewData(new ArrayList<>());
            return;
        }
        // Keeps the area shown before the refresh when it still exists.
        TabLayout.Tab tab = tlArea.getTabAt(selected);
        if (tab != null) {
            // Because the listener is attached again, this fires onTabSelected and reloads page 1,
            // even when it is the same area as before.
            tab.select();
        }
    }

    @Override
    public void showActivities(List<MarketActivityWrapModel.ActivityModel> activities, PageInfo pageInfo) {
        // tvEmpty is null only before onCreateView has run; replies arriving then are dropped.
        if (tvEmpty == null) {
            return;
        }
        if (pageInfo != null) {
            // Keeps the previous count when the reply carries no PageInfo.
            mPageCount = pageInfo.getPageCount();
        }
        if (activities != null) {
            // Appended, not replaced, so page 2 extends page 1.
            mActivities.addAll(activities);
        }
        tvEmpty.setVisibility(mActivities.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter gets a copy, so it never shares the fragment's growing list.
        mAdapter.setNewData(new ArrayList<>(mActivities));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Positions outside mAreas are ignored.
        if (position >= 0 && position < mAreas.size()) {
            mAreaID = mAreas.get(position).getId();
            refreshActivities();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder holder, MarketActivityWrapModel.ActivityModel item, int layoutId, RecyclerView recyclerView) {
        holder.setText(R.id.tv_activity_name, item.getActivityName())
                .setText(R.id.tv_activity_desc, item.getActivityDesc())
                .setText(R.id.tv_activity_date, TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getStartDate()), "yyyyMMdd", "yyyy/MM/dd")
                        + " - " + TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getEndDate()), "yyyyMMdd", "yyyy/MM/dd"))
                .setText(R.id.tv_activity_state, item.getActivityProgress() == 1 ? "进行中" : "未开始/已结束")
                .setText(R.id.tv_sharing_count, "已分享" + item.getSharingCount() + "次");
        ImageView ivThumbnail = holder.getView(R.id.iv_thumbnail);
        if (item.getThumbnailUrl() == null || item.getThumbnailUrl().isEmpty()) {
            // Welfare activities get their own placeholder; every other area gets the promotion
            // one.
            ivThumbnail.setImageResource(item.getMarketingAreaID() == AREA_WELFARE ? R.drawable.ic_welfare_default : R.drawable.ic_promotion_default);
        } else {
            Glide.with(ivThumbnail.getContext()).load(item.getThumbnailUrl()).into(ivThumbnail);
        }
    }

    @Override
    public MarketPresenter getPresenter() {
        return mPresenter;
    }
}

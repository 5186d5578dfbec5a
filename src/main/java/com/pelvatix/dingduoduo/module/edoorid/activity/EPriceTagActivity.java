/*
 * Shows electronic price tags on a full-screen display that keeps the screen on. onCreate binds
 * the views, creates the presenter, sets up the goods list and then builds an EScreenHandler
 * attached to both this activity and the presenter. The presenter reports screen data through
 * showQueryScreen. That method toggles the lock overlay and rebuilds the goods list when its items
 * change. When the centre pager is visible, it also hands the data to the handler, which shows
 * images and videos in the pager. Stop, resume and destroy are forwarded to the handler, and a
 * failed query restarts its refresh timer.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.module.edoorid.adapter.EPriceTagAdapter;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenHandler;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenLandscapePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenLandscapeView;

import java.util.List;

/**
 * 电子价签横屏
 */
public class EPriceTagActivity extends BaseActivity implements HasPresenter<EScreenLandscapePresenter>, EScreenLandscapeView {

    /**
     * These fields are filled by the generated binding during ButterKnife.bind in onCreate and are
     * null before that call.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.vp)
    ViewPager2 vpCenter;
    @BindView(R.id.v_lock)
    View vLock;


    /**
     * Replaced with a new instance whenever the goods list changes, never updated in place; it
     * stays null until the first data arrives.
     */
    private EPriceTagAdapter mEPriceTagAdapter;
    private EScreenHandler mEScreenHandler;
    private EScreenLandscapePresenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen plus keep-screen-on keeps the tag display lit with no system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_e_price_tag);
        StatusBarUtil.fullScreen(this);
        // Must follow setContentView, because the binding searches the content view for the ids.
        ButterKnife.bind(this);
        // The presenter is created before the handler, because initEScreenHandler passes
        // mPresenter to attachPresenter.
        initPresenter();
        initView();
        initEScreenHandler();
    }

    private void initEScreenHandler() {
        mEScreenHandler = new EScreenHandler();
        mEScreenHandler.attach(this);
        mEScreenHandler.attachPresenter(mPresenter);
    }

    private void initPresenter() {
        // Keeps an existing presenter but always re-attaches this view.
        if (mPresenter == null) {
            mPresenter = new EScreenLandscapePresenter();
        }
        mPresenter.setView(this);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.im_login)
    public void onClick(View view) {
        if (view.getId() == R.id.im_login) {
            // mEScreenHandler is created in onCreate, before any click can arrive.
            mEScreenHandler.jumpToLogin();
        }
    }


    /**
     * Rebuilds the goods list only when the items differ from what the current adapter holds, and
     * picks the row layout and pager visibility from the item count.
     */
    private void showGoodsData(List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> data) {
        if (mEPriceTagAdapter != null) {
            List<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO> data1 = mEPriceTagAdapter.getData();
            // Nothing to change when both the new and the current lists are null or empty.
            if ((data == null || data.isEmpty()) && (data1 == null || data1.isEmpty())) {
                return;
            }
            boolean isSimilar = false;
            // Lists count as the same only if sizes match and each pair at the same index has
            // equal toString output; for example, [A,B] against [A,C] differs at index 1, so the
            // list is rebuilt.
            if (data != null && data.size() == data1.size()) {
                isSimilar = true;
                // The loop keeps going after a mismatch; once isSimilar is false it stays false.
                for (int i = 0; i < data1.size(); i++) {
                    ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO data1Item = data1.get(i);
                    ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO dataItem = data.get(i);
                    if (!data1Item.toString().equals(dataItem.toString())) {
                        isSimilar = false;
                    }
                }
            }
            if (isSimilar) {
                return;
            }
        }
        // Default for null or empty data: row style 01 with the pager hidden.
        mEPriceTagAdapter = new EPriceTagAdapter(R.layout.item_eprice_tag_style01);
        vpCenter.setVisibility(View.GONE);
        if (data != null && !data.isEmpty()) {
            // The count sets the layout: 3 or more items use style 01 with no pager; exactly 2 use
            // style 01 with the pager shown; 1 item uses style 02 with the pager shown.
            if (data.size() >= 3) {
                vpCenter.setVisibility(View.GONE);
                mEPriceTagAdapter = new EPriceTagAdapter(R.layout.item_eprice_tag_style01);
            } else if (data.size() >= 2) {
                vpCenter.setVisibility(View.VISIBLE);
                mEPriceTagAdapter = new EPriceTagAdapter(R.layout.item_eprice_tag_style01);
            } else {
                vpCenter.setVisibility(View.VISIBLE);
                mEPriceTagAdapter = new EPriceTagAdapter(R.layout.item_eprice_tag_style02);
            }
        }
        mEPriceTagAdapter.bindToRecyclerView(rvGoods);
        rvGoods.setAdapter(mEPriceTagAdapter);
        // The data may be null here, for the case where the list went from non-empty to empty.
        mEPriceTagAdapter.setNewData(data);
    }

    @Override
    public EScreenLandscapePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showQueryScreen(QueryScreenWrapModel.DataDTO data) {
        if (data != null) {
            // A screen state of 1 shows the lock overlay; any other value hides it.
            vLock.setVisibility(data.getScreenState() == 1 ? View.VISIBLE : View.GONE);

            QueryScreenWrapModel.DataDTO.PriceTagContentDTO priceTagContent = data.getPriceTagContent();
            // Without price tag content, the goods list and pager visibility stay as an earlier
            // call left them.
            if (priceTagContent != null) {
                showGoodsData(priceTagContent.getMenuItem());
            }

            // The visibility checked here was just set by showGoodsData, so media is loaded only
            // when the list holds 1 or 2 items.
            if (vpCenter.getVisibility() == View.VISIBLE) {
                mEScreenHandler.attachContent(data);
                mEScreenHandler.showImageVideos(vpCenter);

            }
        }
    }

    @Override
    public void showCallServicer() {

    }

    @Override
    public void onNeedRetryQueryScreen() {
        // The handler is created last in onCreate, hence the null check before restarting its
        // timer.
        if (mEScreenHandler != null) {
            mEScreenHandler.startTimerRefresh();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is told after super.onDestroy, so it can release whatever it holds.
        if (mEScreenHandler != null) {
            mEScreenHandler.onDestroy();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mEScreenHandler != null) {
            mEScreenHandler.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEScreenHandler != null) {
            mEScreenHandler.onResume();
        }
    }

}

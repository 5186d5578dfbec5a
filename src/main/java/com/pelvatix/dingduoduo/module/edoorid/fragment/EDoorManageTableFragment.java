/*
 * Lists each door-plate or price-tag screen with its device, table, area and lock state, and lets
 * staff lock or unlock it. The list is fetched when the view is created, after every successful
 * state change, and whenever an EDoorScreenStatePush arrives on EventBus. The push itself only
 * triggers a new fetch. The EventBus registration and the presenter both last from onCreateView to
 * onDestroyView, where they are released in that order.
 */
package com.pelvatix.dingduoduo.module.edoorid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.core.core.websocket.model.response.EDoorScreenStatePush;
import com.pelvatix.data.model.edoorid.ScreenStateListWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EDoorManagePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EDoorManageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 门牌屏页：每块屏对应的桌台与状态，可锁屏 / 解锁；屏幕状态推送（EDoorScreenStatePush）时刷新
 */
public class EDoorManageTableFragment extends BaseFragment implements HasPresenter<EDoorManagePresenter>, EDoorManageView {

    private EDoorManagePresenter mPresenter;
    private ScreenAdapter mAdapter;
    private TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edoor_manage_list, container, false);
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ScreenAdapter();
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            ScreenStateListWrapModel.DataDTO.ScreenStateDTO screen = mAdapter.getItem(position);
            // State 1 means locked, so a locked screen is sent 0 to unlock it and any other state
            // is sent 1 to lock it. The row is not changed locally; onUpdateScreenState fetches
            // the list again.
            mPresenter.requestUpdateScreenState(screen.getAppDeviceID(), screen.getScreenState() == 1 ? 0 : 1);
        });
        rvList.setAdapter(mAdapter);
        // A new presenter is made for each view; the old one is destroyed in onDestroyView.
        mPresenter = new EDoorManagePresenter();
        mPresenter.setView(this);
        mPresenter.requestScreenStateList();
        // Registration happens after the presenter exists, so an event delivered on the main
        // thread finds mPresenter set.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EDoorScreenStatePush push) {
        // The push payload is not read; the whole list is fetched again.
        mPresenter.requestScreenStateList();
    }

    @Override
    public void onScreenStateList(List<ScreenStateListWrapModel.DataDTO.ScreenStateDTO> list) {
        mAdapter.setNewData(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateScreenState() {
        mPresenter.requestScreenStateList();
    }

    @Override
    public EDoorManagePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView. Without it, pushes would
        // reach a fragment whose view and presenter are gone, and EventBus rejects a second
        // register of the same subscriber.
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
    }

    private static class ScreenAdapter extends BaseQuickAdapter<ScreenStateListWrapModel.DataDTO.ScreenStateDTO, BaseViewHolder> {

        ScreenAdapter() {
            super(R.layout.item_edoor_manage_screen);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScreenStateListWrapModel.DataDTO.ScreenStateDTO item) {
            // Uses the same meaning of 1 as the click handler. The state label and the operate
            // text both follow it, so the button always offers the opposite action.
            boolean locked = item.getScreenState() == 1;
            helper.setText(R.id.tv_device, item.getAppDeviceID())
                    .setText(R.id.tv_type, item.getScreenType() == 1 ? R.string.caption_escreen_type_price_tag : R.string.caption_escreen_type_door)
                    .setText(R.id.tv_table_name, item.getTableName())
                    .setText(R.id.tv_area_name, item.getTableAreaName())
                    .setText(R.id.tv_state, locked ? R.string.caption_escreen_state_locked : R.string.caption_escreen_state_normal)
                    .setText(R.id.tv_operate, locked ? R.string.caption_escreen_unlock : R.string.caption_escreen_lock)
                    .addOnClickListener(R.id.tv_operate);
        }
    }
}

/*
 * Lists the guest calls still waiting for a reply and lets staff answer each one through
 * EDoorManagePresenter. The list loads once in onCreateView and again whenever refreshReplayList
 * is called from outside. A reply tap sends requestReply, and its onReply callback reloads the
 * list. The answered call then drops out, because the list asks only for unanswered calls. The
 * presenter, adapter and views exist from onCreateView until onDestroyView.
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
import com.pelvatix.data.model.edoorid.ReplyListWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EDoorManagePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EDoorManageView;

import java.util.List;

/**
 * 呼叫服务页：客人从门牌屏发起、尚未回复的呼叫；回复后从列表移除
 */
public class EDoorManageCallFragment extends BaseFragment implements HasPresenter<EDoorManagePresenter>, EDoorManageView {

    private EDoorManagePresenter mPresenter;
    private ReplyAdapter mAdapter;
    private TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edoor_manage_list, container, false);
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReplyAdapter();
        // Only tv_reply is registered as a child click in ReplyAdapter, so this runs for the reply
        // button and sends that row's id.
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> mPresenter.requestReply(mAdapter.getItem(position).getId()));
        rvList.setAdapter(mAdapter);
        // A presenter is created only when none exists. onDestroyView clears it, so each new view
        // gets a fresh presenter.
        if (mPresenter == null) {
            mPresenter = new EDoorManagePresenter();
        }
        mPresenter.setView(this);
        mPresenter.requestReplyList();
        return view;
    }

    /**
     * Reloads the calls waiting for a reply; before the view exists the first load does it.
     */
    public void refreshReplayList() {
        // Both fields are null before onCreateView and after onDestroyView, so a call at those
        // times does nothing.
        if (mPresenter != null && mAdapter != null) {
            mPresenter.requestReplyList();
        }
    }

    @Override
    public void onReplyList(List<ReplyListWrapModel.DataDTO.ReplyDTO> list) {
        // The presenter turns a missing payload into an empty list, so list is never null here.
        mAdapter.setNewData(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReply() {
        // The list is reloaded instead of the row being removed locally, so the server decides
        // which calls are still open.
        mPresenter.requestReplyList();
    }

    @Override
    public EDoorManagePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter disposes its pending requests. Clearing both fields makes
        // refreshReplayList do nothing until the view is rebuilt.
        mPresenter.destroy();
        mPresenter = null;
        mAdapter = null;
    }

    private static class ReplyAdapter extends BaseQuickAdapter<ReplyListWrapModel.DataDTO.ReplyDTO, BaseViewHolder> {

        ReplyAdapter() {
            super(R.layout.item_edoor_manage_call);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReplyListWrapModel.DataDTO.ReplyDTO item) {
            helper.setText(R.id.tv_table_name, item.getTableName())
                    .setText(R.id.tv_call_time, item.getCallTime())
                    .addOnClickListener(R.id.tv_reply);
        }
    }
}

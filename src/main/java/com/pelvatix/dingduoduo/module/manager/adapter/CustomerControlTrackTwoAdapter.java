/*
 * Binds one booking track per row through BaseQuickAdapter. convert writes the customer, content
 * and optional lines from the model, and createBaseViewHolder wires the create-order and call
 * buttons as child clicks once per holder. The last-call, result and leader's-opinion lines are
 * hidden when their value is empty.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerControlTrackTwoListModel;
import com.pelvatix.dingduoduo.R;

/**
 * Booking tracks: the customer, what to follow up, the last call, the result and the leader's opinion; buttons to create an order and to call.
 */
public class CustomerControlTrackTwoAdapter extends BaseQuickAdapter<CustomerControlTrackTwoListModel.ResModel, BaseViewHolder> {

    public CustomerControlTrackTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerControlTrackTwoListModel.ResModel model) {
        // Every optional text is set even when its line is hidden, with null turned into "", so no
        // value from an earlier row survives recycling. setGone shows a line only for a non-empty
        // value.
        helper.setText(R.id.tv_customer_name, model.getBookerName())
                .setText(R.id.tv_customer_moblie, model.getBookerTel())
                .setText(R.id.tv_track_content, model.getTrackContent() != null ? model.getTrackContent() : "")
                .setGone(R.id.tv_call_time, !TextUtils.isEmpty(model.getLastTelephoneTimeStr()))
                .setText(R.id.tv_call_time, "最近一次呼出：" + (model.getLastTelephoneTimeStr() != null ? model.getLastTelephoneTimeStr() : ""))
                .setGone(R.id.tv_track_result, !TextUtils.isEmpty(model.getTrackResult()))
                .setText(R.id.tv_track_result, "[跟踪结果]：" + (model.getTrackResult() != null ? model.getTrackResult() : ""))
                .setGone(R.id.tv_leader_advice, !TextUtils.isEmpty(model.getLeadersOpinions()))
                .setText(R.id.tv_leader_advice, String.format(mContext.getString(R.string.caption_investigation_leader_advice),
                        model.getLeadersOpinions() != null ? model.getLeadersOpinions() : ""));
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder holder = super.createBaseViewHolder(view);
        // The button listeners depend on the layout: only a layout with tv_phone_track registers
        // tv_create_order and tv_phone_track as child clicks. Doing this at creation avoids adding
        // them again on each bind.
        if (holder.getView(R.id.tv_phone_track) != null) {
            holder.addOnClickListener(R.id.tv_create_order, R.id.tv_phone_track);
        }
        return holder;
    }
}

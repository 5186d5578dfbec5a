/*
 * Fills each patrol and meal-check row with the table, meal time, customer details, status tags
 * and the leader's opinion. Layout work that is the same for every row happens once per holder in
 * createBaseViewHolder. There, rows with no data in this list are hidden and the four action
 * buttons are registered as child clicks. The data-driven parts are redone in convert on every
 * bind.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

/**
 * The patrol and meal-check list: table, meal time and people, the customer, whether the table
 * was patrolled and the meal checked, and the buttons for the before-meal investigation, the
 * customer profile (patrol), the meal-check call and the meal-check SMS.
 */
public class CustomerControlPatrolAdapter extends BaseQuickAdapter<CustomerControlPatrolListModel.ResModel, BaseViewHolder> {

    public CustomerControlPatrolAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerControlPatrolListModel.ResModel model) {
        String tableName = "";
        String connectTable = "";
        // The first linked table gives the table name. With more than one, every name, the first
        // included, is listed after the count. For example, ["A1","A2"] gives "A1" and
        // "连台：2桌[A1][A2]".
        if (model.getLinkTableName() != null && !model.getLinkTableName().isEmpty()) {
            tableName = model.getLinkTableName().get(0);
            if (model.getLinkTableName().size() > 1) {
                connectTable = "连台：" + model.getLinkTableName().size() + "桌";
                for (String name : model.getLinkTableName()) {
                    connectTable += "[" + name + "]";
                }
            }
        }
        // In setGone, true makes the view VISIBLE and false makes it GONE. So the link line shows
        // only when it has text, the patrolled and checked tags only when their flag is exactly 1,
        // and the returned tag never shows.
        helper.setText(R.id.tv_table_name, tableName)
                .setGone(R.id.tv_connect_table, !connectTable.isEmpty())
                .setText(R.id.tv_connect_table, connectTable)
                .setText(R.id.tv_time_person, TimeUtil.getMealTimeText(String.valueOf(model.getMealTime())) + "(" + model.getBookPeople() + "人)")
                .setGone(R.id.tv_patroled, model.getIsPatrol() == 1)
                .setGone(R.id.tv_checked, model.getIsCheckMeal() == 1)
                .setGone(R.id.tv_returned, false)
                .setImageResource(R.id.iv_customer_icon, model.getBookerGender() == 1 ? R.drawable.ic_detail_customer_female : R.drawable.ic_detail_customer_male)
                .setText(R.id.tv_customer_name, model.getBookerName())
                .setText(R.id.tv_customer_moblie, model.getBookerTel())
                .setGone(R.id.tv_customer_rfm, !TextUtils.isEmpty(model.getRfmTypeName()))
                .setText(R.id.tv_customer_rfm, model.getRfmTypeName())
                .setProgress(R.id.pb_finish_percent, model.getDataIntegrity())
                .setText(R.id.tv_finish_percent, model.getDataIntegrity() + "%")
                .setText(R.id.tv_classify_table_num, "[" + (TextUtils.isEmpty(model.getBookerTypeName())
                        ? mContext.getString(R.string.caption_customer_no_vip_classify) : model.getBookerTypeName()) + "]")
                .setText(R.id.tv_remark, "[备注]：" + (model.getRequirement() != null ? model.getRequirement() : ""))
                .setText(R.id.tv_company, "[单位]：" + (model.getBookerCompany() != null ? model.getBookerCompany() : ""))
                .setText(R.id.tv_user_name, (model.getUserSeviceName() != null ? model.getUserSeviceName() : "") + "订")
                .setText(R.id.tv_investigation, model.getInvestigateType() != 0 ? "已调查" : "餐前调查")
                .setGone(R.id.tv_leader_advice, !TextUtils.isEmpty(model.getLeadersOpinions()))
                .setText(R.id.tv_leader_advice, String.format(mContext.getString(R.string.caption_investigation_leader_advice),
                        !TextUtils.isEmpty(model.getLeadersOpinions()) ? model.getLeadersOpinions() : ""));
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder holder = super.createBaseViewHolder(view);
        // The layout is shared with the return-visit list; the rows the patrol list has no data
        // for stay hidden.
        if (holder.getView(R.id.tv_investigation) != null) {
            // Done once when the holder is created, so convert never needs to hide these rows
            // again. The investigation button is made visible here.
            holder.setGone(R.id.tv_customer_like, false)
                    .setGone(R.id.tv_customer_hate, false)
                    .setGone(R.id.tv_customer_request, false)
                    .setGone(R.id.tv_sms_time, false)
                    .setGone(R.id.tv_call_time, false)
                    .setGone(R.id.rv_customer_information_label, false)
                    .setGone(R.id.tv_investigation, true);
            // Registered once per holder; taps on these four views reach the adapter's item-child
            // click listener with the row position.
            holder.addOnClickListener(R.id.tv_investigation, R.id.tv_patrol, R.id.tv_phone_check, R.id.tv_sms_check);
        }
        return holder;
    }
}

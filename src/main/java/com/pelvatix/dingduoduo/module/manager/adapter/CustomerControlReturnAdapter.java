/*
 * Binds each customer follow-up visit record to a list row through BaseQuickAdapter.
 * createBaseViewHolder sets up the fixed parts of each newly inflated row once: button captions,
 * styling and click registration. convert fills the per-record text, visibility and a nested label
 * list every time a row is bound. Because rows are recycled, convert resets or explicitly sets
 * every optional view so no value from a previous record remains. The three action buttons are
 * registered as child clicks, so the hosting screen handles them through the adapter's child-click
 * listener.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.mine.adapter.CustomerInformationLabelAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

/**
 * 描述: 客户回访列表adapter
 */
public class CustomerControlReturnAdapter extends BaseQuickAdapter<CustomerControlReturnListModel.ResModel, BaseViewHolder> {

    public CustomerControlReturnAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomerControlReturnListModel.ResModel model) {
        // Resources come from an inflated view and are used later for the fallback classification
        // caption.
        Resources resources = baseViewHolder.getView(R.id.tv_table_name).getResources();
        // Clear the table name and hide the linked-table line first, because a recycled row may
        // still show the previous record's values.
        baseViewHolder.setText(R.id.tv_table_name, "")
                .setGone(R.id.tv_connect_table, false);
        if (model.getLinkTableName() != null) {
            int linkTableSize = model.getLinkTableName().size();
            if (linkTableSize > 0) {
                baseViewHolder.setText(R.id.tv_table_name, model.getLinkTableName().get(0));
                // Only two or more tables show the linked line. For example, tables A and B give
                // "连台：2桌[A][B]", while A also appears alone in tv_table_name.
                if (linkTableSize > 1) {
                    String chairStr = "连台：" + linkTableSize + "桌";
                    for (String name : model.getLinkTableName()) {
                        chairStr += "[" + name + "]";
                    }
                    baseViewHolder.setText(R.id.tv_connect_table, chairStr);
                    baseViewHolder.setGone(R.id.tv_connect_table, true);
                }
            }
        }
        // The time text adds the party size in brackets. Records with isEvaluate 1 show the
        // returned tag. Gender 1 picks the female icon and any other value picks the male icon.
        baseViewHolder.setText(R.id.tv_time_person, TimeUtil.getMealTimeText(String.valueOf(model.getMealTime())) + "(" + model.getBookPeople() + "人)")
        .setGone(R.id.tv_returned, model.getIsEvaluate() == 1)
                .setImageResource(R.id.iv_customer_icon, model.getBookerGender() == 1 ? R.drawable.ic_detail_customer_female : R.drawable.ic_detail_customer_male)
                .setText(R.id.tv_customer_name, model.getBookerName())
                .setText(R.id.tv_customer_moblie, model.getBookerTel())
        ;
        // The RFM tag is shown only when the type name is non-empty; otherwise it is hidden so a
        // recycled row drops an old tag.
        if (TextUtils.isEmpty(model.getRfmTypeName())) {
            baseViewHolder.setGone(R.id.tv_customer_rfm, false);
        } else {
            baseViewHolder.setGone(R.id.tv_customer_rfm, true)
                    .setText(R.id.tv_customer_rfm, model.getRfmTypeName())
            ;
        }
        // The bar and the percentage text use the same dataIntegrity value. An empty booker type
        // name falls back to the no-VIP caption string.
        baseViewHolder
                .setProgress(R.id.pb_finish_percent, model.getDataIntegrity())
                .setText(R.id.tv_finish_percent, model.getDataIntegrity() + "%")
                .setText(R.id.tv_classify_table_num, "[" + (TextUtils.isEmpty(model.getBookerTypeName()) ? resources.getString(R.string.caption_customer_no_vip_classify) : model.getBookerTypeName()) + "]  [宴会类型]：" + model.getBanquetTypeStr() + "  [摆台桌数]：" + model.getSetTableCount() + "桌")
                .setText(R.id.tv_remark, "[备注]：" + model.getRequirement())
                .setText(R.id.tv_company, "[单位]：" + model.getBookerCompany());

        // Joins likes with commas and puts no separator before the first item, so ["a","b"] gives
        // "a,b". A null list leaves only the label.
        String likeStr = "";
        if (model.getLike() != null) {
            for (int i = 0; i < model.getLike().size(); i++) {
                if (i != 0) {
                    likeStr += ",";
                }
                likeStr += model.getLike().get(i);
            }
        }
        baseViewHolder.setText(R.id.tv_customer_like, "[客户喜好]：" + likeStr);

        // Taboos are joined the same way as likes.
        String hateStr = "";
        if (model.getTaboos() != null) {
            for (int i = 0; i < model.getTaboos().size(); i++) {
                if (i != 0) {
                    hateStr += ",";
                }
                hateStr += model.getTaboos().get(i);
            }
        }
        baseViewHolder.setText(R.id.tv_customer_hate, "[客户忌口]：" + hateStr);
        // Service requirements are joined the same way as likes.
        String requestStr = "";
        if (model.getServiceRequirements() != null) {
            for (int i = 0; i < model.getServiceRequirements().size(); i++) {
                if (i != 0) {
                    requestStr += ",";
                }
                requestStr += model.getServiceRequirements().get(i);
            }
        }
        baseViewHolder.setText(R.id.tv_customer_request, "[客户服务要求]：" + requestStr);

        // 最近一次短信
        if (!TextUtils.isEmpty(model.getLastSmsActionTimeStr())) {
            // The time line is shown only when a time string exists, and hidden otherwise.
            baseViewHolder.setGone(R.id.tv_sms_time, true).setText(R.id.tv_sms_time, "最近一次短信：" + model.getLastSmsActionTimeStr());
        } else {
            baseViewHolder.setGone(R.id.tv_sms_time, false);
        }
        // 最近一次呼出
        if (!TextUtils.isEmpty(model.getLastTelephoneActionTimeStr())) {
            baseViewHolder.setGone(R.id.tv_call_time, true).setText(R.id.tv_call_time, "最近一次呼出：" + model.getLastTelephoneActionTimeStr());
        } else {
            baseViewHolder.setGone(R.id.tv_call_time, false);
        }

        // 服务员名称
        baseViewHolder.setText(R.id.tv_user_name, model.getUserSeviceName() + "订");
        // getBanquetType must not be null, or contains throws. Only banquets whose type contains
        // "普通用餐" show the phone and record buttons.
        boolean isNormal = model.getBanquetType().contains("普通用餐");
        // 电话回访和回访记录按钮仅在普通用餐时显示
        baseViewHolder.setGone(R.id.tv_phone_check, isNormal);
        // SMS button visibility comes from the global front setting in DataCacheUtil, not from the
        // record, so it is the same on every row.
        baseViewHolder.setGone(R.id.tv_sms_check, DataCacheUtil.getInstance().getFrontModel().getIsOpenAfterMealVisitSms() == 1);
        baseViewHolder.setGone(R.id.tv_patrol, isNormal);

        // 领导意见
        baseViewHolder.setGone(R.id.tv_leader_advice, !TextUtils.isEmpty(model.getLeadersOpinions()));
        // When there is no opinion the view is already hidden, but the caption is still formatted
        // with an empty string so the text stays consistent.
        baseViewHolder.setText(R.id.tv_leader_advice, String.format(mContext.getResources().getString(R.string.caption_investigation_leader_advice), !TextUtils.isEmpty(model.getLeadersOpinions()) ? model.getLeadersOpinions() : ""));

        // These four init calls on the model run before the label list is read from it below.
        model.initPhone();
        model.initLikeStr();
        model.initTaboosStr();
        model.initServiceStr();
        // A new label adapter is built on every bind and replaces whatever adapter the recycled
        // nested list held.
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.rv_customer_information_label);
        CustomerInformationLabelAdapter adapter = new CustomerInformationLabelAdapter(model.getCustomerInformationLabelModelList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder holder = super.createBaseViewHolder(view);
        // Setup runs only for layouts that contain tv_patroled; other layouts get the holder back
        // unchanged.
        if (holder.getView(R.id.tv_patroled) != null) {
            Resources resources = holder.getView(R.id.tv_patroled).getResources();
            // Both views start hidden and convert never shows them, so they stay hidden for this
            // list.
            holder.setGone(R.id.tv_patroled, false)
                    .setGone(R.id.tv_checked, false);
            // Eight radii of 4 give the same rounding on all four corners, one x and one y value
            // each.
            ViewUtil.initBackground(((TextView) holder.getView(R.id.tv_returned)), R.color.green_75, new float[]{4, 4, 4, 4, 4, 4, 4, 4}, 0, 0);
            holder.setText(R.id.tv_phone_check, resources.getString(R.string.caption_phone_return))
                    .setText(R.id.tv_sms_check, resources.getString(R.string.caption_sms_return))
                    .setText(R.id.tv_patrol, resources.getString(R.string.caption_customer_return_record));
            // The record button gets a fixed width from a dimension resource, replacing the
            // layout's width.
            ViewGroup.LayoutParams params = holder.getView(R.id.tv_patrol).getLayoutParams();
            params.width = resources.getDimensionPixelSize(R.dimen.common_item_width_90);
            holder.getView(R.id.tv_patrol).setLayoutParams(params);
            holder.setBackgroundRes(R.id.tv_patrol, R.drawable.shape_bg_round_accent_stroke_25)
                    .setTextColor(R.id.tv_patrol, resources.getColor(R.color.theme_text_accent));
            // These ids become child clicks, delivered to the adapter's child-click listener with
            // the row position.
            holder.addOnClickListener(R.id.tv_patrol, R.id.tv_sms_check, R.id.tv_phone_check);
        }
        return holder;
    }
}

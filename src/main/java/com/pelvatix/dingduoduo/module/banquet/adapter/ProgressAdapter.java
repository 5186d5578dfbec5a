/*
 * Renders a banquet's progress as a vertical list of stage rows, keyed by each head's progress
 * value 0 to 3, and nests each stage's details inside its row. setNewData stores one detail model
 * shared by every row and works out the current stage from which detail lists are non-empty. Only
 * then does it hand the heads to the base adapter, so each convert call can compare its row's
 * progress against that stored stage. Stage 0 fills a fixed block of text views, while stages 1, 2
 * and 3 each get a fresh nested adapter over the matching list. Rows for the current stage use
 * accent or content colors, and the rest are greyed out.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.entity.BanquetProgressHead;
import com.pelvatix.data.model.banquet.BanquetProgressWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

public class ProgressAdapter extends BaseQuickAdapter<BanquetProgressHead, BaseViewHolder> {
    /**
     * Stage number treated as current, compared against each head's getProgress in convert; it
     * stays at the int default 0 until setNewData runs.
     */
    private int mProcessing;//当前的流程
    /**
     * Detail model shared by all four stage rows; when it is null, each stage row hides its detail
     * area.
     */
    private BanquetProgressWrapModel.DataDTO.ResModelsDTO mChildModels;

    public ProgressAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Stores the details and recomputes the current stage before calling super.setNewData, because
     * the base call refreshes the list and the convert calls that follow read both fields;
     * reversing the order would color rows by the previous data set's stage.
     */
    public void setNewData(List<BanquetProgressHead> data, BanquetProgressWrapModel.DataDTO.ResModelsDTO childModels) {
        this.mChildModels = childModels;
        getNewestProcessingEvent();
        super.setNewData(data);
    }

    // The latest stage that already has data is treated as the current one
    private void getNewestProcessingEvent() {
        // Checks run from the latest stage down, so the first non-empty list wins: with follow-ups
        // and charge items present but no prepare entries, the result is 2. A null model or
        // all-empty lists fall through to 0.
        if (mChildModels != null && mChildModels.getPrepareListReq() != null && !mChildModels.getPrepareListReq().isEmpty()) {
            mProcessing = 3;
        } else if (mChildModels != null && mChildModels.getChargeItemListReq() != null && !mChildModels.getChargeItemListReq().isEmpty()) {
            mProcessing = 2;
        } else if (mChildModels != null && mChildModels.getShopFeastFollowVOS() != null && !mChildModels.getShopFeastFollowVOS().isEmpty()) {
            mProcessing = 1;
        } else {
            mProcessing = 0;
        }
    }

    /**
     * Binds one stage head. Holders are recycled, so the visibilities below are set on each bind
     * rather than left over from an earlier row; in this library setGone(id, true) shows the view
     * and false hides it.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, BanquetProgressHead item) {
        Resources resources = mContext.getResources();
        helper.setText(R.id.tv_title, item.getProgressName());
        // A row counts as current only when its progress equals the stage derived in setNewData,
        // and that flag drives both its own colors and its nested rows' colors.
        boolean isProcessing = item.getProgress() == mProcessing;
        if (isProcessing) {
            helper.setTextColor(R.id.tv_title, resources.getColor(R.color.theme_text_accent));
            helper.setBackgroundRes(R.id.v1, R.drawable.ic_circle_solid_theme);
        } else {
            helper.setTextColor(R.id.tv_title, resources.getColor(R.color.theme_text_999));
            helper.setBackgroundRes(R.id.v1, R.drawable.ic_circle_solid_e0e0e0);
        }
        // Connector lines: the top one is shown for every stage except 3 and the bottom one for
        // every stage except 0, so progress 3 hides dv_top but keeps dv_btm.
        helper.setGone(R.id.dv_top, item.getProgress() != 3);
        helper.setGone(R.id.dv_btm, item.getProgress() != 0);
        // Hidden by default so a recycled holder that last showed stage 1 does not keep the add
        // button; only case 1 shows it again.
        helper.setGone(R.id.tv_add_follow_plan, false);
        RecyclerView rvChild = helper.getView(R.id.rv_child);
        switch (item.getProgress()) {
            // Stage 0 uses the static text block ll_child instead of the nested list; with no
            // detail model, the block is hidden too.
            case 0://商机录入
                helper.setGone(R.id.rv_child, false);
                helper.setGone(R.id.ll_child, true);
                if (mChildModels == null) {
                    helper.setGone(R.id.ll_child, false);
                } else {
                    setBusiness(helper, mChildModels, isProcessing);
                }
                break;
            case 1://跟进计划

                // addOnClickListener routes taps on the add button to the base adapter's
                // item-child click listener set by the host; this adapter does not handle the tap
                // itself.
                helper.setGone(R.id.tv_add_follow_plan, true);
                helper.addOnClickListener(R.id.tv_add_follow_plan);
                helper.setGone(R.id.rv_child, true);
                helper.setGone(R.id.ll_child, false);
                if (mChildModels == null) {
                    helper.setGone(R.id.rv_child, false);
                } else {
                    // A new nested adapter is built on every bind and replaces whatever adapter
                    // rv_child had, carrying this row's current-stage flag into its own coloring.
                    FollowPlanAdapter followPlanAdapter = new FollowPlanAdapter(R.layout.item_follow_plan, mChildModels.getShopFeastFollowVOS(), isProcessing);
                    rvChild.setAdapter(followPlanAdapter);
                }
                break;
            case 2://签订合同
                helper.setGone(R.id.rv_child, true);
                helper.setGone(R.id.ll_child, false);
                if (mChildModels == null) {
                    helper.setGone(R.id.rv_child, false);
                } else {
                    // Same pattern as stage 1, over the charge item list.
                    SignMoneyAdapter signMoneyAdapter = new SignMoneyAdapter(R.layout.item_sign_money, mChildModels.getChargeItemListReq(), isProcessing);
                    rvChild.setAdapter(signMoneyAdapter);
                }
                break;
            case 3://待生产
                helper.setGone(R.id.rv_child, true);
                helper.setGone(R.id.ll_child, false);
                if (mChildModels == null) {
                    helper.setGone(R.id.rv_child, false);
                } else {
                    // Same pattern over the prepare list; the local name matches stage 2's, but it
                    // holds a ToProduceAdapter.
                    ToProduceAdapter signMoneyAdapter = new ToProduceAdapter(R.layout.item_to_produce, mChildModels.getPrepareListReq(), isProcessing);
                    rvChild.setAdapter(signMoneyAdapter);
                }
                break;
            // Progress values outside 0 to 3 only get the title, color and connector settings
            // above; their rv_child and ll_child keep whatever a recycled holder last set.
            default:
                break;
        }

    }

    /**
     * Child text color: content color for the current stage and grey otherwise, unlike the title,
     * which uses the accent color when current.
     */
    private int setTextColor(boolean isProcessing) {
        return mContext.getResources().getColor(isProcessing ? R.color.theme_text_content : R.color.theme_text_999);
    }

    /**
     * Fills the stage 0 block from the shared detail model; convert only calls it with a non-null
     * model.
     */
    private void setBusiness(BaseViewHolder helper, BanquetProgressWrapModel.DataDTO.ResModelsDTO item, boolean isProcessing) {
        // isDataSource is simply whether item is non-null, so a non-null item shows all six text
        // views.
        boolean isDataSource;
        if (item != null) {
            isDataSource = true;
        } else {
            isDataSource = false;
        }
        helper.setGone(R.id.tv_business_date, isDataSource);
        helper.setGone(R.id.tv_booker_name, isDataSource);
        helper.setGone(R.id.tv_booker_phone, isDataSource);
        helper.setGone(R.id.tv_eat_type, isDataSource);
        helper.setGone(R.id.tv_banquet_time, isDataSource);
        helper.setGone(R.id.tv_banquet_type, isDataSource);
        if (item != null) {
            helper.setTextColor(R.id.tv_business_date, setTextColor(isProcessing));
            helper.setTextColor(R.id.tv_booker_name, setTextColor(isProcessing));
            helper.setTextColor(R.id.tv_booker_phone, setTextColor(isProcessing));
            helper.setTextColor(R.id.tv_eat_type, setTextColor(isProcessing));
            helper.setTextColor(R.id.tv_banquet_time, setTextColor(isProcessing));
            helper.setTextColor(R.id.tv_banquet_type, setTextColor(isProcessing));
            StringBuilder businessBuilder = new StringBuilder();
            // The create time goes through String.valueOf and is reformatted from a full timestamp
            // pattern with a trailing .0 to a Chinese year-month-day form; the line then reads
            // date, optional creator, and the fixed text for "created opportunity".
            businessBuilder.append(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss.0", "yyyy年M月d日")).append(" ");
            if (!TextUtils.isEmpty(item.getCreateUser())) {
                businessBuilder.append(item.getCreateUser()).append(" ");
            }
            businessBuilder.append("创建商机");
            helper.setText(R.id.tv_business_date, businessBuilder.toString());
            StringBuilder builder = new StringBuilder();
            builder.append("客户名称：");
            // Each labelled field below follows the same rule: the label is always written and the
            // value follows only when non-empty, so a missing name leaves just "客户名称：".
            if (!TextUtils.isEmpty(item.getBookerName())) {
                builder.append(item.getBookerName());
            } else {
                builder.append("");
            }
            helper.setText(R.id.tv_booker_name, builder.toString());
            StringBuilder builderPhone = new StringBuilder();
            builderPhone.append("客户电话：");
            if (!TextUtils.isEmpty(item.getBookerTel())) {
                builderPhone.append(item.getBookerTel());
            } else {
                builderPhone.append("");
            }
            helper.setText(R.id.tv_booker_phone, builderPhone.toString());
            // Meal period label followed by whatever TimeUtil.getMealTimeType returns for the eat
            // type.
            helper.setText(R.id.tv_eat_type, "餐段：" + TimeUtil.getMealTimeType(item.getEatType()));
            // Banquet time is read as compact yyyyMMdd text and shown in the same year-month-day
            // form as the create date.
            helper.setText(R.id.tv_banquet_time, "宴会时间：" + TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBanquetTime()), "yyyyMMdd", "yyyy年M月d日"));
            StringBuilder builderType = new StringBuilder();
            builderType.append("宴会类型：");
            if (!TextUtils.isEmpty(item.getBanquetType())) {
                builderType.append(item.getBanquetType());
            } else {
                builderType.append("");
            }
            helper.setText(R.id.tv_banquet_type, builderType.toString());
        }
    }

    /**
     * Nested list of follow-up records for stage 1; the flag fixed at construction picks the text
     * color for all of its rows.
     */
    private static class FollowPlanAdapter extends BaseQuickAdapter<BanquetProgressWrapModel.DataDTO.ResModelsDTO.ShopFeastFollowVOSDTO, BaseViewHolder> {
        private boolean isProcessing;

        public FollowPlanAdapter(int layoutResId, @Nullable List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.ShopFeastFollowVOSDTO> data, boolean isProcessing) {
            super(layoutResId, data);
            this.isProcessing = isProcessing;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BanquetProgressWrapModel.DataDTO.ResModelsDTO.ShopFeastFollowVOSDTO item) {
            // The v1 marker is shown only when the list holds more than one record, so a single
            // follow-up hides it; both connector lines are always shown.
            helper.setGone(R.id.v1, mData.size() > 1);
            helper.setGone(R.id.dv_top, true);
            helper.setGone(R.id.dv_btm, true);
            helper.setTextColor(R.id.tv_date, setTextColor());
            helper.setTextColor(R.id.tv_follow_person, setTextColor());
            helper.setTextColor(R.id.tv_follow_content, setTextColor());
            helper.setTextColor(R.id.tv_follow_leader_advice, setTextColor());
            // The create time is shown as received, without the date reformatting used by the
            // other stages.
            helper.setText(R.id.tv_date, item.getCreateTime());
            // Follower, method and matter share one line, each after its label and separated by
            // four spaces; a missing method yields "跟进方式：" followed directly by the spacing.
            StringBuilder builderContent = new StringBuilder();
            builderContent.append("跟进人：");
            if (!TextUtils.isEmpty(item.getFollowUser())) {
                builderContent.append(item.getFollowUser());
            } else {
                builderContent.append("");
            }
            builderContent.append("    ");
            builderContent.append("跟进方式：");
            if (!TextUtils.isEmpty(item.getFollowMethod())) {
                builderContent.append(item.getFollowMethod());
            } else {
                builderContent.append("");
            }
            builderContent.append("    ");
            builderContent.append("跟进事项：");
            if (!TextUtils.isEmpty(item.getFollowEvent())) {
                builderContent.append(item.getFollowEvent());
            } else {
                builderContent.append("");
            }
            helper.setText(R.id.tv_follow_person, builderContent.toString());
            StringBuilder builderPhone = new StringBuilder();
            // Content and leader-advice lines use the same label-then-value rule, with empty
            // values leaving only the label.
            builderPhone.append("跟进内容：");
            if (!TextUtils.isEmpty(item.getFollowContent())) {
                builderPhone.append(item.getFollowContent());
            } else {
                builderPhone.append("");
            }
            helper.setText(R.id.tv_follow_content, builderPhone.toString());
            StringBuilder builderLeader = new StringBuilder();
            builderLeader.append("领导意见：");
            if (!TextUtils.isEmpty(item.getAdviceOfLeaders())) {
                builderLeader.append(item.getAdviceOfLeaders());
            } else {
                builderLeader.append("");
            }
            helper.setText(R.id.tv_follow_leader_advice, builderLeader.toString());
        }

        /**
         * Content color when this stage is current, grey otherwise.
         */
        private int setTextColor() {
            return mContext.getResources().getColor(isProcessing ? R.color.theme_text_content : R.color.theme_text_999);
        }
    }

    /**
     * Nested list of deposit records for stage 2, colored by the stage flag like the follow-up
     * list.
     */
    private static class SignMoneyAdapter extends BaseQuickAdapter<BanquetProgressWrapModel.DataDTO.ResModelsDTO.ChargeItemListReqDTO, BaseViewHolder> {
        private boolean isProcessing;

        public SignMoneyAdapter(int layoutResId, @Nullable List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.ChargeItemListReqDTO> data, boolean isProcessing) {
            super(layoutResId, data);
            this.isProcessing = isProcessing;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BanquetProgressWrapModel.DataDTO.ResModelsDTO.ChargeItemListReqDTO item) {
            helper.setGone(R.id.v1, mData.size() > 1);
            helper.setGone(R.id.dv_top, true);
            helper.setGone(R.id.dv_btm, true);
            helper.setTextColor(R.id.tv_sign_date, setTextColor());
            helper.setTextColor(R.id.tv_sign_money, setTextColor());
            helper.setTextColor(R.id.tv_sign_type, setTextColor());
            helper.setTextColor(R.id.tv_sign_pay_way, setTextColor());
            helper.setTextColor(R.id.tv_sign_receiver, setTextColor());
            helper.setTextColor(R.id.tv_sign_receive_no, setTextColor());
            helper.setTextColor(R.id.tv_sign_remark, setTextColor());
            // Pay date is taken as yyyyMMdd text and shown as year-month-day.
            helper.setText(R.id.tv_sign_date, TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getPayDate()), "yyyyMMdd", "yyyy年M月d日"));
            StringBuilder builderMoney = new StringBuilder();
            builderMoney.append("订金金额：");
            // Only a positive amount is shown, formatted and suffixed with the yuan unit; an
            // amount of 0 leaves the label "订金金额：" alone.
            builderMoney.append(item.getAmount() > 0 ? TextFormatUtil.formatDoubleNoZero(item.getAmount()) + "元" : "");
            helper.setText(R.id.tv_sign_money, builderMoney.toString());
            StringBuilder builderType = new StringBuilder();
            builderType.append("订金类型：");
            // Type, pay method, receiver, receipt number and remark each print their label,
            // followed by the value only when it is non-empty.
            if (!TextUtils.isEmpty(item.getChargeName())) {
                builderType.append(item.getChargeName());
            } else {
                builderType.append("");
            }
            helper.setText(R.id.tv_sign_type, builderType.toString());

            StringBuilder builderPayWay = new StringBuilder();
            builderPayWay.append("支付方式：");
            if (!TextUtils.isEmpty(item.getPayMethod())) {
                builderPayWay.append(item.getPayMethod());
            } else {
                builderPayWay.append("");
            }
            helper.setText(R.id.tv_sign_pay_way, builderPayWay.toString());

            StringBuilder builderReceiver = new StringBuilder();
            builderReceiver.append("收款人：");
            if (!TextUtils.isEmpty(item.getReceiveUserName())) {
                builderReceiver.append(item.getReceiveUserName());
            } else {
                builderReceiver.append("");
            }
            helper.setText(R.id.tv_sign_receiver, builderReceiver.toString());

            StringBuilder builderNo = new StringBuilder();
            builderNo.append("收款编号：");
            if (!TextUtils.isEmpty(item.getReceiptNo())) {
                builderNo.append(item.getReceiptNo());
            } else {
                builderNo.append("");
            }
            helper.setText(R.id.tv_sign_receive_no, builderNo.toString());

            StringBuilder builderRemark = new StringBuilder();
            builderRemark.append("订金备注：");
            if (!TextUtils.isEmpty(item.getRemark())) {
                builderRemark.append(item.getRemark());
            } else {
                builderRemark.append("");
            }
            helper.setText(R.id.tv_sign_remark, builderRemark.toString());
        }

        private int setTextColor() {
            return mContext.getResources().getColor(isProcessing ? R.color.theme_text_content : R.color.theme_text_999);
        }
    }

    /**
     * Nested list for stage 3: each item is a prepare date whose confirmation entries are inflated
     * as extra rows inside its ll_child.
     */
    private static class ToProduceAdapter extends BaseQuickAdapter<BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO, BaseViewHolder> {
        private boolean isProcessing;

        public ToProduceAdapter(int layoutResId, @Nullable List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO> data, boolean isProcessing) {
            super(layoutResId, data);
            this.isProcessing = isProcessing;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO item) {
            helper.setGone(R.id.v1, mData.size() > 1);
            helper.setGone(R.id.dv_top, true);
            helper.setGone(R.id.dv_btm, true);
            Resources resources = mContext.getResources();
            // Prepare date is parsed as yyyyMMdd and shown as year-month-day; only this date takes
            // the stage color here, and the child rows set their own colors.
            helper.setText(R.id.tv_date, TimeUtil.getDateTextByFormatTransform(item.getPrepareData(), "yyyyMMdd", "yyyy年M月d日"));


            helper.setTextColor(R.id.tv_date, resources.getColor(isProcessing ? R.color.theme_text_content : R.color.theme_text_999));
            LinearLayout llChild = helper.getView(R.id.ll_child);
            List<BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO.PrepareListReq> prepareListReq = item.getPrepareListReq();
            // Entries are appended in list order, one inflated row each; a null or empty list adds
            // nothing.
            if (prepareListReq != null && !prepareListReq.isEmpty()) {
                for (BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO.PrepareListReq prepareListReq1 : prepareListReq) {
                    addChildToDate(llChild, prepareListReq1);
                }
            }

        }

        /**
         * Inflates one confirmation row, fills it and appends it to parent; inflating with
         * attachToRoot false applies parent's layout params without attaching, so the addView at
         * the end is the one attach.
         */
        private void addChildToDate(LinearLayout parent, BanquetProgressWrapModel.DataDTO.ResModelsDTO.PrepareListReqDTO.PrepareListReq prepareListReq) {
            Resources resources = mContext.getResources();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_to_produce_child, parent, false);
            TextView tvContent = view.findViewById(R.id.tv_confirm_content);
            tvContent.setText(prepareListReq.getRemark());
            TextView tvPerson = view.findViewById(R.id.tv_confirm_person);
            // Cleared first so statuses other than 0 or 1, and rows outside the current stage,
            // show no confirmer text.
            tvPerson.setText("");
            if (isProcessing) {
                // Status 0 reads as awaiting the leader's confirmation in content color, and
                // status 1 as confirmed by the leader in a fixed green; the content text keeps the
                // layout's color in both cases.
                if (prepareListReq.getConfirmStatus() == 0) {
                    tvPerson.setText("待 " + prepareListReq.getLeaderUserName() + " 确认");
                    tvPerson.setTextColor(resources.getColor(R.color.theme_text_content));
                } else if (prepareListReq.getConfirmStatus() == 1) {
                    tvPerson.setText(prepareListReq.getLeaderUserName() + "已确认");
                    tvPerson.setTextColor(Color.parseColor("#54B240"));
                }
            } else {
                // Outside the current stage, both texts are greyed.
                tvPerson.setTextColor(resources.getColor(R.color.theme_text_999));
                tvContent.setTextColor(resources.getColor(R.color.theme_text_999));
            }
            parent.addView(view);
        }
    }
}

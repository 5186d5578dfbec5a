/*
 * Shows a customer's evaluations through BaseQuickAdapter. Each row repeats one phone number that
 * the screen sets separately through setPhone, next to the item's own date, shop, three scores and
 * recorder. Dates are formatted by CustomerComplaintAdapter.formatDate.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.dingduoduo.R;

/**
 * A customer's evaluations: date, shop, the service, environment and dish scores, and who
 * recorded it.
 */
public class CustomerEvaluationAdapter extends BaseQuickAdapter<CustomerEvaluationListModel.CustomerEvaluationModel, BaseViewHolder> {

    /** The customer's phone as shown on each row (masked when the caller hides it). */
    private String mPhone = "";

    public CustomerEvaluationAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The phone is shared by all rows, so every row is rebound. A null phone becomes "" and leaves
     * each row's phone field empty.
     */
    public void setPhone(String phone) {
        mPhone = phone != null ? phone : "";
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerEvaluationListModel.CustomerEvaluationModel item) {
        // The date and shop are joined by two spaces. With a null shop the line ends after the
        // date and the spaces. Each score and the recorder fall back to "" after their label.
        helper.setText(R.id.tv_phone, mPhone)
                .setText(R.id.tv_date, CustomerComplaintAdapter.formatDate(item.getEvaluateDate()) + "  "
                + (item.getShopName() != null ? item.getShopName() : ""))
                .setText(R.id.tv_service, "服务：" + (item.getServiceEvaluate() != null ? item.getServiceEvaluate() : ""))
                .setText(R.id.tv_environment, "环境：" + (item.getEnvironmentEvaluate() != null ? item.getEnvironmentEvaluate() : ""))
                .setText(R.id.tv_dish, "菜品：" + (item.getDishEvaluate() != null ? item.getDishEvaluate() : ""))
                .setText(R.id.tv_user, "回访人：" + (item.getEvaluateUserName() != null ? item.getEvaluateUserName() : ""));
    }
}

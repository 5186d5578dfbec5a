/*
 * Binds each labelled customer fact to a row, its title in one text view and its content in the
 * other, with BaseQuickAdapter holding the list and creating the view holders.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * The labelled customer facts of a return-visit row: phone, likes, taboos, service requirements.
 */
public class CustomerInformationLabelAdapter extends BaseQuickAdapter<CustomerControlReturnListModel.CustomerInformationLabelModel, BaseViewHolder> {

    public CustomerInformationLabelAdapter(List<CustomerControlReturnListModel.CustomerInformationLabelModel> data) {
        // The given list becomes the adapter's data, and each row is inflated from
        // item_customer_information_label.
        super(R.layout.item_customer_information_label, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerControlReturnListModel.CustomerInformationLabelModel item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent());
    }
}

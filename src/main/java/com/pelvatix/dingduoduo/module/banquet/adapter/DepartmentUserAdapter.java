/*
 * Lists the staff of a preparation department for multiple choice, each row showing the person's
 * real name. Each model's isSelected flag drives the white-on-orange or gray-outline look. Taps on
 * ll_root are reported as child clicks of BaseQuickAdapter, and the caller toggles the flag and
 * refreshes.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.place.DepartmentUserListResModel;
import com.pelvatix.dingduoduo.R;

/**
 * 筹办部门人员（多选），选中项高亮
 */
public class DepartmentUserAdapter extends BaseQuickAdapter<DepartmentUserListResModel.UserModel, BaseViewHolder> {

    public DepartmentUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentUserListResModel.UserModel item) {
        helper.setText(R.id.tv_banquet_type, item.getRealName());
        // mContext is the Context field that BaseQuickAdapter provides.
        helper.setTextColor(R.id.tv_banquet_type, mContext.getResources().getColor(item.isSelected() ? R.color.white : R.color.theme_text_content));
        helper.setBackgroundRes(R.id.tv_banquet_type, item.isSelected() ? R.drawable.shape_bg_button_orange_back : R.drawable.shape_bg_round_gray_stroke);
        // Registers ll_root for BaseQuickAdapter's child-click listener, so the caller must set
        // that listener, not the item-click one, to get these taps.
        helper.addOnClickListener(R.id.ll_root);
    }
}

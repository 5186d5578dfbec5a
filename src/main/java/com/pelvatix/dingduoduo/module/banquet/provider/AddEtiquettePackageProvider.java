/*
 * Renders one etiquette package as a card with its name, price and a checkbox. The checkbox is
 * tied to the package list of one celebration time slot. That slot is passed in and changed
 * directly: checking adds this package to the slot's tree list and unchecking removes it. Whoever
 * holds the same slot object sees the change without any callback.
 */
package com.pelvatix.dingduoduo.module.banquet.provider;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择庆典项目页的一个礼仪套餐：勾选即加入当前时段的套餐，取消即移除
 */
public class AddEtiquettePackageProvider extends CardProvider<AddEtiquettePackageProvider> {

    private final BanquetCelebrateListResModel.PackageTree mPackageTree;
    private final List<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> mSelectedTimeList;
    private final BanquetOrderDetailResModel.BanquetCelebrateTimeModel mSelectedTime;

    public AddEtiquettePackageProvider(BanquetCelebrateListResModel.PackageTree packageTree,
                                       List<BanquetOrderDetailResModel.BanquetCelebrateTimeModel> selectedTimeList,
                                       BanquetOrderDetailResModel.BanquetCelebrateTimeModel selectedTime) {
        mPackageTree = packageTree;
        mSelectedTimeList = selectedTimeList;
        mSelectedTime = selectedTime;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        TextView tvName = view.findViewById(R.id.tv_package_name);
        TextView tvPrice = view.findViewById(R.id.tv_package_price);
        CheckBox cbSelect = view.findViewById(R.id.cb_package_select);
        tvName.setText(mPackageTree.getPackageName());
        tvPrice.setText("￥" + mPackageTree.getAgreePrice());
        // The listener is cleared first so that setting the initial state on a recycled view does
        // not fire the previous card's listener and change the wrong slot.
        cbSelect.setOnCheckedChangeListener(null);
        // Checked only when the slot already has a list containing this package; membership uses
        // PackageTree's equals.
        cbSelect.setChecked(mSelectedTime.getTreeVOList() != null && mSelectedTime.getTreeVOList().contains(mPackageTree));
        cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A slot with no list gets an empty one on its first toggle.
            if (mSelectedTime.getTreeVOList() == null) {
                mSelectedTime.setTreeVOList(new ArrayList<>());
            }
            if (isChecked) {
                // The contains guard keeps the list free of duplicates when the same package is
                // checked again.
                if (!mSelectedTime.getTreeVOList().contains(mPackageTree)) {
                    mSelectedTime.getTreeVOList().add(mPackageTree);
                }
            } else {
                // remove drops the first equal element; with the guard above there is at most one,
                // and removing an absent package changes nothing.
                mSelectedTime.getTreeVOList().remove(mPackageTree);
            }
        });
    }
}

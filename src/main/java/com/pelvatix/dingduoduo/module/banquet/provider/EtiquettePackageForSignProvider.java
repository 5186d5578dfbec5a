/*
 * Renders one etiquette package on the signing page as its name and agreed price, read-only unless
 * the construction flag enables the card view.
 */
package com.pelvatix.dingduoduo.module.banquet.provider;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.dingduoduo.R;

/**
 * 签约页的一个礼仪套餐：名称和价格（签约页只读）
 */
public class EtiquettePackageForSignProvider extends CardProvider<EtiquettePackageForSignProvider> {

    private final BanquetCelebrateListResModel.PackageTree mPackageTree;
    private final boolean mEditable;

    public EtiquettePackageForSignProvider(BanquetCelebrateListResModel.PackageTree packageTree, boolean editable) {
        mPackageTree = packageTree;
        mEditable = editable;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        TextView tvName = view.findViewById(R.id.tv_package_name);
        TextView tvPrice = view.findViewById(R.id.tv_package_price);
        // Neither the package nor the two views are null-checked, so the layout must hold both
        // ids. The price is a yuan sign joined to the string form of getAgreePrice.
        tvName.setText(mPackageTree.getPackageName());
        tvPrice.setText("￥" + mPackageTree.getAgreePrice());
        view.setEnabled(mEditable);
    }
}

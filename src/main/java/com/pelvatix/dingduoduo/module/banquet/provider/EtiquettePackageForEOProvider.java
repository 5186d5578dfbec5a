/*
 * Renders one etiquette package as a card: the package name and its agreed price go into two text
 * views of the card layout, each filled only when the layout has it, and the card's root view is
 * enabled or disabled by the flag given at construction. With no package, a generic package
 * caption and a price of zero are shown instead.
 */
package com.pelvatix.dingduoduo.module.banquet.provider;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.dingduoduo.R;

/**
 * Card of one etiquette package on the EO work order (read-only there).
 */
public class EtiquettePackageForEOProvider extends CardProvider<EtiquettePackageForEOProvider> {

    private final BanquetCelebrateListResModel.PackageTree mTree;
    private final boolean mEditable;

    public EtiquettePackageForEOProvider(BanquetCelebrateListResModel.PackageTree tree, boolean editable) {
        mTree = tree;
        mEditable = editable;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        TextView tvName = view.findViewById(R.id.tv_eo_package_name);
        TextView tvPrice = view.findViewById(R.id.tv_eo_package_price);
        if (tvName != null) {
            tvName.setText(mTree == null ? view.getContext().getString(R.string.caption_banquet_eo_package) : mTree.getPackageName());
        }
        if (tvPrice != null) {
            // The price caption is a format string whose placeholder takes the agreed price, or 0d
            // when there is no package.
            tvPrice.setText(String.format(view.getContext().getString(R.string.caption_banquet_eo_package_price),
                    mTree == null ? 0d : mTree.getAgreePrice()));
        }
        // Only the root view takes the editable flag here; a false flag disables the root view
        // after the texts are filled.
        view.setEnabled(mEditable);
    }
}

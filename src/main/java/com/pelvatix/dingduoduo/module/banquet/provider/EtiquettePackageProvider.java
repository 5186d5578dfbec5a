/*
 * Renders one etiquette package on the celebration page with its name, price and a delete icon.
 * Deleting changes no list here. Instead it posts a DelPackageTreeEvent carrying the package on
 * the default EventBus, and a subscriber must remove the package and refresh the cards.
 */
package com.pelvatix.dingduoduo.module.banquet.provider;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.event.DelPackageTreeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 庆典页的一个礼仪套餐：名称和价格；可编辑时点删除发出 DelPackageTreeEvent
 */
public class EtiquettePackageProvider extends CardProvider<EtiquettePackageProvider> {

    private final BanquetCelebrateListResModel.PackageTree mPackageTree;
    private final boolean mEditable;

    public EtiquettePackageProvider(BanquetCelebrateListResModel.PackageTree packageTree, boolean editable) {
        mPackageTree = packageTree;
        mEditable = editable;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        TextView tvName = view.findViewById(R.id.tv_package_name);
        TextView tvPrice = view.findViewById(R.id.tv_package_price);
        View ivDelete = view.findViewById(R.id.iv_package_delete);
        tvName.setText(mPackageTree.getPackageName());
        tvPrice.setText("￥" + mPackageTree.getAgreePrice());
        // When the card is not editable, the icon is GONE and takes no space.
        ivDelete.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        // The listener is set even when the icon is hidden, because a GONE view gets no clicks.
        // The event can therefore only fire in editable mode.
        ivDelete.setOnClickListener(v -> EventBus.getDefault().post(new DelPackageTreeEvent(mPackageTree)));
    }
}

/*
 * Renders one facility item under a celebration time slot: its name, count with unit, agreed price
 * and remark. Removal is handed off: the delete icon posts a DelFacilityEvent with the facility on
 * the default EventBus for a subscriber to handle.
 */
package com.pelvatix.dingduoduo.module.banquet.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.event.DelFacilityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 庆典页一个时段下的一个设施项目：名称、数量单位、单价和备注；点删除发出 DelFacilityEvent
 */
public class EtiquetteProjectGroupContentProvider extends CardProvider<EtiquetteProjectGroupContentProvider> {

    private final BanquetCelebrateListResModel.Facility mFacility;

    public EtiquetteProjectGroupContentProvider(BanquetCelebrateListResModel.Facility facility) {
        mFacility = facility;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        TextView tvName = view.findViewById(R.id.tv_facility_name);
        TextView tvCount = view.findViewById(R.id.tv_facility_count);
        TextView tvPrice = view.findViewById(R.id.tv_facility_price);
        TextView tvRemark = view.findViewById(R.id.tv_facility_remark);
        tvName.setText(mFacility.getFacilityName());
        // Count and unit are joined with no space, and a null or empty unit is dropped. For
        // example, count 3 with unit "sets" shows 3sets, while a null unit shows just 3.
        tvCount.setText(mFacility.getFacilityCount() + (TextUtils.isEmpty(mFacility.getUnit()) ? "" : mFacility.getUnit()));
        tvPrice.setText("￥" + mFacility.getAgreePrice());
        // A null or empty remark is written as empty text, so a recycled row never keeps another
        // item's remark.
        tvRemark.setText(TextUtils.isEmpty(mFacility.getRemark()) ? "" : mFacility.getRemark());
        // Unlike the package card, this delete icon is always shown and active, since there is no
        // editable flag.
        view.findViewById(R.id.iv_facility_delete).setOnClickListener(v -> EventBus.getDefault().post(new DelFacilityEvent(mFacility)));
    }
}

/*
 * Renders the header of one celebration time slot with its date text and modify and delete
 * actions. The provider does not hold the slot. It reads the slot from the card's tag at render
 * time, and each action posts a ModifyProjectEvent or DelProjectEvent carrying that slot on the
 * default EventBus.
 */
package com.pelvatix.dingduoduo.module.banquet.provider;

import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.event.DelProjectEvent;
import com.pelvatix.dingduoduo.module.banquet.event.ModifyProjectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 庆典页一个时段的标题（时段文字）；修改、删除发出带该时段（卡片的 tag）的事件
 */
public class EtiquetteProjectGroupTitleProvider extends CardProvider<EtiquetteProjectGroupTitleProvider> {

    private final String mDateText;

    public EtiquetteProjectGroupTitleProvider(String dateText) {
        mDateText = dateText;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        TextView tvDate = view.findViewById(R.id.tv_project_date);
        tvDate.setText(mDateText);
        // The card tag must be a BanquetCelebrateTimeModel set before render, or the cast throws.
        // A null tag passes through as a null slot in both events.
        BanquetOrderDetailResModel.BanquetCelebrateTimeModel project = (BanquetOrderDetailResModel.BanquetCelebrateTimeModel) card.getTag();
        view.findViewById(R.id.tv_project_modify).setOnClickListener(v -> EventBus.getDefault().post(new ModifyProjectEvent(project)));
        view.findViewById(R.id.tv_project_delete).setOnClickListener(v -> EventBus.getDefault().post(new DelProjectEvent(project)));
    }
}

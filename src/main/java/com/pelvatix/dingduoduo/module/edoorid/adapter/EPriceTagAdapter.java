/*
 * Binds each menu item from the price-tag settings to one row showing the name and the price with
 * its unit. Both texts are coloured from the colours stored in Config. The colours are read on
 * every bind, so a rebind picks up a changed colour.
 */
package com.pelvatix.dingduoduo.module.edoorid.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Config;

/**
 * 价签显示的菜品行：菜名与价格，颜色取价签设置
 */
public class EPriceTagAdapter extends BaseQuickAdapter<ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO, BaseViewHolder> {

    public EPriceTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenSettingWrapModel.DataDTO.PriceTagSettingDTO.MenuItemDTO item) {
        // An absent or empty unit adds nothing. With unit "kg", a price of 12 is shown as
        // "¥12/kg".
        String unit = item.getSkuUnit() == null || item.getSkuUnit().isEmpty() ? "" : "/" + item.getSkuUnit();
        helper.setText(R.id.tv_goods_name, item.getMenuItemName())
                .setText(R.id.tv_goods_price, "¥" + formatPrice(item.getSinglePrice()) + unit);
        setColor(helper.getView(R.id.tv_goods_name), Config.getInstance().getEScreenEtagNameColor());
        setColor(helper.getView(R.id.tv_goods_price), Config.getInstance().getEScreenEtagPriceColor());
    }

    private static void setColor(TextView view, String color) {
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (Exception ignored) {
            // a missing or malformed colour keeps the layout's colour
        }
    }

    /**
     * Whole prices lose the decimal part: 12.0 gives "12", and 12.5 gives "12.5" through
     * String.valueOf of the double.
     */
    private static String formatPrice(double price) {
        return price == (long) price ? String.valueOf((long) price) : String.valueOf(price);
    }
}

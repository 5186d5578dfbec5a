/*
 * Specialises the multi-select list for shops, using the shop name as the label and the shop id,
 * turned into text, as the id.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.content.Context;

import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;

import java.util.List;

/**
 * Picks shops of the user's group.
 */
public class ShopsMultiSelectPopupWindow extends MultiSelectPopupWindow<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> {

    /**
     * selectedShopId 0 starts with nothing ticked.
     */
    public ShopsMultiSelectPopupWindow(Context context, List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shops, int selectedShopId) {
        // 0 becomes an empty string, which the base class skips, so nothing is ticked. Any other
        // id, such as 12, becomes "12" and ticks that shop. The list is always editable through
        // this constructor.
        super(context, shops, true, selectedShopId != 0 ? String.valueOf(selectedShopId) : "");
    }

    public ShopsMultiSelectPopupWindow(Context context, List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shops, boolean selectable, String selectedIds) {
        super(context, shops, selectable, selectedIds);
    }

    @Override
    protected String getItemName(GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO item) {
        return item.getShopName();
    }

    @Override
    protected String getItemId(GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO item) {
        return String.valueOf(item.getShopID());
    }
}

/*
 * Shows a titled three-column grid of guest identities read from a string array, highlighting the
 * entry equal to the type given at construction. The highlight is fixed when the window is built.
 * A tap only forwards the adapter, view and position to the caller's listener, which must look up
 * the item and then dismiss or rebuild the window itself. The cancel button is the only control
 * here that dismisses.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.dingduoduo.R;

import java.util.Arrays;

/**
 * 宾客身份（新郎、新娘、父母等），当前身份高亮；点选交给调用方判断
 */
public class GuestTypeSelectPopupWindow extends PopupWindow {

    /**
     * Receives the grid's adapter, so the caller can read the tapped string at the given position.
     */
    public interface OnGuestTypeClickListener {
        void onItemClick(BaseQuickAdapter<String, BaseViewHolder> adapter, View view, int position);
    }

    public GuestTypeSelectPopupWindow(Context context, String currentType, OnGuestTypeClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_select_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = getContentView();
        ((TextView) contentView.findViewById(R.id.tv_popup_title)).setText(R.string.caption_banquet_guest_identity);
        contentView.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        RecyclerView rvList = contentView.findViewById(R.id.rv_popup_list);
        rvList.setLayoutManager(new GridLayoutManager(context, 3));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_banquet_type,
                Arrays.asList(context.getResources().getStringArray(R.array.banquet_guest_types))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Compares by text equality, so a null or unlisted current type leaves every cell
                // unhighlighted.
                boolean selected = item.equals(currentType);
                helper.setText(R.id.tv_banquet_type, item);
                // Selected cells get white text on the orange background; all others get
                // content-coloured text with the grey outline.
                helper.setTextColor(R.id.tv_banquet_type, mContext.getResources().getColor(selected ? R.color.white : R.color.theme_text_content));
                helper.setBackgroundRes(R.id.tv_banquet_type, selected ? R.drawable.shape_bg_button_orange_back : R.drawable.shape_bg_round_gray_stroke);
            }
        };
        // Passes the outer adapter rather than the callback's own argument; both refer to the same
        // adapter here, and a null listener makes taps do nothing.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (listener != null) listener.onItemClick(adapter, view, position);
        });
        rvList.setAdapter(adapter);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

/*
 * Builds a full-width popup that lists contract template files by name in a vertical list, greying
 * each row whose isEnable flag is false. The caller's item click listener is attached unchanged.
 * Greyed rows therefore still report clicks, and the caller has to check isEnable on the clicked
 * item. The cancel text only dismisses the popup.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.banquet.ElectronContractSettingWrapModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 电子合同模板：已用过的模板（不可用）置灰；点选交给调用方
 */
public class EContractTemplatePopupWindow extends PopupWindow {

    public EContractTemplatePopupWindow(Context context, List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> files,
                                        BaseQuickAdapter.OnItemClickListener listener) {
        // Inflated with no parent because the popup has none yet; the width and height given here
        // size the window, and the final true makes it focusable so it takes touches and the back
        // key.
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_select_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = getContentView();
        ((TextView) contentView.findViewById(R.id.tv_popup_title)).setText(R.string.caption_banquet_e_contract_template);
        contentView.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        RecyclerView rvList = contentView.findViewById(R.id.rv_popup_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<ElectronContractSettingWrapModel.DataDTO.FilesDTO, BaseViewHolder> adapter =
                new BaseQuickAdapter<ElectronContractSettingWrapModel.DataDTO.FilesDTO, BaseViewHolder>(R.layout.item_banquet_popup_text, files) {
                    @Override
                    protected void convert(BaseViewHolder helper, ElectronContractSettingWrapModel.DataDTO.FilesDTO item) {
                        helper.setText(R.id.tv_popup_text, item.getFileName());
                        // mContext is the adapter's own field, which BaseQuickAdapter fills before
                        // rows are bound, not the constructor's context.
                        helper.setTextColor(R.id.tv_popup_text, mContext.getResources().getColor(item.isEnable() ? R.color.theme_text_content : R.color.theme_text_light));
                    }
                };
        adapter.setOnItemClickListener(listener);
        rvList.setAdapter(adapter);
        // Outside touches dismiss the popup. On older Android versions that works only when a
        // background is set, hence the transparent one.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

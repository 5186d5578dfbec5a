/*
 * Legend dialog for the banquet board. For each good-day level setting it adds a row with a
 * coloured swatch and the level name, and a single button closes it. The settings are taken at
 * construction and the rows are built once, in onCreate.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.DrawableUtils;

import java.util.List;

/**
 * @Description : 宴会看板图例对话框：每个吉日等级的颜色和名称
 */
public class BanquetTipsDialog extends Dialog {

    private final List<CalendarGooddaysResModel.Setting> mSettingList;

    public BanquetTipsDialog(@NonNull Context context, List<CalendarGooddaysResModel.Setting> settingList) {
        super(context, R.style.common_dialog);
        mSettingList = settingList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banquet_tips);
        LinearLayout llTips = findViewById(R.id.ll_tips);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null list leaves the legend empty, and the close button still works.
        if (mSettingList != null) {
            for (CalendarGooddaysResModel.Setting setting : mSettingList) {
                View item = inflater.inflate(R.layout.item_banquet_tips, llTips, false);
                int color;
                // A colour string that Color.parseColor cannot read throws, and that row falls
                // back to gray, so one bad setting does not stop the other rows from being built.
                try {
                    color = Color.parseColor(setting.getColour());
                } catch (RuntimeException e) {
                    color = Color.GRAY;
                }
                // The swatch gets the drawable DrawableUtils.getRoundRectDrawable builds from 6f
                // and the parsed colour.
                item.findViewById(R.id.v_color).setBackground(DrawableUtils.getRoundRectDrawable(6f, color));
                ((TextView) item.findViewById(R.id.tv_level_name)).setText(setting.getLevelName());
                llTips.addView(item);
            }
        }
        findViewById(R.id.tv_positive).setOnClickListener(v -> dismiss());
    }
}

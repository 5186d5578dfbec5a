/*
 * Binds string tags into chips from item_tag_com, styling every chip at bind time through the hook
 * methods: text size, text colour, a rounded background and margins. Subclasses change the look
 * only by overriding these hooks, and convert calls them again for each chip.
 */
package com.pelvatix.dingduoduo.module.order.adapter.tag;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.dingduoduo.R;

/**
 * Shared tag chips (customer tags, dish likes). Screens override the style hooks for their own
 * look: text size in sp, text colour, chip background colour and corner, and the chip margins in dp.
 */
public class TagComAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagComAdapter() {
        super(R.layout.item_tag_com);
    }

    public float textSizeSp() {
        return 12;
    }

    public int textColor() {
        // Returns a colour resource id, not a colour value. convert resolves it through the
        // context's resources.
        return R.color.theme_text_content;
    }

    public int textBgSolidColor() {
        return R.color.tag_text_solid_style01;
    }

    /**
     * corner radius in dp
     */
    public float textBgSolidCorner() {
        return 2;
    }

    /**
     * left, top, right, bottom in dp
     */
    public int[] textMargin() {
        // convert reads exactly four entries, in the order left, top, right, bottom. Returning
        // fewer makes convert throw.
        return new int[]{0, 0, 6, 6};
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setText(item);
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp());
        tvTag.setTextColor(mContext.getResources().getColor(textColor()));

        // Each chip gets a new drawable, so changing one chip's background never affects another.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(textBgSolidCorner()));
        background.setColor(mContext.getResources().getColor(textBgSolidColor()));
        tvTag.setBackground(background);

        int[] margin = textMargin();
        ViewGroup.LayoutParams params = tvTag.getLayoutParams();
        // Margins take effect only when the parent supplies MarginLayoutParams. Otherwise they are
        // skipped without error.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dp(margin[0]), dp(margin[1]), dp(margin[2]), dp(margin[3]));
            tvTag.setLayoutParams(params);
        }
    }

    private int dp(float value) {
        // The result is truncated to whole pixels. For example, 2 dp at density 1.75 gives 3.5,
        // which becomes 3 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}

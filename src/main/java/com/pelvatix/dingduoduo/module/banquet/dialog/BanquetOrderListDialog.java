/*
 * Warns that other banquet bookings were found, listing them and highlighting their count in the
 * title, and lets the caller react to confirm. The constructor takes the list and onCreate shows
 * it, sizing the window to 90% of the screen width. Cancel dismisses the dialog, while confirm
 * calls the registered OnClickListener and leaves dismissal to it.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderListAdapter;

import java.util.List;

/**
 * 宴会助手 订单搜索
 */
public class BanquetOrderListDialog extends Dialog {

    /**
     * Must be non-null when onCreate runs, because initView reads its size.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetOrderListModelList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;

    private OnClickListener mOnClickListener;

    public BanquetOrderListDialog(@NonNull Context context, List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModelList) {
        super(context, R.style.common_dialog);
        mBanquetOrderListModelList = banquetOrderListModelList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banquet_order_list);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, a 1080px-wide screen gives a 972px dialog after truncating 972.0 to an int.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9);
        getWindow().setAttributes(layoutParams);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Back press closes the dialog, but a tap outside it does not.
        setCancelable(true);
        initView();
    }

    private void initView() {
        String size = String.valueOf(mBanquetOrderListModelList.size());
        SpannableString textForegroundColorSpan = new SpannableString("查询到" + size + "单宴会预订，请相关同事与客户确认是否已经在其他门店进行咨询或者预订宴会？");
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_text_yellow));
        // "查询到" is three characters, so the span starts at index 3 and covers exactly the count;
        // for 12 orders size is "12" and indices 3 to 5, exclusive, are coloured.
        textForegroundColorSpan.setSpan(span, 3, size.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(textForegroundColorSpan);
        BanquetOrderListAdapter banquetOrderListAdapter = new BanquetOrderListAdapter(R.layout.item_banquet_order_list, mBanquetOrderListModelList);
        rvOrderList.setAdapter(banquetOrderListAdapter);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm does not dismiss the dialog here; with no listener set, the tap does
                // nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirmClick();
                }
                break;
        }
    }

    /**
     * Implemented by the caller to act on confirmation, including closing the dialog if needed.
     */
    public interface OnClickListener {
        void onConfirmClick();
    }
}

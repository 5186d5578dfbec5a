/*
 * Shows a list of banquet food time models in a centered dialog 310 dp wide that the user can
 * close from a confirm button. The list passed to the constructor is held until onCreate, where
 * the layout is set, views are bound and the list is handed to a BanquetTablePriceLimitAdapter.
 * Touching outside the dialog or pressing back also closes it.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetTablePriceLimitAdapter;

import java.util.ArrayList;

public class TablePriceLimitDialog extends Dialog {

    private ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> bookOrderModels;
    @BindView(R.id.rv_food_list)
    RecyclerView rvFoodList;


    /**
     * The list is only stored here; it reaches the adapter in initViews, so changes made to it
     * before show() are what the dialog displays.
     */
    public TablePriceLimitDialog(@NonNull Context context, ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> bookOrderModels) {
        super(context, R.style.common_dialog);
        this.bookOrderModels = bookOrderModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_table_price_limit);
        // Binding has to come after setContentView, because the binding looks up rv_food_list in
        // the window's decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    private void initViews() {

        BanquetTablePriceLimitAdapter banquetTablePriceLimitAdapter = new BanquetTablePriceLimitAdapter(R.layout.item_banquet_table_price_limit);
        rvFoodList.setAdapter(banquetTablePriceLimitAdapter);
        // The adapter is attached to the RecyclerView first and then given the rows.
        banquetTablePriceLimitAdapter.setNewData(bookOrderModels);
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;

        }

    }

    /**
     * The layout attributes are set after super.show(), so this gravity and width are what the
     * shown window uses. Because of that, callers must open the dialog through show() to get this
     * size.
     */
    @Override
    public void show() {

        super.show();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is converted from dp to pixels, so at a density of 3 the dialog is 930 px
            // wide.
            layoutParams.width = ViewUtil.dpToPxInt(310.0F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(layoutParams);
        }

    }
}

/*
 * Lets the user add dishes to one set-meal classification, checking each plus or minus press on a
 * row against the classification's overall cap and the dish's own limit. show(model) must supply
 * the classification before the first show, because onCreate then runs initView, which reads it
 * for the header, the count summary and the dish list. Clicks keep mAlreadyChoosedNum, each row's
 * quantity fields and mSelectedPackageDetailModelList in step. On confirm the selected rows go to
 * the front of the classification's items, and the same model is handed to the listener.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.adapter.DishesAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnAddDishesClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐明细-添加菜品Dialog
 */
public class AddDishesDialog extends Dialog {

    @BindView(R.id.tv_classify_name)
    TextView tvClassifyName;
    @BindView(R.id.tv_classify_sum)
    TextView tvClassifySum;
    @BindView(R.id.rv_dishes)
    RecyclerView rvDishes;

    private DishesAdapter mDishesAdapter;//菜品列表
    private PreOrderDishesClassifyResModel.DishesPackageClassifyModel mPackageClassifyModel;//套餐分类
    /**
     * Running count across all rows. initView seeds it from the model, and each accepted plus or
     * minus moves it by one.
     */
    private int mAlreadyChoosedNum;//已点数量
    /**
     * Rows given a quantity here. Each is held once, because contains is checked before add.
     */
    private List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> mSelectedPackageDetailModelList = new ArrayList<>();//已点菜品列表
    private OnAddDishesClickListener mOnAddDishesClickListener;//添加点击事件

    public AddDishesDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_dishes);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvClassifyName.setText(mPackageClassifyModel.getMatchGroupName());

        mAlreadyChoosedNum = mPackageClassifyModel.getAlreadyChoosedNum();
        initClassifySum();

        //菜品列表
        mDishesAdapter = new DishesAdapter(R.layout.item_package_detail);
        mDishesAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            PreOrderDishesClassifyResModel.DishesPackageDetailModel item = (PreOrderDishesClassifyResModel.
                    DishesPackageDetailModel) adapter.getItem(position);//当前点击Item

            int clickedNum = (int) item.getSkuQtyMore();//当前Item已点数量

            switch (view.getId()) {
                case R.id.iv_add_dishes://加

                    // && binds tighter than ||, so this reads as (required and below
                    // chooseCountMore) or (optional and below maxChooseCountMore). Any other
                    // isChoosed value falls to the total-limit toast. Example: required,
                    // chooseCountMore 3 and three already chosen, so 3 < 3 fails.
                    if (mPackageClassifyModel.getIsChoosed() == 1 && mAlreadyChoosedNum < mPackageClassifyModel.getChooseCountMore() ||
                            mPackageClassifyModel.getIsChoosed() == 2 && mAlreadyChoosedNum < mPackageClassifyModel.getMaxChooseCountMore()) {

                        //同一菜品已点总量
                        int alreadyChoosedNumMore = clickedNum;
                        // Adds the quantity of every classification item sharing this
                        // menuItemIDStr to the clicked row's count, giving the dish's total
                        // against its own limit.
                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : mPackageClassifyModel.getItems()) {
                            if (detailModel.getMenuItemIDStr().equals(item.getMenuItemIDStr())) {
                                int alreadyChoosedNumMore2 = (int) detailModel.getSkuQtyMore();
                                alreadyChoosedNumMore += alreadyChoosedNumMore2;
                            }
                        }

                        // A limitedQty of 0 means no per-dish cap. Example: limit 2, clicked row
                        // at 1 plus one matching item at 1 totals 2, so the add is refused.
                        if (item.getLimitedQty() == 0 || !(alreadyChoosedNumMore >= item.getLimitedQty())) {//当前菜名已点数是否已到达上限

                            mAlreadyChoosedNum++;
                            // skuQty mirrors skuQtyMore, and skuQtyReal is that count times
                            // number; number 2 with a new count of 3 gives 6.
                            item.setSkuQtyMore(clickedNum + 1);
                            item.setSkuQty(item.getSkuQtyMore());
                            item.setSkuQtyReal(item.getSkuQty() * item.getNumber());
                            if (!mSelectedPackageDetailModelList.contains(item)) {
                                mSelectedPackageDetailModelList.add(item);
                            }

                            // Only the required summary uses the running count, so the optional
                            // one is not redrawn.
                            if (mPackageClassifyModel.getIsChoosed() == 1) {//必选
                                initClassifySum();
                            }
                            mDishesAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), "该菜品已达上限", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "菜品总量已达上限", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.iv_delete_dishes://减

                    // Above 1 the count just drops. At 1 the row leaves the selected list instead,
                    // and its count goes back to 0.
                    if (clickedNum > 1) {//数量大于1

                        mAlreadyChoosedNum--;
                        item.setSkuQtyMore(clickedNum - 1);
                        item.setSkuQty(item.getSkuQtyMore());
                        item.setSkuQtyReal(item.getSkuQty() * item.getNumber());

                        if (mPackageClassifyModel.getIsChoosed() == 1) {
                            initClassifySum();
                        }
                        mDishesAdapter.notifyDataSetChanged();
                    } else {
                        // Pressing minus on a row at 1 or below that is not in the selected list
                        // changes nothing.
                        if (mSelectedPackageDetailModelList.contains(item)) {
                            mAlreadyChoosedNum--;
                            mSelectedPackageDetailModelList.remove(item);
                            item.setSkuQtyMore(0);
                            item.setSkuQty(item.getSkuQtyMore());
                            item.setSkuQtyReal(item.getSkuQty() * item.getNumber());

                            if (mPackageClassifyModel.getIsChoosed() == 1) {
                                initClassifySum();
                            }
                            mDishesAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        });
        rvDishes.setAdapter(mDishesAdapter);
        mDishesAdapter.setNewData(mPackageClassifyModel.fromItemsStr());
    }

    /**
     * 初始化已点（非）套餐数量
     */
    private void initClassifySum() {
        if (mPackageClassifyModel.getIsChoosed() == 1) {//必选

            // Remaining picks. chooseCountMore 5 with a running count of 3 gives 2, and a negative
            // value is printed as 0.
            int leftNum = mPackageClassifyModel.getChooseCountMore() - mAlreadyChoosedNum;
            SpannableString sp = new SpannableString(String.format(getContext().getResources().getString(R.string.caption_package_classify_sum),
                    leftNum < 0 ? 0 : leftNum, mPackageClassifyModel.getAlreadyChoosedNum(), mPackageClassifyModel.getChooseCountMore()));

            // Colours from offset 2 over as many characters as the printed remaining number has
            // digits, so it relies on that number starting at offset 2 of the caption. A negative
            // value prints 0, one character, hence 2 to 3, and 0 gets no colour. Example: leftNum
            // 12 colours offsets 2 to 4.
            if (leftNum < 0) {
                sp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent)), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (leftNum > 0) {
                sp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent)), 2, String.valueOf(leftNum).length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvClassifySum.setText(sp);
        } else if (mPackageClassifyModel.getIsChoosed() == 2) {//非必选

            // Shows the item count (0 when the list is null) with the min and max counts, none of
            // which change as dishes are added here.
            tvClassifySum.setText(String.format(getContext().getResources().getString(
                    R.string.caption_package_range_sum), mPackageClassifyModel.getItems() == null ? 0 : mPackageClassifyModel.getItems().size(),
                    mPackageClassifyModel.getMinChooseCountMore(), mPackageClassifyModel.getMaxChooseCountMore()));
        }
    }

    /**
     * 点击确认添加-返回已点菜品
     */
    @OnClick({R.id.iv_cancel, R.id.tv_confirm})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_cancel://取消
                dismiss();
                break;

            case R.id.tv_confirm://确定

                // With no listener or no selection the model is left as it was, but the dialog
                // still closes.
                if (mOnAddDishesClickListener != null && mSelectedPackageDetailModelList.size() > 0) {

                    // Inserts at index 0 of the model's own list and passes that same object on,
                    // so the caller gets the changed classification.
                    mPackageClassifyModel.getItems().addAll(0, mSelectedPackageDetailModelList);
                    mOnAddDishesClickListener.onClick(mPackageClassifyModel);
                }
                dismiss();
                break;
        }
    }

    /**
     * Set before super.show(), since the first show runs onCreate and initView reads this field;
     * later shows do not rerun onCreate.
     */
    public void show(PreOrderDishesClassifyResModel.DishesPackageClassifyModel packageClassifyModel) {
        this.mPackageClassifyModel = packageClassifyModel;
        super.show();
    }

    public void setOnAddDishesClickListener(OnAddDishesClickListener onAddDishesClickListener) {
        this.mOnAddDishesClickListener = onAddDishesClickListener;
    }
}

/*
 * Lets the user add one dish to the list of dishes chosen for price tags, and returns the enlarged
 * list as the activity result. start passes the current selection in an extra, which initView
 * reads back into mSelectDishes. The presenter loads the dish categories with fixed flags, and
 * getPreOrderDishesClassifyList fills the category and goods adapters and then selects the first
 * category. Tapping a category and typing in the search box both call the goods adapter's
 * selectGoodsGroup with the category id; typing also passes the search text. Tapping an unselected
 * dish appends it, limited to three dishes in all, and closes the screen with RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.edoorid.adapter.EPriceTagGoodsAdapter;
import com.pelvatix.dingduoduo.module.edoorid.adapter.EPriceTagGoodsGroupAdapter;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EPriceTagSelectGoodsPresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EPriceTagSelectGoodsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EPriceTagSelectGoodsActivity extends BaseActivity implements HasPresenter<EPriceTagSelectGoodsPresenter>, EPriceTagSelectGoodsView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    private EPriceTagSelectGoodsPresenter mPresenter;
    private EPriceTagGoodsGroupAdapter mPriceTagGoodsGroupAdapter;
    private EPriceTagGoodsAdapter mPriceTagGoodsAdapter;
    /**
     * Null when the screen is launched with no list or an empty one, because start then leaves the
     * extra out.
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectDishes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_price_tag_select_goods);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        // Runs last because the result callback uses both adapters that initView creates.
        requestDishes();
    }

    private void requestDishes() {
        // Both flags go unchanged to the presenter's category request.
        int isSingleSpec = 0;
        int dishFlavorSetType = 1;
        mPresenter.requestPreOrderClassifyList(isSingleSpec, dishFlavorSetType);
    }

    /**
     * The caller gets the result in its onActivityResult under requestCode; the extra key is the
     * same one initView reads and the result writes.
     */
    public static void start(Activity activity, int requestCode, ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectDishes) {
        Intent intent = new Intent(activity, EPriceTagSelectGoodsActivity.class);
        if (selectDishes != null && !selectDishes.isEmpty()) {
            intent.putExtra("pre_order_select_dishes_list", selectDishes);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new EPriceTagSelectGoodsPresenter();
        }
        mPresenter.setView(this);
    }

    private void initView() {
        Serializable serializable = getIntent().getSerializableExtra("pre_order_select_dishes_list");
        if (serializable != null) {
            // Reads back the same list that start stored under this key.
            mSelectDishes = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>) serializable;
        }


        initTitle();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_logo_water_marker);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit filters the goods of the selected category by the current text; before
                // any category is selected, the edit has no effect.
                filterGoods(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        mPriceTagGoodsGroupAdapter = new EPriceTagGoodsGroupAdapter();
        mPriceTagGoodsGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching category passes a null keyword, so any text already in the search box
                // is not applied to the new category until the next edit.
                mPriceTagGoodsGroupAdapter.select(position);
                PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel classify = mPriceTagGoodsGroupAdapter.getItem(position);
                mPriceTagGoodsAdapter.selectGoodsGroup(classify.getId(), null);
            }
        });
        rvGroup.setAdapter(mPriceTagGoodsGroupAdapter);


        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        mPriceTagGoodsAdapter = new EPriceTagGoodsAdapter();
        mPriceTagGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = mPriceTagGoodsAdapter.getItem(position);
                // item type 1 is a goods row
                if (multiItemEntity.getItemType() == PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH) {
                    PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel goodsModel = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) multiItemEntity;
                    // Tapping a dish that is already selected does nothing.
                    if (!goodsModel.isSelect()) {
                        final int MAX_COUNT = 3;
                        // The limit counts dishes already chosen: with 3 the toast appears and the
                        // screen stays open; with 2 the third is added and the screen closes.
                        if (mSelectDishes != null && mSelectDishes.size() >= MAX_COUNT) {
                            showToast("最多添加3件商品");
                            return;
                        }
                        // Created lazily for a launch that had no initial selection.
                        if (mSelectDishes == null) {
                            mSelectDishes = new ArrayList<>();
                        }
                        mSelectDishes.add(goodsModel);
                        // Reuses the launching intent, so the result carries its original extras
                        // plus the updated list.
                        Intent data = getIntent();
                        data.putExtra("pre_order_select_dishes_list", mSelectDishes);
                        setResult(RESULT_OK, data);
                        // Only one dish is added per visit, because the screen closes right after
                        // the result is set.
                        finishView();
                    }
                }
            }
        });
        rvGoods.setAdapter(mPriceTagGoodsAdapter);
    }

    private void filterGoods(String keyword) {
        if (mPriceTagGoodsGroupAdapter != null) {
            // No category is selected until the list has loaded, so filtering waits until then.
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel selectGroup = mPriceTagGoodsGroupAdapter.getSelectGroup();
            if (selectGroup != null) {
                mPriceTagGoodsAdapter.selectGoodsGroup(selectGroup.getId(), keyword);
            }
        }
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_epricetagselectgoods));
    }

    @OnClick({ R.id.tv_left})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left) {
            // Leaving through the back view sets no result, so the caller receives Android's
            // default cancelled result and its list stays unchanged.
            finishView();
        }
    }


    @Override
    public EPriceTagSelectGoodsPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> list) {
        // Both adapters get the full category list; the goods adapter also receives the current
        // selection.
        mPriceTagGoodsGroupAdapter.setNewData(list);
        mPriceTagGoodsAdapter.setNewDataM(list, mSelectDishes);
        if (list != null && !list.isEmpty()) {
            // The first category is selected by default and shown with no keyword.
            int index = 0;
            mPriceTagGoodsGroupAdapter.select(index);
            mPriceTagGoodsAdapter.selectGoodsGroup(list.get(index).getId(), null);
        }
    }


}

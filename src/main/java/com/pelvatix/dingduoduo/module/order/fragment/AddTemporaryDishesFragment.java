/*
 * Lets staff enter an off-menu dish (name, category, unit, price, quantity and note) and submit it
 * through TemporaryDishesPresenter. The categories come from the fragment arguments and are
 * offered in a bottom popup. The unit is typed freely, or, when the logged-in user's POS provider
 * is 1, picked from a second popup whose list is fetched from the presenter on first use. save()
 * validates the inputs in order and passes a built detail model to the presenter. Its
 * onAddTemporaryDishes callback returns the dish to the host activity and finishes it.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.order.DishesUnitModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.order.adapter.DishesClassifyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DishesUnitAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.TemporaryDishesPresenter;
import com.pelvatix.dingduoduo.module.order.view.TemporaryDishesView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.FloatInputFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTemporaryDishesFragment extends BaseFragment implements HasPresenter<TemporaryDishesPresenter>, TemporaryDishesView {

    private TemporaryDishesPresenter mPresenter;
    private Unbinder unbinder;

    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mDishesClassifyList = new ArrayList<>();
    private DishesClassifyAdapter mDishesClassifyAdapter = new DishesClassifyAdapter();
    private DishesUnitAdapter mDishesUnitAdapter = new DishesUnitAdapter();
    private PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel mClassify;
    private List<DishesUnitModel.UnitModel> mUnitModelList;
    private DishesUnitModel.UnitModel mUnitModel;
    private PopupWindow mUnitPopupWindow;
    private PopupWindow mClassifyPopupWindow;
    @BindView(R.id.tv_dishes_classify)
    TextView tvDishesClassify;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_dishes_unit)
    TextView tvDishesUnit;
    @BindView(R.id.et_dishes_name)
    EditText etDishesName;
    @BindView(R.id.et_dishes_unit)
    EditText etDishsUnit;
    @BindView(R.id.et_dishes_num)
    EditText etDishesNum;
    @BindView(R.id.et_dishes_price)
    EditText etDishesPrice;
    @BindView(R.id.et_dishes_requirement)
    EditText etDishesReuirement;

    public static AddTemporaryDishesFragment newInstance(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> dishesClassifyList) {
        AddTemporaryDishesFragment fragment = new AddTemporaryDishesFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the list passed in is a Serializable
        // implementation.
        bundle.putSerializable("dishes_classify_list", (Serializable) dishesClassifyList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_temporary_dishes, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are read before initView, which preselects the first category. Without
        // arguments the empty list from the field stays, and no category is chosen.
        if (getArguments() != null) {
            mDishesClassifyList = (List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel>) getArguments().getSerializable("dishes_classify_list");
        }
        initPresenter();
        initView();
        return view;
    }

    private void initPresenter() {
        // A new presenter is made for each created view and attached to this fragment as its view.
        mPresenter = new TemporaryDishesPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        etDishesPrice.setFilters(new InputFilter[]{new FloatInputFilter(2, 6)});
        // Only one unit input is made visible. save() later tells the two modes apart by
        // etDishsUnit's visibility, so the two must stay in step.
        if (DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1) {
            tvDishesUnit.setVisibility(View.VISIBLE);
            initUnitPopupWindow();
        } else {
            etDishsUnit.setVisibility(View.VISIBLE);
        }
        initClassifyPopupWindow();
        // The first category is chosen by default, so the user need not open the popup.
        if (!mDishesClassifyList.isEmpty()) {
            mClassify = mDishesClassifyList.get(0);
            tvDishesClassify.setText(mClassify.getMenuTypeName());
        }
    }

    private void initUnitPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_dishes_unit_classify, null);
        mUnitPopupWindow = ViewUtil.getBottomPopupWindow(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("菜品规格");
        RecyclerView rvUnitClassify = view.findViewById(R.id.rv_unit_classify);
        rvUnitClassify.setHasFixedSize(true);
        rvUnitClassify.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvUnitClassify.setItemAnimator(new DefaultItemAnimator());
        rvUnitClassify.setAdapter(mDishesUnitAdapter);
        // Choosing a unit keeps the whole model, since save() needs both its id and its name.
        mDishesUnitAdapter.setOnUnitClassfyClickListener(unitModel -> {
            mUnitModel = unitModel;
            tvDishesUnit.setText(unitModel.getName());
            mUnitPopupWindow.dismiss();
        });
        Button btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(backView -> mUnitPopupWindow.dismiss());
    }

    private void initClassifyPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_dishes_unit_classify, null);
        mClassifyPopupWindow = ViewUtil.getBottomPopupWindow(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("菜品分类");
        RecyclerView rvUnitClassify = view.findViewById(R.id.rv_unit_classify);
        rvUnitClassify.setHasFixedSize(true);
        rvUnitClassify.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvUnitClassify.setItemAnimator(new DefaultItemAnimator());
        rvUnitClassify.setAdapter(mDishesClassifyAdapter);
        mDishesClassifyAdapter.setClassifyModelList(mDishesClassifyList);
        mDishesClassifyAdapter.setOnDishesClassifyClickListener(classify -> {
            mClassify = classify;
            tvDishesClassify.setText(classify.getMenuTypeName());
            mClassifyPopupWindow.dismiss();
        });
        Button btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(backView -> mClassifyPopupWindow.dismiss());
    }

    @OnClick({R.id.tv_dishes_classify, R.id.tv_dishes_unit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dishes_classify:
                mClassifyPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                mDishesClassifyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_dishes_unit:
                // Units are loaded lazily. The first tap asks the presenter, and the popup opens
                // later in onTemporaryDishesUnit. Later taps reuse the cached list. If the
                // presenter delivers null, nothing opens and the next tap asks again.
                if (mUnitModelList == null) {
                    mPresenter.requestTemporaryDishesUnit();
                } else {
                    mUnitPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mDishesUnitAdapter.notifyDataSetChanged();
                }
            default:
                break;
        }
    }

    @Override
    public TemporaryDishesPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onTemporaryDishesUnit(List<DishesUnitModel.UnitModel> unitModelList) {
        mUnitModelList = unitModelList;
        if (mUnitModelList != null) {
            mUnitPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mDishesUnitAdapter.setUnitModelList(mUnitModelList);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding drops the view references when the view is destroyed, since the fragment
        // instance can outlive its view.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the category list (POS
     * provider 1 only), then name, unit, price and quantity. The note may be empty.
     */
    public void save() {
        //检查是否有分类
        if (DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1
                && mDishesClassifyList.isEmpty()) {
            showToast("暂无菜品分类，无法添加临时菜品");
            return;
        }
        String dishesName = etDishesName.getText().toString();
        if (TextUtils.isEmpty(dishesName)) {
            showToast("请输入菜品名称");
            return;
        }

        String dishesUnitKey;
        String dishesUnitName;
        // In free-text mode the typed text is both key and name. In popup mode the chosen model's
        // id becomes the key and its name the display unit.
        if (etDishsUnit.getVisibility() == View.VISIBLE) {
            dishesUnitKey = etDishsUnit.getText().toString();
            if (TextUtils.isEmpty(dishesUnitKey)) {
                showToast("请输入菜品规格");
                return;
            }
            dishesUnitName = dishesUnitKey;
        } else {
            if (mUnitModel == null) {
                showToast("请选择菜品规格");
                return;
            }
            dishesUnitKey = mUnitModel.getId();
            dishesUnitName = mUnitModel.getName();
        }

        String dishesPrice = etDishesPrice.getText().toString();
        if (TextUtils.isEmpty(dishesPrice)) {
            showToast("请输入菜品价格");
            return;
        }

        String dishesNum = etDishesNum.getText().toString();
        // A quantity of "0" is rejected just like an empty field.
        if (TextUtils.isEmpty(dishesNum) || Integer.parseInt(dishesNum) == 0) {
            showToast("请输入菜品数量");
            return;
        }

        String dishesRequirement = etDishesReuirement.getText().toString();

        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel temporaryDishes =
                new PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel();
        temporaryDishes.setMenuItemName(dishesName);
        temporaryDishes.setUnitKey(dishesUnitKey);
        temporaryDishes.setSkuUnit(dishesUnitName);
        // Both strings are parsed as doubles; the quantity, already checked as an integer above,
        // is stored as a double.
        temporaryDishes.setSkuPrice(Double.parseDouble(dishesPrice));
        temporaryDishes.setSkuQty(Double.parseDouble(dishesNum));
        temporaryDishes.setIsSetFood(4);//临时套餐标志
        // When no category is chosen, the type name and unit code are not set.
        if (mClassify != null) {
            temporaryDishes.setMenuTypeName(mClassify.getMenuTypeName());
            // The unit code is "temp_" plus the category's id string for the TIANCAI product, or
            // plus its name otherwise. For example, a category named Drinks gives "temp_Drinks".
            if ("TIANCAI".equals(BuildConfig.PRODUCT)) {
                temporaryDishes.setUnitCode("temp_" + mClassify.getMenuTypeIDStr());
            } else {
                temporaryDishes.setUnitCode("temp_" + mClassify.getMenuTypeName());
            }
        }
        // A fresh UUID on each save means two saves with identical input still carry different SKU
        // ids.
        temporaryDishes.setSkuIDStr(DeviceInfoUtil.getNewUUID());
        temporaryDishes.setMenuRemark(dishesRequirement);
        mPresenter.addTemporaryDishes(temporaryDishes);
    }

    @Override
    public void onAddTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel temporaryDishes) {
        showToast("添加成功！");
        // The single dish is wrapped in a one-item list under the temporary_dishes extra and
        // returned with RESULT_OK to the activity that started the host.
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> temporaryDishesList = new ArrayList<>();
        temporaryDishesList.add(temporaryDishes);
        Intent intent = new Intent();
        intent.putExtra("temporary_dishes", (Serializable) temporaryDishesList);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}

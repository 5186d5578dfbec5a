/*
 * Lists the shop's temporary dishes, lets the user tick, edit or delete them, and returns the
 * ticked ones to the host activity. onCreateView wires the adapter, the presenter and one shared
 * edit dialog, then asks the presenter for the list. The presenter answers through the
 * TemporaryDishesView callbacks, which refill or trim mDishesList and mSelectList and redraw the
 * adapter. Row taps only fill mSelectList or call the presenter; the lists change when the
 * callbacks arrive. save() reads mSelectList.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.DishesUnitModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.LocalDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.dialog.ModifyTemporaryDishesDialog;
import com.pelvatix.dingduoduo.module.order.presenter.TemporaryDishesPresenter;
import com.pelvatix.dingduoduo.module.order.view.TemporaryDishesView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's saved temporary dishes: pick some to add (returned to the host activity under
 * "temporary_dishes"), edit one's name and price, or delete one.
 */
public class TemporaryDishesListFragment extends BaseFragment implements HasPresenter<TemporaryDishesPresenter>, TemporaryDishesView {

    /**
     * Created in onCreateView, so it is null before the view exists; onDestroyView destroys it.
     */
    private TemporaryDishesPresenter mPresenter;
    /**
     * Rows shown by the adapter, read by position; onTemporaryDishesList replaces its contents and
     * onDeleteTemporaryDishes removes from it.
     */
    private final List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mDishesList = new ArrayList<>();
    /**
     * Ticked rows, holding the same objects as mDishesList; contains and remove go by the model's
     * equals.
     */
    private final List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectList = new ArrayList<>();
    private final DishesAdapter mAdapter = new DishesAdapter();
    /**
     * One dialog reused for every row; the row's model is passed in through show(model).
     */
    private ModifyTemporaryDishesDialog mModifyDialog;
    private TextView tvEmpty;

    public static TemporaryDishesListFragment newInstance() {
        return new TemporaryDishesListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temporary_dishes_list, container, false);
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvTemporaryDishes = view.findViewById(R.id.rv_temporary_dishes);
        rvTemporaryDishes.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTemporaryDishes.setAdapter(mAdapter);
        // The presenter and its view are set before the request on the last step, so the answer
        // has somewhere to go.
        mPresenter = new TemporaryDishesPresenter();
        mPresenter.setView(this);
        mModifyDialog = new ModifyTemporaryDishesDialog(getContext());
        // The dialog is dismissed first, then the typed price text is parsed, e.g. "12.5" becomes
        // 12.5, and sent with the new name.
        mModifyDialog.setModifyTemporaryDishesListener((model, name, price) -> {
            mModifyDialog.dismiss();
            mPresenter.modifyTemporaryDishes(model, name, Double.parseDouble(price));
        });
        // Requested last, once the adapter, tvEmpty and dialog exist, because
        // onTemporaryDishesList uses them.
        mPresenter.requestTemporaryDishesList();
        return view;
    }

    @Override
    public TemporaryDishesPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Returns the picked dishes, one of each, to the host activity.
     */
    public void save() {
        // With nothing ticked, a toast is shown and the activity stays open.
        if (mSelectList.isEmpty()) {
            showToast("请选择临时菜品");
            return;
        }
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> temporaryDishesList = new ArrayList<>();
        // The picked models are changed in place, so the rows in mDishesList get quantity 1 and
        // the set-food flag 4 too.
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : mSelectList) {
            model.setSkuQty(1);
            model.setIsSetFood(4);
            temporaryDishesList.add(model);
        }
        Intent intent = new Intent();
        // The cast selects the Serializable overload of putExtra; an ArrayList serializes its
        // elements as well.
        intent.putExtra("temporary_dishes", (Serializable) temporaryDishesList);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTemporaryDishesUnit(List<DishesUnitModel.UnitModel> unitModelList) {
    }

    @Override
    public void onAddTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel temporaryDishes) {
    }

    @Override
    public void onTemporaryDishesList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishesList) {
        // The selection is cleared too, so save() never returns an object that is no longer in the
        // new list.
        mDishesList.clear();
        mSelectList.clear();
        // A null list is treated as empty, which shows tvEmpty.
        if (dishesList != null) {
            mDishesList.addAll(dishesList);
        }
        tvEmpty.setVisibility(mDishesList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModifyTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel) {
        showToast("修改成功！");
        // Only redraws; each row then shows what its model object in mDishesList holds now.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel) {
        showToast("删除成功！");
        // Removed from both lists, so a deleted dish can't still be returned by save().
        mDishesList.remove(dishesModel);
        mSelectList.remove(dishesModel);
        tvEmpty.setVisibility(mDishesList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is only set in onCreateView, hence the check.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * An inner class, so it reads the fragment's lists, dialog and presenter directly.
     */
    private class DishesAdapter extends RecyclerView.Adapter<DishesAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_temporary_dishes, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mDishesList.get(position);
            holder.tvDishesName.setText(model.getMenuItemName());
            // "¥" plus the formatted price, with "/unit" appended only when a unit is set; with a
            // null unit there is no slash.
            holder.tvDishesPrice.setText("¥" + TextFormatUtil.formatDoubleNoZero(model.getSkuPrice())
                    + (model.getSkuUnit() == null ? "" : "/" + model.getSkuUnit()));
            // The old listener is removed before setChecked, or a recycled holder would add or
            // remove the previous row's model.
            holder.cbSelect.setOnCheckedChangeListener(null);
            holder.cbSelect.setChecked(mSelectList.contains(model));
            holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // The contains check keeps duplicates out if the box reports checked twice.
                    if (!mSelectList.contains(model)) mSelectList.add(model);
                } else {
                    mSelectList.remove(model);
                }
            });
            holder.ivEdit.setOnClickListener(v -> mModifyDialog.show(model));
            // Deletion runs only after the confirm dialog; the lists change later, in
            // onDeleteTemporaryDishes.
            holder.ivDelete.setOnClickListener(v -> LocalDialog.getInstance().showConfirmDialog(getContext(),
                    "是否确定删除该临时菜？", v1 -> mPresenter.deleteTemporaryDishes(model)));
        }

        @Override
        public int getItemCount() {
            return mDishesList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cbSelect;
            TextView tvDishesName, tvDishesPrice;
            ImageView ivEdit, ivDelete;

            ViewHolder(View itemView) {
                super(itemView);
                cbSelect = itemView.findViewById(R.id.cb_select);
                tvDishesName = itemView.findViewById(R.id.tv_dishes_name);
                tvDishesPrice = itemView.findViewById(R.id.tv_dishes_price);
                ivEdit = itemView.findViewById(R.id.iv_edit);
                ivDelete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}

/*
 * Backs an ExpandableListView of a set meal's classify groups, each with its dish rows underneath.
 * A group row shows the group name and a summary of its choice rule, and a dish row shows name,
 * extra price, quantity and the -, + and make-method buttons. The adapter never changes quantities
 * itself. It only reports taps through OnNumEditListener, OnMakeMethodClickListener and
 * OnAddDishesClickListener, and the caller edits the models and calls setPackageClassifyList or
 * notifyDataSetChanged to redraw. setDishesSource decides whether the make-method and add-dishes
 * buttons appear.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnAddDishesClickListener;
import com.pelvatix.dingduoduo.module.order.listener.OnMakeMethodClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The classifies (groups) of a set meal with their dishes. Each dish has -/+ for its quantity and,
 * with a POS dish source, a make-method button; a choice group can have dishes added to it.
 */
public class PackageClassifyListAdapter extends BaseExpandableListAdapter {

    /**
     * Both methods receive the group and child index of the dish row whose + or - was tapped, as
     * they were when the row was bound.
     */
    public interface OnNumEditListener {
        void onNumAdd(int groupPosition, int childPosition);

        void onNumDelete(int groupPosition, int childPosition);
    }

    private final LayoutInflater mInflater;
    private List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> mPackageClassifyList = new ArrayList<>();
    /**
     * Stays 0 until setDishesSource is called. Only the value 2 shows the make-method and
     * add-dishes buttons.
     */
    private int mDishesSource;
    private OnNumEditListener mOnNumEditListener;
    private OnMakeMethodClickListener mOnMakeMethodClickListener;
    private OnAddDishesClickListener mOnAddDishesClickListener;

    public PackageClassifyListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setPackageClassifyList(List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> packageClassifyList) {
        // A null list becomes an empty one, so group counting and binding never see null.
        mPackageClassifyList = packageClassifyList == null ? new ArrayList<>() : packageClassifyList;
        notifyDataSetChanged();
    }

    public void setDishesSource(int dishesSource) {
        // This does not call notifyDataSetChanged, so set it before setPackageClassifyList.
        // Otherwise rows already drawn keep their old button visibility until they are next
        // redrawn.
        mDishesSource = dishesSource;
    }

    public void setOnNumEditListener(OnNumEditListener onNumEditListener) {
        mOnNumEditListener = onNumEditListener;
    }

    public void setOnMakeMethodClickListener(OnMakeMethodClickListener onMakeMethodClickListener) {
        mOnMakeMethodClickListener = onMakeMethodClickListener;
    }

    public void setOnAddDishesClickListener(OnAddDishesClickListener onAddDishesClickListener) {
        mOnAddDishesClickListener = onAddDishesClickListener;
    }

    /**
     * Returns null instead of throwing for an out-of-range group. getGroup and getDetailItem both
     * rely on this check.
     */
    public PreOrderDishesClassifyResModel.DishesPackageClassifyModel getClassifyItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= mPackageClassifyList.size()) {
            return null;
        }
        return mPackageClassifyList.get(groupPosition);
    }

    /**
     * Returns null for a missing group, a group whose items list is null, or a child index outside
     * that list.
     */
    public PreOrderDishesClassifyResModel.DishesPackageDetailModel getDetailItem(int groupPosition, int childPosition) {
        PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel = getClassifyItem(groupPosition);
        if (classifyModel == null || classifyModel.getItems() == null
                || childPosition < 0 || childPosition >= classifyModel.getItems().size()) {
            return null;
        }
        return classifyModel.getItems().get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return mPackageClassifyList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null items list counts as zero children, so the group still shows with nothing under
        // it.
        List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> items = mPackageClassifyList.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getClassifyItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDetailItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is reused when one is given, so every view inside is set again on each call
        // rather than only on inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_package_classify_group, parent, false);
        }
        PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel = mPackageClassifyList.get(groupPosition);
        TextView tvClassifyName = convertView.findViewById(R.id.tv_classify_name);
        TextView tvClassifyRule = convertView.findViewById(R.id.tv_classify_rule);
        TextView tvAddDishes = convertView.findViewById(R.id.tv_add_dishes);
        tvClassifyName.setText(classifyModel.getMatchGroupName());
        // 1: choose a fixed count, 2: choose between a minimum and a maximum; otherwise fixed dishes.
        if (classifyModel.getIsChoosed() == 1) {
            // Example: getChooseCountMore 5 and getAlreadyChoosedNum 2 give "（5选2）".
            tvClassifyRule.setText("（" + classifyModel.getChooseCountMore() + "选" + classifyModel.getAlreadyChoosedNum() + "）");
        } else if (classifyModel.getIsChoosed() == 2) {
            // Example: minimum 1, maximum 3 and 2 chosen give "（可选1-3，已选2）".
            tvClassifyRule.setText("（可选" + classifyModel.getMinChooseCountMore() + "-" + classifyModel.getMaxChooseCountMore()
                    + "，已选" + classifyModel.getAlreadyChoosedNum() + "）");
        } else {
            tvClassifyRule.setText("（固定）");
        }
        // Dishes can be added to choice groups of a POS dish source.
        tvAddDishes.setVisibility(mDishesSource == 2 && classifyModel.getIsChoosed() != 0 ? View.VISIBLE : View.GONE);
        // The click listener is replaced on every bind, so a reused group view never keeps another
        // group's model.
        tvAddDishes.setOnClickListener(v -> {
            if (mOnAddDishesClickListener != null) {
                // Passes the whole group model, so the callback can read its choice limits and its
                // current items.
                mOnAddDishesClickListener.onClick(classifyModel);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_package_classify_detail, parent, false);
        }
        // Reads the dish through getDetailItem using the positions the list passes in.
        PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel = getDetailItem(groupPosition, childPosition);
        TextView tvDishesName = convertView.findViewById(R.id.tv_dishes_name);
        TextView tvDishesPrice = convertView.findViewById(R.id.tv_dishes_price);
        TextView tvDishesNum = convertView.findViewById(R.id.tv_dishes_num);
        ImageView ivDeleteDishes = convertView.findViewById(R.id.iv_delete_dishes);
        ImageView ivAddDishes = convertView.findViewById(R.id.iv_add_dishes);
        Button btMakeMethod = convertView.findViewById(R.id.bt_make_method);
        tvDishesName.setText(detailModel.getMenuItemName());
        // The extra-price text is built from two optional parts. With add price 0 and a positive
        // make-method sum it starts with a space before 做法+. When both are 0 the text is empty.
        String price = detailModel.getAddPrice() > 0 ? "加价¥" + TextFormatUtil.formatDoubleNoZero(detailModel.getAddPrice()) : "";
        if (detailModel.getAddPriceValueSum() > 0) {
            price += " 做法+" + TextFormatUtil.formatDoubleNoZero(detailModel.getAddPriceValueSum());
        }
        tvDishesPrice.setText(price);
        tvDishesNum.setText(TextFormatUtil.formatDoubleNoZero(detailModel.getSkuQty())
                + (detailModel.getSkuUnit() == null ? "" : detailModel.getSkuUnit()));
        // At quantity 0 the - button becomes INVISIBLE rather than GONE, so it keeps its space and
        // the quantity and + do not shift. An invisible view takes no taps, so onNumDelete is
        // never sent from a row showing 0.
        ivDeleteDishes.setVisibility(detailModel.getSkuQty() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivDeleteDishes.setOnClickListener(v -> {
            // The callbacks pass the bind-time positions, and the caller can fetch the dish again
            // with getDetailItem.
            if (mOnNumEditListener != null) mOnNumEditListener.onNumDelete(groupPosition, childPosition);
        });
        ivAddDishes.setOnClickListener(v -> {
            if (mOnNumEditListener != null) mOnNumEditListener.onNumAdd(groupPosition, childPosition);
        });
        // The make-method button uses the same rule as add-dishes: it shows only when the dish
        // source is 2. Its listener gets the tapped view and the dish model.
        btMakeMethod.setVisibility(mDishesSource == 2 ? View.VISIBLE : View.GONE);
        btMakeMethod.setOnClickListener(v -> {
            if (mOnMakeMethodClickListener != null) mOnMakeMethodClickListener.onClick(v, detailModel);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView treat dish rows as clickable, so a child click
        // listener on the list gets their taps too.
        return true;
    }
}

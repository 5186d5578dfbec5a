/*
 * Flattens a list of preordered dishes into one grouped list for a multi-type RecyclerView: each
 * group opens with a header row holding its name, a count and a set-menu flag, followed by its
 * dish rows, and each set menu is followed directly by its detail rows. Data enters through
 * setMyNewData, and setTypeNameList can then impose a group order; both end in generateData, which
 * rebuilds the whole list and hands it to setNewData. convert then binds each row according to its
 * item type.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;

import java.util.ArrayList;
import java.util.List;

public class DishMenuAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Dish list produced by FoodOrderUtils.statisticPackageDetailQtyPrice in setMyNewData; every
     * regrouping reads from it.
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> originData;

    /**
     * Adapter-wide flag read in convert02: 1 right-aligns the quantity column, and the price
     * column's visibility follows whether it is 0.
     */
    private int isNotShowFoodPrice;

    //菜类颜色
    private int foodCategoryColor =  Color.parseColor("#DECEA1");

    //单品,套餐 项颜色
    private int foodItemColor =  Color.parseColor("#5A5959");

    public void setIsNotShowFoodPrice(int isNotShowFoodPrice) {
        this.isNotShowFoodPrice = isNotShowFoodPrice;
    }

    /**
     * Color setters affect only rows bound afterwards; nothing here asks the list to redraw, so
     * visible rows keep their old colors until rebound.
     */
    public void setFoodCategoryColor(int foodCategoryColor) {
        this.foodCategoryColor = foodCategoryColor;
    }

    public void setFoodItemColor(int foodItemColor) {
        this.foodItemColor = foodItemColor;
    }

    /**
     * Starts with no data and ties each of the three item types to its own layout, the same three
     * types convert switches on.
     */
    public DishMenuAdapter() {
        super(null);
        addItemType(PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH_TYPE, R.layout.item_dish_menu_type);
        addItemType(PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH, R.layout.item_dish_menu);
        addItemType(PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH_CHILD, R.layout.item_dish_menu_child);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The casts rely on each item type coming only from its matching model class, as
        // generateData builds them; an item of any other type is left unbound.
        switch (item.getItemType()) {
            //菜系
            case PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH_TYPE:
                convert01(helper, (PreOrderDishesClassifyResModel.DishClassifyModel) item);
                break;
            //套餐or散菜
            case PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH:
                convert02(helper, (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) item);
                break;
            //套餐明细菜品
            case PreOrderDishesClassifyResModel.MenuDishType.TYPE_DISH_CHILD:
                convert03(helper, (PreOrderDishesClassifyResModel.DishesPackageDetailModel) item);
                break;
        }
    }

    private void convert01(BaseViewHolder helper, PreOrderDishesClassifyResModel.DishClassifyModel item) {
        helper.setTextColor(R.id.tv_title, foodCategoryColor);
        helper.setTextColor(R.id.tv_count, foodCategoryColor);
        helper.setText(R.id.tv_title, item.getMenuTypeName());
        // The count is followed by "套" when the header's set-menu flag is 1 and by "道" otherwise.
        helper.setText(R.id.tv_count, item.getCount() + (item.getIsPackage() == 1 ? "套" : "道"));
    }

    private void convert02(BaseViewHolder helper, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item) {
        if (isNotShowFoodPrice==1){
            TextView tv_03 = helper.getView(R.id.tv_03);
            tv_03.setGravity(Gravity.END);
        }
        helper.setGone(R.id.tv_04, isNotShowFoodPrice == 0);

        helper.setTextColor(R.id.tv_01, foodItemColor);
        helper.setTextColor(R.id.tv_02, foodItemColor);
        helper.setTextColor(R.id.tv_03, foodItemColor);
        helper.setTextColor(R.id.tv_04,foodItemColor);

        // Set-menu rows leave the unit column blank and format the quantity with
        // formatDoubleNoZero; single dishes show their unit and use formatDouble.
        if (isPackageDishes(item)) {
            //套餐
            helper.setText(R.id.tv_01, item.getMenuItemName());
            helper.setText(R.id.tv_02, "");
            helper.setText(R.id.tv_03, TextFormatUtil.formatDoubleNoZero(item.getSkuQty()) + "份");
            helper.setText(R.id.tv_04, "￥" + TextFormatUtil.formatDouble(item.getSkuAmount()));
        } else {
            //单菜
            helper.setText(R.id.tv_01, item.getMenuItemName());
            helper.setText(R.id.tv_02, item.getSkuUnit());
            helper.setText(R.id.tv_03, TextFormatUtil.formatDouble(item.getSkuQty()) + "份");
            helper.setText(R.id.tv_04, "￥" + TextFormatUtil.formatDouble(item.getSkuAmount()));
        }
    }

    private void convert03(BaseViewHolder helper, PreOrderDishesClassifyResModel.DishesPackageDetailModel item) {
        helper.setTextColor(R.id.tv_content, foodItemColor);
        // Child rows read as the name, then " x ", then the quantity passed through formatDouble.
        helper.setText(R.id.tv_content, item.getMenuItemName() + " x " + TextFormatUtil.formatDouble(item.getSkuQty()));
    }

    public void setMyNewData(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> newList, int priceFlag) {
        originData = FoodOrderUtils.statisticPackageDetailQtyPrice(newList, priceFlag);
        // Once a type order is stored by setTypeNameList, new data is regrouped by that same list
        // without refiltering it, so a stored name with no matching dish still gets a header with
        // a count of 0.
        if (mTypeNameList != null) {
            generateData(mTypeNameList);
        } else if (originData != null && !originData.isEmpty()) {
            // Otherwise group names come from the data in first-seen order, with every set menu
            // mapped to "套餐" whatever its own type name; e.g. items typed A, set menu, A, B give
            // A, 套餐, B.
            List<String> typeList = new ArrayList<>();
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : originData) {
                boolean isHave = false;
                String menuTypeName_tmp = item.getMenuTypeName();
                if (isPackageDishes(item)) {
                    menuTypeName_tmp = "套餐";
                }
                for (String typename : typeList) {
                    if (typename.equals(menuTypeName_tmp)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    if (isPackageDishes(item)) {
                        typeList.add("套餐");
                    } else {
                        typeList.add(item.getMenuTypeName());
                    }
                }
            }
            generateData(typeList);
        }
    }

    /*外部指定的菜品类型名称列表,仅保留原始数据中存在的类型*/
    private List<String> mTypeNameList;

    /**
     * Acts only when both the given names and the current data are non-empty, so it must follow
     * setMyNewData; it keeps, in the given order, each name matching some dish's own type name,
     * keeping repeated names repeatedly.
     */
    public void setTypeNameList(List<String> typeNameList) {
        if (typeNameList != null && !typeNameList.isEmpty() && originData != null && !originData.isEmpty()) {
            mTypeNameList = new ArrayList<>();
            for (String typename_tmp : typeNameList) {
                for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : originData) {
                    if (typename_tmp.equals(item.getMenuTypeName())) {
                        mTypeNameList.add(typename_tmp);
                        break;
                    }
                }
            }
            generateData(mTypeNameList);
        }
    }

    /*按类型名称分组生成列表数据*/
    private void generateData(List<String> typeNameList) {
        // With no names or no data the adapter keeps showing its previous list.
        if (typeNameList == null || typeNameList.isEmpty() || originData == null || originData.isEmpty()) {
            return;
        }

        List<MultiItemEntity> list = new ArrayList<>();

        if (mTypeNameList != null && !mTypeNameList.isEmpty()) {
            /*按指定的类型名称列表分组,未匹配的菜品归入其他*/
            List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> tmpOriginData = originData;
            for (String nativeName : mTypeNameList) {
                PreOrderDishesClassifyResModel.DishClassifyModel classifyModel = new PreOrderDishesClassifyResModel.DishClassifyModel();
                classifyModel.setMenuTypeName(nativeName);
                list.add(classifyModel);
                int count = 0;
                List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> details=new ArrayList<>();

                for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : tmpOriginData) {
                    if (nativeName.equals(item.getMenuTypeName())) {
                        // The header flag ends with the value set by the last matching dish: a
                        // single dish then a set menu ends at 1, a set menu then a single dish
                        // ends at 0.
                        if (isPackageDishes(item)) {
                            //套餐
                            classifyModel.setIsPackage(1);
                            list.add(item);
                            // A set menu adds the size of its setFoodList to the count rather than
                            // 1, e.g. three entries add 3; its getDishesPackageDetailList must be
                            // non-null since addAll reads it directly.
                            List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> setFoodList = item.getSetFoodList();
                            if (setFoodList != null) {
                                count += setFoodList.size();
                            }
                            list.addAll(item.getDishesPackageDetailList());
                        } else {
                            //单菜
                            count++;
                            classifyModel.setIsPackage(0);
                            list.add(item);
                        }
                    }else {
                        details.add(item);
                    }
                }

                // Only dishes not claimed by this name pass on to the next name, so each dish
                // lands in at most one group and what remains at the end is the unmatched rest.
                tmpOriginData = details;
                classifyModel.setCount(count);
            }

            /*原始数据中含有多余选项 -----其他*/
            if (!tmpOriginData.isEmpty()){
                PreOrderDishesClassifyResModel.DishClassifyModel classifyModel = new PreOrderDishesClassifyResModel.DishClassifyModel();
                classifyModel.setMenuTypeName("其他");
                classifyModel.setIsPackage(0);
                list.add(classifyModel);
                int count = 0;
                for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : tmpOriginData) {
                    if (isPackageDishes(item)) {
                        //套餐
                        classifyModel.setIsPackage(1);
                        list.add(item);
                        List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> setFoodList = item.getSetFoodList();
                        if (setFoodList != null) {
                            count += setFoodList.size();
                        }
                        list.addAll(item.getDishesPackageDetailList());
                    } else {
                        //单菜
                        count++;
                        classifyModel.setIsPackage(0);
                        list.add(item);
                    }
                }
                classifyModel.setCount(count);
            }

        } else {
            /*按传入的typeNameList分组*/
            for (String nativeName : typeNameList) {
                PreOrderDishesClassifyResModel.DishClassifyModel classifyModel = new PreOrderDishesClassifyResModel.DishClassifyModel();
                classifyModel.setMenuTypeName(nativeName);
                list.add(classifyModel);

                int count = 0;
                // Under "套餐" every set menu is listed regardless of its own type name, then single
                // dishes whose type name is literally "套餐" are gathered.
                if ("套餐".equals(nativeName)) {
                    List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> singlePackage = new ArrayList<>();
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : originData) {
                        if (isPackageDishes(item)) {
                            //套餐
                            classifyModel.setIsPackage(1);
                            list.add(item);
                            List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> setFoodList = item.getSetFoodList();
                            if (setFoodList != null) {
                                count += setFoodList.size();
                            }
                            list.addAll(item.getDishesPackageDetailList());
                        } else if (nativeName.equals(item.getMenuTypeName())) {
                            singlePackage.add(item);
                        }
                    }
                    if (!singlePackage.isEmpty()) {
                        // If set menus were already listed, those single dishes get a second
                        // header with the same name, flag 0 and their own count; otherwise they
                        // share the first header, whose count becomes their number.
                        if (classifyModel.getIsPackage() == 1) {
                            PreOrderDishesClassifyResModel.DishClassifyModel singlePackageType = new PreOrderDishesClassifyResModel.DishClassifyModel();
                            singlePackageType.setMenuTypeName(nativeName);
                            singlePackageType.setIsPackage(0);
                            singlePackageType.setCount(singlePackage.size());
                            list.add(singlePackageType);
                        } else {
                            count = singlePackage.size();
                        }
                        list.addAll(singlePackage);
                    }
                } else {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item : originData) {
                        // Other names take only single dishes with that exact type name, so in
                        // this branch a set menu appears only under "套餐".
                        if (!isPackageDishes(item) && nativeName.equals(item.getMenuTypeName())) {
                            count++;
                            classifyModel.setIsPackage(0);
                            list.add(item);
                        }
                    }
                }

                classifyModel.setCount(count);
            }
        }

        setNewData(list);
    }

    /*判断是否为套餐菜品*/
    private boolean isPackageDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item) {
        // Set-food values 1, 2 and 3 mark a set menu; any other value, including 0, is a single
        // dish.
        if (item.getIsSetFood() == 1 || item.getIsSetFood() == 2 || item.getIsSetFood() == 3) {
            return true;
        }
        return false;
    }
}

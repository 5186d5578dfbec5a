/*
 * Models a menu-classification response as a four-level tree: the payload holds dish categories,
 * each category holds dishes, each set-meal dish holds package groups, and each group holds
 * package items. Every level implements MultiItemEntity, so rows from different levels can share
 * one multi-type list, told apart by the MenuDishType constant each getItemType returns. Dishes
 * and package items each keep a running total of cooking-method surcharges, which
 * refreshMakeMethodAddPrice recomputes from two parallel comma-separated strings. Package groups
 * can also carry their items as a Gson JSON string.
 */
package com.pelvatix.data.model.preorder;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.MakeMethodListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class PreOrderDishesClassifyResModel extends BaseResponse<PreOrderDishesClassifyResModel.Data> {


    /**
     * 点菜宝菜单类型
     */
    public static class MenuDishType {
        /**
         * These values are returned by the getItemType overrides below: categories return 0,
         * dishes and package groups return 1, and package items return 2.
         */
        public static final int TYPE_DISH_TYPE = 0;
        public static final int TYPE_DISH = 1;
        public static final int TYPE_DISH_CHILD = 2;
    }



    @Getter
    @Setter
    @ToString
    public static class Data {
        /**
         * With only Lombok getters and setters here, Data gets no generated equals or hashCode.
         */
        private List<PreOrderDishesClassifyModel> resModel;
    }


    @lombok.Data
    @ToString
    public static class PreOrderDishesClassifyModel implements Serializable, MultiItemEntity {
        private int id;

        private int sortKey;
        private String menuTypeName;
        private String menuTypeCode;
        private String menuTypeIDStr;                //菜品分类ID, 编码,包含编码,主键
        private List<PreOrderDishesClassifyDetailModel> menuItemList;


        //菜品特殊处理
        private boolean isCreateTempItem;                       //是否创建了临时菜品
        private double singleClassifyDishesNum;                //某个分类下要显示点过的菜品的总量
        /**
         * Defaults to 1 rather than 0 for a newly built instance.
         */
        private int count = 1;                        //菜品分类数量

        //收银pad
        private int isPackage;


        //菜品分类列表中更新item的选中状态
        private boolean isSelect;

        /**
         * Fixed per class, so the list row type depends only on which model a row was built from,
         * not on its field values.
         */
        @Override
        public int getItemType() {
            return MenuDishType.TYPE_DISH_TYPE;
        }
    }

    @lombok.Data
    @ToString
    public static class PreOrderDishesClassifyDetailModel implements Serializable, MultiItemEntity {
        private int id;                       //菜品id，主键

        private int skuID;                        //SKUID ,主键
        private String skuIDStr;                //SKUID,编码,主键
        private int sortKey;
        private String menuTypeName;                //菜品分类名
        private String menuItemName;                //菜品名称
        private double singlePrice;                //菜品单价
        private double estimatePrice;
        private String imgUrl;                //菜品图片
        private String skuUnit;                    //单位
        private double skuPrice;                  //零售价
        private int menuTypeID;                        //菜类ID
        private String menuTypeIDStr;                //菜类Code
        private double skuAmount;
        private double skuQty;
        private String unitKey;
        private String unitCode;
        /**
         * Only a value of 0 makes refreshMakeMethodAddPrice compute anything on this class.
         */
        private int isSetFood;                        //套餐标示 (0.非套餐   1.套餐   2.散点套餐规则品 )
        private List<DishesPackageClassifyModel> setFoodList;                    //套餐集合
        private String foodKey;                    //是否称菜 （Y:是，N非称菜）
        private String menuRemark;                    //菜品备注
        private int menuItemID;
        private String menuItemIDStr;


        private String selectedMakingMethod;                                //已选择做法字符串拼接后台格式
        private String addPriceType;                                        //做法加价方式
        /**
         * Read together with addPriceType as parallel comma-separated lists, where position i of
         * one string pairs with position i of the other.
         */
        private String addPriceValue;                                       //组合后做法加价方式
        private String assistUnit;                                          //辅助单位
        private double assistNumber;                                        //辅助数量
        private int isNotFollowAmount;
        private int isRaiseByQty;
        private int isRequired;
        private int limitedQty;
        private String menuMnemonicCode;                                    //菜品助记码
        private int realQty;                                                //当前点份数
        private int perTablePeople;                                         //预点人数
        private int peopleSum;                                              //当前人数
        private boolean isShowClassifyTitle;                                //是否显示菜类打头标题;
        private int skuQtyMore;                                             //重复点餐菜品份数
        private double skuPriceMore;                                        //重复点餐价格
        private String skuIDStrMore = "";                                    //重复点餐skuIDStr
        private List<MakeMethodListModel.MakeMethodGroupModel> makeMethodGroupModelList;   //做法加价构造数据

        //收银pad
        private double addPriceValueSum;//做法金额汇总
        private boolean isSelect;//选中状态

        @Override
        public int getItemType() {
            return MenuDishType.TYPE_DISH;
        }

        /**
         * 此菜包含的套餐明细
         *
         * @return
         */
        public List<DishesPackageDetailModel> getDishesPackageDetailList() {
            // Builds a new list on every call, so adding to or removing from it does not change
            // setFoodList.
            List<DishesPackageDetailModel> detailModelList = new ArrayList<>();
            if (getSetFoodList() != null) {
                for (DishesPackageClassifyModel packageClassifyModel : getSetFoodList()) {
                    // Each group's items must be non-null here, because a null list would throw
                    // while iterating.
                    for (DishesPackageDetailModel detailModel : packageClassifyModel.getItems()) {
                        // Items with a quantity of exactly 0 are left out, so only chosen package
                        // items are returned.
                        if (detailModel.getSkuQty() != 0) {//数量不为0
                            detailModelList.add(detailModel);
                        }
                    }
                }
            }
            return detailModelList;
        }


        /**
         * 计算菜品做法加价总和
         */
        public boolean refreshMakeMethodAddPrice(int isFollowNum) {
            // Takes isFollowNum as the multiplier for type-3 surcharges and returns true only when
            // the stored total was replaced.
            boolean isChanged = false;
            double makeMethodSum = 0;
            // For set meals the method returns false and leaves addPriceValueSum unchanged.
            if (isSetFood == 0) {
                // Unlike the package-item version, this uses skuQty directly and does not skip a
                // zero or negative quantity.
                double skuQtyReal = skuQty;//菜品最终份数
                if (!TextUtils.isEmpty(addPriceValue)) {
                    // addPriceType must be non-null whenever addPriceValue is non-empty, because
                    // it is split here without a check.
                    String[] addPriceValueArr = addPriceValue.split(",");
                    String[] addPriceTypeArr = addPriceType.split(",");
                    for (int i = 0; i < addPriceValueArr.length; i++) {
                        // A type entry that is missing because the type list is shorter, or that
                        // is empty, counts as type 0 and adds nothing. A non-numeric entry in
                        // either string throws NumberFormatException.
                        int type = i < addPriceTypeArr.length && !TextUtils.isEmpty(addPriceTypeArr[i]) ? Integer.parseInt(addPriceTypeArr[i]) : 0;
                        switch (type) {

                            // Type 1 adds a flat amount once per dish. Example: values "2,1.5"
                            // with types "1,2" and skuQty 3 give 2 + 1.5 × 3 = 6.5.
                            case 1:
                                makeMethodSum += Double.parseDouble(addPriceValueArr[i]);
                                break;

                            case 2:
                                makeMethodSum += Double.parseDouble(addPriceValueArr[i]) * skuQtyReal;
                                break;

                            // Type 3 scales by the caller's isFollowNum instead of the dish
                            // quantity. For example, a value of 0.5 with isFollowNum 4 adds 2.
                            case 3:
                                makeMethodSum += isFollowNum * Double.parseDouble(addPriceValueArr[i]);
                                break;

                            case 0:
                            default:
                                break;
                        }
                    }
                }


                // Uses exact double comparison, so any difference in the computed sum, even a tiny
                // one, counts as a change.
                if (addPriceValueSum != makeMethodSum) {
                    addPriceValueSum = makeMethodSum;
                    isChanged = true;
                }
            }

            return isChanged;
        }
    }


    @lombok.Data
    @ToString
    public static class DishesPackageClassifyModel implements Serializable, MultiItemEntity {


        /**
         * 获取已选数量
         * getChooseCount
         * <p>
         * 获取 是否被选择
         * getIsChoosed
         * <p>
         * 此分类下最多可选数量
         * getMaxChooseCount
         * <p>
         * 此分类下最少可选数量
         * getMinChooseCount
         */
        private int chooseCount, isChoosed, maxChooseCount, minChooseCount;
        private String matchGroupName;//分类名
        private List<DishesPackageDetailModel> items;//套餐具体详情

        //套餐多次添加菜品
        private int alreadyChoosedNum;//已点数量
        private int chooseCountMore;//当前点餐数量
        private int maxChooseCountMore;//当前可点最大份数
        private int minChooseCountMore;//当前点餐最小份数

        //收银pad
        private String itemsStr;//items 的 JSON 字符串
        private double skuAmount;


        /**
         * Returns 1 (TYPE_DISH), so package group rows and dish rows share a row type in a
         * multi-type list.
         */
        @Override
        public int getItemType() {
            return MenuDishType.TYPE_DISH;
        }

        //收银pad
        public void toItemsStr() {
            // Captures items as they are at the moment of the call. Later changes to items are not
            // reflected until this is called again.
            itemsStr = new Gson().toJson(items);
        }

        /**
         * Each call deserializes new objects from itemsStr. It does not return the items list, so
         * edits to the result do not reach items or itemsStr.
         */
        public List<DishesPackageDetailModel> fromItemsStr() {
            List<DishesPackageDetailModel> list;
            // A null or empty string yields a new empty list instead of being passed to Gson.
            if (TextUtils.isEmpty(itemsStr)) {
                list = new ArrayList<>();
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DishesPackageDetailModel objects rather than generic maps.
                list = new Gson().fromJson(itemsStr, new TypeToken<List<DishesPackageDetailModel>>() {
                }.getType());
            }
            return list;
        }

    }

    @lombok.Data
    @ToString
    public static class DishesPackageDetailModel implements Serializable, MultiItemEntity {
        private int isSelected;
        private int menuTypeID;//菜类ID
        private String menuTypeIDStr;//菜类Code
        private String menuItemName;//菜品名称
        private String skuIDStr;//SKUID,编码,主键
        private double skuPrice;//零售价
        private double addPrice;//加价
        private double skuQty;//数量
        private double number;
        private String skuUnit;
        private String unitCode;//单位编码
        private String unitKey;//单位KEY
        private String foodKey;//是否称菜 Y:是，N非称菜
        private String menuRemark;//菜品备注
        private int menuItemID;//菜品ID
        private String menuItemIDStr;
        private String selectedMakingMethod;//已选做法
        private String addPriceType;//做法加价方式
        private String addPriceValue;//做法加价
        private String assistUnit;//辅助单位
        private double assistNumber;//辅助数量
        private int isNotFollowAmount;
        /**
         * Defaults to 1 for a new instance, unlike the dish-level field, which starts at 0.
         */
        private int isRaiseByQty = 1;
        private int isRequired;
        private double limitedQty;
        private boolean isCanChoose = true;
        /**
         * When this is 0, refreshMakeMethodAddPrice falls back to skuQty for the portion count.
         */
        private double skuQtyReal;              //当前份数
        private double skuQtyMore;              //重复点餐份数
        //做法加价汇总
        private double addPriceValueSum;


        /**
         * 计算菜品做法加价总和
         */
        public boolean refreshMakeMethodAddPrice(int isFollowNum) {
            boolean isChanged = false;
            double makeMethodSum = 0;
            // Example: with skuQtyReal 0 and skuQty 2, a type-2 surcharge of 1.5 adds 3.
            double skuQtyReal = this.skuQtyReal == 0 ? skuQty : this.skuQtyReal;//菜品最终份数
            // When the effective quantity is 0 or less, the sum stays 0. In that case any earlier
            // non-zero total is reset to 0 and the method reports a change.
            if (!TextUtils.isEmpty(addPriceValue) && skuQtyReal > 0) {
                String[] addPriceValueArr = addPriceValue.split(",");
                String[] addPriceTypeArr = addPriceType.split(",");
                for (int i = 0; i < addPriceValueArr.length; i++) {
                    // Follows the same parsing rules as the dish version. Missing or empty type
                    // entries count as 0, and addPriceType must be non-null whenever there are
                    // values.
                    int type = i < addPriceTypeArr.length && !TextUtils.isEmpty(addPriceTypeArr[i]) ? Integer.parseInt(addPriceTypeArr[i]) : 0;
                    switch (type) {

                        case 1:
                            makeMethodSum += Double.parseDouble(addPriceValueArr[i]);
                            break;

                        case 2:
                            makeMethodSum += Double.parseDouble(addPriceValueArr[i]) * skuQtyReal;
                            break;

                        case 3:
                            makeMethodSum += isFollowNum * Double.parseDouble(addPriceValueArr[i]);
                            break;

                        case 0:
                        default:
                            break;
                    }
                }
            }
            // Unlike the dish version, this runs whatever the set-meal flag, so the total is
            // recomputed on every call.
            if (addPriceValueSum != makeMethodSum) {
                addPriceValueSum = makeMethodSum;
                isChanged = true;
            }

            return isChanged;
        }


        /**
         * Returns 2, the only model here with the child row type.
         */
        @Override
        public int getItemType() {
            return MenuDishType.TYPE_DISH_CHILD;
        }

    }


    /**
     * A small category row carrying only a name, a count and a package flag. It returns the same
     * row type as a full category.
     */
    @lombok.Data
    @ToString
    public static class DishClassifyModel implements Serializable, MultiItemEntity {
        private String menuTypeName;
        private int count = 1;
        private int isPackage;

        @Override
        public int getItemType() {
            return MenuDishType.TYPE_DISH_TYPE;
        }

    }

}

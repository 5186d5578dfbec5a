package com.pelvatix.dingduoduo.module.order.utils;

import com.pelvatix.dingduoduo.util.DataCacheUtil;

/**
 * 订单相关的公共方法
 */
public class FoodOrderUtils {

    /**
     * 餐段类型名称，取自门店前台设置中的餐段类型；未找到时为空串
     */
    public static String getMealTimeTypeName(int mealTimeTypeId) {
        return DataCacheUtil.getInstance().getMealTimeTypeNameById(mealTimeTypeId);
    }
}

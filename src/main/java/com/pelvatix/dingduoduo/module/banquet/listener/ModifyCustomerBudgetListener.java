/*
 * Every change arrives as the entered text, one method per field; isSelectedPlace is the only
 * method that answers a question instead of reporting a change.
 */
package com.pelvatix.dingduoduo.module.banquet.listener;

/**
 * 客户页修改主题、预算、人数、桌数、房数时通知宴会单，宴会单再同步到对应的标签页
 */
public interface ModifyCustomerBudgetListener {

    boolean isSelectedPlace();

    void onPlaceBanquetThemeModified(String banquetTheme);

    void onPlaceBudgetModified(String placeBudget);

    void onPlaceAttendanceModified(String placeAttendance);

    void onFoodBudgetModified(String foodBudget);

    void onFoodTableNumsModified(String foodTableNums);

    void onRoomBudgetModified(String roomBudget);

    void onRoomNumsModified(String roomNums);

    void onCelebrateBudgetModified(String celebrateBudget);
}

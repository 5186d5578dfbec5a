/*
 * Pairs an int meal time with a selected flag that starts as false.
 */
package com.pelvatix.data.model.place;

/**
 * 可选餐别。
 */
@lombok.Data
public class MealTimeModel {
    private int mealTime;
    private boolean selected;
}

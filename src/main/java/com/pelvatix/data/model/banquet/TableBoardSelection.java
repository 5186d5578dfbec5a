/*
 * Lombok data holder of three ints, each 0 until set.
 */
package com.pelvatix.data.model.banquet;

/**
 * 桌台看板本地保存的选择：餐日、餐别、区域。
 */
@lombok.Data
public class TableBoardSelection {
    private int mealDate;
    private int mealTimeTypeID;
    private int areaID;
}

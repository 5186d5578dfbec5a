/*
 * Constant color strings in the #RRGGBB hex form that Color.parseColor accepts, one per table
 * state.
 */
package com.pelvatix.dingduoduo.common;

/**
 * 台位状态的默认颜色（门店未设置颜色时使用）
 */
public class Const {

    /** 空台 */
    public static final String colorEmpty = "#FFFFFF";
    /** 已预订 */
    public static final String colorReserve = "#FF8A00";
    /** 占用 */
    public static final String colorOccupy = "#E8483F";
    /** 已到店 */
    public static final String colorArrive = "#4CAF50";
    /** 锁台 */
    public static final String colorLock = "#9E9E9E";
    /** 预留 */
    public static final String colorRemain = "#8E6CEF";
    /** 询单（商机） */
    public static final String colorQuery = "#2196F3";
    /** 待清台 */
    public static final String colorClean = "#00BCD4";

    /**
     * Private, so the class only holds constants and is never created.
     */
    private Const() {
    }
}

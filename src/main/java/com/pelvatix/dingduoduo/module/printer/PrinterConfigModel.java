/*
 * Stores the chosen Bluetooth printer and its paper width, and can be serialized.
 */
package com.pelvatix.dingduoduo.module.printer;

import java.io.Serializable;

import lombok.Data;

/**
 * 已连接的蓝牙打印机：名称、地址和打印纸宽度（58 或 80 mm）
 */
@Data
public class PrinterConfigModel implements Serializable {

    private String name;

    private String address;

    /**
     * Defaults to 58. Any value below 80 is laid out as 32 columns.
     */
    private int pageSize = 58;
}

/*
 * Lombok data pair, built with progress first, then progressName.
 */
package com.pelvatix.data.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 宴会进度的一个阶段：序号 0~3 与阶段名称
 */
@Data
@AllArgsConstructor
public class BanquetProgressHead {

    private int progress;

    private String progressName;
}

/*
 * Carries the changed celebration time model; Lombok generates its accessors and an all-arguments
 * constructor that takes that one model.
 */
package com.pelvatix.dingduoduo.module.banquet.event;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改庆典页中的一个时段
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModifyProjectEvent {

    private BanquetOrderDetailResModel.BanquetCelebrateTimeModel project;
}

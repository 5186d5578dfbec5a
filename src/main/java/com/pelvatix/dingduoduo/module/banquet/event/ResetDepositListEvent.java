/*
 * Carries a whole ArrayList of deposit models, so the receiver gets every replacement deposit in
 * one event; Lombok generates the accessors and both constructors.
 */
package com.pelvatix.dingduoduo.module.banquet.event;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 以新的定金替换签约页中已有的同一定金
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResetDepositListEvent {

    private ArrayList<BanquetOrderDetailResModel.BanquetDepositModel> depositList;
}

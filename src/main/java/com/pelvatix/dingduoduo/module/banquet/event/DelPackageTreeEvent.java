/*
 * Carries one package tree to remove; Lombok generates the accessors, equals, hashCode and both
 * constructors from the single field.
 */
package com.pelvatix.dingduoduo.module.banquet.event;

import com.pelvatix.data.model.place.BanquetCelebrateListResModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除庆典页中的一个礼仪套餐（删空的时段一并去掉）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DelPackageTreeEvent {

    private BanquetCelebrateListResModel.PackageTree packageTree;
}

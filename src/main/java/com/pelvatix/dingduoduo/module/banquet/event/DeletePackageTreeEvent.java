/*
 * Carries the package tree to remove; because the field is named mPackageTree, Lombok generates
 * getMPackageTree and setMPackageTree, not getPackageTree.
 */
package com.pelvatix.dingduoduo.module.banquet.event;

import com.pelvatix.data.model.place.BanquetCelebrateListResModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 从所有时段中删除一个礼仪套餐（时段保留）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeletePackageTreeEvent {

    private BanquetCelebrateListResModel.PackageTree mPackageTree;
}

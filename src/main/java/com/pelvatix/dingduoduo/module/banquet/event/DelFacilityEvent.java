/*
 * Carries the facility to remove, as a Lombok data class whose accessors and both constructors are
 * generated from its single field.
 */
package com.pelvatix.dingduoduo.module.banquet.event;

import com.pelvatix.data.model.place.BanquetCelebrateListResModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除庆典页中的一个设施项目
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DelFacilityEvent {

    private BanquetCelebrateListResModel.Facility facility;
}

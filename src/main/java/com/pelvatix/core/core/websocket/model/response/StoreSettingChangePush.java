/*
 * The store setting change payload. The changed settings come as a list of ShopSettingRecord
 * entries taken from FrontModel.
 */
package com.pelvatix.core.core.websocket.model.response;

import com.pelvatix.data.model.base.FrontModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 门店设置变更: the changed settings.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StoreSettingChangePush extends BasePushData {

    private List<FrontModel.ShopSettingRecord> settingBeans;
}

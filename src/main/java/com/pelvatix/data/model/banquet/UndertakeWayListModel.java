/*
 * Response whose data is a Data holding resModels, a list of UndertakeWayModel entries that each
 * carry a single underTake string. It contains no logic.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会承接方式列表。
 */
public class UndertakeWayListModel extends BaseResponse<UndertakeWayListModel.Data> {

    /**
     * resModels stays null until it is set. The entry type is named
     * UndertakeWayListModel.UndertakeWayModel from outside.
     */
    @lombok.Data
    public static class Data {
        private List<UndertakeWayListModel.UndertakeWayModel> resModels;
    }

    @lombok.Data
    public static class UndertakeWayModel {
        private String underTake;
    }
}

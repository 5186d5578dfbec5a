/*
 * Response whose Data holds three channel lists of the same ChannelModel shape. Each list may be
 * null or empty independently.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;


/**
 * 客户来源渠道：店内员工、店内其他人员、店外渠道
 */
public class ManageChannelListModel extends BaseResponse<ManageChannelListModel.Data> {

    @lombok.Data
    public static class Data {
        /** 店内员工 */
        private List<ChannelModel> inChannelList;
        /** 店内其他人员 */
        private List<ChannelModel> inOtherChannelList;
        /** 店外渠道 */
        private List<ChannelModel> outChannelList;
    }

    /**
     * Any one entry of the three lists: an int id with a name. The list it came from is the only
     * thing telling which group it belongs to.
     */
    @lombok.Data
    public static class ChannelModel {
        private int id;
        private String name;
    }
}

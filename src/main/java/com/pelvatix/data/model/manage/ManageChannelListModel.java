package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;


/**
 * 客户来源渠道：店内员工、店内其他人员、店外渠道
 */
public class ManageChannelListModel extends BaseResponse<ManageChannelListModel.Data> {

    @lombok.Data
    public static class Data {
    }
}

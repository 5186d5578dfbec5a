/*
 * Response whose Data lists CompanyShopUserModel entries, one per shop account under the group
 * login. Each entry holds its account identity and its rightCodes.
 */
package com.pelvatix.data.model.login;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.mine.PersonalMsgModel;

import java.util.List;

/**
 * 集团账号登录返回：账号下的门店账号
 */
public class CompanyLoginModel extends BaseResponse<CompanyLoginModel.Data> {
    @lombok.Data public static class Data {
        private List<CompanyShopUserModel> resModels;
    }

    /**
     * rightCodes uses the same PersonalMsgModel.RightCodeModel type as ShopUserModel.rightCodes.
     * The list can therefore be assigned across and then turned into flags by
     * initGroupModulePermission.
     */
    @lombok.Data public static class CompanyShopUserModel {
        private int accountID;
        private String groupUserName;
        private String username;
        private String shopName;
        private String realName;
        private String cityName;
        private List<PersonalMsgModel.RightCodeModel> rightCodes;
    }
}

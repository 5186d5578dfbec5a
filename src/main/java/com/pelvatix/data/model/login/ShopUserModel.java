/*
 * Local record of one login account, holding identity fields, the chosen environment, the
 * current-login mark, last use time and rightCodes. initGroupModulePermission turns rightCodes
 * into a GroupModulePermission of 0/1 flags. It must run after rightCodes is set and again
 * whenever rightCodes changes, or groupModulePermission stays stale or null.
 */
package com.pelvatix.data.model.login;

import com.pelvatix.data.model.mine.PersonalMsgModel;

import java.util.List;

import lombok.Data;

/**
 * 本地保存的登录账号（门店账号或集团账号）
 */
@Data
public class ShopUserModel {
    private int accountID;

    private String groupAccount;

    private String userAccount;

    private String password;

    private int groupID;

    private int shopID;

    private String shopName;

    private int userID;

    private String userName;

    private String cityName;

    /**
     * 登录时选择的环境
     */
    private String environment;

    /**
     * 是否为当前登录账号
     */
    private boolean currentLogining;

    /**
     * 最近使用时间
     */
    private long useTime;

    private List<PersonalMsgModel.RightCodeModel> rightCodes;

    /**
     * 由 rightCodes 生成
     */
    private GroupModulePermission groupModulePermission;

    /**
     * 根据 rightCodes 重新生成 groupModulePermission，命中的权限置为 1
     */
    public void initGroupModulePermission() {
        // When rightCodes is null, groupModulePermission is left untouched: null on a fresh
        // object, or the result of an earlier call.
        if (rightCodes == null) {
            return;
        }
        // A fresh object on each call resets every flag to 0, so a code that disappears from
        // rightCodes stops granting its flag. For example, GROUP_FEAST_CHECK plus an unknown code
        // gives permissGroupFeastCheck 1 and the other three 0.
        groupModulePermission = new GroupModulePermission();
        for (PersonalMsgModel.RightCodeModel rightCode : rightCodes) {
            // Null entries and entries without a code are skipped, because switching on a null
            // String throws NullPointerException.
            if (rightCode == null || rightCode.getRightCode() == null) {
                continue;
            }
            // The String switch matches exactly and is case-sensitive. Unknown codes fall to
            // default and are ignored, and a duplicate code just sets the same flag to 1 again.
            switch (rightCode.getRightCode()) {
                case "GROUP_FEAST_VISIT": // 集团宴会回访
                    groupModulePermission.setPermissGroupFeastVisit(1);
                    break;
                case "GROUP_FEAST_PREDICT": // 集团宴会预测
                    groupModulePermission.setPermissGroupFeastPredict(1);
                    break;
                case "GROUP_FEAST_CHECK": // 集团宴会审核
                    groupModulePermission.setPermissGroupFeastCheck(1);
                    break;
                case "GROUP_DIGITAL_SIGNAGE": // 电子大屏
                    groupModulePermission.setPermissDigitalSignage(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 集团权限，0 无 1 有
     */
    @Data public static class GroupModulePermission {
        private int permissGroupFeastVisit;
        private int permissGroupFeastPredict;
        private int permissGroupFeastCheck;
        private int permissDigitalSignage;
    }
}

/*
 * Models a response whose payload is the nested Data class. Data carries session fields and a
 * LoginUserBean for the user. The user bean holds a list of RightCodeModel entries, each naming
 * one permission code string, and a ModulePermission object made of int flags.
 * initModulePermission turns the list into the flags: it builds a new ModulePermission and sets to
 * 1 the flag matched by each known code. The flags therefore match the codes only after that
 * method has run on a populated list. Lombok's @Data supplies the accessors for every nested
 * class, including the getters and setters the conversion calls.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * Parameterizing BaseResponse with the nested Data class makes that class the payload type of this
 * response, so no cast is needed on the payload.
 */
public class PersonalMsgModel extends BaseResponse<PersonalMsgModel.Data> {
    /**
     * The annotation is written fully qualified because this nested class is itself named Data.
     * Inside PersonalMsgModel the simple name Data resolves to the class, so lombok.Data could not
     * be referred to by its simple name. Lombok generates getters, setters, equals, hashCode and
     * toString for the four fields below.
     */
    @lombok.Data public static class Data {

        private String accessToken;
        private String clientIP;
        private String plat;
        /**
         * Nested user record. Its modulePermission flags match its rightCodes only after
         * initModulePermission has been called on this bean.
         */
        private LoginUserBean loginUserBean;

    }

    @lombok.Data public static class LoginUserBean {

        private int accountID;
        private String headImgPath;
        private int id;
        private int bookPlatUserID;
        private String mobile;
        private String position;
        private String realName;
        private int sex;
        private int groupType;
        private int groupID;
        private int manageAllUser;
        private int shopID;
        private String shopName;
        private int status;
        private String username;
        private String appHeadImgPath;
        private String logoImgPath;
        /**
         * Source list for initModulePermission, which reads only the rightCode string of each
         * entry. A null list makes that method do nothing, while an empty list yields a
         * ModulePermission with every flag at 0.
         */
        private List<RightCodeModel> rightCodes;
        /**
         * Derived from rightCodes by initModulePermission, which replaces this reference with a
         * new object on every call made with a non-null list. Before such a call it holds whatever
         * was assigned earlier, which is null for a newly constructed bean. A value set through
         * the generated setter is discarded by the next initModulePermission call with a non-null
         * list.
         */
        private ModulePermission modulePermission;
        private int isProtectPhone;
        private int groupUserID;
        private int posProvider; //pos搭建方

        /**
         * 根据 rightCodes 重新生成 modulePermission，命中的权限置为 1
         */
        public void initModulePermission() {

            // With a null list the method returns without touching modulePermission. A previously
            // assigned object therefore survives unchanged, and a new bean keeps null. Code that
            // reads flags after this call has to cope with both outcomes.
            if (rightCodes != null) {
                // A new object starts with every flag at 0, so only codes present in this list end
                // up as 1. A code dropped from the list since an earlier call goes back to 0
                // rather than lingering. Because the reference is replaced, a ModulePermission
                // obtained from the getter before this call no longer reflects the bean.
                modulePermission = new ModulePermission();
                // Each case only ever writes 1, so neither the order of the list nor repeated
                // codes changes the result. Example: the codes SHOP_QUERYORDER, SHOP_MYORDER,
                // SHOP_QUERYORDER and a code with no case give permissQueryOrder = 1 and
                // permissMyFoodOrder = 1. The repeat sets the same flag again, the unlisted code
                // falls to default, and every other flag stays 0.
                for (RightCodeModel message : rightCodes) {

                    // A switch on a String compares with equals, so matching is exact and
                    // case-sensitive. A null list entry or a null rightCode throws
                    // NullPointerException at this point. That ends the loop with modulePermission
                    // already replaced and only partly filled.
                    switch (message.getRightCode()) {
                        // Each case maps one literal code to one setter and then breaks, so no
                        // code sets more than one flag.
                        case "SHOP_QUERYORDER": //1 订单查询
                            modulePermission.setPermissQueryOrder(1);
                            break;
                        case "SHOP_CREATERESERVEORDER": //2、下单
                            modulePermission.setPermissCreateOrder(1);
                            break;
                        case "SHOP_CANCEL_ORDER": //3、 退单
                            modulePermission.setPermissCancelOrder(1);
                            break;
                        case "SHOP_APP_BOOKPLATPLACE": //4、我的台位
                            modulePermission.setPermissPlace(1);
                            break;
                        case "SHOP_APP_LIST_FEAST": //5、查看宴会订单
                            modulePermission.setPermissBanquetQuery(1);
                            break;
                        case "SHOP_ROBORDER": //6、  抢单
                            modulePermission.setPermissGrab(1);
                            break;
                        case "SHOP_PLACEORDER_APP": //7、抢台位
                            modulePermission.setPermissGrabPlaceOrder(1);
                            break;
                        case "SHOP_MYORDER": //8、我的订单
                            modulePermission.setPermissMyFoodOrder(1);
                            break;
                        case "SHOP_MY_PLACEORDER": //9、我的台位订单
                            modulePermission.setPermissMyPlaceOrder(1);
                            break;
                        case "SHOP_MENU_SALARY_ITEM": //10、我的奖金明细
                            modulePermission.setPermissMyBonusDetail(1);
                            break;
                        case "SHOP_MENU_RANKING_LIST": //11、我的奖金排行
                            modulePermission.setPermissMyBonusRanking(1);
                            break;
                        case "SHOP_MYBOOKER": //12、我的客源
                            modulePermission.setPermissMyCustomer(1);
                            break;
                        case "SHOP_NOTOPENRES": //我的待开发
                            modulePermission.setPermissMyWaitDevelop(1);
                            break;
                        case "SHOP_MANAGE_ORDER": //订单管理
                            modulePermission.setPermissManageFood(1);
                            break;
                        case "SHOP_MANAGE_PLACEORDER": //台位订单管理
                            modulePermission.setPermissManagePlace(1);
                            break;
                        case "SHOP_MANAGE": //客源管理
                            modulePermission.setPermissManageCustomer(1);
                            break;
                        case "SHOP_APP_UPDATE_ORDER": //修改订单
                            modulePermission.setPermissModifyOrder(1);
                            break;
                        case "SHOP_APPOINT_TABLE_BOOK_ORDER": //区域管理
                            modulePermission.setPermissManageArea(1);
                            break;
                        case "SHOP_APPOINT_TASKORDERLIST": //任务订单
                            modulePermission.setPermissTaskOrder(1);
                            break;
                        case "SHOP_GUESTS_ARRIVE": //到店
                            modulePermission.setPermissOrderArrive(1);
                            break;
                        case "SHOP_CHANGE_TABLE": //更改台位
                            modulePermission.setPermissOrderChange(1);
                            break;
                        case "SHOP_EXCHANGE": //发送交班单
                            modulePermission.setPermissOrderExchange(1);
                            break;
                        case "SHOP_APP_OPT_SELFORDER": //设置为仅只能操作我的预订和宴会线索
                            modulePermission.setPermissOnlyOperateMineOrder(1);
                            break;
                        // This code and SHOP_NOTALLOWED_BOOKSENDMSG below set flags whose names
                        // say Enable. A value of 1 in permissEnableMineButton or
                        // permissEnableSmsButton records that the denying code is present, which
                        // matches the field comments' meaning of "not allowed".
                        case "SHOP_NOTALLOWED_MY": //设置为不允许使用我的功能
                            modulePermission.setPermissEnableMineButton(1);
                            break;
                        case "SHOP_NOTALLOWED_BOOKSENDMSG": //设置为不允许使用预订发送短信功能
                            modulePermission.setPermissEnableSmsButton(1);
                            break;
                        case "SHOP_APP_VIEW_EOWORKORDER": //查看工作单
                            modulePermission.setPermissLookEoOrder(1);
                            break;
                        case "SHOP_ADD_TABLE": //加桌
                            modulePermission.setPermissAddTable(1);
                            break;
                        case "SHOP_RESERVE": //预留
                            modulePermission.setPermissRemain(1);
                            break;
                        // A 1 in permissEditAssurance records that SHOP_FEAST_NOT_GUARANTEE is
                        // present. Code that reads the flag should interpret it through this code.
                        case "SHOP_FEAST_NOT_GUARANTEE": //宴会--担保下拉列表不可编辑
                            modulePermission.setPermissEditAssurance(1);
                            break;
                        case "SHOP_FEAST_USERSERVICE": //宴会--订餐预订可修改客服
                            modulePermission.setPermissEditServiceUser(1);
                            break;
                        case "SHOP_FEAST_FOLLOWUSER": //宴会--可修改联台人
                            modulePermission.setPermissEditFollowUser(1);
                            break;
                        case "SHOP_FEAST_RECEIVEUSER": //宴会--可修改接单人
                            modulePermission.setPermissEditReceiveUser(1);
                            break;
                        case "SHOP_FEAST_PLANUSER": //宴会--可修改宴会经理
                            modulePermission.setPermissEditPlanUser(1);
                            break;
                        // This code has no inline label. It is the only code in the switch that
                        // sets permissOverTable.
                        case "SHOP_APP_ALLOW_FITORDER_TRUNTABLE":
                            modulePermission.setPermissOverTable(1);
                            break;
                        case "SHOP_APP_ALLOW_THIS_SMS": //本地短信
                            modulePermission.setPermissLocalSms(1);
                            break;
                        case "SHOP_APP_RANK": //营业目标排行榜
                            modulePermission.setPermissRank(1);
                            break;
                        case "SHOP_APP_FEAST_DETAIL": //宴会详情
                            modulePermission.setPermissBanquetReport(1);
                            break;
                        case "SHOP_BOOKERWINE": //客源酒水档位
                            modulePermission.setPermissBookerWine(1);
                            break;
                        case "SHOP_SALES_TARGET": //预订--营业目标
                            modulePermission.setPermissSaleTarget(1);
                            break;
                        // This is the only code that sets permissFitOrder. The field has no
                        // description of its own, so its meaning comes from this code.
                        case "SHOP_FIT_ORDER":
                            modulePermission.setPermissFitOrder(1);
                            break;
                        case "SHOP_TASK_MANAGE":  //料理--任务管理
                            modulePermission.setPermissTaskManage(1);
                            break;
                        case "SHOP_CUSTOM_TASK":  //自定义任务
                            modulePermission.setPermissCustomTask(1);
                            break;
                        case "SHOP_BOOKERWINE_NOT_DELETE2": //我的客源-不允许删除酒水档位
                            modulePermission.setPermissUnableDeleteWine(1);
                            break;
                        case "SHOP_SHOW_ONLINE_ORDER":  //显示线上订单入口
                            modulePermission.setPermissOnlinOrder(1);
                            break;
                        case "SHOP_NOT_ALLOWED_CREATE_ENQUIRY_ORDER":  //不允许创建宴会询单
                            modulePermission.setPermissUnableCreateBanquetOrder(1);
                            break;
                        case "SHOP_NOT_ALLOWED_EDIT_ENQUIRY_ORDER":  //不允许编辑宴会询单
                            modulePermission.setPermissUnableModifyBanquetOrder(1);
                            break;
                            /*********************工作台*****************************/
                        case "SHOP_APP_RESERVE_ORDER": //工作台--预约
                            // The workbench group mixes granting codes with NOT_ALLOW codes. For
                            // the NOT_ALLOW codes, a 1 means the user is restricted, not that the
                            // feature is enabled.
                            modulePermission.setPermissShopAppReserveOrder(1);
                            break;
                        case "SHOP_APP_RECEIVE_CLUE": //工作台--接收
                            modulePermission.setPermissReceiveBusinessOrder(1);
                            break;
                        case "SHOP_FEAST_BOARD": //工作台--宴会看板
                            modulePermission.setPermissShopFeastBoard(1);
                            break;
                        case "SHOP_APP_NOT_ALLOW_VIEW_FEAST_TABLE": //工作台-不能查看订餐详情
                            modulePermission.setPermissNotAllowViewFeastTable(1);
                            break;
                        case "SHOP_APP_NOT_ALLOW_CHANGE_CALENDAR_PATTERN": //工作台-不能切换日历模式
                            modulePermission.setPermissNotAllowChangeClalendarPattern(1);
                            break;
                        case "SHOP_APP_NOT_ALLOW_VIEW_BOOKER_RANK":  //工作台-不能查看预订排行与订餐排行情况
                            modulePermission.setPermissNotAllowViewBookerRank(1);
                            break;
                        case "SHOP_APP_ALLOW_INCOMING_CALL_POPUP":  //工作台-桌面版允许来电弹屏
                            modulePermission.setPermissAllowCallInDialog(1);
                            break;
                        case "SHOP_APP_VIEW_OTHER_MEMBER_CARD":  //工作台-允许查看除自己以外的会员卡
                            modulePermission.setPermissAllowViewOtherMemberCard(1);
                            break;

                            /******************订单管理**********************************/
                        case "PERMIT_APPLY_OPPORTUNITY_CANCEL": //申请销侧
                            // The codes from here on mostly lack the SHOP_ prefix. The switch
                            // treats them like the others and matches the full literal string.
                            modulePermission.setPermitssApplyOpportunityCancel(1);
                            break;
                        case "PERMIT_OPPORTUNITY_CANCEL": //销侧
                            modulePermission.setPermitssOpportunityCancel(1);
                            break;
                        case "NO_PERMIT_MODIFY_OPPORTUNITY_FOOD": //不允许修改机会信息菜式信息
                            modulePermission.setPermitssNopermitModifyOpportunityFood(1);
                            break;
                        case "NO_PERMIT_MODIFY_OPPORTUNITY_DADE": //不允许修改机会信息基础信息
                            modulePermission.setPermitssNopermitModifyOpportunityDade(1);
                            break;
                        // This case and the next one are independent. A user who holds both codes
                        // gets both permitssBookerControlManage and permitssMyBookerControlManage
                        // set to 1. Nothing here decides which one takes precedence, so readers of
                        // the flags have to settle that themselves.
                        case "SHOP_APP_BOOKER_CONTROL_MANAGE": //允许进入客控台所有roomID
                            modulePermission.setPermitssBookerControlManage(1);
                            break;
                        case "SHOP_APP_MY_BOOKER_CONTROL_MANAGE": //只允许进入客控台中自己名下的roomID
                            modulePermission.setPermitssMyBookerControlManage(1);
                            break;
                        // Like the other NOT_ALLOW and NO_PERMIT codes, this one sets a 1 that
                        // forbids an action. A check must use the direction of each flag instead
                        // of treating 1 as permission across the board.
                        case "SHOP_APP_NOT_ALLOW_OVERTURN": //不允许翻台
                            modulePermission.setPermitssNotAllowOverturn(1);
                            break;
                        case "SHOP_APP_MARKETING_SHARING": //允许营销分享
                            modulePermission.setPermitssAllowMarketing(1);
                            break;
                        case "PATROLROOM_NOT_ALLOW_EDIT_BOOKERNAME_AND_PHONE": //巡台-不允许修改联系人与联系电话
                            modulePermission.setPermitssNotAllowPatrolModifyBookerNamePhone(1);
                            break;
                        case "SHOP_ALLOW_RESERVE_TO_BOOK": //允许预留订单改为快速确定
                            modulePermission.setPermitssAllowReserveToBook(1);
                            break;
                        case "ALLOW_ORDER_INVESTIGATION": //允许少顾调查
                            modulePermission.setPermitssAllowOrderInvestigation(1);
                            break;
                        case "ALLOW_FEAST_ORDER_EDIT_CONTRACT": //允许宴会订单修改合同
                            modulePermission.setPermirssAllowFeastOrderEditContract(1);
                            break;
                        case "FEAST_RESOURCE_ASSIGN": //宴会审核-资源分配
                            modulePermission.setPermitssAllowResourceCheck(1);
                            break;
                        case "FEAST_SALES_REVIEW": //宴会审核-销售审核
                            modulePermission.setPermitssAllowSaleCheck(1);
                            break;
                        case "AUTOAUDIT_PLACEORDER": //宴会-店方确认
                            modulePermission.setPermitssAllowShopCheck(1);
                            break;
                        // This code and the next set two separate restriction flags, one for
                        // FOLLOWUSER and one for RECEIVEUSER. Holding one does not set the other.
                        case "NOT_PERMIT_FOLLOWUSER_MOD_ORDER": //不允许联台人更改订单
                            modulePermission.setPermitssNotAllowFollowuserModOrder(1);
                            break;
                        case "NOT_PERMIT_RECEIVEUSER_MOD_ORDER": ///不允许客服更改订单
                            modulePermission.setPermitssNotAllowReceiveuserModOrder(1);
                            break;
                        case "SHOP_BUSINESS_CANCEL_THE_ORDER": //允许预订订单销侧销侧审核
                            modulePermission.setPermitssAllowBusinessCancelCheck(1);
                            break;
                        case "SHOP_ALLOW_EDIT_ADVICE_OF_LEADERS": //允许联台人为领导批示增值服务
                            modulePermission.setPermitssAllowEditAdviceOfLeaders(1);
                            break;
                        case "APP_VIEW_POS_BILL_DETAIL": //允许查看POS未出账单详情
                            modulePermission.setPermitssAllowViewUnpayBill(1);
                            break;
                        // Each of the four dashboard codes maps to its own flag. Holding
                        // FOOD_DASHBOARD does not set the sales or banquet dashboard flags, and a
                        // user who needs all four needs all four codes.
                        case "FOOD_DASHBOARD": //料理看板
                            modulePermission.setPermitssFoodDashboard(1);
                            break;
                        case "SALER_FOOD_DASHBOARD": //销售-料理看板
                            modulePermission.setPermitssSalerFoodDashboard(1);
                            break;
                        case "FEAST_FOOD_DASHBOARD": //宴会料理看板
                            modulePermission.setPermitssBanquetDashboard(1);
                            break;
                        case "SALER_FEAST_FOOD_DASHBOARD": //销售宴会料理看板
                            modulePermission.setPermitssSalerBanquetDashboard(1);
                            break;
                        case "APP_BOOK_MENU_ITEM_SUM": //品项订餐汇总
                            modulePermission.setPermitssBookMenuItemSum(1);
                            break;
                        case "SHOP_ELECTRON_SCREEN_APP_MANAGE": //允许管理电子餐牌
                            modulePermission.setPermissEScreenManage(1);
                            break;
                        // Any code without a case is ignored and leaves no trace in the flags.
                        // Supporting a new code takes a new field in ModulePermission and a
                        // matching case here. Without both, the code has no visible effect.
                        default:
                            break;
                    }
                }
            }
        }

    }

    /**
     * One entry of the rightCodes list. initModulePermission looks only at rightCode and never
     * reads menuID or moduleID.
     */
    @lombok.Data public static class RightCodeModel {
        private int menuID;
        private int moduleID;
        /**
         * Compared exactly against the case labels in initModulePermission. It must be non-null
         * when that method runs, because a null String in the switch throws NullPointerException.
         */
        private String rightCode;
    }

    /**
     * A flat set of int flags, one for each recognized permission code. Every field starts at 0,
     * so a new instance records no codes at all. initModulePermission only ever writes 1 and never
     * resets a flag on the same instance; it relies on building a new object to clear old values.
     * Flags set by NOT_ALLOW, NOTALLOWED, NOT_PERMIT, NO_PERMIT or similar denying codes mean a
     * restriction when they are 1, whatever their field names say. Lombok generates the setters
     * called in the switch, so renaming a field here also renames its setter and breaks the
     * matching case.
     */
    @lombok.Data public static class ModulePermission {

        /**
         * 1 订单查询
         */
        private int permissQueryOrder = 0;

        /**
         * 2、下单
         */
        private int permissCreateOrder = 0;
        /**
         * 3、退单
         */
        private int permissCancelOrder = 0;

        /**
         * 4、我的台位
         */
        private int permissPlace = 0;
        /**
         * 5、查看宴会订单
         */
        private int permissBanquetQuery = 0;

        /**
         * 6、 抢单
         */
        private int permissGrab = 0;
        /**
         * 7、抢台位
         */
        private int permissGrabPlaceOrder = 0;
        /**
         * 8、我的订单
         */
        private int permissMyFoodOrder = 0;
        /**
         * 9、我的台位订单
         */
        private int permissMyPlaceOrder = 0;

        /**
         * 10、我的奖金明细
         */
        private int permissMyBonusDetail = 0;

        /**
         * 11、我的奖金排行
         */
        private int permissMyBonusRanking = 0;

        /**
         * 12、我的客源
         */
        private int permissMyCustomer = 0;

        /**
         * 我的待开发
         */
        private int permissMyWaitDevelop = 0;

        /**
         * 订单管理
         */
        private int permissManageFood = 0;
        /**
         * 台位订单管理
         */
        private int permissManagePlace = 0;
        /**
         * 客源管理
         */
        private int permissManageCustomer = 0;
        /**
         * 修改订单
         */
        private int permissModifyOrder = 0;
        /**
         * 区域管理
         */
        private int permissManageArea = 0;
        /**
         * 任务订单
         */
        private int permissTaskOrder = 0;

        /**
         * 到店
         */
        private int permissOrderArrive = 0;
        /**
         * 更改台位
         */
        private int permissOrderChange = 0;
        /**
         * 发送交班单
         */
        private int permissOrderExchange = 0;
        /**
         * 设置为仅只能操作我的预订和宴会线索 1为true 0为false
         */
        private int permissOnlyOperateMineOrder = 0;

        /**
         * 设置为不允许使用我的功能 1为true
         */
        private int permissEnableMineButton = 0;

        /**
         * 设置为不允许使用预订发送短信功能 1为true
         */
        private int permissEnableSmsButton = 0;
        /**
         * 查看工作单
         */
        private int permissLookEoOrder = 0;
        /**
         * 加桌
         */
        private int permissAddTable = 0;
        /**
         * 预留
         */
        private int permissRemain = 0;

        /**
         * 宴会下单页可编辑的项-- 担保
         */
        private int permissEditAssurance = 0;

        /**
         * 宴会下单页可编辑的项-- 客服
         */
        private int permissEditServiceUser = 0;

        /**
         * 宴会下单页可编辑的项-- 联台人
         */
        private int permissEditFollowUser = 0;

        /**
         * 宴会下单页可编辑的项-- 接单人
         */
        private int permissEditReceiveUser = 0;

        /**
         * 宴会下单页可编辑的项-- 宴会经理
         */
        private int permissEditPlanUser = 0;

        /**
         * 超时翻台
         */
        private int permissOverTable = 0;

        /**
         * 本地短信
         */
        private int permissLocalSms = 0;

        /**
         * 营业目标排行榜
         */
        private int permissRank = 0;

        /**
         * 宴会详情
         */
        private int permissBanquetReport = 0;
        /**
         * 客源酒水档位
         */
        private int permissBookerWine = 0;

        /**
         * 预订--营业目标
         */
        private int permissSaleTarget = 0;

        /**
         * Set to 1 only by SHOP_FIT_ORDER in initModulePermission, and left at 0 when that code is
         * absent from the list.
         */
        private int permissFitOrder = 0;
        /**
         * 料理--任务管理
         */
        private int permissTaskManage = 0;

        /**
         * 自定义任务
         */
        private int permissCustomTask = 0;

        /**
         * 我的客源-不允许删除酒水档位
         */
        private int permissUnableDeleteWine = 0;

        /**
         * 显示线上订单入口
         */
        private int permissOnlinOrder = 0;

        /**
         * 不允许用户创建宴会询单
         */
        private int permissUnableCreateBanquetOrder = 0;

        /**
         * 不允许用户编辑宴会询单
         */
        private int permissUnableModifyBanquetOrder = 0;

        /**
         * 工作台--预约
         */
        private int permissShopAppReserveOrder = 0;

        /**
         * 工作台--接收
         */
        private int permissReceiveBusinessOrder = 0;

        /**
         * 宴会看板
         */
        private int permissShopFeastBoard = 0;

        /**
         * 不允许用户查看宴会预订
         */
        private int permissNotAllowViewFeastTable = 0;

        /**
         * 不允许用户切换日期模式
         */
        private int permissNotAllowChangeClalendarPattern = 0;

        /**
         * 不允许查看预订排行榜与订餐排行榜
         */
        private int permissNotAllowViewBookerRank = 0;

        /**
         * 桌面版允许来电弹屏
         */
        private int permissAllowCallInDialog = 0;

        /**
         * 允许查看除自己以外的会员卡
         */
        private int permissAllowViewOtherMemberCard = 0;

        /**
         * 允许申请销侧
         */
        private int permitssApplyOpportunityCancel = 0;

        /**
         * 允许销侧
         */
        private int permitssOpportunityCancel = 0;

        /**
         * 不允许修改机会信息--菜式名称
         */
        private int permitssNopermitModifyOpportunityFood = 0;

        /**
         * 不允许修改机会信息--基础信息
         */
        private int permitssNopermitModifyOpportunityDade = 0;

        /**
         * 客控台账单所有roomID
         */
        private int permitssBookerControlManage = 0;

        /**
         * 客控台账单只能自己名下预订单的roomID
         */
        private int permitssMyBookerControlManage = 0;

        /**
         * 不允许翻台
         */
        private int permitssNotAllowOverturn = 0;

        /**
         * 允许营销分享
         */
        private int permitssAllowMarketing = 0;

        /**
         * 巡台不允许修改联系人与联系电话
         */
        private int permitssNotAllowPatrolModifyBookerNamePhone = 0;

        /**
         * 允许预留订单改为快速确定
         */
        private int permitssAllowReserveToBook = 0;

        /**
         * 允许少顾调查
         */
        private int permitssAllowOrderInvestigation = 0;

        /**
         * 允许宴会订单修改合同
         */
        private int permirssAllowFeastOrderEditContract = 0;

        /**
         * 宴会审核-允许资源分配
         */
        private int permitssAllowResourceCheck = 0;

        /**
         * 宴会审核-允许销售审核
         */
        private int permitssAllowSaleCheck = 0;

        /**
         * 允许宴会订单店方审核
         */
        private int permitssAllowShopCheck = 0;

        /**
         * 不允许联台人更改订单
         */
        private int permitssNotAllowFollowuserModOrder = 0;
        /**
         * 不允许客服更改订单
         */
        private int permitssNotAllowReceiveuserModOrder = 0;

        /**
         * 允许预订订单销侧审核
         */
        private int permitssAllowBusinessCancelCheck = 0;

        /**
         * 允许领导批示增值服务
         */
        private int permitssAllowEditAdviceOfLeaders = 0;

        /**
         * 允许查看pos单详情
         */
        private int permitssAllowViewUnpayBill = 0;

        /**
         * 料理看板
         */
        private int permitssFoodDashboard = 0;

        /**
         * 销售料理看板
         */
        private int permitssSalerFoodDashboard = 0;

        /**
         * 宴会料理看板
         */
        private int permitssBanquetDashboard = 0;

        /**
         * 销售宴会料理看板
         */
        private int permitssSalerBanquetDashboard = 0;

        /**
         * 品项订餐汇总
         */
        private int permitssBookMenuItemSum = 0;

        /**
         * 电子菜牌app管理权限
         */
        private int permissEScreenManage = 0;

    }
}

/*
 * Static helpers shared by the order screens and the electronic doorplate screens. They turn ids
 * into labels and total the prices of set-meal rows in place. They merge fresh shop settings into
 * the cached FrontModel by matching each setting name to a field through reflection. They also
 * build device and login identity for doorplate requests, mask phone numbers, and pick which
 * doorplate screen to open from Config. None of them keeps state; everything read or changed lives
 * in DataCacheUtil, Config or App.
 */
package com.pelvatix.dingduoduo.module.order.utils;

import com.pelvatix.data.model.base.FrontModel;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.net.DeviceHeader;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.activity.EPriceTagActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenLandscapeActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenLandscapeFullActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenManageSelectActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenPortraitActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenPortraitFullActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单相关的公共方法
 */
public class FoodOrderUtils {

    /**
     * 餐段类型名称，取自门店前台设置中的餐段类型；未找到时为空串
     */
    public static String getMealTimeTypeName(int mealTimeTypeId) {
        return DataCacheUtil.getInstance().getMealTimeTypeNameById(mealTimeTypeId);
    }

    /**
     * 订单来源名称：预约(1) 登记(2) 预留(3) WEB预约(4) 微信预定(5)；其它为空串
     */
    public static String getOrderType(int orderType) {
        switch (orderType) {
            case 1:
                return "预约";
            case 2:
                return "登记";
            case 3:
                return "预留";
            case 4:
                return "WEB预约";
            case 5:
                return "微信预定";
            default:
                return "";
        }
    }

    /**
     * 统计套餐（isSetFood 1、2、3）的整行价格：底价 × 数量，加每个配菜的加价和做法加价（isMargin 传给做法加价的计算）。
     * The list is changed in place and returned; other dishes pass through unchanged.
     */
    public static ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> statisticPackageDetailQtyPrice(
            ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list, int isMargin) {
        // A null list is returned as null; rows that are not set meals are left untouched,
        // including their price fields.
        if (list == null) {
            return null;
        }
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishes : list) {
            if (dishes.getIsSetFood() == 1 || dishes.getIsSetFood() == 2 || dishes.getIsSetFood() == 3) {
                // Every call gives each set-meal row a new UUID in skuIDStrMore, so running it
                // twice on the same list changes that value.
                dishes.setSkuIDStrMore(DeviceInfoUtil.getNewUUID());
                // Worked example: skuPrice 100 and skuQty 2 start the price at 200; a type-1
                // detail with number 2 and skuQty 1 gets skuQtyReal 2, and with addPrice 5 it adds
                // 10 when raised by quantity (isRaiseByQty 1) or 5 once otherwise, giving 210 or
                // 205 before make-method add-ons.
                double price = dishes.getSkuPrice() * dishes.getSkuQty();
                double priceValue = 0;
                // A missing set-food list or classify without items is skipped, leaving the price
                // at skuPrice × skuQty.
                if (dishes.getSetFoodList() != null) {
                    for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classify : dishes.getSetFoodList()) {
                        if (classify.getItems() == null) {
                            continue;
                        }
                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detail : classify.getItems()) {
                            // skuQtyMore keeps a copy of the detail's own skuQty alongside the
                            // computed skuQtyReal.
                            detail.setSkuQtyMore(detail.getSkuQty());
                            // Type 1 counts number × skuQty; types 2 and 3 count skuQty alone.
                            if (dishes.getIsSetFood() == 1) {
                                detail.setSkuQtyReal(detail.getNumber() * detail.getSkuQty());
                            } else {
                                detail.setSkuQtyReal(detail.getSkuQty());
                            }
                            // Only a positive addPrice counts, and a flat add price is skipped
                            // when the real quantity is 0, so an option that was not picked adds
                            // nothing.
                            if (detail.getAddPrice() > 0) {
                                if (detail.getIsRaiseByQty() == 1) {
                                    price += detail.getAddPrice() * detail.getSkuQtyReal();
                                } else if (detail.getSkuQtyReal() > 0) {
                                    price += detail.getAddPrice();
                                }
                            }
                            // refreshMakeMethodAddPrice gets isMargin and runs before
                            // getAddPriceValueSum is read; that sum is counted both in the row
                            // price and in the separate make-method total.
                            detail.refreshMakeMethodAddPrice(isMargin);
                            priceValue += detail.getAddPriceValueSum();
                            price += detail.getAddPriceValueSum();
                        }
                    }
                }
                // skuPriceMore ends as the full row total, while addPriceValueSum holds only its
                // make-method part.
                dishes.setSkuPriceMore(price);
                dishes.setAddPriceValueSum(priceValue);
            }
        }
        return list;
    }

    /**
     * 刷新门店设置：每条设置的 name 是前台设置（FrontModel）中的同名开关，value 为其新值。
     * The records are also merged into the cached setting list (same name replaced, new ones
     * added). Nothing happens before the front settings are cached.
     */
    public static void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingRecords) {
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel == null || shopSettingRecords == null) {
            return;
        }
        // The merge works on a copy that is stored once at the end; a missing cached list starts
        // empty.
        List<FrontModel.ShopSettingRecord> cached = frontModel.getShopSetting() == null
                ? new ArrayList<>() : new ArrayList<>(frontModel.getShopSetting());
        for (FrontModel.ShopSettingRecord record : shopSettingRecords) {
            // A record without a name can match neither a field nor a cached entry, so it is
            // skipped.
            if (record == null || record.getName() == null) {
                continue;
            }
            // The field is set even for names FrontModel lacks; setFrontField ignores those, but
            // the record is still merged into the list below.
            setFrontField(frontModel, record.getName(), record.getValue());
            boolean replaced = false;
            // Matching is by exact name and stops at the first hit; a name repeated in the input
            // ends with its last value, e.g. records a=1 then a=2 leave one cached a=2 and the
            // field set from 2.
            for (int i = 0; i < cached.size(); i++) {
                if (record.getName().equals(cached.get(i).getName())) {
                    cached.set(i, record);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                cached.add(record);
            }
        }
        frontModel.setShopSetting(cached);
    }

    /**
     * Sets the FrontModel field named like the setting; settings with no such field, or values
     * that do not parse as the field's type, are skipped.
     */
    private static void setFrontField(FrontModel frontModel, String name, String value) {
        Field field;
        try {
            // getDeclaredField finds only fields declared on FrontModel itself, not inherited
            // ones.
            field = FrontModel.class.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        // Static fields are left alone, so a setting cannot change a value shared by every
        // FrontModel instance.
        if (Modifier.isStatic(field.getModifiers())) {
            return;
        }
        // Private fields need this before set can write them.
        field.setAccessible(true);
        Class<?> type = field.getType();
        try {
            // Numbers are trimmed first, and null or blank becomes 0, e.g. " 7 " sets 7 and ""
            // sets 0, while "abc" throws and is caught below.
            if (type == int.class || type == Integer.class) {
                field.set(frontModel, value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim()));
            } else if (type == long.class || type == Long.class) {
                field.set(frontModel, value == null || value.trim().isEmpty() ? 0L : Long.parseLong(value.trim()));
            } else if (type == boolean.class || type == Boolean.class) {
                // Only "1" or "true" in any letter case give true; null, "0" and any other text
                // set false rather than keeping the old value.
                field.set(frontModel, "1".equals(value) || "true".equalsIgnoreCase(value));
            } else if (type == String.class) {
                // Strings are stored as given, null included; fields of any other type are not
                // touched.
                field.set(frontModel, value);
            }
        } catch (NumberFormatException | IllegalAccessException ignored) {
            // A value the field cannot hold leaves the old setting in place.
        }
    }

    /**
     * 电子门牌：本机的设备编号（与登录请求头里的设备号相同）
     */
    public static String getDeviceId() {
        // Uses the header App already holds, or builds one from the app context when there is
        // none; a header built here is used only for this call.
        DeviceHeader header = App.getDeviceHeader();
        return (header != null ? header : DeviceInfoUtil.buildDeviceHeader(App.getContext())).getUid();
    }

    /**
     * 电子门牌：当前登录用户（集团、门店、用户）的 JSON，保存屏幕设置时带上；未登录时为 null
     */
    public static String getUserInfo() {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        if (user == null) {
            return null;
        }
        // LinkedHashMap keeps insertion order, so the JSON lists groupID, shopID, userID and
        // realName in that order.
        java.util.Map<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("groupID", user.getGroupID());
        info.put("shopID", user.getShopID());
        info.put("userID", user.getId());
        info.put("realName", user.getRealName());
        return new Gson().toJson(info);
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 → 138****5678
     */
    public static String getPrivatePhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged; longer ones keep the
        // first 3 and last 4 characters with exactly four stars between them, e.g. a 12-character
        // value drops its 5 middle characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 电子门牌设备退出登录：清除本机的门牌设置，回到登录页
     */
    public static void logout(Activity activity) {
        Config.getInstance().clearEScreenConfig();
        LoginUtil.logout(activity);
    }

    /**
     * 电子门牌设备进入显示页：未设置时先选择设置门牌屏还是价签；价签（类型 1）进价签页；
     * 门牌屏按样式进横屏（0）、竖屏（1）、横屏全屏（2）、竖屏全屏（3）
     */
    public static void startEScreenActivity(Activity activity) {
        Config config = Config.getInstance();
        Class<?> target;
        // Type is checked before style, so type 1 always opens the price tag page whatever the
        // style.
        if (config.getEScreenType() == 1) {
            target = EPriceTagActivity.class;
        } else if (config.getEScreenType() != 0 || config.getEScreenStyle() < 0) {
            target = EScreenManageSelectActivity.class;
        } else if (config.getEScreenStyle() == 1) {
            target = EScreenPortraitActivity.class;
        } else if (config.getEScreenStyle() == 2) {
            target = EScreenLandscapeFullActivity.class;
        } else if (config.getEScreenStyle() == 3) {
            target = EScreenPortraitFullActivity.class;
        } else {
            // Style 0 and any style above 3 both fall through to the landscape page, e.g. type 0
            // with style 5.
            target = EScreenLandscapeActivity.class;
        }
        // The calling activity stays on the back stack; nothing here finishes it.
        activity.startActivity(new Intent(activity, target));
    }
}

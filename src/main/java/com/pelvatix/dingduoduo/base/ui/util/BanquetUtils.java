/*
 * Banquet helpers: two fixed FollowStage tables built at class load, id lookups into them, list
 * edits for the staff filter and table slots, and one dialog helper. Unknown ids resolve to a
 * table's first entry, so both tables rely on entry 0 being the "none yet" state.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import androidx.fragment.app.Fragment;

import com.pelvatix.data.model.banquet.FollowStage;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会业务公共方法：跟进阶段、进店洽谈情况、商机判断、选台、服务人员列表
 */
public class BanquetUtils {

    /**
     * 宴会跟进阶段（type 越大越靠后，不允许回退）
     */
    public static final FollowStage[] fsArray = {
            stage(0, "未跟进"),
            stage(1, "初次接洽"),
            stage(2, "需求确认"),
            stage(3, "看场试菜"),
            stage(4, "方案报价"),
            stage(5, "确认签约"),
    };

    /**
     * 宴会进店洽谈情况
     */
    public static final FollowStage[] esArray = {
            stage(0, "未进店"),
            stage(1, "进店1次"),
            stage(2, "进店2次"),
            stage(3, "进店3次及以上"),
    };

    private BanquetUtils() {
    }

    /**
     * Builds a table entry from a type id and display name.
     */
    private static FollowStage stage(int type, String name) {
        FollowStage stage = new FollowStage();
        stage.setType(type);
        stage.setName(name);
        return stage;
    }

    /**
     * A linear scan returns the first match. An unknown id, such as 9 in fsArray, returns array[0]
     * ("未跟进"), never null, so the name lookups below do not throw.
     */
    private static FollowStage findById(FollowStage[] array, int id) {
        for (FollowStage stage : array) {
            if (stage.getType() == id) {
                return stage;
            }
        }
        return array[0];
    }

    public static FollowStage getFollowStateById(int id) {
        return findById(fsArray, id);
    }

    public static String getFollowStateNameById(int id) {
        return getFollowStateById(id).getName();
    }

    public static FollowStage getEnterShopById(int id) {
        return findById(esArray, id);
    }

    public static String getEnterShopNameById(int id) {
        return getEnterShopById(id).getName();
    }

    /**
     * Orders up to status 2002 are still business opportunities (商机), later ones banquet orders.
     */
    public static boolean isOrderAreBusiness(int orderStatus) {
        // For example, 2002 returns true and 2003 returns false.
        return orderStatus <= 2002;
    }

    /**
     * Puts an "全部" (all staff, id 0) entry first, unless the list already starts with one.
     */
    public static void addUserServicesAll(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        // Only the first element is checked, so calling this twice on the same list adds the entry
        // once; an empty list gets it.
        if (!list.isEmpty() && list.get(0).getId() == 0) {
            return;
        }
        StoreUserServiceListModel.StoreUserServiceModel all = new StoreUserServiceListModel.StoreUserServiceModel();
        all.setId(0);
        all.setRealName("全部");
        list.add(0, all);
    }

    /**
     * Adds table to the slot of that date and meal period in list (a new slot at the default meal
     * time is created when missing); a table already in the slot is not added twice.
     *
     * @param defaultMealTime HHmm, the meal time of a new slot
     * @return list
     */
    public static ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> addTable(
            int mealDate, int mealTimeTypeId, String defaultMealTime, AreaTableModel.TableModel table,
            ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> list) {
        // A slot is identified by the pair (mealDate, mealTimeTypeID), and the first match wins.
        BanquetOrderDetailResModel.BanquetFoodTimeModel slot = null;
        for (BanquetOrderDetailResModel.BanquetFoodTimeModel model : list) {
            if (model.getMealDate() == mealDate && model.getMealTimeTypeID() == mealTimeTypeId) {
                slot = model;
                break;
            }
        }
        if (slot == null) {
            slot = new BanquetOrderDetailResModel.BanquetFoodTimeModel();
            slot.setMealDate(mealDate);
            slot.setMealTimeTypeID(mealTimeTypeId);
            // A default like "1130" becomes 1130; null or non-numeric text throws
            // NumberFormatException and is stored as 0 instead.
            try {
                slot.setMealTime(Integer.parseInt(defaultMealTime));
            } catch (NumberFormatException e) {
                slot.setMealTime(0);
            }
            slot.setTableItemModels(new ArrayList<>());
            // New slots are appended, so the list keeps the order in which slots were created.
            list.add(slot);
        }
        // An existing slot may carry a null table list; it is replaced by an empty one before
        // iterating.
        if (slot.getTableItemModels() == null) {
            slot.setTableItemModels(new ArrayList<>());
        }
        for (AreaTableModel.TableModel model : slot.getTableItemModels()) {
            // Duplicates are detected by table id, not by object identity, so a different object
            // with the same id is not added.
            if (model.getId() == table.getId()) {
                return list;
            }
        }
        slot.getTableItemModels().add(table);
        // Returns the same list it was given, now edited in place, which lets callers chain calls.
        return list;
    }

    /**
     * Shows which meal period of the day board was tapped, in a dialog over the fragment.
     */
    public static void showMealTypeDetails(BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO detail,
                                           Fragment fragment) {
        // A null detail or a detached fragment shows nothing.
        if (detail == null || fragment.getContext() == null) {
            return;
        }
        String mealName = DataCacheUtil.getInstance().getMealTimeTypeNameById(detail.getMealTimeTypeID());
        // Type 2 keeps the title. Only the positive button is requested, and it just dismisses;
        // the dialog is built cancelable.
        new RequestConfirmDialog.Builder(fragment.getContext())
                .setType(2)
                .setTitle(mealName)
                .setContent(fragment.getString(R.string.caption_meal_type_details, mealName))
                .setPositiveButton(fragment.getString(R.string.caption_common_confirm), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(true)
                .createDoubleButton(false, true)
                .show();
    }
}

/*
 * Keeps a banquet order's list of table time entries, where each entry is keyed by meal date plus
 * meal time type and holds the chosen tables. addTable and removeTable create entries as needed
 * and drop empty ones, returning the list the caller must keep. Tables count as the same when
 * their table ids match. The presenter registers with EventBus when built and unregisters in
 * destroy, passing store setting pushes to the view in between.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyFoodTableView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会选台：按日期和餐段维护宴会单的台位时段列表
 */
public class ModifyFoodTablePresenter extends BasePresenter<ModifyFoodTableView> {

    public ModifyFoodTablePresenter() {
        // destroy must run, because it is the only place that unregisters. Until then the bus
        // keeps this presenter and keeps delivering pushes.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivers the push on the UI thread, where the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush storeSettingChangePush) {
        // The settings are passed on only while a view is attached and a front model is cached.
        if (mView != null && DataCacheUtil.getInstance().getFrontModel() != null) {
            mView.refreshShopSetting(storeSettingChangePush.getSettingBeans());
        }
    }

    private static BanquetOrderDetailResModel.BanquetFoodTimeModel findTime(int mealDate, int mealTimeTypeID,
                                                                          List<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableTimeList) {
        if (tableTimeList != null) {
            for (BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel : tableTimeList) {
                // Returns the first entry matching both date and meal time type, or null when
                // there is none or the list is null.
                if (timeModel.getMealDate() == mealDate && timeModel.getMealTimeTypeID() == mealTimeTypeID) {
                    return timeModel;
                }
            }
        }
        return null;
    }

    private static boolean isSameTable(AreaTableModel.TableModel a, AreaTableModel.TableModel b) {
        // Table identity is by tableID, not by object.
        return a.getTableID() == b.getTableID();
    }

    /**
     * A copy of the tables already chosen for this date and meal time (empty when none).
     */
    public ArrayList<AreaTableModel.TableModel> getNewTimeSelectTableList(int mealDate, int mealTimeTypeID,
                                                                        List<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableTimeList) {
        BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel = findTime(mealDate, mealTimeTypeID, tableTimeList);
        if (timeModel == null || timeModel.getTableItemModels() == null) {
            return new ArrayList<>();
        }
        // This is a copy, so editing the on-screen selection does not touch the order's own list.
        return new ArrayList<>(timeModel.getTableItemModels());
    }

    /**
     * True when the order already holds this table on this date and meal time.
     */
    public boolean isTableContainsInOrder(int mealDate, int mealTimeTypeID, AreaTableModel.TableModel tableModel,
                                          List<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableTimeList) {
        BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel = findTime(mealDate, mealTimeTypeID, tableTimeList);
        return timeModel != null && isTableContains(tableModel, timeModel.getTableItemModels());
    }

    /**
     * Adds the table to the meal time of this date, making the meal time (and the list) when
     * missing. Returns the list to keep.
     */
    public ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> addTable(int mealDate, int mealTimeTypeID, int mealTime,
                                                                               AreaTableModel.TableModel tableModel,
                                                                               ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableTimeList) {
        // A null list is replaced by a new one, so the caller must keep the returned list.
        if (tableTimeList == null) {
            tableTimeList = new ArrayList<>();
        }
        BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel = findTime(mealDate, mealTimeTypeID, tableTimeList);
        // A missing entry is created with the given meal time and an empty table list, then
        // appended.
        if (timeModel == null) {
            timeModel = new BanquetOrderDetailResModel.BanquetFoodTimeModel();
            timeModel.setMealDate(mealDate);
            timeModel.setMealTimeTypeID(mealTimeTypeID);
            timeModel.setMealTime(mealTime);
            timeModel.setTableItemModels(new ArrayList<>());
            tableTimeList.add(timeModel);
        }
        // An existing entry with a null table list gets an empty one before the add.
        if (timeModel.getTableItemModels() == null) {
            timeModel.setTableItemModels(new ArrayList<>());
        }
        // Duplicates are skipped by table id. Example: adding table 5 twice to the same date and
        // meal time leaves one table 5.
        if (!isTableContains(tableModel, timeModel.getTableItemModels())) {
            timeModel.getTableItemModels().add(tableModel);
        }
        return tableTimeList;
    }

    /**
     * Removes the table from its meal time; a meal time left without tables is dropped.
     */
    public ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> removeTable(int mealDate, int mealTimeTypeID,
                                                                                  AreaTableModel.TableModel tableModel,
                                                                                  ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableTimeList) {
        // With a null list, findTime returns null and that null is returned unchanged.
        BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel = findTime(mealDate, mealTimeTypeID, tableTimeList);
        if (timeModel != null && timeModel.getTableItemModels() != null) {
            removeTableFromSelect(tableModel, timeModel.getTableItemModels());
            // Example: an entry holding tables 5 and 8 keeps [8] after removing 5, and removing 8
            // then drops the whole entry.
            if (timeModel.getTableItemModels().isEmpty()) {
                tableTimeList.remove(timeModel);
            }
        }
        return tableTimeList;
    }

    public void removeTableFromSelect(AreaTableModel.TableModel tableModel, List<AreaTableModel.TableModel> selectTableList) {
        if (selectTableList == null) {
            return;
        }
        // The loop walks backwards so removing an index does not skip the next element. Every copy
        // of the table id is removed.
        for (int i = selectTableList.size() - 1; i >= 0; i--) {
            if (isSameTable(selectTableList.get(i), tableModel)) {
                selectTableList.remove(i);
            }
        }
    }

    public boolean isTableContains(AreaTableModel.TableModel tableModel, List<AreaTableModel.TableModel> selectTableList) {
        if (selectTableList != null) {
            for (AreaTableModel.TableModel model : selectTableList) {
                if (isSameTable(model, tableModel)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Data flows both ways here: getAllAreaTableList and getTableOrderList are void and push results
 * into the screen, while getStartDate, getEndDate and getStringRes let the caller read the date
 * span and text resources back from it.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 预订看板：区域、餐台状态表格与锁台/释放结果
 */
public interface BookingFragView extends BaseView {

    void getAllAreaTableList(List<AreaTableModel.AreaModel> areaModelList);

    void setRefreshStatus(boolean isEnable);

    /**
     * The whole grid arrives in one call: meal dates, tables, their orders, the colour scheme and
     * paging info.
     */
    void getTableOrderList(List<TableOrderListReqModel.MealDateModel> mealDateModelList, List<AreaTableModel.TableModel> tableModelList,
                           List<TableOrderListReqModel.TableOrderModel> tableOrderList, TableColorReqModel.TableColorModel tableColorModel,
                           PageInfo pageInfo);

    /**
     * type 0: the table was locked (selected); any other type: it was released.
     */
    void changeTableStatus(List<TableOrderListReqModel.TableOrderModel> singleTableOrderList, TableOrderListReqModel.TableOrderModel tableOrderModel, int type);

    /**
     * This overload carries only the orders sharing a meal date and has no lock or release type.
     */
    void changeTableStatus(List<TableOrderListReqModel.TableOrderModel> sameMealDateList);

    void setSwipeRefreshLoadedState();

    void notifyDataSetChanged();

    void clearDisposable();

    void requestNetworkError(Throwable throwable);

    int getStartDate();

    int getEndDate();

    String getStringRes(int id);
}

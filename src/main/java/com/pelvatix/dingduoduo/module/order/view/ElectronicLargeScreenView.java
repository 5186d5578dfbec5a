/*
 * Each board callback receives only the data part of its response: table board, schedule board,
 * food dashboard and banquet dashboard.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.module.login.LoginView;

/**
 * Results of the large-screen boards. Switching shop logs in again, so the login callbacks are
 * part of it.
 */
public interface ElectronicLargeScreenView extends LoginView {

    void showKanBanTableList(TableBoardWrapModel.DataDTO data);

    void showQueryAppScheduleKanBan(TableDateWrapModel.DataDTO data);

    /**
     * The two dashboards take a ResModel, where the boards above take a DataDTO.
     */
    void onFoodDashboard(FoodDashboardModel.ResModel data);

    void onBanquetDashboard(BanquetDashboardModel.ResModel data);
}

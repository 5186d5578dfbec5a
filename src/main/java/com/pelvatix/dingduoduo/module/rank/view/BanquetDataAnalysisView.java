/*
 * Callbacks that hand the banquet data analysis screen three separately loaded result lists, one
 * each for source, table and order analysis, so each part of the screen can fill in as its own
 * request returns.
 */
package com.pelvatix.dingduoduo.module.rank.view;

import com.pelvatix.data.model.rank.OrderAnalysisModel;
import com.pelvatix.data.model.rank.SourceAnalysisModel;
import com.pelvatix.data.model.rank.TableAnalysisModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 宴会数据分析界面回调
 */
public interface BanquetDataAnalysisView extends BaseView {

    void onSouceAnalysis(List<SourceAnalysisModel.ResModel> list);

    void onTableAnalysis(List<TableAnalysisModel.ResModel> list);

    void onOrderAnalysis(List<OrderAnalysisModel.ResModel> list);
}

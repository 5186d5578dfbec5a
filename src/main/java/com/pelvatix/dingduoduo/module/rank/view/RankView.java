/*
 * Callbacks for the ranking screen. Sales rankings arrive tagged with an int type so one method
 * can serve several sales lists, while booker rankings have their own method.
 */
package com.pelvatix.dingduoduo.module.rank.view;

import com.pelvatix.data.model.rank.BookerRankListModel;
import com.pelvatix.data.model.rank.SalesRankListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 排行榜界面回调
 */
public interface RankView extends BaseView {

    void onSalesRank(int type, List<SalesRankListModel.SalesRankModel> list);

    void onBookerRank(List<BookerRankListModel.BookerRankModel> list);
}

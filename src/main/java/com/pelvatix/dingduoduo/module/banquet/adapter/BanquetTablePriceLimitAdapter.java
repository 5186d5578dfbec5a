/*
 * Lists the banquet meal times that fall below the tables' minimum spend. Each row shows the meal
 * date and meal time type, then the names of the tables chosen for that time. BaseQuickAdapter
 * supplies the list and calls convert for each row.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

/**
 * 低于桌台最低消费的宴会时段：日期、餐段和所选桌台
 */
public class BanquetTablePriceLimitAdapter extends BaseQuickAdapter<BanquetOrderDetailResModel.BanquetFoodTimeModel, BaseViewHolder> {

    /**
     * The row layout is given by the caller and must contain tv_meal_time and tv_table_names.
     */
    public BanquetTablePriceLimitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BanquetOrderDetailResModel.BanquetFoodTimeModel item) {
        helper.setText(R.id.tv_meal_time, TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getMealDate()), "yyyyMMdd", "yyyy-MM-dd")
                + " " + TimeUtil.getMealTimeType(item.getMealTimeTypeID()));
        // Joins table names with "、" only between names, so tables A and B give "A、B"; a null or
        // empty table list gives an empty line.
        StringBuilder tables = new StringBuilder();
        if (item.getTableItemModels() != null) {
            for (AreaTableModel.TableModel tableModel : item.getTableItemModels()) {
                if (tables.length() > 0) {
                    tables.append("、");
                }
                tables.append(tableModel.getTableName());
            }
        }
        helper.setText(R.id.tv_table_names, tables.toString());
    }
}

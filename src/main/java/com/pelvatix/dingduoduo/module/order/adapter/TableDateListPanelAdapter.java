/*
 * Lays out a booking board as a two-dimensional panel. Column 0 holds table names, and every
 * further column is one meal period, whose entry is mMealDateTypeList at column − 1. Row 0 shows
 * dates, row 1 shows meal-period names, and each row from 2 onward shows one table's bookings. The
 * four lists are set separately and must agree: mTableList keeps two leading entries for the
 * header rows, and mTableOrderList holds one inner list per table row (row − 2), each with one
 * order per meal-period column. Content clicks report row and column, while meal-period header
 * clicks report the index that getMealDate accepts.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.PanelAdapter;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预订看板表格：第 0 行为日期，第 1 行为餐段，第 0 列为餐台，其余为各餐台各餐段的状态
 */
public class TableDateListPanelAdapter extends PanelAdapter {

    /**
     * Cell kinds returned by getItemViewType. Blank corners and date headers share a layout but
     * keep separate view types.
     */
    private static final int TYPE_CORNER = 0;
    private static final int TYPE_DATE = 1;
    private static final int TYPE_MEAL_TYPE = 2;
    private static final int TYPE_TABLE = 3;
    private static final int TYPE_CONTENT = 4;

    private final LayoutInflater mInflater;
    private TableColorReqModel.TableColorModel mTableColor;
    private List<TableOrderListReqModel.MealDateModel> mMealDateList = new ArrayList<>();
    /**
     * This list drives the column count and both header rows. Consecutive entries with the same
     * date form one date group under a single date label.
     */
    private List<TableOrderListReqModel.MealDateModel> mMealDateTypeList = new ArrayList<>();
    private List<AreaTableModel.TableModel> mTableList = new ArrayList<>();
    /**
     * Indexed as [row − 2][column − 1]. Every inner list needs as many entries as there are
     * meal-period columns, or binding a content cell throws.
     */
    private List<List<TableOrderListReqModel.TableOrderModel>> mTableOrderList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;
    private OnMealTimeTypeClickedListener mOnMealTimeTypeClickedListener;

    public TableDateListPanelAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public void setOnMealTimeTypeClickedListener(OnMealTimeTypeClickedListener onMealTimeTypeClickedListener) {
        mOnMealTimeTypeClickedListener = onMealTimeTypeClickedListener;
    }

    public void setTableColor(TableColorReqModel.TableColorModel tableColor) {
        mTableColor = tableColor;
    }

    /**
     * One entry per date.
     */
    public void setMealDateList(List<TableOrderListReqModel.MealDateModel> mealDateList) {
        // This setter, like the other list setters here, stores the list as given and does not
        // redraw the panel. New data appears only on the next bind.
        mMealDateList = mealDateList;
    }

    /**
     * One entry per meal-period column.
     */
    public void setMealDateTypeList(List<TableOrderListReqModel.MealDateModel> mealDateTypeList) {
        mMealDateTypeList = mealDateTypeList;
    }

    /**
     * The first two entries stand for the two header rows.
     */
    public void setTableList(List<AreaTableModel.TableModel> tableList) {
        // getRowCount uses this size directly, so two header placeholders plus five tables give
        // seven rows.
        mTableList = tableList;
    }

    public void setTableOrderList(List<List<TableOrderListReqModel.TableOrderModel>> tableOrderList) {
        mTableOrderList = tableOrderList;
    }

    /**
     * The meal period of a column (position 0 is the first meal-period column).
     */
    public TableOrderListReqModel.MealDateModel getMealDate(int position) {
        return mMealDateTypeList.get(position);
    }

    @Override
    public int getRowCount() {
        return mTableList.size();
    }

    @Override
    public int getColumnCount() {
        // The extra column is column 0, which holds the table names. For example, three meal
        // periods give four columns.
        return mMealDateTypeList.size() + 1;
    }

    @Override
    public int getItemViewType(int row, int column) {
        if (row == 0 && column == 0) {
            return TYPE_CORNER;
        } else if (row == 0) {
            return TYPE_DATE;
        } else if (row == 1) {
            // The cell under the top-left corner, in the meal-period row, is also a blank corner.
            return column == 0 ? TYPE_CORNER : TYPE_MEAL_TYPE;
        } else if (column == 0) {
            return TYPE_TABLE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_DATE:
            case TYPE_CORNER:
                // Blank corners and date headers inflate the same layout.
                layout = R.layout.item_booking_date;
                break;
            case TYPE_MEAL_TYPE:
                layout = R.layout.item_booking_meal_type;
                break;
            case TYPE_TABLE:
                layout = R.layout.item_booking_table;
                break;
            default:
                layout = R.layout.item_booking_content;
                break;
        }
        // Every cell kind uses one holder class, so each of the four layouts must contain
        // tv_content.
        return new CellViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        CellViewHolder cell = (CellViewHolder) holder;
        switch (getItemViewType(row, column)) {
            case TYPE_CORNER:
                // Corner cells are cleared explicitly because a recycled corner holder could still
                // hold earlier text.
                cell.tvContent.setText("");
                break;
            case TYPE_DATE: {
                TableOrderListReqModel.MealDateModel mealDate = mMealDateTypeList.get(column - 1);
                // The date shows over the first meal period of each date only.
                boolean first = column == 1 || mMealDateTypeList.get(column - 2).getMealDate() != mealDate.getMealDate();
                // For an eight-character yyyyMMdd value, characters 4–5 and 6–7 become "MM-dd",
                // followed by a space and the trimmed weekday text. A value of any other length,
                // and every later column of the same date, shows blank.
                String date = String.valueOf(mealDate.getMealDate());
                cell.tvContent.setText(first && date.length() == 8
                        ? date.substring(4, 6) + "-" + date.substring(6) + " " + TimeUtil.getWeekText(TimeUtil.getWeekDay(date, "yyyyMMdd")).trim() : "");
                break;
            }
            case TYPE_MEAL_TYPE: {
                TableOrderListReqModel.MealDateModel mealDate = mMealDateTypeList.get(column - 1);
                cell.tvContent.setText(TimeUtil.getMealTimeType(mealDate.getMealTimeTypeID()));
                // The lambda captures this bind's column, so the reported index is column − 1.
                // That index matches getMealDate and mMealDateTypeList.
                cell.itemView.setOnClickListener(v -> {
                    if (mOnMealTimeTypeClickedListener != null) {
                        mOnMealTimeTypeClickedListener.onClick(v, column - 1);
                    }
                });
                break;
            }
            case TYPE_TABLE: {
                // The row is used directly as an index, because entries 0 and 1 of mTableList
                // stand for the two header rows.
                AreaTableModel.TableModel table = mTableList.get(row);
                cell.tvContent.setText(table.getTableName());
                break;
            }
            default: {
                TableOrderListReqModel.TableOrderModel order = mTableOrderList.get(row - 2).get(column - 1);
                // A cell with no booker name stays blank. Otherwise the people count is appended
                // after a space only when it is positive, as in a name followed by " 4".
                cell.tvContent.setText(TextUtils.isEmpty(order.getBookerName()) ? ""
                        : order.getBookerName() + (order.getPeople() > 0 ? " " + order.getPeople() : ""));
                // statusColor never returns an empty string, so parseColor always receives either
                // the chosen colour or white.
                cell.itemView.setBackgroundColor(Color.parseColor(statusColor(order.getStatus())));
                // Grey cells belong to another date or meal period than the selected tables.
                cell.itemView.setAlpha(order.isGray() ? 0.3f : 1f);
                // Row and column are captured from this bind and passed unchanged to the listener.
                cell.itemView.setOnClickListener(v -> {
                    if (mOnItemClickedListener != null) {
                        mOnItemClickedListener.onClick(v, row, column);
                    }
                });
                break;
            }
        }
    }

    /**
     * The colour of a table status, from the shop's colour settings.
     */
    private String statusColor(int status) {
        // With no colour settings, a newly constructed model is used instead. Any empty value its
        // getters return ends up as white at the return.
        TableColorReqModel.TableColorModel colors = mTableColor == null ? new TableColorReqModel.TableColorModel() : mTableColor;
        String color;
        // Each status code picks one colour field of the settings. Codes 999 and 1004 share a
        // field, and any code not listed uses the free colour.
        switch (status) {
            case 1001:
                color = colors.getBooked();
                break;
            case 1002:
                color = colors.getCustomerArrived();
                break;
            case 1006:
                color = colors.getSuccess();
                break;
            case 1005:
                color = colors.getTakeup();
                break;
            case 999:
            case 1004:
                color = colors.getLock();
                break;
            case 997:
                // Only these two statuses have a Const colour to fall back on before the white
                // default.
                color = TextUtils.isEmpty(colors.getEnquiry()) ? Const.colorQuery : colors.getEnquiry();
                break;
            case 1007:
                color = TextUtils.isEmpty(colors.getReserve()) ? Const.colorRemain : colors.getReserve();
                break;
            default:
                color = colors.getFree();
                break;
        }
        // Any status whose chosen colour is null or empty is drawn white.
        return TextUtils.isEmpty(color) ? "#FFFFFF" : color;
    }

    static class CellViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        CellViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickedListener {
        void onClick(View view, int row, int column);
    }

    public interface OnMealTimeTypeClickedListener {
        void onClick(View view, int position);
    }
}

/*
 * Feeds a scroll panel grid sized from the two lists: one row per place type plus two header rows,
 * one column per time slot plus a name column, and no grid if either list is empty. Body cells
 * come from the nested order list and draw as selected, booked or free from the cell's occupied
 * flag and order id. The setters only store values and trigger no redraw, so new data shows once
 * the panel binds again.
 */
package com.pelvatix.dingduoduo.module.place.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.PanelAdapter;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地预约表：第 0 行是日期，第 1 行是各时段，第 0 列是场地；其余格子是场地 × 时段，
 * 显示空闲、已预订或已选。格子 [row][column] 对应 placeOrderList[row - 2][column - 1]。
 */
public class PlaceListPanelAdapter extends PanelAdapter {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int row, int column);
    }

    private final Context mContext;
    private String mArriveDate;
    private List<PlaceOrderListModel.PlaceTypeModel> mPlaceTypeModelList = new ArrayList<>();
    private List<PlaceOrderListModel.PlaceTimeModel> mPlaceTimeModelList = new ArrayList<>();
    /**
     * Outer list per place type, inner per time slot; a line may be shorter than the slot count,
     * and missing cells draw blank.
     */
    private List<List<PlaceOrderListModel.PlaceOrderModel>> mPlaceOrderList = new ArrayList<>();
    private OnItemClickedListener mListener;
    /**
     * When changing the places of an order, the cells that order holds stay selectable.
     */
    private int mSelectOrderId;
    private boolean mIsChange;

    public PlaceListPanelAdapter(Context context) {
        mContext = context;
    }

    public void setArriveDate(String arriveDate) {
        mArriveDate = arriveDate;
    }

    public void setPlaceTypeModelList(List<PlaceOrderListModel.PlaceTypeModel> list) {
        mPlaceTypeModelList = list == null ? new ArrayList<>() : list;
    }

    public void setPlaceTimeModelList(List<PlaceOrderListModel.PlaceTimeModel> list) {
        mPlaceTimeModelList = list == null ? new ArrayList<>() : list;
    }

    public void setPlaceOrderList(List<List<PlaceOrderListModel.PlaceOrderModel>> list) {
        mPlaceOrderList = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * With the default of 0 this adds nothing beyond the free-cell test, since free cells already
     * have id 0.
     */
    public void setSelectOrderId(int selectOrderId) {
        mSelectOrderId = selectOrderId;
    }

    public void setIsChange(boolean isChange) {
        mIsChange = isChange;
    }

    /**
     * For example, row 4, column 2 reads mPlaceOrderList[2][1]; header positions and anything past
     * the data give null.
     */
    private PlaceOrderListModel.PlaceOrderModel getCell(int row, int column) {
        if (row < 2 || column < 1 || row - 2 >= mPlaceOrderList.size()) {
            return null;
        }
        List<PlaceOrderListModel.PlaceOrderModel> line = mPlaceOrderList.get(row - 2);
        return column - 1 < line.size() ? line.get(column - 1) : null;
    }

    /**
     * A cell can be taken when no other order holds it.
     */
    public boolean getIsCanOccupied(int row, int column) {
        PlaceOrderListModel.PlaceOrderModel cell = getCell(row, column);
        // A null cell is never takeable; id 0 and the selected order's id are, and any other id
        // counts as booked.
        return cell != null && (cell.getId() == 0 || cell.getId() == mSelectOrderId);
    }

    @Override
    public int getRowCount() {
        // With 3 place types and 4 time slots this gives 5 rows and 5 columns.
        return mPlaceTimeModelList.isEmpty() ? 0 : mPlaceTypeModelList.size() + 2;
    }

    @Override
    public int getColumnCount() {
        return mPlaceTypeModelList.isEmpty() ? 0 : mPlaceTimeModelList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_place_panel_cell, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        TextView tvCell = holder.itemView.findViewById(R.id.tv_cell);
        // Holders are reused across header and body cells, so clear any click handler left from an
        // earlier body cell.
        holder.itemView.setOnClickListener(null);
        if (row == 0) {
            // Every column of row 0 shows the same arrive date, turned from the yyyyMMdd pattern
            // into a month-day label; the corner stays empty.
            tvCell.setText(column == 0 || mArriveDate == null ? ""
                    : TimeUtil.getDateTextByFormatTransform(mArriveDate, "yyyyMMdd", "M月d日"));
        } else if (row == 1) {
            if (column == 0) {
                tvCell.setText("");
            } else {
                PlaceOrderListModel.PlaceTimeModel time = mPlaceTimeModelList.get(column - 1);
                tvCell.setText(formatTime(time.getBeginTime()) + "-" + formatTime(time.getEndTime()));
            }
        } else if (column == 0) {
            PlaceOrderListModel.PlaceTypeModel type = mPlaceTypeModelList.get(row - 2);
            tvCell.setText(type.getFieldName());
        } else {
            PlaceOrderListModel.PlaceOrderModel cell = getCell(row, column);
            if (cell == null) {
                tvCell.setText("");
                // Return before a listener is attached, so a cell with no data is not clickable.
                return;
            }
            // Because of this order, a cell marked occupied shows as selected even if another
            // order holds it.
            if (cell.isOccupied()) {
                tvCell.setText(R.string.caption_place_cell_selected);
                tvCell.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_accent));
            } else if (!getIsCanOccupied(row, column)) {
                tvCell.setText(R.string.caption_place_cell_booked);
                tvCell.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_divider));
            } else {
                tvCell.setText(R.string.caption_place_cell_free);
                tvCell.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
            }
            // All three states stay clickable, booked ones included, so the listener has to call
            // getIsCanOccupied itself; row and column come from this bind, not from the holder's
            // position.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClicked(v, row, column);
                }
            });
        }
    }

    /**
     * Splits an hhmm int: 930 gives 09:30 and 1400 gives 14:00.
     */
    private static String formatTime(int hhmm) {
        return String.format("%02d:%02d", hhmm / 100, hhmm % 100);
    }
}

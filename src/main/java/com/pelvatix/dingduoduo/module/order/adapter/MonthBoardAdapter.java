/*
 * Draws a spreadsheet-style month board through BaseExcelPanelAdapter. The panel asks for left
 * rows (tables), top columns (dates) and one major cell for each row-column pair, and this class
 * binds each kind with its own view holder. Each cell splits into a lunch half and a dinner half,
 * coloured and labelled from one MealTypeDTO's order status and order count. Tapping a half hands
 * the date, table and meal to OnItemClickListener. The top-left view is built once and kept, so
 * setAreaText can relabel it after the panel has shown it.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

/**
 * Month board of the large screen: one row per table (left), one column per date (top), and each
 * cell split into a lunch half and a dinner half coloured by the order status. The top-left corner
 * shows the chosen area.
 */
public class MonthBoardAdapter extends BaseExcelPanelAdapter<TableDateWrapModel.DataDTO.MealDateDTO, AreaTableModel.TableModel, TableDateWrapModel.DataDTO.MealDateDTO> {

    /**
     * Receives taps forwarded from the cell halves and from the top-left corner. Both callbacks
     * run only while a listener is set.
     */
    public interface OnItemClickListener {
        void onItemClick(TableDateWrapModel.DataDTO.MealDateDTO mealDate, AreaTableModel.TableModel tableModel,
                         TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealModel);

        void onLeftTopClick(View v);
    }

    private final Context mContext;
    /**
     * Cached top-left view. It stays null until onCreateTopLeftView first runs.
     */
    private View mLeftTopView;
    /**
     * Label shown in the top-left corner until setAreaText replaces it. It is also what the view
     * gets when it is first inflated.
     */
    private String mAreaText = "全部桌台区域";
    private OnItemClickListener mOnItemClickListener;

    public MonthBoardAdapter(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setAreaText(String areaText) {
        // The text is stored first, so a view inflated later still gets it. If the view already
        // exists, it is updated in place.
        mAreaText = areaText;
        if (mLeftTopView != null) {
            ((TextView) mLeftTopView.findViewById(R.id.tv_area)).setText(areaText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_month_board_cell, parent, false));
    }

    @Override
    public void onBindCellViewHolder(@NonNull RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition) {
        CellViewHolder cellHolder = (CellViewHolder) holder;
        TableDateWrapModel.DataDTO.MealDateDTO item = getMajorItem(verticalPosition, horizontalPosition);
        AreaTableModel.TableModel tableItem = getLeftItem(verticalPosition);
        // Holders are recycled, so both halves go back to the empty colour, no text and no click
        // before binding. A half with no matching meal in this item then stays blank instead of
        // showing the previous cell's state.
        cellHolder.reset();
        // A missing date item or meal list leaves the whole cell empty and not clickable.
        if (item == null || item.getMealTypeList() == null) return;
        // Only lunch (2) and dinner (3) have a half of their own.
        for (TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealType : item.getMealTypeList()) {
            // Other meal types are skipped. If the list holds two entries of one type, the later
            // entry wins because it is bound last.
            switch (mealType.getMealTimeTypeID()) {
                case 2:
                    setCellView(item, tableItem, mealType, cellHolder.tvLunch);
                    break;
                case 3:
                    setCellView(item, tableItem, mealType, cellHolder.tvDinner);
                    break;
            }
        }
    }

    /**
     * Binds one half: it sets the click handler with the captured date, table and meal, then picks
     * a colour and a label from the order status.
     */
    private void setCellView(TableDateWrapModel.DataDTO.MealDateDTO dateItem, AreaTableModel.TableModel tableItem,
                             TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealType, TextView cellView) {
        cellView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(dateItem, tableItem, mealType);
            }
        });
        String color;
        String text = "";
        // Each listed status maps to one of the Const colour strings; some also add a label and
        // others colour only. Statuses not listed fall to colorEmpty with no label. That looks the
        // same as a half with no meal, but the half stays clickable.
        switch (mealType.getOrderStatus()) {
            case 1001:
                color = Const.colorReserve;
                text = "预订";
                break;
            case 999:
                color = Const.colorOccupy;
                break;
            case 1002:
                color = Const.colorArrive;
                break;
            case 1000:
                color = Const.colorLock;
                text = "锁台";
                break;
            case 1007:
                color = Const.colorRemain;
                break;
            case 997:
                color = Const.colorQuery;
                break;
            case 2000:
                color = Const.colorQuery;
                text = "商机";
                break;
            case 3001:
                color = Const.colorReserve;
                text = "待签";
                break;
            case 3002:
                color = Const.colorReserve;
                text = "已签";
                break;
            default:
                color = Const.colorEmpty;
                break;
        }
        // Two or more orders on one meal show their count.
        if (mealType.getOrderCount() > 1) {
            // For example, status 1001 with count 3 shows "预订3", while status 999 with count 2
            // shows just "2", since that status has no label.
            text += mealType.getOrderCount();
        }
        // The Const values are colour strings, parsed again on every bind.
        cellView.setBackgroundColor(Color.parseColor(color));
        cellView.setText(text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_month_board_top, parent, false));
    }

    @Override
    public void onBindTopViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TableDateWrapModel.DataDTO.MealDateDTO item = getTopItem(position);
        TopViewHolder topViewHolder = (TopViewHolder) holder;
        // mealDate is read as a yyyyMMdd string, and the same string feeds both the M-d day label
        // and the lunar lookup.
        String dateString = String.valueOf(item.getMealDate());
        topViewHolder.tvDay.setText(TimeUtil.getDateTextByFormatTransform(dateString, "yyyyMMdd", "M-d"));
        String lunarDate = TimeUtil.getLunarDate(dateString);
        // Lunar text of four or more characters is cut to its last two characters; shorter text is
        // shown whole.
        topViewHolder.tvLunarDay.setText(lunarDate.length() >= 4 ? lunarDate.substring(lunarDate.length() - 2) : lunarDate);
        // Good days are drawn in their configured colour.
        CalendarGooddaysResModel.Goodday goodday = item.getGoodday();
        if (goodday != null && goodday.getDaySetting() != null) {
            // One parsed colour is applied to both the day and the lunar label.
            int color = Color.parseColor(goodday.getDaySetting().getColour());
            topViewHolder.tvDay.setTextColor(color);
            topViewHolder.tvLunarDay.setTextColor(color);
        } else {
            // Both branches set colours because a recycled header may still carry a good day's
            // colour from an earlier date.
            topViewHolder.tvDay.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
            topViewHolder.tvLunarDay.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_month_board_left, parent, false));
    }

    @Override
    public void onBindLeftViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The table name goes through TextFormatUtil.getCharLimitString with a limit of 16 before
        // it is shown.
        AreaTableModel.TableModel item = getLeftItem(position);
        ((LeftViewHolder) holder).tvTableName.setText(TextFormatUtil.getCharLimitString(item.getTableName(), 16));
    }

    @Override
    public View onCreateTopLeftView() {
        // The view is built only once and later calls return the same view. This is why
        // setAreaText can reach it through mLeftTopView.
        if (mLeftTopView == null) {
            mLeftTopView = LayoutInflater.from(mContext).inflate(R.layout.item_month_board_top_left, null);
            ((TextView) mLeftTopView.findViewById(R.id.tv_area)).setText(mAreaText);
            // The listener is looked up at tap time, so a listener set after the view exists still
            // receives the click.
            mLeftTopView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLeftTopClick(v);
                }
            });
        }
        return mLeftTopView;
    }

    /**
     * Holds the two halves of one cell; reset clears both before each bind.
     */
    static class CellViewHolder extends RecyclerView.ViewHolder {
        TextView tvLunch, tvDinner;

        CellViewHolder(View itemView) {
            super(itemView);
            tvLunch = itemView.findViewById(R.id.tv_lunch);
            tvDinner = itemView.findViewById(R.id.tv_dinner);
        }

        void reset() {
            tvLunch.setText("");
            tvLunch.setBackgroundColor(Color.parseColor(Const.colorEmpty));
            tvLunch.setOnClickListener(null);
            tvDinner.setText("");
            tvDinner.setBackgroundColor(Color.parseColor(Const.colorEmpty));
            tvDinner.setOnClickListener(null);
        }
    }

    /**
     * Day and lunar-day labels of one date column.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay, tvLunarDay;

        TopViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvLunarDay = itemView.findViewById(R.id.tv_lunar_day);
        }
    }

    static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView tvTableName;

        LeftViewHolder(View itemView) {
            super(itemView);
            tvTableName = itemView.findViewById(R.id.tv_table_name);
        }
    }
}

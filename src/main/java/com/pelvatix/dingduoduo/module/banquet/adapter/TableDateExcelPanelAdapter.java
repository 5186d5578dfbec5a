/*
 * Feeds a spreadsheet-like panel where the top header lists tables, the left header lists dates,
 * and each cell shows one table on one date, split into a lunch half and a dinner half.
 * onBindCellViewHolder first blanks both halves, then hands each meal entry to setCellView.
 * setCellView colours the half by order status and shows status text, a lock, an order count and a
 * sales label. Taps on a half go to the OnItemClickListener with the date, the table and the meal
 * entry. Left headers turn the yyyyMMdd meal date into month-day plus a lunar day, coloured by the
 * good-day setting.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.util.DrawableUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

public class TableDateExcelPanelAdapter extends BaseExcelPanelAdapter<AreaTableModel.TableModel, TableDateWrapModel.DataDTO.MealDateDTO, TableDateWrapModel.DataDTO.MealDateDTO> {

    /**
     * Used for every inflation and resource lookup below.
     */
    private Context mContext;
    /**
     * Top-left corner view, inflated once by onCreateTopLeftView and returned on every later call.
     */
    private View mLeftTopView;
    /**
     * When null, taps on a cell half do nothing.
     */
    private TableDateExcelPanelAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public TableDateExcelPanelAdapter(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Return the lists held by the base adapter, so callers see the current top, left and cell
     * data.
     */
    public List<AreaTableModel.TableModel> getTopData() {
        return topData;
    }

    public List<TableDateWrapModel.DataDTO.MealDateDTO> getLeftData() {
        return leftData;
    }

    public List<List<TableDateWrapModel.DataDTO.MealDateDTO>> getMajorData() {
        return majorData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the parent's layout params apply and
        // the panel attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_table_date_board_cell, parent, false);
        return new TableDateExcelPanelAdapter.CellViewHolder(view);
    }

    @Override
    public void onBindCellViewHolder(@NonNull RecyclerView.ViewHolder holder, int xPosition, int yPosition) {
        TableDateWrapModel.DataDTO.MealDateDTO item = getMajorItem(xPosition, yPosition);
        TableDateExcelPanelAdapter.CellViewHolder cellHolder = (TableDateExcelPanelAdapter.CellViewHolder) holder;
        // Holders are reused, so both halves are reset to no background, no click and hidden
        // indicators. Without this, a cell with no meal entry or an unhandled status would keep
        // what the previous item showed.
        cellHolder.flLunch.setBackground(null);
        cellHolder.flLunch.setOnClickListener(null);
        cellHolder.tvLunchTableStatus.setVisibility(View.GONE);
        cellHolder.tvLunchOrderCount.setVisibility(View.GONE);
        cellHolder.ivLunchLock.setVisibility(View.GONE);
        cellHolder.vLunchSaleLabel.setVisibility(View.GONE);
        cellHolder.flDinner.setBackground(null);
        cellHolder.flDinner.setOnClickListener(null);
        cellHolder.tvDinnerTableStatus.setVisibility(View.GONE);
        cellHolder.tvDinnerOrderCount.setVisibility(View.GONE);
        cellHolder.ivDinnerLock.setVisibility(View.GONE);
        cellHolder.vDinnerSaleLabel.setVisibility(View.GONE);
        // In cells, yPosition picks the table column and xPosition the date row, matching
        // getMajorItem(xPosition, yPosition).
        AreaTableModel.TableModel tableItem = getTopItem(yPosition);
        TableDateWrapModel.DataDTO.MealDateDTO dateItem = getLeftItem(xPosition);
        List<TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO> mealTypeList = item.getMealTypeList();
        // A null list leaves both halves blank and not clickable.
        if (mealTypeList != null) {
            for (TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealType : mealTypeList) {
                // Meal time type 2 fills the lunch half and 3 the dinner half; entries with any
                // other ID are skipped.
                switch (mealType.getMealTimeTypeID()) {
                    case 2:
                        //午餐
                        setCellView(dateItem, tableItem, mealType, cellHolder.flLunch, cellHolder.tvLunchOrderCount,
                                cellHolder.tvLunchTableStatus, cellHolder.ivLunchLock, cellHolder.vLunchSaleLabel);
                        break;
                    case 3:
                        //晚餐
                        setCellView(dateItem, tableItem, mealType, cellHolder.flDinner, cellHolder.tvDinnerOrderCount,
                                cellHolder.tvDinnerTableStatus, cellHolder.ivDinnerLock, cellHolder.vDinnerSaleLabel);
                        break;
                }

            }
        }
    }

    /**
     * Fills one half of a cell: it sets a click listener, applies a background and status text for
     * the order status, then adds the order count and sales label. Every view passed in must
     * already be reset by onBindCellViewHolder, because this method only turns indicators on.
     */
    private void setCellView(TableDateWrapModel.DataDTO.MealDateDTO dateItem, AreaTableModel.TableModel tableItem, TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealType,
                             View cellView, TextView tvOrderCount, TextView tvOrderStatus, ImageView ivLock, View saleLabelView) {
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it.
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dateItem, tableItem, mealType);
                }
            }
        });
        Resources resources = mContext.getResources();
        //按订单状态码设置背景色和状态文字
        switch (mealType.getOrderStatus()) {
            case 998:
            case 1003:
            case 1005:
                cellView.setBackground(getSolidDrawableByColor(Const.colorEmpty));
                break;
            case 1001:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setTextColor(resources.getColor(R.color.banquet_table_state_normal));
                tvOrderStatus.setText(R.string.caption_banquet_table_state_normal);
                cellView.setBackground(getSolidDrawableByColor(Const.colorReserve));
                break;

            case 999:
                cellView.setBackground(getSolidDrawableByColor(Const.colorOccupy));
                break;
            case 1002:
                cellView.setBackground(getSolidDrawableByColor(Const.colorArrive));
                break;
            case 1000:
                ivLock.setVisibility(View.VISIBLE);
                cellView.setBackground(getSolidDrawableByColor(Const.colorLock));
                break;
            case 1007:
                cellView.setBackground(getSolidDrawableByColor(Const.colorRemain));
                break;

            case 997:
                cellView.setBackground(getSolidDrawableByColor(Const.colorQuery));
                break;
            case 1006:
                cellView.setBackground(getSolidDrawableByColor(Const.colorEmpty));
                break;
            case 2000:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setTextColor(resources.getColor(R.color.banquet_table_state_confirming));
                tvOrderStatus.setText(R.string.caption_banquet_table_state_confirming_short);
                cellView.setBackground(getSolidDrawableByColor(Const.colorQuery));
                break;
            case 3001:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setTextColor(resources.getColor(R.color.banquet_table_state_checking));
                tvOrderStatus.setText(R.string.caption_banquet_table_state_checking_short);
                cellView.setBackground(getSolidDrawableByColor(Const.colorReserve));
                break;
            case 3002:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setTextColor(resources.getColor(R.color.banquet_table_state_checked));
                tvOrderStatus.setText(R.string.caption_banquet_table_state_checked_short);
                cellView.setBackground(getSolidDrawableByColor(Const.colorReserve));
                break;
        }

        // The count appears only above one: a count of 1 stays hidden, while 3 shows "3".
        if (mealType.getOrderCount() > 1) {
            tvOrderCount.setVisibility(View.VISIBLE);
            tvOrderCount.setText(String.valueOf(mealType.getOrderCount()));
        }

        // An empty or null colour keeps the label hidden. Otherwise Color.parseColor turns it into
        // a rounded rectangle of radius 30, and it throws IllegalArgumentException for text it
        // cannot parse.
        if (!TextUtils.isEmpty(mealType.getSalesLabelColor())) {
            saleLabelView.setVisibility(View.VISIBLE);
            saleLabelView.setBackground(DrawableUtils.getRoundRectDrawable(30f, Color.parseColor(mealType.getSalesLabelColor())));
        }
    }

    private Drawable getSolidDrawableByColor(String color) {
        // mutate() gives this drawable its own state, so setting a colour here does not recolour
        // other drawables loaded from the same shape resource.
        GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_status_common_corner2).mutate();
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_table_date_board_top, parent, false);
        return new TableDateExcelPanelAdapter.TopViewHolder(view);
    }

    @Override
    public void onBindTopViewHolder(@NonNull RecyclerView.ViewHolder holder, int xPosition) {
        AreaTableModel.TableModel item = getTopItem(xPosition);
        TableDateExcelPanelAdapter.TopViewHolder topViewHolder = (TableDateExcelPanelAdapter.TopViewHolder) holder;
        // Fills the table_count format string with the table's standard table count.
        topViewHolder.tvTableDefaultCount.setText(
                String.format(mContext.getResources().getString(R.string.table_count), item.getStandardTableCount()));
        // The table name passes through getCharLimitString with a limit of 16 before display.
        topViewHolder.tvTableName.setText(
                TextFormatUtil.getCharLimitString(item.getTableName(), 16));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_table_date_board_left, parent, false);
        return new TableDateExcelPanelAdapter.LeftViewHolder(view);
    }

    @Override
    public void onBindLeftViewHolder(@NonNull RecyclerView.ViewHolder holder, int yPosition) {
        TableDateWrapModel.DataDTO.MealDateDTO item = getLeftItem(yPosition);

        TableDateExcelPanelAdapter.LeftViewHolder leftViewHolder = (TableDateExcelPanelAdapter.LeftViewHolder) holder;
        // The meal date is read as yyyyMMdd. The month goes through Integer.parseInt to drop its
        // leading zero while the day keeps it, so month 03 and day 05 show as "3-05".
        String dateString = String.valueOf(item.getMealDate());
        int month = Integer.parseInt(TimeUtil.getDateTextByFormatTransform(dateString, "yyyyMMdd", "MM"));
        String day = TimeUtil.getDateTextByFormatTransform(dateString, "yyyyMMdd", "dd");
        leftViewHolder.tvDay.setText(month + "-" + day);

        String lunarDate = TimeUtil.getLunarDate(String.valueOf(item.getMealDate()));
        // Lunar strings of four or more characters show only their last two, so a six-character
        // string keeps characters five and six; shorter strings show whole.
        if (lunarDate.length()>=4){
            leftViewHolder.tvLunarDay.setText(lunarDate.substring(lunarDate.length()-2));
        }else{
            leftViewHolder.tvLunarDay.setText(lunarDate);
        }
        //吉日按配置颜色显示
        CalendarGooddaysResModel.Goodday goodday = item.getGoodday();
        // A good day with a setting colours both texts from getColour(). Otherwise both are reset
        // to theme colours, so a reused holder does not keep a previous good day's colour.
        if (goodday != null && goodday.getDaySetting() != null) {
            leftViewHolder.tvDay.setTextColor(Color.parseColor(goodday.getDaySetting().getColour()));
            leftViewHolder.tvLunarDay.setTextColor(Color.parseColor(goodday.getDaySetting().getColour()));
        } else {
            leftViewHolder.tvDay.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
            leftViewHolder.tvLunarDay.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));
        }

    }

    @Override
    public View onCreateTopLeftView() {
        // Inflated with no parent on the first call only; every later call returns the same view.
        if (mLeftTopView == null) {
            mLeftTopView = LayoutInflater.from(mContext).inflate(R.layout.item_table_date_board_top_left, null);
        }
        return mLeftTopView;
    }

    /**
     * Receives the date row item, the table column item and the meal entry of the tapped half.
     */
    public interface OnItemClickListener {
        void onItemClick(TableDateWrapModel.DataDTO.MealDateDTO dateItem,
                         AreaTableModel.TableModel tableItem,
                         TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealType);
    }

    /**
     * Views for one cell's lunch and dinner halves, each with a clickable frame, status text,
     * order count, lock icon and sales label. ButterKnife.bind fills them in the constructor.
     */
    public static class CellViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_lunch)
        View flLunch;
        @BindView(R.id.tv_lunch_table_status)
        TextView tvLunchTableStatus;
        @BindView(R.id.tv_lunch_order_count)
        TextView tvLunchOrderCount;
        @BindView(R.id.iv_lunch_lock)
        ImageView ivLunchLock;
        @BindView(R.id.v_lunch_sale_label)
        View vLunchSaleLabel;

        @BindView(R.id.fl_dinner)
        View flDinner;
        @BindView(R.id.tv_dinner_table_status)
        TextView tvDinnerTableStatus;
        @BindView(R.id.tv_dinner_order_count)
        TextView tvDinnerOrderCount;
        @BindView(R.id.iv_dinner_lock)
        ImageView ivDinnerLock;
        @BindView(R.id.v_dinner_sale_label)
        View vDinnerSaleLabel;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Column header views for a table's name and standard table count.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_table_name)
        TextView tvTableName;
        @BindView(R.id.tv_table_default_count)
        TextView tvTableDefaultCount;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row header views for the month-day text and the lunar day.
     */
    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_lunar_day)
        TextView tvLunarDay;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

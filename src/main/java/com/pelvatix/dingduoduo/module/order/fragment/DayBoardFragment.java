/*
 * Shows each area's name followed by its tables in an eight-column grid, where an area item spans
 * the full row and a table fills one cell. initData flattens the area list into mItems, a mixed
 * list of AreaModel and TableModel objects. The span lookup and BoardAdapter both read mItems by
 * position, so they must agree on the same instanceof test. Data given before the view exists is
 * held in mPendingAreas and replayed from onCreateView. Table cells are tinted by getStatusColor,
 * which maps an order status code to a colour string from Const.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.common.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * Day board of the large screen: every area with its tables for the chosen date and meal, each
 * table coloured by its order status and showing its booker.
 */
public class DayBoardFragment extends BaseFragment {

    /**
     * The grid and the span lookup share this value. For example, an area with 20 tables takes one
     * title row, then two full rows of 8 cells and 4 cells of a third row.
     */
    private static final int SPAN_COUNT = 8;

    /**
     * Items are kept in display order: an area, then its tables, then the next area.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final BoardAdapter mAdapter = new BoardAdapter();
    private View llEmpty;
    private RecyclerView rvTable;
    /**
     * This is the last list passed to initData, kept so onCreateView can show it once the grid
     * exists.
     */
    private List<AreaTableModel.AreaModel> mPendingAreas;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_board, container, false);
        llEmpty = view.findViewById(R.id.ll_empty);
        rvTable = view.findViewById(R.id.rv_table);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // An area title takes the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mItems.get(position) instanceof AreaTableModel.AreaModel ? SPAN_COUNT : 1;
            }
        });
        rvTable.setLayoutManager(layoutManager);
        rvTable.setAdapter(mAdapter);
        if (mPendingAreas != null) {
            initData(mPendingAreas);
        }
        return view;
    }

    /**
     * Data that comes before the view exists is kept and shown once it is created.
     */
    public void initData(List<AreaTableModel.AreaModel> areaModelList) {
        mPendingAreas = areaModelList;
        // With no view yet, the call only stores the list.
        if (rvTable == null) return;
        mItems.clear();
        // A null list shows the empty state. An area with null tables still adds its title, but no
        // cells.
        if (areaModelList != null) {
            for (AreaTableModel.AreaModel areaModel : areaModelList) {
                mItems.add(areaModel);
                if (areaModel.getTableBeans() != null) {
                    mItems.addAll(areaModel.getTableBeans());
                }
            }
        }
        // When nothing is left, the empty view shows and the grid becomes INVISIBLE, so it keeps
        // its layout space instead of collapsing as GONE would.
        llEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        rvTable.setVisibility(mItems.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Several codes share one colour, and any code not listed falls back to Const.colorEmpty. The
     * result goes to Color.parseColor, so every Const colour used here must be a string parseColor
     * accepts, or it throws IllegalArgumentException.
     */
    static String getStatusColor(int orderStatus) {
        switch (orderStatus) {
            case 1001:
            case 3001:
            case 3002:
                return Const.colorReserve;
            case 999:
                return Const.colorOccupy;
            case 1002:
                return Const.colorArrive;
            case 1000:
                return Const.colorLock;
            case 1007:
                return Const.colorRemain;
            case 997:
            case 2000:
                return Const.colorQuery;
            default:
                return Const.colorEmpty;
        }
    }

    private class BoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is an area title and type 1 is a table cell; onCreateViewHolder picks the
            // layout from this type.
            return mItems.get(position) instanceof AreaTableModel.AreaModel ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_day_board_area : R.layout.item_day_board_table;
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Child
            // views are looked up by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = mItems.get(position);
            if (item instanceof AreaTableModel.AreaModel) {
                ((TextView) holder.itemView.findViewById(R.id.tv_area)).setText(((AreaTableModel.AreaModel) item).getAreaName());
                return;
            }
            AreaTableModel.TableModel table = (AreaTableModel.TableModel) item;
            ((TextView) holder.itemView.findViewById(R.id.tv_table_name)).setText(table.getTableName());
            TextView tvBooker = holder.itemView.findViewById(R.id.tv_booker_name);
            // A null booker name becomes "", so only the head count may show.
            String booker = table.getBookerName() == null ? "" : table.getBookerName();
            // The head count is added only when positive. A booker shown as "Booker" with 6 people
            // gives "Booker 6人"; with 0 people it gives just "Booker".
            if (table.getBookPeople() > 0) {
                booker += " " + table.getBookPeople() + "人";
            }
            tvBooker.setText(booker);
            TextView tvService = holder.itemView.findViewById(R.id.tv_user_service_name);
            tvService.setText(table.getUserServiceName() == null ? "" : table.getUserServiceName());
            // The background is set on every bind, so a recycled cell never keeps the previous
            // table's colour.
            holder.itemView.setBackgroundColor(Color.parseColor(getStatusColor(table.getOrderStatus())));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}

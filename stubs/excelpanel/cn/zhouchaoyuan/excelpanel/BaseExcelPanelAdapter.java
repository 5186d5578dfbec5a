/*
 * Stand-in for excelpanel (cn.zhouchaoyuan:excelpanel), which the registry does not serve. Only the
 * members the app calls.
 */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Data and view factory of an {@link ExcelPanel}: top headers (T), left headers (L) and the cell
 * grid (majorData.get(row).get(column), M). Cells are bound with (row, column) positions.
 */
public abstract class BaseExcelPanelAdapter<T, L, M> {

    protected final Context context;
    protected List<T> topData;
    protected List<L> leftData;
    protected List<List<M>> majorData;
    final RecyclerView.Adapter<RecyclerView.ViewHolder> topAdapter = new TopAdapter();
    final RecyclerView.Adapter<RecyclerView.ViewHolder> leftAdapter = new LeftAdapter();
    final RecyclerView.Adapter<RecyclerView.ViewHolder> majorAdapter = new MajorAdapter();

    public BaseExcelPanelAdapter(Context context) {
        this.context = context;
    }

    public void setTopData(List<T> topData) {
        this.topData = topData;
        notifyDataSetChanged();
    }

    public void setLeftData(List<L> leftData) {
        this.leftData = leftData;
        notifyDataSetChanged();
    }

    public void setMajorData(List<List<M>> majorData) {
        this.majorData = majorData;
        notifyDataSetChanged();
    }

    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData;
        this.topData = topData;
        this.majorData = majorData;
        notifyDataSetChanged();
    }

    public T getTopItem(int position) {
        return topData != null && position >= 0 && position < topData.size() ? topData.get(position) : null;
    }

    public L getLeftItem(int position) {
        return leftData != null && position >= 0 && position < leftData.size() ? leftData.get(position) : null;
    }

    /** The cell at row x (left index) and column y (top index). */
    public M getMajorItem(int x, int y) {
        if (majorData == null || x < 0 || x >= majorData.size() || majorData.get(x) == null) {
            return null;
        }
        List<M> row = majorData.get(x);
        return y >= 0 && y < row.size() ? row.get(y) : null;
    }

    /** Rebinds headers and cells. */
    public void notifyDataSetChanged() {
        topAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();
        majorAdapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getTopRecyclerViewAdapter() {
        return topAdapter;
    }

    public int getCellItemViewType(int verticalPosition, int horizontalPosition) {
        return 0;
    }

    public int getTopItemViewType(int position) {
        return 0;
    }

    public int getLeftItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(@NonNull RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /** The view in the corner above the left headers. */
    public abstract View onCreateTopLeftView();

    private class TopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateTopViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindTopViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return getTopItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return topData == null ? 0 : topData.size();
        }
    }

    private class LeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateLeftViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindLeftViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return getLeftItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return leftData == null ? 0 : leftData.size();
        }
    }

    /** One holder per row; its cells are created and bound in a horizontal LinearLayout. */
    private class MajorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind removes the row's cell views and creates and binds new holders for every
            // column, so no cell view is reused; the library's ExcelPanel recycles cell views
            // within each row.
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            List<M> cells = majorData == null ? null : majorData.get(position);
            int count = cells == null ? 0 : cells.size();
            for (int column = 0; column < count; column++) {
                RecyclerView.ViewHolder cell = onCreateCellViewHolder(row, getCellItemViewType(position, column));
                row.addView(cell.itemView);
                onBindCellViewHolder(cell, position, column);
            }
        }

        @Override
        public int getItemCount() {
            return majorData == null ? 0 : majorData.size();
        }
    }
}

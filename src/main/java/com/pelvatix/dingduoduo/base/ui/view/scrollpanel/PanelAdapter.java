/*
 * Supplies a ScrollablePanel with its grid: the row and column counts, a view type for each cell,
 * and holders. The panel creates and binds a new holder for every cell on each rebuild and never
 * recycles them.
 */
package com.pelvatix.dingduoduo.base.ui.view.scrollpanel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ScrollablePanel 的数据适配器。第 0 行是固定的表头，第 0 列是固定的左侧栏，
 * (0,0) 是左上角的格子
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}

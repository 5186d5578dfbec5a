/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper),
 * which the registry does not serve. Used by BaseQuickAdapter.expand/collapse/expandAll.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items the adapter inserts after it when expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}

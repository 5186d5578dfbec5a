/*
 * Stand-in for MaterialList 3.x (com.github.dexafree:materiallist), which the registry does not
 * serve. Only the members the app calls.
 */
package com.dexafree.materialList.card.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;

/** A card holding a list: the adapter goes into the first ListView of the card layout. */
public class ListCardProvider extends CardProvider<ListCardProvider> {

    private ListAdapter adapter;

    public ListCardProvider setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        ListView list = firstOf(view, ListView.class);
        if (list == null || adapter == null) {
            return;
        }
        list.setAdapter(adapter);
        // The list sits in a scrolling card list, so it is as tall as all its rows.
        int width = View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        if (params != null) {
            params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            list.setLayoutParams(params);
        }
    }
}

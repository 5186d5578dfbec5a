/*
 * Stand-in for MaterialList 3.x (com.github.dexafree:materiallist), which the registry does not
 * serve. Only the members the app calls.
 */
package com.dexafree.materialList.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Layout and rendering of a card. The default render puts the title (and its colour) into the
 * first TextView of the card layout; subclasses override render to fill their own views.
 */
@SuppressWarnings("unchecked")
public class CardProvider<T extends CardProvider<?>> {

    private Card.Builder builder;
    private int layoutId;
    private String title;
    private String subtitle;
    private Integer titleColor;

    void attach(Card.Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    public T setLayout(int layoutId) {
        this.layoutId = layoutId;
        return (T) this;
    }

    public int getLayout() {
        return layoutId;
    }

    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    public String getTitle() {
        return title;
    }

    public T setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return (T) this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public T setTitleColor(int color) {
        this.titleColor = color;
        return (T) this;
    }

    public T setTitleResourceColor(int colorRes) {
        return setTitleColor(getContext().getResources().getColor(colorRes));
    }

    public Card.Builder endConfig() {
        return builder;
    }

    /** Fills the inflated card layout. */
    public void render(View view, Card card) {
        TextView titleView = firstOf(view, TextView.class);
        if (titleView != null && title != null) {
            titleView.setText(title);
            if (titleColor != null) {
                titleView.setTextColor(titleColor);
            }
        }
    }

    /** The first view of the given type in the tree, depth first. */
    protected static <V extends View> V firstOf(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Stand-in for MaterialList 3.x (com.github.dexafree:materiallist), which the registry does not
 * serve. Only the members the app calls.
 */
package com.dexafree.materialList.card;

import android.content.Context;

/** One card of a MaterialListView: its provider (layout and rendering) and an optional tag. */
public class Card {

    private final CardProvider<?> provider;
    private final Object tag;

    private Card(Builder builder) {
        this.provider = builder.provider;
        this.tag = builder.tag;
    }

    public CardProvider<?> getProvider() {
        return provider;
    }

    public Object getTag() {
        return tag;
    }

    /** Builds a card: set the tag, pick the provider, configure it, then endConfig().build(). */
    public static class Builder {
        final Context context;
        private CardProvider<?> provider;
        private Object tag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public <T extends CardProvider<?>> T withProvider(T provider) {
            this.provider = provider;
            provider.attach(this);
            return provider;
        }

        public Card build() {
            return new Card(this);
        }
    }
}

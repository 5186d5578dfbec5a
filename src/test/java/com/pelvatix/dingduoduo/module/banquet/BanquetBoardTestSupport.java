/*
 * Static helpers shared by the banquet tests. addBanquetOrder builds one order record, with one
 * meal on the given tables, and inserts it into the stub server's banquetOrders store. The tests
 * then read that record for the server's updates. findText and hasText search a view tree for a
 * TextView with exactly the given text. They only see views that exist, so RecyclerView rows have
 * to be laid out before they are searched.
 */
package com.pelvatix.dingduoduo.module.banquet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

/**
 * Banquet orders stored the way the banquet order screen stores them, and small view lookups for
 * the banquet board tests.
 */
public final class BanquetBoardTestSupport {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private BanquetBoardTestSupport() {
    }

    /** Stores a banquet order of shop 101 with one meal (date, meal type) on the given seed tables. */
    public static JsonObject addBanquetOrder(StubServer server, int status, long mealDate, int mealTimeTypeID,
                                             String bookerName, String bookerTel, long... tableIDs) {
        // Each table ID must name a record in the server's tables store, because the table name is
        // copied from it. The meal's date is also used as the order's banquetTime.
        JsonObject o = new JsonObject();
        o.addProperty("shopID", 101);
        o.addProperty("orderStatus", status);
        o.addProperty("bookerName", bookerName);
        o.addProperty("bookerTel", bookerTel);
        o.addProperty("banquetTime", mealDate);
        // The banquet type is stored as a single string and is the same for every order.
        o.addProperty("banquetType", "1,婚宴");
        o.addProperty("userSeviceID", 5001);
        o.addProperty("userSeviceName", "Wang Li");
        o.addProperty("createTime", "2026-01-01 10:00:00");
        JsonArray tables = new JsonArray();
        for (long id : tableIDs) {
            JsonObject t = new JsonObject();
            t.addProperty("tableID", id);
            // Copies the seed table's name, so lists and boards show the same label (such as A01)
            // as the table board.
            t.addProperty("tableName", Store.str(server.store().get("tables", id), "tableName"));
            tables.add(t);
        }
        JsonObject meal = new JsonObject();
        meal.addProperty("mealDate", mealDate);
        meal.addProperty("mealTimeTypeID", mealTimeTypeID);
        // Guests are ten per table, so an order on tables 1 and 3 gets a mealPerson of 20.
        meal.addProperty("mealPerson", 10 * tableIDs.length);
        meal.add("tableItemModels", tables);
        JsonArray meals = new JsonArray();
        meals.add(meal);
        o.add("bookOrderModels", meals);
        // The object returned is the one the tests later read; its id comes from the store.
        return server.store().insert("banquetOrders", o);
    }

    /** True when the view or one of its descendants is a TextView showing exactly this text. */
    public static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /**
     * Searches depth-first, parent before children, and returns the first exact match; a partial
     * text never matches.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

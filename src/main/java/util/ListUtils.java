package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.MultiItemAdapter;

/**
 * List helpers for the row lists and the data classes.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** Orders adapter rows by view type, keeping the order of rows of the same type. */
    public static void sort(List<Object> items) {
        List<MultiItemAdapter.Item> rows = new ArrayList<>();
        for (Object item : items) {
            // Every element must be an Item, or this throws before the list is cleared, leaving it
            // unchanged.
            rows.add((MultiItemAdapter.Item) item);
        }
        Collections.sort(rows);
        items.clear();
        items.addAll(rows);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        // A fresh ArrayList copy, so it can grow, unlike the fixed-size view from Arrays.asList.
        return new ArrayList<>(Arrays.asList(elements));
    }
}

/*
 * Keeps an in-memory list of items for an adapter and answers count, item and id from it, so
 * subclasses only build views; each position doubles as the item's id.
 */
package cn.brironia.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter基类: holds the items; subclasses only write getView.
 */

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the items and refreshes the list.
     */
    public void addAllItems(List<T> list) {
        // A null list adds nothing but still notifies, which redraws the views.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Keeps the grid's DragItems in display order and reuses one DragItem per View. itemList holds the
 * current order, indexed by position. itemMap caches each view's wrapper, so inserting the same
 * view again reuses its item and scroller.
 */
package com.huxq17.handygridview;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DragItemManager {
    private LinkedHashMap<View, DragItem> itemMap = new LinkedHashMap<>();
    private LinkedList<DragItem> itemList = new LinkedList<>();
    private HandyGridView gridView;

    public DragItemManager(HandyGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * position must lie between 0 and size(), or LinkedList.add throws. A view already known gets
     * its existing item back.
     */
    public void insertItem(int position, View view) {
        DragItem dragItem = itemMap.get(view);
        if (dragItem == null) {
            dragItem = new DragItem(view);
            dragItem.setGridView(gridView);
            itemMap.put(view, dragItem);
        }
        itemList.add(position, dragItem);
    }

    /**
     * Removes only from the list; the map keeps the wrapper for a later insertItem of the same
     * view.
     */
    public void removeItemAt(int position) {
        itemList.remove(position);
    }

    public int size() {
        return itemList.size();
    }

    public boolean removeItem(DragItem dragItem) {
        return itemList.remove(dragItem);
    }

    public DragItem getItem(int position) {
        return itemList.get(position);
    }

    /**
     * Each item's scroll is cancelled before removal, so no queued scroll keeps moving a view that
     * is no longer managed.
     */
    public void clear() {
        itemMap.clear();
        Iterator<DragItem> iter = itemList.iterator();
        while (iter.hasNext()) {
            DragItem dragItem = iter.next();
            dragItem.cancelMove();
            iter.remove();
        }
    }
}

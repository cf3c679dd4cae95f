// Stand-in for com.baoyz.swipemenulistview.SwipeMenu (SwipeMenuListView library, not served):
// only what the app calls, written from its callers.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, left to right. An item's index in this list is the index
 * the menu item click listener receives.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}

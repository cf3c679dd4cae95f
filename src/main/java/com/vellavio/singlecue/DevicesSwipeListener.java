package com.vellavio.singlecue;

/**
 * Declares no members; passed to setOnSwipeListener without adding behavior of its own.
 */
final class DevicesSwipeListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
    DevicesSwipeListener() {
        super();
    }
}

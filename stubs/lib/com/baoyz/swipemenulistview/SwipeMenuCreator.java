// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView library, not served):
// only what the app calls, written from its callers.
package com.baoyz.swipemenulistview;

/**
 * Fills the swipe menu of a list row. SwipeMenuListView calls it once for each row view it builds.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

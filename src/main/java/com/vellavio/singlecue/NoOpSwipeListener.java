package com.vellavio.singlecue;

/**
 * Adds no members of its own; an instance only satisfies the implemented type.
 */
final class NoOpSwipeListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
}

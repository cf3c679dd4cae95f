package com.vellavio.singlecue;

/**
 * Declares no members of its own.
 */
final class NoOpSwipeMenuListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {}

package com.vellavio.singlecue;

/**
 * Set on the device list as its swipe listener; it declares no members.
 */
final class EmptySwipeListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
}

package com.vellavio.singlecue;

/**
 * Set on the volume and channel list as its swipe listener; it ignores the start and end of a
 * swipe.
 */
final class EmptySwipeListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}

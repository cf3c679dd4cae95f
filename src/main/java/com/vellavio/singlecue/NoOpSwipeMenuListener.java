package com.vellavio.singlecue;

/**
 * Ignores the start and end of a swipe.
 */
final class NoOpSwipeMenuListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}

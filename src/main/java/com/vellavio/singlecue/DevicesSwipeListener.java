package com.vellavio.singlecue;

/**
 * Passed to setOnSwipeListener; it ignores the start and end of a swipe.
 */
final class DevicesSwipeListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
    DevicesSwipeListener() {
        super();
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}

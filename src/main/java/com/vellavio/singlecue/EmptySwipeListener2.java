package com.vellavio.singlecue;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Serves as the activity list's swipe listener; it ignores the start and end of a swipe.
 */
final class EmptySwipeListener2 implements SwipeMenuListView.OnSwipeListener {
    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}

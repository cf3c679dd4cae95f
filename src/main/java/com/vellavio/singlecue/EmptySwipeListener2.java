package com.vellavio.singlecue;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * This class declares no members of its own and serves as the list's swipe listener.
 */
final class EmptySwipeListener2 implements SwipeMenuListView.OnSwipeListener {
}

/*
 * Lets a page report its title, subtitle, toolbar, swipe and action state, and receive done,
 * previous, refresh and back events.
 */
package com.vellavio.singlecue;

public interface FragmentCallbacks {
    boolean onDone();

    String getSubtitle();

    String getTitle();

    boolean isActionEnabled();

    boolean isSwipeEnabled();

    boolean isToolbarVisible();

    void onPrevious();

    void onRefresh();

    void refreshContent();

    boolean handleBackPressed();
}

/*
 * Runs two seconds after the bridges-found message to switch to the bridge list, then sizes the
 * list view to fit its rows.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.Utils.Utils;

final class ShowBridgeSelectionRunnable implements Runnable {
    private ShowBridgesFoundRunnable parent;

    ShowBridgeSelectionRunnable(final ShowBridgesFoundRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.showBridgeList();
        Utils.setListViewHeightByChildren(parent.fragment.bridgeListView);

    }
}

/*
 * Runnable posted with a delay from onCreateView. It re-sorts the scene adapter through
 * notifyDataSetChanged and resizes the list view to its rows.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.Utils.Utils;

final class RefreshRunnable implements Runnable {
    private HueSceneFragment fragment;

    RefreshRunnable(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.sceneAdapter.notifyDataSetChanged();
        Utils.setListViewHeightByChildren(this.fragment.sceneList);
    }
}

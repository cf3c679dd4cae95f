/*
 * Unchecks the given menu item, then passes its id to MainScreenActivity.selectMenuItem for the
 * stored screen.
 */
package com.vellavio.singlecue;

import android.view.MenuItem;

final class MenuItemCheckRunnable implements Runnable {
    private MenuItem item;
    private MainScreenActivity screen;

    MenuItemCheckRunnable(MainScreenActivity mainScreenActivity, MenuItem menuItem) {
        this.screen = mainScreenActivity;
        this.item = menuItem;
    }

    @Override
    public final void run() {
        this.item.setChecked(false);
        MainScreenActivity.selectMenuItem(this.screen, this.item.getItemId());
    }
}

/*
 * Builds the swipe-revealed actions for each row of ActivitiesFragment's list: a settings item,
 * then a delete item. Both get the same dark background and share one width derived from the icon
 * size.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vellavio.singlecue.Utils.Utils;

final class DeviceRowMenuCreator implements SwipeMenuCreator {
    private ActivitiesFragment fragment;

    DeviceRowMenuCreator(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void create(SwipeMenu menu) {
        SwipeMenuItem settingsItem = new SwipeMenuItem(this.fragment.getMqttActivity().getApplicationContext());
        settingsItem.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        // Both items get their width from Utils.getIconSizePx, so the two buttons are equally
        // wide.
        settingsItem.setWidth(Utils.getIconSizePx((Context) this.fragment.getMqttActivity()));
        settingsItem.setIcon(R.drawable.row_settings);
        menu.addMenuItem(settingsItem);

        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.fragment.getMqttActivity().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        deleteItem.setWidth(Utils.getIconSizePx((Context) this.fragment.getMqttActivity()));
        deleteItem.setIcon(R.drawable.row_delete);

        // Delete is added after settings, so it sits in the second position of the row's menu.
        menu.addMenuItem(deleteItem);
    }
}

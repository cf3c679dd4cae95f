/*
 * Builds the swipe menu of every device row with two items, edit first and delete second. That
 * order gives the indices 0 and 1 that DevicesMenuItemListener switches on. Both items use the
 * same background color and a width from Utils.getIconSizePx.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vellavio.singlecue.Utils.Utils;

final class DevicesMenuCreator implements SwipeMenuCreator {
    private DeviceListFragment fragment;

    DevicesMenuCreator(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void create(SwipeMenu menu) {
        SwipeMenuItem editItem = new SwipeMenuItem(this.fragment.getMqttActivity()
                .getApplicationContext());
        editItem.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        editItem.setWidth(Utils.getIconSizePx((Context) this.fragment.getMqttActivity()));
        editItem.setIcon(R.drawable.row_settings);
        menu.addMenuItem(editItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this.fragment.getMqttActivity()
                .getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        deleteItem.setWidth(Utils.getIconSizePx((Context) this.fragment.getMqttActivity()));
        // Delete is added second, so a tap on it arrives with index 1.
        deleteItem.setIcon(R.drawable.row_delete);
        menu.addMenuItem(deleteItem);
    }
}

/*
 * Builds the swipe menu that each list row gets: a settings item and then a delete item, both with
 * the same dark background and a width taken from Utils.getIconSizePx.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vellavio.singlecue.Utils.Utils;

/**
 * Creates the settings and delete swipe menu items
 */
final class ActivityListMenuCreator implements SwipeMenuCreator {

    private ActivityListFragment owner;

    ActivityListMenuCreator(ActivityListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void create(SwipeMenu menu) {
        //create setting item
        SwipeMenuItem activitySettingItem = new SwipeMenuItem(owner.getMqttActivity().getApplicationContext());
        activitySettingItem.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        activitySettingItem.setWidth(Utils.getIconSizePx((Context) owner.getMqttActivity()));
        activitySettingItem.setIcon(R.drawable.row_settings);
        // Added first, so its click index is 0; the delete item gets index 1, the only index
        // ActivityListMenuItemClickListener acts on.
        menu.addMenuItem(activitySettingItem);

        //create delete item
        SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getMqttActivity().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        deleteItem.setWidth(Utils.getIconSizePx((Context) owner.getMqttActivity()));
        deleteItem.setIcon(R.drawable.row_delete);
        menu.addMenuItem(deleteItem);
    }

}

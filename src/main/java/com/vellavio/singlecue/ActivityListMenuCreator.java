package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.a_2;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;
import com.vellavio.singlecue.Utils.Utils;

/**
 * Creates the settings and delete swipe menu items
 */
final class ActivityListMenuCreator implements c {

    private ActivityListFragment owner;

    ActivityListMenuCreator(ActivityListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(a_2 menu) {
        //create setting item
        d activitySettingItem = new d(owner.getMqttActivity().getApplicationContext());
        activitySettingItem.a(new ColorDrawable(Color.rgb(0, 46, 56)));
        activitySettingItem.c(Utils.getMenuItemWidth((Context) owner.getMqttActivity()));
        activitySettingItem.b(R.drawable.row_settings);
        // The order in which items are added sets the click index: the setting item is 0.
        menu.a(activitySettingItem);

        //create delete item
        d deleteItem = new d(owner.getMqttActivity().getApplicationContext());
        deleteItem.a(new ColorDrawable(Color.rgb(0, 46, 56)));
        deleteItem.c(Utils.getMenuItemWidth((Context) owner.getMqttActivity()));
        deleteItem.b(R.drawable.row_delete);
        // The delete item is added second, so it is index 1, the case
        // ActivityListMenuItemClickListener handles.
        menu.a(deleteItem);
    }

}

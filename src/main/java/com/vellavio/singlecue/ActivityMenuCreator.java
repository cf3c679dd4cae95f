/*
 * Builds the two swipe actions shown behind each row of the volume and channel list: a settings
 * item and then a delete item, both with the same background colour and an icon-sized width. Menu
 * items are indexed in the order they are added, so settings is index 0 and delete is index 1, the
 * index ActivityMenuItemClickListener acts on.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vellavio.singlecue.Utils.Utils;

final class ActivityMenuCreator implements SwipeMenuCreator {
    private VolumeChannelFragment fragment;

    ActivityMenuCreator(final VolumeChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(final SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        item.setWidth(Utils.getIconSizePx((Context) fragment.getActivity()));
        item.setIcon(R.drawable.row_settings);
        menu.addMenuItem(item);

        item = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0, 46, 56)));
        item.setWidth(Utils.getIconSizePx((Context) fragment.getActivity()));
        item.setIcon(R.drawable.row_delete);
        menu.addMenuItem(item);
    }
}

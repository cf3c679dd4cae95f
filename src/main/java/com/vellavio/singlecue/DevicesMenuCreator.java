package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;
import com.vellavio.singlecue.Utils.Utils;

/**
 * Builds the per-row menu with the settings icon first and the delete icon second.
 */
final class DevicesMenuCreator implements c {
    private DeviceListFragment fragment;

    DevicesMenuCreator(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keep this order in step with DevicesMenuItemListener, which runs edit for mode 0 and delete
     * for mode 1. Both items use the same background color and icon size.
     */
    @Override
    public final void a(com.baoyz.swipemenulistview.a_2 menu) {
        d editItem = new d(this.fragment.getMqttActivity()
                .getApplicationContext());
        editItem.a(new ColorDrawable(Color.rgb(0, 46, 56)));
        editItem.c(Utils.getIconSizePx((Context) this.fragment.getMqttActivity()));
        editItem.b(R.drawable.row_settings);
        menu.a(editItem);

        d deleteItem = new d(this.fragment.getMqttActivity()
                .getApplicationContext());
        deleteItem.a(new ColorDrawable(Color.rgb(0, 46, 56)));
        deleteItem.c(Utils.getIconSizePx((Context) this.fragment.getMqttActivity()));
        deleteItem.b(R.drawable.row_delete);
        menu.a(deleteItem);
    }
}

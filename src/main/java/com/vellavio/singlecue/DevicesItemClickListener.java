/*
 * A plain tap on a row opens that row's swipe menu, so edit and delete can be reached without
 * swiping.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;

final class DevicesItemClickListener implements AdapterView.OnItemClickListener {
    private DeviceListFragment fragment;

    DevicesItemClickListener(DeviceListFragment fragment_) {
        super();
        this.fragment = fragment_;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.listView.smoothOpenMenu(position);
    }
}

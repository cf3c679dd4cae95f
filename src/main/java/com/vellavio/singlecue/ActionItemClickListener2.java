/*
 * Handles a tap on an action row of the device summary. It reads the tapped StringIntPair and asks
 * the hosting activity to go to the screen given by the pair's second value.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;

import com.vellavio.singlecue.pair.StringIntPair;

final class ActionItemClickListener2 implements AdapterView.OnItemClickListener {

    private DeviceSummaryFragment fragment;

    ActionItemClickListener2(DeviceSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StringIntPair str = (StringIntPair) parent.getItemAtPosition(position);
        // The cast requires the fragment to be hosted by a DevicesEditActivity; any other host
        // makes it throw ClassCastException.
        DevicesEditActivity activity = (DevicesEditActivity) fragment.getMqttActivity();
        activity.goToScreen(str.getSecond());
    }
}

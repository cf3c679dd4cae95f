/*
 * Forwards a tapped action row's number to the edit screen that hosts the fragment, which decides
 * what to do with it.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;

import com.vellavio.singlecue.pair.StringIntPair;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    private SummaryEditFragment owner;

    ActionItemClickListener(SummaryEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's pair comes from the adapter, and only its second value is passed on; the cast
        // needs the host to be an ActivitiesEditActivity.
        StringIntPair pair = (StringIntPair) parent.getItemAtPosition(position);
        ((ActivitiesEditActivity) owner.getMqttActivity()).onOptionSelected(pair.getSecond());
    }
}

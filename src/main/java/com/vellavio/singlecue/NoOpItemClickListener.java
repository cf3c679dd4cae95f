/*
 * Accepts item clicks on a list and does nothing with them, whatever the position.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}

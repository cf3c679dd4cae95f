/*
 * Turns a tap on an input's name into a toggle-on call of the row's toggle listener with no toggle
 * button, so tapping the name selects the input.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.components.OnToggleChangeListener;

final class ToggleClickListener implements View.OnClickListener {

    private OnToggleChangeListener toggleListener;

    ToggleClickListener(OnToggleChangeListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.toggleListener.onToggleChanged(null, true);
    }
}

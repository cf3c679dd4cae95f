package com.vellavio.singlecue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Clears the input when a finger lifts over the right-hand compound drawable.
 */
final class ClearTextTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP is checked, so the text is cleared on release rather than on press.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right compound drawable
            if (event.getRawX() >= (v.getRight() - ((AutoCompleteTextView) v).getCompoundDrawables()[2].getBounds().width())) {
                // Clear the text when the right drawable is tapped
                ((AutoCompleteTextView) v).setText("");
            }
        }
        // Returning false lets the field still handle the touch for focus and cursor placement.
        return false;
    }
}

/*
 * Touch listener that empties an AutoCompleteTextView's text without consuming the touch.
 */
package com.vellavio.singlecue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

final class ClearTextOnTouchListener implements View.OnTouchListener {
    ClearTextOnTouchListener() {
    }

    // Clears the text when the right-hand compound drawable is tapped
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP and index 2 of getCompoundDrawables() is the right drawable, so
        // the view must be an AutoCompleteTextView with a right drawable set.
        if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= view.getRight() - ((AutoCompleteTextView) view).getCompoundDrawables()[2].getBounds().width()) {
            ((AutoCompleteTextView) view).setText("");
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}

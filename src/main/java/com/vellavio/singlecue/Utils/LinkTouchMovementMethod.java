/*
 * A single shared LinkMovementMethod that keeps the normal handling of link clicks and also
 * reports each touch event to one optional listener.
 */
package com.vellavio.singlecue.Utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * Created lazily in getInstance without synchronization. Every TextView using it shares one
     * touch listener, and setTouchListener replaces any earlier one.
     */
    private static LinkTouchMovementMethod instance;
    private LinkTouchListener touchListener;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }

        return instance;
    }

    public final void setTouchListener(LinkTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The base class handles the link first, and its result is returned whatever the listener
        // does.
        boolean result = super.onTouchEvent(widget, buffer, event);
        if (this.touchListener != null) {
            touchListener.onLinkTouch(event);
        }
        return result;
    }
}

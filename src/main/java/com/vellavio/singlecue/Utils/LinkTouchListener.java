/*
 * Gets every touch event that LinkTouchMovementMethod sees, after link handling; its return value
 * is ignored.
 */
package com.vellavio.singlecue.Utils;

import android.view.MotionEvent;

public interface LinkTouchListener {
    boolean onLinkTouch(MotionEvent event);
}

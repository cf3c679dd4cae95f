/*
 * Tracks privacy_policy_clicked when a touch on the link ends. It returns false so the touch is
 * not consumed and normal link handling still runs.
 */
package com.vellavio.singlecue;

import android.view.MotionEvent;

import com.vellavio.singlecue.Utils.LinkTouchListener;
import com.vellavio.singlecue.analytics.SCAnalytics;

final class SignUpTouchListener implements LinkTouchListener {
    private SignUpActivity activity;
    
    SignUpTouchListener(SignUpActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onLinkTouch(MotionEvent event) {
        // 1 is MotionEvent.ACTION_UP, so only the release is counted, not the down or move events.
        if (event.getAction() == 1) {
            SCAnalytics.getInstance(this.activity).trackEvent("privacy_policy_clicked");
        }

        return false;
    }
}

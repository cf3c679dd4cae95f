/*
 * Logs privacy_policy_clicked only when a touch on the link ends with ACTION_UP, so the down and
 * move events of the same touch are not counted; it returns false for every event.
 */
package com.vellavio.singlecue;

import android.view.MotionEvent;

import com.vellavio.singlecue.Utils.LinkTouchListener;
import com.vellavio.singlecue.analytics.SCAnalytics;

final class PrivacyPolicyTouchListener implements LinkTouchListener {

    private AboutActivity activity;

    PrivacyPolicyTouchListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLinkTouch(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            SCAnalytics.getInstance(activity).trackEvent("privacy_policy_clicked");
        }
        return false;
    }
}

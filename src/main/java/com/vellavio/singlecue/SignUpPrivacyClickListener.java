/*
 * On a click, records privacy_policy_clicked both as a connectivity event and as a tracked event.
 * It then moves to PositionSCActivity with the left-in transition and finishes the sign up screen,
 * so pressing back does not return to it.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

final class SignUpPrivacyClickListener implements View.OnClickListener {
    private SignUpActivity activity;

    SignUpPrivacyClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, PositionSCActivity.class);
        SCAnalytics.getInstance(activity).sendEvent(activity, "connectivity", "privacy_policy_clicked");
        SCAnalytics.getInstance(activity).trackEvent("privacy_policy_clicked");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        activity.finish();
    }
}

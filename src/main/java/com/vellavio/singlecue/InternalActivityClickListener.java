/*
 * Click handler that forwards any tap to InternalActivity's static action-button handler, passing
 * the activity it was built with.
 */
package com.vellavio.singlecue;

import android.view.View;

final class InternalActivityClickListener implements View.OnClickListener {
    private InternalActivity activity;

    InternalActivityClickListener(InternalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InternalActivity.onActionButtonClick(this.activity);
    }
}

/*
 * Click handler on the relaunch error screen that restarts the application through Utils, passing
 * the activity as its Context.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class RelaunchClickListener implements View.OnClickListener {
    private ErrorRelaunchAppActivity activity;

    RelaunchClickListener(ErrorRelaunchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Utils.restartApplication((Context) this.activity);
    }
}

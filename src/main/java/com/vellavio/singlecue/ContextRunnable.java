/*
 * Runnable that restarts the application through Utils, using the context captured at
 * construction.
 */
package com.vellavio.singlecue;

import android.content.Context;

import com.vellavio.singlecue.Utils.Utils;

final class ContextRunnable implements Runnable {
    private Context context;

    ContextRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Utils.restartApplication(this.context);
    }
}

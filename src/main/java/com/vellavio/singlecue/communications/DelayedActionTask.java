/*
 * Runnable scheduled by DelayedDismissClickListener that, when it fires, checks internet
 * connectivity using that listener's activity and prompt.
 */
package com.vellavio.singlecue.communications;

import com.vellavio.singlecue.Utils.Utils;

final class DelayedActionTask implements Runnable {

    private DelayedDismissClickListener owner;

    DelayedActionTask(DelayedDismissClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Utils.checkInternetConnected(owner.activity, owner.prompt);
    }
}

/*
 * Runs 1.5 s after a learned code is stored. It takes the device's reverse-lookup code set and
 * starts a ReverseLookupTask with it for the same fragment.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.model.Codeset;

final class CodeSetRunnable implements Runnable {
    private CodeSendTask task;

    CodeSetRunnable(CodeSendTask codeSendTask) {
        this.task = codeSendTask;
    }

    public final void run() {
        Codeset codeset = this.task.owner.device.getReverseLookup().getCodeSet();
        new ReverseLookupTask(this.task.owner).execute(new Codeset[]{codeset});
    }
}

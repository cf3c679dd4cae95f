/*
 * Lets a thread wait for the asynchronous connectivity check. The result is stored in
 * Utils.connectedResult before the semaphore is released, so a thread that reads it after acquire
 * sees the new value.
 */
package com.vellavio.singlecue.Utils;

import java.util.concurrent.Semaphore;

final class SemaphoreConnectivityCallback implements ConnectivityCallback {

    private Semaphore semaphore;

    SemaphoreConnectivityCallback(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final void onConnectivityChecked(boolean connected) {
        Utils.connectedResult = connected;
        this.semaphore.release();
    }
}

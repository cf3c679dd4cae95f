/*
 * Reacts to a reported connection state on the fragment's behalf. A Connected state marks the
 * broker as connected and starts Wi-Fi polling. Any other state starts an internet connectivity
 * check, whose result goes back to the fragment as its ConnectivityCallback.
 */
package com.vellavio.singlecue;

import android.content.Context;

import com.vellavio.singlecue.Utils.ConnectivityCallback;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ConnectionState;

final class ConnectionStateRunnable implements Runnable {
    private MainFragment fragment;
    private ConnectionState state;

    ConnectionStateRunnable(MainFragment fragment, ConnectionState state) {
        this.fragment = fragment;
        this.state = state;
    }

    public final void run() {
        if(this.state == ConnectionState.Connected) {
            this.fragment.brokerConnected = true;
            this.fragment.startWifiPolling();
        } else {
            Utils.checkInternetConnected((Context) this.fragment.getActivity(), (ConnectivityCallback) this.fragment);
        }

    }
}

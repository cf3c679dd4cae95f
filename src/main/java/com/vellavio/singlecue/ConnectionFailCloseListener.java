/*
 * Handler for the connection-failure dialog's button: closing it resets the host DevicesNavigator
 * through AlexaPairingFragment.resetNavigator, which ignores hosts of any other type.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class ConnectionFailCloseListener implements DialogInterface.OnClickListener {

    private AlexaPairingFragment fragment;

    ConnectionFailCloseListener(AlexaPairingFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlexaPairingFragment.resetNavigator(fragment);
    }

}

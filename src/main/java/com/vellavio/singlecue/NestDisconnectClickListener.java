/*
 * Confirm handler for disconnecting Nest. It reads the stored access token, deletes all Nest
 * devices and their activities from the model, then revokes the token if one was stored.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.nest.AccessToken;

final class NestDisconnectClickListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    NestDisconnectClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AccessToken nestToken = Model.getInstance(this.fragment.getActivity()).getNestToken(this.fragment.getActivity());
        Model.getInstance(this.fragment.getActivity()).deleteAllNestDevicesAndTheirAct(this.fragment.getActivity());
        // With no stored token, only the local deletion happens.
        if(nestToken != null) {
            this.fragment.revokeNestToken(nestToken);
        }

    }
}

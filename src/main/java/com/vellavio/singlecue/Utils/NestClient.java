/*
 * Loads thermostat data and revokes tokens through background tasks. loadThermostats stores the
 * token and listener in fields that ThermostatsFetchTask reads, so a second call replaces the
 * listener an earlier task will report to.
 */
package com.vellavio.singlecue.Utils;

import android.content.Context;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.nest.AccessToken;

public final class NestClient {
    AccessToken nestToken;
    ThermostatsListener listener;

    public final void loadThermostats(Context context, ThermostatsListener listener) {
        this.nestToken = Model.getInstance(context).getNestToken(context);
        this.listener = listener;
        new ThermostatsFetchTask(this, (byte) 0).execute();
    }

    public final void deactivateToken(AccessToken token) {
        // A null string from getToken is passed on, and the task then skips the request.
        new TokenDeactivationTask().execute(token.getToken());
    }
}

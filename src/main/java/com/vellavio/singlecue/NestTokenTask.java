package com.vellavio.singlecue;

import android.app.Activity;
import android.os.AsyncTask;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.nest.AccessToken;

/**
 * Exchanges a Nest authorization code for an access token in the background and stores it as the
 * global Nest token. The params are the code, then the client id and secret; the token URL is
 * built from the code.
 */
final class NestTokenTask extends AsyncTask<String, Void, AccessToken> {
    private MainFragment fragment;

    NestTokenTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final AccessToken doInBackground(String... params) {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return null;
        }
        return (AccessToken) new AccessTokenLoader(activity, params[0]).loadInBackground();
    }

    @Override
    protected final void onPostExecute(AccessToken token) {
        Activity activity = this.fragment.getActivity();
        if (token != null && activity != null && !activity.isFinishing()) {
            Model.getInstance(activity).saveNestGlobalToken(activity, token);
        }
    }
}

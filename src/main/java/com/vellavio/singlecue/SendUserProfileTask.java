/*
 * Uploads a user profile on a background thread through a ServerClient built from the application
 * context. Any exception is printed and dropped, nothing is returned and the pre and post hooks
 * are empty. As a result, the sign up screen gets no signal of success or failure.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.UserProfile;

final class SendUserProfileTask extends AsyncTask<Void, Void, Void> {
    private SignUpActivity activity;
    private final UserProfile profile;

    private SendUserProfileTask(SignUpActivity activity, UserProfile userProfile) {
        this.activity = activity;
        this.profile = userProfile;
    }

    private Void sendProfile() {
        ServerClient client = new ServerClient(this.activity.getApplicationContext());
        try {
            client.sendUserProfile(this.profile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        return sendProfile();
    }

    @Override
    protected final void onPreExecute() {}

    @Override
    protected final void onPostExecute(Void result) {}

    /**
     * Ignores the byte argument and delegates to the private constructor.
     */
    SendUserProfileTask(SignUpActivity activity, UserProfile userProfile, byte marker) {
        this(activity, userProfile);
    }
}

/*
 * Runs a press-and-hold send on a background thread, repeating until the activity's paused flag is
 * set, its remoteInfo becomes null or it finishes. If the remote link is connected, it writes
 * encoded START, CONTINUE and STOP codes through remoteController. Otherwise it calls
 * checkMultiField on a SettingsStore again and again. The string passed from doInBackground to
 * onPostExecute carries the outcome. Only a null result reports the ConnectionError saved in
 * pending.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.SettingsStore;

/**
 * Task that keeps sending the current remote code until sending is paused or the activity finishes.
 */
final class RepeatSendTask extends AsyncTask<Void, Void, String> {

    /**
     * Set on the background thread only when the settings-store path fails; read afterwards by
     * onPostExecute.
     */
    private ConnectionError pending;
    private MobileRemoteActivity activity;

    private RepeatSendTask(MobileRemoteActivity activity) {
        this.activity = activity;
    }

    RepeatSendTask(MobileRemoteActivity activity, byte tag) {
        this(activity);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... voids) {
        return sendRepeatedly();
    }

    /**
     * When sending message repeatedly is run on a background thread,
     * this is the heart beat, where the repeated sending takes place
     *
     * @return String
     */
    private String sendRepeatedly() {

        // These stay null unless remoteInfo exists, so the check below also covers any command
        // that encodeCommand returned as null.
        byte[] startCode = null;
        byte[] continueCode = null;
        byte[] stopCode = null;
        String result = null;

        if (activity.isRemoteConnected()) {
            //The Remote control is already connected
            if (activity.remoteInfo != null) {
                startCode = MobileRemoteActivity.encodeCommand(activity.remoteInfo, "START");
                continueCode = MobileRemoteActivity.encodeCommand(activity.remoteInfo, "CONTINUE");
                stopCode = MobileRemoteActivity.encodeCommand(activity.remoteInfo, "STOP");
            }
            if (activity.remoteInfo == null || startCode == null || continueCode == null || stopCode == null) {
                // An empty string rather than null, so onPostExecute reports nothing when the
                // codes cannot be built.
                result = "";
            } else {
                //send the START code
                activity.remoteController.writeByteCharacteristic(startCode);
                // Leaves 250 ms between START and the first CONTINUE; an interrupt only shortens
                // the pause.
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                }

                // Starting at 0 makes the first pass always send, since the current time minus 0
                // exceeds 300.
                long timeElapsedForVibrate = 0;

                //main feedback/buzz cycle
                while((activity.remoteInfo != null) && (!activity.paused) && (!activity.isFinishing())) {
                    //throttle the buzzing
                    if ((System.currentTimeMillis() - timeElapsedForVibrate) > 300) {
                        // With 30 ms pauses, each CONTINUE and 50 ms buzz goes out about every
                        // eleventh pass, roughly every 330 ms.
                        timeElapsedForVibrate = System.currentTimeMillis();
                        activity.vibrator.vibrate(50);
                        activity.remoteController.writeByteCharacteristic(continueCode);
                    }
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                    }
                }
                //ending the buzz
                activity.remoteController.writeByteCharacteristic(stopCode);
                result = "OK";
            }
        } else {
            // Stays false if the loop never runs, which leaves result null and triggers the error
            // report.
            boolean success = false;
            String repeatedUrl;
            int codeRepeat;
            SettingsStore store = DeviceConnectionFactory.create(activity,
                    activity.activeCue.isSupportIot(activity), activity.activeCue.getSerialNum());
            while((activity.remoteInfo != null) && (!activity.paused) && (!activity.isFinishing())) {
                activity.vibrator.vibrate(50);
                repeatedUrl = activity.activeCue.getIpUrl();
                if (activity.remoteInfo.isIRRepeatOverride()) {
                    codeRepeat = 3;
                } else {
                    codeRepeat = activity.remoteInfo.getCode().getMinRepeat();
                }
                // Only the last call's outcome counts, because success is overwritten on each pass
                // and read after the loop.
                success = store.checkMultiField(repeatedUrl, activity.remoteInfo.getCode().getCode1(), activity.remoteInfo.getCode().getCode2(),
                        activity.remoteInfo.getDeviceId(), codeRepeat);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            if (success) {
                result = "OK";
            } else {
                pending = store.getSection();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // Null means the settings-store path failed; while pendingClick is true, later failures do
        // not call handleRequestResult again.
        if (s == null) {
            if (!activity.pendingClick) {
                activity.pendingClick = true;
                activity.handleRequestResult(pending, activity.defaultClickListener);
            }
        }
    }

}

/*
 * Builds the tutorial's alert dialogs as AlertDialogFragments and keeps one shared instance that
 * tracks the open help and move-on dialogs. Each show method sets fixed titles, bodies and button
 * labels, makes the dialog non-cancelable and attaches small listener classes. Creation callbacks
 * fill helpDialog and moveOnDialog; button listeners or closeHelpDialog clear them. The help and
 * connection-lost dialogs open only while both fields are null, so a recorded help or move-on
 * dialog blocks them. Exceptions while building or showing are printed and swallowed.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.vellavio.singlecue.AlertDialogFragment;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.communications.MqttActivity;

public final class TutorialDialogs {
    /**
     * Created lazily by getInstance. resetInstance drops it, so the next caller gets an instance
     * with both dialog fields null.
     */
    private static TutorialDialogs instance = null;
    /**
     * Set by HelpDialogShowListener once the fragment reports its dialog, and cleared by either
     * help button and by closeHelpDialog. A non-null value means a help dialog counts as open.
     */
    AlertDialog helpDialog;
    /**
     * Set by MoveOnDialogShowListener and cleared by either move-on button. While it is non-null,
     * it blocks the help and connection-lost dialogs.
     */
    AlertDialog moveOnDialog;

    public static TutorialDialogs getInstance() {
        if (instance == null) {
            instance = new TutorialDialogs();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Static and independent of the tracked fields, so an exit dialog can open over any other
     * dialog. Either listener may be null, because both wrappers check before forwarding.
     */
    public static void showExitDialog(AppCompatActivity activity, DialogInterface.OnClickListener exitListener, DialogInterface.OnClickListener cancelListener) {
        try {
            AlertDialogFragment alertDlgFrag = new AlertDialogFragment();
            alertDlgFrag.setTitle(activity.getString(R.string.tutorial_exit_tut_dlg_title));
            alertDlgFrag.setMessage(activity.getString(R.string.tutorial_exit_tut_dlg_body));
            alertDlgFrag.setCancelable(false);
            alertDlgFrag.setPositiveButton(activity.getString(R.string.exit), new ExitClickListener(exitListener));
            alertDlgFrag.setNegativeButton(activity.getString(R.string.cancel), new CancelClickListener(cancelListener));
            alertDlgFrag.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showHelpDialog(AppCompatActivity activity, DialogInterface.OnClickListener dialogDismisser, DialogInterface.OnClickListener widgetTryAgainListener) {
        try {
            Log.e("TUT", "showHelp dialog");
            // Guards against stacking: when a help or move-on dialog is recorded, only a log line
            // is written and nothing is shown.
            if (this.helpDialog == null && this.moveOnDialog == null) {
                Log.e("TUT", "showHelp new windows");
                AlertDialogFragment alertDlgFrag = new AlertDialogFragment();
                alertDlgFrag.setTitle(activity.getString(R.string.tutorial_help_msg_title));
                alertDlgFrag.setMessage(activity.getString(R.string.tutorial_help_msg_body));
                alertDlgFrag.setCancelable(false);
                // Support forwards to widgetTryAgainListener before opening email, and Try Again
                // forwards to dialogDismisser. With HelpClickListener2's arguments, Support sends
                // a position request and Try Again dismisses.
                alertDlgFrag.setPositiveButton(activity.getString(R.string.support), new SupportClickListener(this, widgetTryAgainListener, activity));
                alertDlgFrag.setNegativeButton(activity.getString(R.string.try_again), new HelpTryAgainListener(this, dialogDismisser));
                alertDlgFrag.setDialogCallback(new HelpDialogShowListener(this));
                alertDlgFrag.show(activity.getSupportFragmentManager(), "");
                return;
            }
            Log.e("TUT", "showHelp already displayed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showConnectionLostDialog(MqttActivity activity, DialogInterface.OnClickListener retryListener) {
        // Uses the same guard as the help dialog, but this dialog sets neither field itself.
        if (this.helpDialog == null && this.moveOnDialog == null) {
            try {
                AlertDialogFragment alertDlgFrag = new AlertDialogFragment();
                alertDlgFrag.setTitle(activity.getString(R.string.updating_connection_lost_msg_title));
                alertDlgFrag.setMessage(activity.getString(R.string.updating_connection_lost_msg_body));
                alertDlgFrag.setCancelable(false);
                alertDlgFrag.setPositiveButton(activity.getString(R.string.main_reconnect_btn), new HotSpotConnectListener(activity));
                // retryListener must be non-null, because DismissAndForwardListener dismisses and
                // then calls it without a check.
                alertDlgFrag.setNegativeButton(activity.getString(R.string.try_again), new DismissAndForwardListener(retryListener));
                alertDlgFrag.show(activity.getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens without checking either field, so it can appear over an open help dialog. Its creation
     * callback then blocks new help and connection-lost dialogs until one of its buttons is
     * pressed.
     */
    public final void showMoveOnDialog(AppCompatActivity activity, DialogInterface.OnClickListener tryAgainListener, DialogInterface.OnClickListener moveOnListener) {
        try {
            AlertDialogFragment alertDlgFrag = new AlertDialogFragment();
            alertDlgFrag.setTitle(activity.getString(R.string.tutorial_move_on_dlg_title));
            alertDlgFrag.setMessage(activity.getString(R.string.tutorial_move_on_dlg_body));
            alertDlgFrag.setCancelable(false);
            alertDlgFrag.setPositiveButton(activity.getString(R.string.move_on), new MoveOnListener(this, moveOnListener));
            alertDlgFrag.setNegativeButton(activity.getString(R.string.try_again), new MoveOnRetryListener(this, tryAgainListener));
            alertDlgFrag.setDialogCallback(new MoveOnDialogShowListener(this));
            alertDlgFrag.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works when no help dialog is recorded: the null check skips dismiss, and the field is
     * cleared either way.
     */
    public final void closeHelpDialog() {
        Log.e("TUT", "showHelp - close");
        if (this.helpDialog != null) {
            this.helpDialog.dismiss();
        }
        this.helpDialog = null;
    }
}

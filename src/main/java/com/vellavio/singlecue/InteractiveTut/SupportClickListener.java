/*
 * Support button handler for the help dialog. It forwards the press, clears
 * TutorialDialogs.helpDialog, then opens an email draft whose subject, body and recipient come
 * from string resources.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.R;

final class SupportClickListener implements DialogInterface.OnClickListener {
    private AppCompatActivity activity;
    private TutorialDialogs dialogs;
    private DialogInterface.OnClickListener listener;

    SupportClickListener(TutorialDialogs dialogs2, DialogInterface.OnClickListener listener2, AppCompatActivity activity2) {
        this.dialogs = dialogs2;
        this.listener = listener2;
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }
        this.dialogs.helpDialog = null;
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        // SENDTO with a bare mailto: URI limits matching apps to email handlers. The recipient
        // goes in EXTRA_EMAIL, which has to be a String array.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.tutorial_help_mail_subject));
        emailIntent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.tutorial_help_mail_body));
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{this.activity.getString(R.string.tutorial_help_mail_email)});
        // When resolveActivity finds an app, the draft opens directly; otherwise a chooser with a
        // null title is started with the same intent.
        if (emailIntent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivity(emailIntent);
        } else {
            this.activity.startActivity(Intent.createChooser(emailIntent, null));
        }
    }
}

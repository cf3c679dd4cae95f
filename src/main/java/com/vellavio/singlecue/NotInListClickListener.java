/*
 * Click listener on the screen's not-in-list text. It opens an option dialog with the come-out
 * title and body and a try-again button. ComeOutDialogListener handles that button by saving the
 * scenes and leaving scene selection.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class NotInListClickListener implements View.OnClickListener {
    final HueSceneFragment fragment;

    NotInListClickListener(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getMqttActivity();
        String title = this.fragment.getString(R.string.ph_come_out_title);
        String body = this.fragment.getString(R.string.ph_come_out_body);
        String buttonText = this.fragment.getString(R.string.try_again);
        ComeOutDialogListener dialogListener = new ComeOutDialogListener(this);
        Utils.showOptionDialog(activity, title, body, buttonText, dialogListener);
    }
}

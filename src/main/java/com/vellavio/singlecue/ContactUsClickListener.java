/*
 * Click handler that opens the contact-us link from string resources with a view intent, leaving
 * the choice of app to the system.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ContactUsClickListener implements View.OnClickListener {
    private ErrorContactSupportActivity activity;

    ContactUsClickListener(ErrorContactSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.getString(R.string.link_contact_us)));
        this.activity.startActivity(intent);
    }
}

/*
 * Fills the generic message-with-button screen with the network-not-on-list texts, hides the image
 * and the first text line, and points the button at NetworkNotListClickListener.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

public class ErrorNetworkNotOnListActivity extends GeneralMessageWButtonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras go in before super.onCreate because the base class reads them there to fill
        // its views.
        getIntent().putExtra("ACTION_BAR", getString(R.string.title_bar_wifi));
        getIntent().putExtra("TITLE", getString(R.string.error_networks_title));
        getIntent().putExtra("TEXT1", "");
        getIntent().putExtra("TEXT2", getString(R.string.error_networks_text2));
        getIntent().putExtra("BTN_TEXT", getString(R.string.error_networks_btn));

        super.onCreate(savedInstanceState);

        // INVISIBLE keeps the image's space in the layout, while the empty first text is removed
        // with GONE.
        imageView.setVisibility(View.INVISIBLE);

        SCAnalytics.getInstance(this).sendEvent(this, "connectivity_error", "Connection_contact_us");

        text1View.setVisibility(View.GONE);

        actionButton.setOnClickListener(new NetworkNotListClickListener(this));
    }
}

package com.vellavio.singlecue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Website click listener
 */
final class WebsiteClickListener implements View.OnClickListener {
	
	private AboutActivity activity;
	
	/**
	 * Constructor - Create a new website click listener
	 * @param pAboutActivity - The AboutActivity this listener is attached to
	 */
	WebsiteClickListener(final AboutActivity pAboutActivity) {
		activity = pAboutActivity;
	}

	@Override
	public void onClick(final View v) {
		
		final String url = "http://www.vendor.example";

		// If no installed app handles ACTION_VIEW for this address, startActivity throws
		// ActivityNotFoundException.
		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

}

/*
 * Opens a help alert about the minimum repeat setting when the label in AdvancedSettingsFragment
 * is tapped, taking the title and body from string resources.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class MinRepeatHelpClickListener implements View.OnClickListener {

	private AdvancedSettingsFragment screen;
	
	MinRepeatHelpClickListener(
			AdvancedSettingsFragment fragment) {
		this.screen = fragment;
	}

	@Override
	public final void onClick(View v) {
		Utils.showAlert(screen.getMqttActivity(), screen.getString(R.string.min_repeat_help_title), screen.getString(R.string.min_repeat_help_body));
	}

}

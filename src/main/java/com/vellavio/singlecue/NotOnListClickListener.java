/*
 * Tapping the not-in-list text of NestSetupFragment turns it white and swaps in the longer expand
 * string; repeated taps set the same values.
 */
package com.vellavio.singlecue;

import android.graphics.Color;
import android.view.View;

final class NotOnListClickListener implements View.OnClickListener {

	private NestSetupFragment fragment;
	
	NotOnListClickListener(NestSetupFragment nestSetupFragment) {
		fragment = nestSetupFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.notInListText.setTextColor(Color.WHITE);
		fragment.notInListText.setText(R.string.devices_nest_therm_not_in_list_expand);
	}

}

/*
 * Shows an alert built from the repeater title and body strings when the repeater text on the
 * added-device screen is tapped; nothing else changes.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class RepeaterInfoClickListener implements View.OnClickListener {

	private AddedDevicesFragment fragment;
	
	RepeaterInfoClickListener(AddedDevicesFragment f){
		fragment = f;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.showAlert(fragment.getMqttActivity(), fragment.getString(R.string.device_added_rep_msg_title), fragment.getString(R.string.device_added_rep_msg_body));
	}

}

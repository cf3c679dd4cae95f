/*
 * Shows an alert built from the skip title and body strings when the skip button on the
 * added-device screen is tapped; it does no navigation and changes no model state.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class SkipInfoClickListener implements View.OnClickListener {

	private AddedDevicesFragment fragment;
	
	SkipInfoClickListener(AddedDevicesFragment f){
		fragment = f;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.showAlert(fragment.getMqttActivity(), fragment.getString(R.string.device_added_skip_msg_title), fragment.getString(R.string.device_added_skip_msg_body));
	}

}

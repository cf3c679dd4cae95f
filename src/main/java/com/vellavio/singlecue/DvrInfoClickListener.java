/*
 * Shows an alert built from the DVR title and body strings when the DVR text on the added-device
 * screen is tapped; nothing is changed.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class DvrInfoClickListener implements View.OnClickListener {

	private AddedDevicesFragment fragment;
	
	DvrInfoClickListener(AddedDevicesFragment f){
		fragment = f;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.showAlert(fragment.getMqttActivity(), fragment.getString(R.string.device_added_dvr_msg_title), fragment.getString(R.string.device_added_dvr_msg_body));
	}

}

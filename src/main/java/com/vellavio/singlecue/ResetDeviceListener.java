/*
 * Handles the dialog's teach button by clearing the fragment device's codeset and learned IR code
 * list and then switching DevicesActivity to its popular-media screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class ResetDeviceListener implements DialogInterface.OnClickListener {
	private NotOnListClickListener2 parent;
	
	ResetDeviceListener(NotOnListClickListener2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.device.setCodeset(null);
		parent.fragment.device.setIRLearningCodeList(null);
  	  	
  	  	((DevicesActivity)parent.fragment.getMqttActivity()).showPopularMediaScreen();
	}
}

/*
 * Writes the DVR checkbox state onto the model's current configured device each time it changes,
 * instead of waiting for AddedDevicesFragment.onDone.
 */
package com.vellavio.singlecue;

import android.widget.CompoundButton;

import com.vellavio.singlecue.model.Model;

final class DvrCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private AddedDevicesFragment fragment;
	
	DvrCheckedListener(AddedDevicesFragment add){
		this.fragment = add;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Model.getInstance(fragment.getActivity()).getCurrentConfiguredDevice().setIsDVR(isChecked);
	}
}

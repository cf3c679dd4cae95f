/*
 * Handles the footer's "not on the list" tap. It logs brand and model counts, split by tested,
 * from the current reverse-lookup result, then shows a non-cancelable dialog. In that dialog, "try
 * again" only closes it, and "teach" resets the device through ResetDeviceListener.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.ReverseLookupQueryResult;

import java.util.HashMap;
import java.util.Map;

final class NotOnListClickListener2 implements View.OnClickListener{
	/**
	 * Package-visible so ResetDeviceListener can reach the fragment's device and activity.
	 */
	final ReverseLookupResultFragment fragment;
	
	NotOnListClickListener2(final ReverseLookupResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		//report to analytics
		Map<String, Object> params = new HashMap<String, Object>();
		
		// The result must already be stored on the fragment's reverse lookup; refreshContent sets
		// that reference.
		ReverseLookupQueryResult result = this.fragment.reverseLookup.getReverseLookupQueryResult();
		
		params.put("num_of_brands", result.getBrandCount());
		params.put("num_of_tested_brands", result.getBrandTestedCount());
		params.put("num_of_total_models", result.getModelCount());
		params.put("num_of_tested_models", result.getModelTestedCount());
		SCAnalytics.getInstance(fragment.getActivity()).trackEvent("identify_your_device_model_not_on_the_list", params);
		
		//not on the list logic
		try {
    		AlertDialogFragment customDialog = new AlertDialogFragment();
    		customDialog.setTitle(this.fragment.getString(R.string.reverse_lookup_try_obo_title));
    		
    		// Cable/satellite devices get the second message body; every other device type gets
    		// the first.
    		if (this.fragment.deviceType.getId().equals("cable-satellite")) {
    			customDialog.setMessage(this.fragment.getString(R.string.reverse_lookup_try_obo_body2));
    		}
    		else {
    			customDialog.setMessage(this.fragment.getString(R.string.reverse_lookup_try_obo_body1));
    		}
    		
    		customDialog.setCancelable(false);
    		customDialog.setPositiveButton(this.fragment.getString(R.string.try_again), new DismissDialogListener2());
    		customDialog.setNegativeButton(this.fragment.getString(R.string.teach), new ResetDeviceListener(this));
    		// Any failure while building or showing the dialog is only printed, so the analytics
    		// event above is still sent.
    		customDialog.show(fragment.getMqttActivity().getSupportFragmentManager(),"");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}

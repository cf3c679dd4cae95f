package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the Clicks on the "Try it" button from the Dialog
 */
final class TryDialogClickListener implements DialogInterface.OnClickListener {

	private DeviceBrandFragment fragment;
	
	//=========================================================
	
	/**
	 * @param fragment: the fragment that handles all the information for the Device + Brand + Model
	 */
	TryDialogClickListener( DeviceBrandFragment fragment){
		this.fragment = fragment;
	}
	
	//=========================================================
	
    /**
     * Listener for the Dialog Button click
     */
    @Override
    public final void onClick(DialogInterface dialog, int which){
    	
    	// The event name depends on whether the type is cable-satellite, the same split used for
    	// the dialog body.
    	Map<String, Object> map = new HashMap<String,Object>() ;
    	map.put("action", "try");

    	if( this.fragment.deviceType.getId().equals( "cable-satellite")){
    		SCAnalytics.getInstance( this.fragment.getActivity()).trackEvent("device_stb_model_not_on_the_list", map);
    	} else {
    		SCAnalytics.getInstance( this.fragment.getActivity()).trackEvent("model_not_on_the_list_action", map);
    	}
    	
		// A second, categorized event marks the "try" choice. Afterwards the dialog is only
		// dismissed, so the user stays on the model list.
		SCAnalytics.getInstance( this.fragment.getMqttActivity()).sendEvent( this.fragment.getMqttActivity(), "devices_error", "device_model_not_in_list", "model_not_in_list_lets_try");

    	// Hiding the dialog
    	dialog.dismiss();
    }

}

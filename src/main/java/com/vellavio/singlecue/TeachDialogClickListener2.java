package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the Clicks on the "Teach" button from the Dialog
 */
final class TeachDialogClickListener2 implements DialogInterface.OnClickListener {

	private DeviceBrandFragment fragment;
	
	//=========================================================
	
	/**
	 * @param fragment: a fragment that helps to communicate with the DevicesActivity
	 */
	TeachDialogClickListener2( DeviceBrandFragment fragment){
		this.fragment = fragment;
	}
	
	//=========================================================
	
    /**
     * Listener for the Dialog button click
     */
    @Override
    public final void onClick(DialogInterface dialog, int which){
    	
		// Clears any codeset and learned IR codes held by the device before leaving the model
		// list.
		this.fragment.device.setCodeset(null);
		this.fragment.device.setIRLearningCodeList(null);
    	
    	Map<String, Object> map = new HashMap<String,Object>() ;
    	// The event name depends on whether the type is cable-satellite, the same split used for
    	// the dialog body.
    	map.put("action", "teach");

    	if( this.fragment.deviceType.getId().equals( "cable-satellite")){
    		SCAnalytics.getInstance( this.fragment.getActivity()).trackEvent("device_stb_model_not_on_the_list", map);
    	} else {
    		SCAnalytics.getInstance( this.fragment.getActivity()).trackEvent("model_not_on_the_list_action", map);
    	}
    	

		// Both events are sent before navigating. The hosting activity must be a DevicesActivity,
		// or the cast below throws ClassCastException.
		SCAnalytics.getInstance( this.fragment.getMqttActivity()).sendEvent( this.fragment.getMqttActivity(), "devices_error", "device_model_not_in_list", "model_not_in_list_move_on");
		
    	// Calling the teach method to finish
    	((DevicesActivity)this.fragment.getMqttActivity()).showSelectModelScreen();
    	
    	// Hiding the dialog
    	dialog.dismiss();
    }
}

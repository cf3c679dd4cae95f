package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener class for the "Not on the list" button
 */
final class NotOnListClickListener4 implements View.OnClickListener {

    //=========================================================

	private DeviceBrandFragment fragment = null;
    
    //=========================================================
    
    /**
     * @param activity: the fragment that shows the list of models
     */
    NotOnListClickListener4( DeviceBrandFragment activity){
    	// The fragment must outlive the dialog, because the dialog buttons are handed this same
    	// fragment.
    	this.fragment = activity;
    }
    
    //=========================================================
    
    /**
     * Listener to the click button
     */
    @Override
    public final void onClick(View v){
    	
    	Map<String, Object> map = new HashMap<String,Object>() ;
        // deviceType is the value set by the fragment's last refreshContent.
        map.put("type", this.fragment.deviceType.getId());
    	SCAnalytics.getInstance( this.fragment.getMqttActivity()).trackEvent("model_not_on_the_list_any", map);
    	
    	// This local shadows the field: "fragment" is the dialog, while "this.fragment" is the
    	// model list screen.
    	AlertDialogFragment fragment = new AlertDialogFragment();
    	
    	fragment.setTitle( this.fragment.getString(R.string.not_on_list_2_msg_title));
    	
    	// Setting the message depending on the Device Type of the configuring device
    	if( this.fragment.deviceType.getId().equals( "cable-satellite")){
    		// Cable and satellite boxes get their own body text; every other type shares one
    		// message.
    		fragment.setMessage( this.fragment.getString(R.string.not_on_list_3_msg_body));
    	} else {
    		fragment.setMessage( this.fragment.getString(R.string.not_on_list_2_msg_body));
    	}
    	
    	// Setting the "Try" button and the "Teach" buttons
		fragment.setPositiveButton( this.fragment.getString(R.string.try_string), new TryDialogClickListener(this.fragment));
		fragment.setNegativeButton( this.fragment.getString(R.string.teach), new TeachDialogClickListener2( this.fragment));
		
	    // The dialog is shown with an empty tag.
	    fragment.show( this.fragment.getFragmentManager(), "");
    }

    //=========================================================

}

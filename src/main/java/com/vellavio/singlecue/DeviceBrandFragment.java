package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCModel;
import com.vellavio.singlecue.model.SCModelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that lists all the available Models for a specific Brand + DeviceType (Fetched from the server)
 */
@SuppressLint("ValidFragment")
public final class DeviceBrandFragment extends ScreenFragment {
	
	// Row of the User selection
    SCModel selectedModel;

    // Current Device Type that the User is working on
    DeviceType deviceType;

    // SCDevice that the User is configuring
    SCDevice device;
    
    // Model list of the configured device
    private SCModelList modelList;
    
    // Progress bar to represent the "Loading" state
    ProgressBar progressBar;
    
    // List view of the Models
    ListView modelListView;
    
    /**
     * Taken from the configured device in refreshContent. The model click listener also reads it
     * for analytics.
     */
    protected Brand brand;
    private View rootView;
    
    /**
     * The fetch tasks set this from onPreExecute until onPostExecute. While it is true,
     * getSubtitle returns "In Process".
     */
    boolean loading = false;
    
    private TextView titleView;
    
    //=========================================================
    
    public DeviceBrandFragment(){
    }
    
    /**
     * The public no-argument constructor stays so the framework can recreate the fragment. This
     * factory passes the action bar menu id to the base class.
     */
    public static DeviceBrandFragment newInstance( int actionBarMenuId){
    	return new DeviceBrandFragment(actionBarMenuId);
    }
    
    private DeviceBrandFragment( int actionBarMenuId ){
    	super(actionBarMenuId);
    }

    //=========================================================
    
    /**
     * This method retrieves the title for the fragment
     * 
     * @return: a String with the Title
     */
    @Override
    public final String getTitle() {
    	 // Reuses the action bar title string of the brand selection screen.
    	 return getString(R.string.devices_select_brand_action_bar_title);
    }

    //=========================================================
    
    @Override
    public final boolean isActionEnabled() {
    	return true;
    }
    
    @Override
    public final boolean isNextVisible() {
    	return false;
    }
    
    @Override
    public final boolean isToolbarVisible() {
    	return true;
    }
    
    @Override
    public final boolean isSwipeEnabled() {
    	return true;
    }
    
    @Override
    public final void onRefresh() {
    }
    
    @Override
    public final void onPrevious() {
    }
    
    @Override
    public final boolean onDone() {
    	return true;
    }

    //=========================================================
    
    /**
     * This method retrieves the subtitle for the fragment
     * 
     * @return: a String with the Subtitle
     */
	@Override
	public final String getSubtitle() {
		if( this.loading ){
			// True only while a function-list or codeset fetch is running for this screen.
			return "In Process";
		}
		return "";
	}

	//=========================================================
    
    /**
     * This override handles the creation of the view with the Model selection
     */
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// Retrieve and inflate the layout file for the fragment
		this.rootView = inflater.inflate(R.layout.fragment_devices_model_select, container, false);

		// Applying fonts
		Utils.applyFontRecursive( this.getMqttActivity(), this.rootView.findViewById( R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive( this.getMqttActivity(), this.rootView.findViewById( R.id.main_title_tv), Utils.boldFont);
		
		this.titleView = (TextView) this.rootView.findViewById(R.id.main_title_tv);
		this.modelListView = (ListView) this.rootView.findViewById(R.id.model_list_lv);
	    this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.main_prog_bar);
	    // SRC_IN keeps the spinner's shape and replaces its color with the app's progress color.
	    this.progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.single_cue_prog_bar), android.graphics.PorterDuff.Mode.SRC_IN);
		
		// Setting the listener for the "Not on the list" text
		TextView noBrandTV = (TextView) this.rootView.findViewById(R.id.not_on_list_tv);
		// The listener reads deviceType, so a click only works after refreshContent has set it.
		noBrandTV.setOnClickListener( new NotOnListClickListener4( this ));
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		return this.rootView; 
	}

	//=========================================================
	
	/**
	 * Method called to populate the UI of the fragment
	 */
	@Override
	public final void refreshContent() {
		
		// If the fragment doesn't have an activity attach yet, then return
		if( this.getMqttActivity() == null || this.getMqttActivity().isFinishing() ){
			// Returning early leaves the previous title and list on screen and logs no event.
			return ;
		}
		
		// Getting the current SCDevice that the User is configuring
		this.device = Model.getInstance( this.getActivity()).getCurrentConfiguredDevice();
		if( this.device == null ){
			return;
		}
		
		// Retrieving the current Device Type
		this.deviceType = this.device.getDeviceType();
		if( this.deviceType == null ){
			return;
		}

		// The brand is not shown on this screen. It feeds the analytics maps here and in the model
		// click listener.
		this.brand = this.device.getBrand();
		
		// Setting the title
		this.titleView.setText(String.format(
	              getString(R.string.devices_select_model_main_title),
	              getString(this.deviceType.getResourceShortName()).toUpperCase())
	              );

		// With a null model list, the list view keeps whatever adapter it already had and no event
		// is logged.
		this.modelList = this.device.getModelList();
		
		// If the modellist exists, then sort them and set the listview
		if( this.modelList != null ){
			// Sorting a copy leaves the order of the device's own model list untouched.
			List<SCModel> sober = new ArrayList<SCModel>(this.modelList.getList());
			Collections.sort(sober, new ModelNameComparator());
			
			// Each refresh builds a new adapter and click listener, so a tapped position always
			// maps into the freshly sorted array.
			ModelArrayAdapter<SCModel> modelAdapter = new ModelArrayAdapter<SCModel>(this, this.getMqttActivity(), sober.toArray(new SCModel[]{}));
			this.modelListView.setAdapter(modelAdapter);
			modelAdapter.notifyDataSetChanged();
			
			// Setting the listener for the user selection
			this.modelListView.setOnItemClickListener(new ModelItemClickListener(this, modelAdapter));
			
			Map<String, Object> map = new HashMap<String,Object>() ;
			map.put("type", this.deviceType.getId());
			map.put("brand", this.brand.getId());
			// The count includes any "All Models" or "Most Models" rows, not just concrete models.
			map.put("number_of_models", modelAdapter.getCount());
			SCAnalytics.getInstance( this.getMqttActivity()).trackEvent("device_what_is_your_model", map);
		}
	}

}

package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.PopularModelsHelper;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a fragment that shows the popular models for the configured Device Type.
 * The User can pick one of them or choose another Brand.
 */
@SuppressLint("ValidFragment")
public final class DeviceModelFragment extends ScreenFragment implements android.view.View.OnClickListener {
	// Info of the Model1
	private PopularModelsHelper.PopularModelInfo info1;
	
    // Info of the Model2
	private PopularModelsHelper.PopularModelInfo info2;
	
    // Info of the Model3
	private PopularModelsHelper.PopularModelInfo info3;
	
	/**
	 * Slots 1 to 3 show info1 to info3, in the order returned by PopularModelsHelper.
	 */
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	
	// Current Device Type that the User is working on
	DeviceType deviceType;
	
	/**
	 * A slot's container is hidden when the type has fewer popular models than its number.
	 */
	private LinearLayout container1;
	private LinearLayout container2;
	private LinearLayout container3;
	
	private TextView otherText;
	private TextView mainText;
	private TextView mainTitle;
	
	ProgressBar progressBar;
	
	private View rootView;
	
	// If there's only one model, then we hide the text to pick other type
	private boolean singleOption;
	
	// Reference of the configuring SCDevice
	private SCDevice device;
	
	// Reference to the selected Brand
	Brand brand;
	
	// Reference to the selected SCModel
	SCModel model;
	
	// Set by the function-list and codeset fetches while their request runs
	static boolean requestInProgress;
	
	//=========================================================
	
	public DeviceModelFragment(){
	}
	
	/**
	 * The public no-argument constructor stays so the framework can recreate the fragment. This
	 * factory passes the action bar menu id to the base class.
	 */
	public static DeviceModelFragment newInstance( int actionBarMenuId){
    	return new DeviceModelFragment(actionBarMenuId);
    }
    
    private DeviceModelFragment( int actionBarMenuId ){
    	super(actionBarMenuId);
    }
    
    //=========================================================
    
    static void setRequestInProgress( boolean inProgress){
    	requestInProgress = inProgress;
    }
    
    /**
     * Starts fetching the codeset of the given model from the server
     */
    static void fetchCodeset( DeviceModelFragment fragment, SCModel model){
    	// The model key travels as params[0].
    	new CodesetFetchTask2( fragment, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ model.getKey() });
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
		// Next appears only when the type has exactly one popular model.
		return this.singleOption;
	}
	
	@Override
	public final boolean isToolbarVisible() {
		return true;
	}
	
	@Override
	public final boolean isSwipeEnabled() {
		return true;
	}
	
	/**
	 * With only one option available, that option is selected
	 */
	@Override
	public final void onRefresh() {
		// Unlike tapping the image, this only records info1 on the device and logs the event. It
		// opens no device screen and starts no function-list fetch.
		if( this.singleOption ){
			this.brand = this.info1.getBrand();
			this.model = this.info1.getSCModel();
			this.device.setBrand( this.brand);
			this.device.setModel( this.model);
			
			Map<String, Object> map = new HashMap<String,Object>() ;
			map.put("type", this.deviceType.getId() );
			map.put("action", this.info1.getAnalyId() );
			SCAnalytics.getInstance( this.getActivity()).trackEvent("supported_devices_action", map);
		}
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
		return "";
	}
	
	//=========================================================
    
    /**
     * This override handles the creation of the view with the User selection
     */
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// Retrieve and inflate the layout file for the fragment
		this.rootView = inflater.inflate(R.layout.fragment_devices_select_model_popular, container, false);

		// Applying fonts
		Utils.applyFontRecursive( this.getMqttActivity(), this.rootView.findViewById( R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive( this.getMqttActivity(), this.rootView.findViewById( R.id.main_title_tv), Utils.boldFont);
		
		// Base setup runs before the views below are bound.
		super.onCreateView(inflater, container, savedInstanceState);
		
		this.image1 = (ImageView) this.rootView.findViewById(R.id.model1_iv);
		this.image2 = (ImageView) this.rootView.findViewById(R.id.model2_iv);
		this.image3 = (ImageView) this.rootView.findViewById(R.id.model3_iv);
		
		this.otherText = (TextView) this.rootView.findViewById(R.id.other_tv);
		this.mainText = (TextView) this.rootView.findViewById(R.id.main_text_tv);
		this.mainTitle = (TextView) this.rootView.findViewById(R.id.main_title_tv);
		
		this.container1 = (LinearLayout) this.rootView.findViewById(R.id.model1_ll);
		this.container2 = (LinearLayout) this.rootView.findViewById(R.id.model2_ll);
		this.container3 = (LinearLayout) this.rootView.findViewById(R.id.model3_ll);
		
		// We don't need the reference to any of the other layouts
		this.rootView.findViewById( R.id.other_ll);
		
		// Setting the listener for the images
	    this.image1.setOnClickListener( this);
	    this.image2.setOnClickListener( this);
	    this.image3.setOnClickListener( this);
	    
	    this.otherText.setOnClickListener( this);
	    
	    // SRC_IN keeps the spinner's shape and replaces its color with the app's progress color.
	    this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.main_prog_bar);
	    this.progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.single_cue_prog_bar), android.graphics.PorterDuff.Mode.SRC_IN);
	    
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
			// Returning early leaves the slots, texts and singleOption from the last refresh in
			// place.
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

		// The returned list must not be null, because its size is read right away.
		List<PopularModelsHelper.PopularModelInfo> models = PopularModelsHelper.getInfoArrayByType( this.deviceType);
		
		// Each slot is filled only when the list is long enough. For example, two models show
		// slots 1 and 2 and hide slot 3.
		if( models.size() > 2 ){
			this.info3 = models.get( 2);
			this.image3.setImageDrawable( this.getResources().getDrawable( this.info3.getResourceId()));
			this.container3.setVisibility( View.VISIBLE);
		} else {
			this.container3.setVisibility( View.GONE);
		}
		
		if( models.size() > 1 ){
			this.info2 = models.get( 1);
			this.image2.setImageDrawable( this.getResources().getDrawable( this.info2.getResourceId())); 
			this.container2.setVisibility( View.VISIBLE);
		} else {
			this.container2.setVisibility( View.GONE);
		}
		

		if( models.size() > 0 ){
			this.info1 = models.get( 0);
			this.image1.setImageDrawable( this.getResources().getDrawable( this.info1.getResourceId()));
			this.container1.setVisibility( View.VISIBLE);
		} else {
			this.container1.setVisibility( View.GONE);
		}
		
		// With one model, the "other" link is hidden and Next takes its place. With an empty list,
		// the other branch runs: no slot is shown and "other" is the only way on.
		if( models.size() == 1){
			this.singleOption = true;
			this.otherText.setVisibility( View.GONE);
			this.mainText.setText( R.string.popular_dev_text_2);
			this.mainTitle.setText( R.string.popular_dev_title_2);
			
			Map<String, Object> map = new HashMap<String,Object>() ;
			map.put("type", this.deviceType.getId() );
			SCAnalytics.getInstance( this.getActivity()).trackEvent("supported_devices_reached", map);
		} else {
			this.singleOption = false;
			this.otherText.setVisibility( View.VISIBLE);
			this.mainText.setText( R.string.popular_dev_text_1);
			this.mainTitle.setText( R.string.popular_dev_title_1);
			
			Map<String, Object> map = new HashMap<String,Object>() ;
			map.put("type", this.deviceType.getId() );
    		SCAnalytics.getInstance( this.getActivity()).trackEvent("choose_your_model_reached", map);
		}
    }
	
	//==========================================================================================================================
	//****************************************** BUTTON LISTENER ******************************************************************
	//==========================================================================================================================

	/**
	 * Listener class for the Main Click button
	 */
	@Override
	public final void onClick(View v) {
		
		// deviceType comes from refreshContent, so a click before a successful refresh cannot be
		// handled. One map is shared by all cases.
		Map<String, Object> map = new HashMap<String,Object>() ;
    	map.put("type", this.deviceType.getId() );
    	
    	// Checking which is the selected option
		switch( v.getId()){
		
		case R.id.model1_iv:
			// The choice is kept on the fragment and applied to the device after the switch. The
			// event name follows singleOption.
			this.brand = this.info1.getBrand();
			this.model = this.info1.getSCModel();
			
			map.put("action", this.info1.getAnalyId() );
			if ( this.singleOption ){
				SCAnalytics.getInstance( this.getActivity()).trackEvent("supported_devices_action", map);
			} else {
				SCAnalytics.getInstance( this.getActivity()).trackEvent("choose_your_model_action", map);
			}
			
			break;
			
		case R.id.model2_iv:
			this.brand = this.info2.getBrand();
			this.model = this.info2.getSCModel();
			
			map.put("action", this.info2.getAnalyId() );
			if ( this.singleOption ){
				SCAnalytics.getInstance( this.getActivity()).trackEvent("supported_devices_action", map);
			} else {
				SCAnalytics.getInstance( this.getActivity()).trackEvent("choose_your_model_action", map);
			}
			
			break;
			
		case R.id.model3_iv:
			this.brand = this.info3.getBrand();
			this.model = this.info3.getSCModel();
			
			map.put("action", this.info3.getAnalyId() );
			if ( this.singleOption ){
				SCAnalytics.getInstance( this.getActivity()).trackEvent("supported_devices_action", map);
			} else {
				SCAnalytics.getInstance( this.getActivity()).trackEvent("choose_your_model_action", map);
			}
			
			break;
			
		case R.id.other_tv:
			// Clearing brand and model sends the user back to brand selection without a
			// preselected model.
			this.device.setBrand( null);
			this.device.setModel( null);
			
			map.put("action", "other" );

			SCAnalytics.getInstance( this.getActivity()).trackEvent("choose_your_model_action", map);
			
			// Redirecting the User to Select the Brand screen
			this.finishWithDevices();
			// Returning skips applying a model and any fetch below.
			return;
		
		default:
			// Views other than the three images and the "other" text change nothing.
			return;
		
		}
		
		// The device gets the chosen brand and model before the type checks, since those checks
		// read the device.
		this.device.setBrand( this.brand);
	    this.device.setModel( this.model);
	    
	    // Checking if the Device is a Philips Hue, a Nest or an Amazon Echo
		if( this.device.isPhilipsHue() ){
			((DevicesActivity)this.getActivity()).showHueScreen();
		} else if ( this.device.isNest() ){
			((DevicesActivity)this.getActivity()).showNestScreen();
		} else if ( this.device.isAmazonEcho() ){
			((DevicesActivity)this.getActivity()).showEchoScreen();
		} else {
			// Philips Hue, Nest and Amazon Echo devices go to their own screens without this
			// fetch. Every other model starts the function-list fetch with its key.
			new FunctionListFetchTask2( this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ this.model.getKey() });
		}
	}

	//=========================================================
	
	final void finishWithDevices(){
		
		// If the fragment doesn't have an activity attach yet, then return
		FragmentActivity activity = this.getMqttActivity();
		// When the activity is gone, the cleared brand and model stay on the device, but no
		// navigation happens. Otherwise the activity must be a DevicesActivity.
		if( activity == null || activity.isFinishing() ){
			return ;
		}
		
		((DevicesActivity)activity).onSetup();
	}

}

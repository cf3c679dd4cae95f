/*
 * Shows the reverse-lookup result as an expandable list of brands and their models, with a header
 * title and a "not on the list" footer. onCreateView builds the views. refreshContent must come
 * after it, because it reads the configured device, sets the title, attaches a new
 * BrandListAdapter, re-expands remembered groups and restores the saved scroll position. Helper
 * classes in the package share the package-visible fields: click listeners set brand and model,
 * and download tasks drive the progress bar and save list positions on the device.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.ReverseLookup;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The lint suppression covers the constructor that takes an argument; the framework only calls the
 * public no-argument constructor when it re-creates a fragment.
 */
@SuppressLint("ValidFragment")
public final class ReverseLookupResultFragment extends ScreenFragment {
	/**
	   * Call this to create a new instance of this fragment.
	   * 
	   * @return a new instance of ReverseLookupResultFragment
	   */
	  public static ReverseLookupResultFragment newInstance(int screenCode) {
	    ReverseLookupResultFragment fragment = new ReverseLookupResultFragment(screenCode);
	    return fragment;
	  }
	  
	  
	  private ReverseLookupResultFragment(int screenCode) {
	    super(screenCode);
	  }
	  
	  public ReverseLookupResultFragment() {
	    super();
	  }
	  /**
	   * Refreshed by refreshContent and read by the tasks and listeners.
	   */
	  SCDevice device;
	  DeviceType deviceType;
	  ReverseLookup reverseLookup;
	  /**
	   * The user's selection, set by the model click listeners.
	   */
	  Brand brand;
	  SCModel model;
	  ExpandableListView listView;
	  private BrandListAdapter adapter;
	  ProgressBar progressBar;
	  
	  private View rootView;
	  private View headerView;
	  private View footerView;
	  private TextView titleView;
	  private TextView notOnListView;
	  
	  @Override
	  public String getTitle() {
	    return getString(R.string.devices_select_brand_action_bar_title);
	  }
	  
	  @Override
	  public void refreshContent() {
	    // exit if no longer visible to the user
	    if(getMqttActivity()==null || getMqttActivity().isFinishing()) {
	      return;
	    }
	    
	    Model model =  Model.getInstance(getActivity());
	    device = model.getCurrentConfiguredDevice();
	    
	    // Early returns leave the title, adapter and scroll position as they were.
	    if (device == null) return;
	    
	    deviceType = device.getDeviceType();
	    
	    if (deviceType == null) return;
	    
	    // The title is filled with the device type's short name.
	    titleView.setText(String.format(getString(R.string.reverse_lookup_results_title), getString(deviceType.getResourceShortName())));
	    
	    reverseLookup = device.getReverseLookup();
	    
	    // A new adapter is built on each refresh from the current query result list.
	    adapter = new BrandListAdapter(this, getActivity(), reverseLookup.getReverseLookupQueryResult().getList());
		listView.setAdapter(adapter);
	    
		// Groups whose brand the query result marks as expanded are reopened, so open groups
		// survive a refresh.
		for (int i = 0; i < adapter.getGroupCount(); ++i)
			{
				Brand groupBrand = adapter.getBrand2(i);
				if (reverseLookup.getReverseLookupQueryResult().isExpanded(groupBrand) == true)
				{
					listView.expandGroup(i);
				}
			}
		
		// The flat position and offset come from CodesetDownloadTask. They are restored only on
		// Lollipop and later.
		int position = device.getIRLearningPosIndex();
		int offset = device.getIRLearningPosTop();
		
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
		  listView.setSelectionFromTop(position, offset);
		}
		
		// A "models list reached" event is logged on every refresh that gets this far.
		Map<String, Object> params = new HashMap<String, Object>();
    	
    	params.put("type", deviceType.getId());
    	
    	SCAnalytics.getInstance(getActivity()).trackEvent("identify_your_device_models_list_reached", params);
	  }
	  
	  @Override
	  public boolean isNextVisible() {
	    return false;
	  }
	  
	  @Override
	  public void onRefresh() {
	  }

	  @Override
	  public boolean isToolbarVisible() {
	    return true;
	  }
	  
	  @Override
	  public boolean isActionEnabled() {
	    return true;
	  }

	@Override
	public boolean onDone() {
	  return true;
	}
	  
	@Override
	public boolean isSwipeEnabled() {
	  return true;
	}
	
	@Override
	public void onPrevious() {
	  // do nothing
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Creates every view field that refreshContent and the helper tasks use.
			rootView = inflater.inflate(R.layout.fragment_devices_reverse_lookup_results, container, false);
		
			Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
			Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.titleFont);
			
			progressBar = (ProgressBar)rootView.findViewById(R.id.prog_bar);
			progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
			progressBar.setVisibility(View.INVISIBLE);
			
			listView = (ExpandableListView)rootView.findViewById(R.id.exp_lv);
			// The listener recomputes the indicator bounds after each layout.
			listView.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorBoundsListener(this));
			
			LayoutInflater layoutInflater = (LayoutInflater)  getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			footerView = layoutInflater.inflate(R.layout.fragment_devices_reverse_lookup_results_footer,null,false);
			// Header and footer are list items, so flat positions count the header as position 0;
			// the saved and restored scroll positions both use these flat positions.
			listView.addFooterView(footerView);
			Utils.applyFontRecursive(getMqttActivity(), footerView.findViewById(R.id.main_layout), Utils.defaultFont);
			
			notOnListView = (TextView)footerView.findViewById(R.id.not_on_list_tv);
			notOnListView.setOnClickListener(new NotOnListClickListener2(this));
			
			headerView = layoutInflater.inflate(R.layout.fragment_devices_reverse_lookup_results_header,null,false);
			listView.addHeaderView(headerView);
			Utils.applyFontRecursive(getMqttActivity(), headerView.findViewById(R.id.main_layout), Utils.defaultFont);
			titleView = (TextView)headerView.findViewById(R.id.title_tv);
			
	   		// The superclass call runs after setup, and its returned view is ignored in favour of
	   		// rootView.
	   		super.onCreateView(inflater, container, savedInstanceState);
			return rootView;
		}
}

package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to handle the click on a specific model
 */
final class ModelItemClickListener implements AdapterView.OnItemClickListener{

    //=========================================================
    
    private DeviceBrandFragment fragment = null;
    /**
     * Used only for the row count in the selection event.
     */
    private ModelArrayAdapter adapter = null;
    
    //=========================================================
    
    /**
     * @param fragment: a fragment that allows the communication with the upper level activity
     * @param adapter: the adapter for the entire listView
     */
    ModelItemClickListener( DeviceBrandFragment fragment, ModelArrayAdapter adapter){
    	
    	this.fragment = fragment;
    	this.adapter = adapter;
    }
    
    //=========================================================

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {
    	
    	// Stored on the fragment because FunctionListFetchTask later reads selectedModel.getKey()
    	// to start the codeset fetch.
    	this.fragment.selectedModel = (SCModel) av.getItemAtPosition(position);
    	
    	// The model is set on the device before any fetch, so both tasks attach their results to
    	// this same device.
    	Model.getInstance(this.fragment.getActivity()).getCurrentConfiguredDevice().setModel(this.fragment.selectedModel);
    	
    	Map<String, Object> map = new HashMap<String,Object>() ;
    	map.put("type", this.fragment.deviceType.getId());
    	map.put("model", this.fragment.selectedModel.getId());
    	map.put("brand", this.fragment.brand.getId());
    	map.put("number_of_models", this.adapter.getCount());
        SCAnalytics.getInstance( this.fragment.getMqttActivity()).trackEvent("device_model_selected", map);
    	
    	// Sending the request to the server
    	new FunctionListFetchTask( this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.fragment.selectedModel.getKey() );
    }
}

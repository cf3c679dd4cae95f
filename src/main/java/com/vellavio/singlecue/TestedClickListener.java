/*
 * Handles a tap on a model's tested label with the same steps as the name tap. It records the
 * brand and model on the fragment and device, refreshes the list, starts the function-list then
 * codeset downloads, and logs the same selection event.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCModel;

import java.util.HashMap;
import java.util.Map;

final class TestedClickListener implements View.OnClickListener {
	private BrandListAdapter adapter;
	private Brand brand;
	private SCModel model;
	private int modelCount;
	
	TestedClickListener(BrandListAdapter adapter, Brand brand, SCModel model, int modelCount) {
		this.adapter = adapter;
		this.brand = brand;
		this.model = model;
		this.modelCount = modelCount;
	}

	@Override
	public void onClick(View v) {
		// Must be set before the download chain, because FunctionListDownloadTask reads
		// fragment.model to request the codeset.
		this.adapter.fragment.brand = brand;
		this.adapter.fragment.model = model;
		
		// The brand is set, then the default name is applied, then the model is set.
		Model.getInstance(adapter.fragment.getActivity()).getCurrentConfiguredDevice().setBrand(brand);
		Model.getInstance(adapter.fragment.getActivity()).setDefaultNameForCurrentConfiguredDevice(this.adapter.fragment.getMqttActivity());
	    Model.getInstance(adapter.fragment.getActivity()).getCurrentConfiguredDevice().setModel(model);

	    adapter.notifyDataSetChanged();
	    
	    // Runs on the thread pool executor instead of AsyncTask's serial one.
	    new FunctionListDownloadTask(adapter.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{model.getKey()});
    	
    	Map<String, Object> params = new HashMap<String, Object>();
    	
    	params.put("brand", brand.getId());
    	params.put("model", model.getId());
    	// The size of the model's brand group when the row was bound.
    	params.put("num_of_models", modelCount);
    	params.put("state", (model.isTested())?"tested":"not_tested");
    	
    	SCAnalytics.getInstance(adapter.fragment.getActivity()).trackEvent("identify_your_device_model_selected", params);
	}

}

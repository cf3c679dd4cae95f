package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Class to show the name of the models on the ListView
 */
final class ModelArrayAdapter<T> extends ArrayAdapter<T>{

	private DeviceBrandFragment fragment = null;
	
	//=========================================================
	
	/**
	 * @param modelFragm: the fragment that shows the list
	 * @param context: the context of the list
	 * @param objects: the models to show
	 */
	public ModelArrayAdapter( DeviceBrandFragment modelFragm, Context context, T[] objects) {
		// The root view of simple_list_item_1 is a TextView, which makes the cast in getView
		// valid.
		super(context, android.R.layout.simple_list_item_1, objects);
		this.fragment = modelFragm;
	}
	
	@Override
	public final View getView( final int position, final View convertView, final ViewGroup parent) {
	    TextView textView = (TextView) super.getView( position, convertView, parent);
	    // The color is set on every call, so recycled rows keep white text as well.
	    textView.setTextColor( this.fragment.getResources().getColor(R.color.white));
	    return textView;
	}
	
}

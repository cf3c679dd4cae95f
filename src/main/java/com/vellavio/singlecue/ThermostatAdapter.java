/*
 * Adapts Thermostat items to rows of the platform's simple_list_item_1 layout, showing each
 * thermostat's name in white.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.model.nest.Thermostat;

final class ThermostatAdapter<T> extends ArrayAdapter<T> {
	private NestSetupFragment fragment;

	
	public ThermostatAdapter(NestSetupFragment nestSetupFragment, Context context, Object[] thermostats) {
		// NestSetupFragment passes a Thermostat[] built with toArray, so the unchecked cast to T[]
		// matches its elements.
		super(context, android.R.layout.simple_list_item_1, (T[]) thermostats);
		fragment = nestSetupFragment;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// row view from the base adapter
		final TextView view = (TextView) super.getView(position, convertView, parent);

		final Thermostat thermostat = (Thermostat) getItem(position);

		view.setText(thermostat.getName());
		view.setTextColor(fragment.getResources().getColor(R.color.white));
		// Return the view
		return view;
	}
}

package com.vellavio.singlecue;

import android.view.View;

/**
 * Add activity button listener of the activities intro screen
 */
final class AddActivityClickListener2 implements View.OnClickListener {
	
	private ActivitiesIntroFragment fragment;
	
	/**
	 * Constructor - Create a new add activity button click listener
	 * @param pFragment - The ActivitiesIntroFragment this listener is attached to
	 */
	AddActivityClickListener2(final ActivitiesIntroFragment pFragment) {
		fragment = pFragment;
	}

	/**
	 * The host must be an ActivitiesActivity or this cast throws.
	 */
	@Override
	public void onClick(final View v) {
		((ActivitiesActivity) fragment.getMqttActivity()).addActivity();
	}

}

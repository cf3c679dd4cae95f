/*
 * Shows the activities intro page, whose single button asks the hosting ActivitiesActivity to
 * start adding an activity. The page holds no data to refresh or save, so its navigation hooks are
 * empty or return fixed values.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellavio.singlecue.Utils.Utils;

/**
 * Intro screen of the activities with an add activity button
 */
@SuppressLint("ValidFragment")
public final class ActivitiesIntroFragment extends ScreenFragment {
	
	/**
	 * Bound in onCreateView. Its click listener casts the host to ActivitiesActivity, so this page
	 * only works inside that activity.
	 */
	private Button addActivityButton;
	
	/**
	 * Create a new ActivitiesIntroFragment
	 * @param pageNum - The page number
	 * @return a new instance of this class
	 */
	public static ActivitiesIntroFragment newInstance(final int pageNum) {
		return new ActivitiesIntroFragment(pageNum);
	}
	
	/**
	 * Private constructor 
	 * @param pageNum - The page number
	 */
	private ActivitiesIntroFragment(final int pageNum) {
		super(pageNum);
	}
	
	/**
	 * Public no-argument constructor lets the framework re-create the fragment; this path does not
	 * go through super(pageNum).
	 */
	public ActivitiesIntroFragment() {}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.fragment_activities_intro, container,
				false);
		
		// The default font goes to the whole layout first and the title is then switched to bold;
		// swapping the two calls would leave the title in the default font.
		Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.act_intro_main_title_tv), Utils.boldFont);
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		addActivityButton = (Button) view.findViewById(R.id.add_activity_btn);
		addActivityButton.setOnClickListener(new AddActivityClickListener2((this)));
		
		super.onCreateView(inflater, container, savedInstanceState);

		return view;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.activities_action_bar_title);
	}

	@Override
	public final boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public final void onRefresh() {		
	}


	@Override
	public final void refreshContent() {
	}

	
	@Override
	public final boolean onDone() {
		// Nothing is edited on this page, so finishing is always allowed.
		return true;
	}

	@Override
	public final boolean isToolbarVisible() {
		return true;
	}

	@Override
	public final void onPrevious() {		
	}

	@Override
	public final boolean isNextVisible() {
		// No Next button here; the page moves on through the add activity button.
		return false;
	}
}

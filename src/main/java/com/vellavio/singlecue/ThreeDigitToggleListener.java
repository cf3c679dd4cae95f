package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

/**
 * Three digit toggle listener
 */
final class ThreeDigitToggleListener implements OnToggleChangeListener {
	
	private FavoriteChannelsFragment fragment;
	
	/**
	 * Constructor - Create a 3 Digit toggle listener
	 * @param pFragment - The FavoriteChannelsFragment this listener is attached to
	 */
	ThreeDigitToggleListener(final FavoriteChannelsFragment pFragment) {
		fragment = pFragment;
	}

	/**
	 * Keeps the digit toggles opposite and limits every number field to three characters with the
	 * matching label colors.
	 */
	@Override
	public void onToggleChanged(final ToggleImageButton toggleImageButton, final boolean pSelected) {
		fragment.fourDigitToggle.setCheckedNoUpdate(!pSelected);
		fragment.applyDigitMode(3);
	}

}

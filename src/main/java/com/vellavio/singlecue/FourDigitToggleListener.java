package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

/**
 * Four digit toggle click listener
 */
final class FourDigitToggleListener implements OnToggleChangeListener {
	
	private FavoriteChannelsFragment fragment;
	
	/**
	 * Constructor - Create a 4 Digit toggle listener
	 * @param pFragment - The FavoriteChannelsFragment this listener is attached to
	 */
	FourDigitToggleListener(final FavoriteChannelsFragment pFragment) {
		fragment = pFragment;
	}
	
	/**
	 * Keeps the digit toggles opposite and limits every number field to four characters with the
	 * matching label colors.
	 */
	@Override
	public void onToggleChanged(final ToggleImageButton toggleImageButton, final boolean pSelected) {
		
		fragment.threeDigitToggle.setCheckedNoUpdate(!pSelected);
		fragment.applyDigitMode(4);
		
	}

}

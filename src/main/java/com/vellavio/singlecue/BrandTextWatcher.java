/*
 * Watches the brand EditText of SelectModelFragment and reacts only to the text change itself, not
 * to the before or after callbacks.
 */
package com.vellavio.singlecue;

import android.text.Editable;
import android.text.TextWatcher;

final class BrandTextWatcher implements TextWatcher {

	private SelectModelFragment fragment;
	

	BrandTextWatcher(SelectModelFragment selectModelFragment) {
		fragment = selectModelFragment;
	}


	@Override
	public final void afterTextChanged(final Editable s) {
		// do nothing
	}


	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// do nothing
	}


	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Invalidating the menu on each keystroke makes the host rebuild it; SelectModelFragment's
		// isActionEnabled and getSubtitle change as the trimmed text becomes empty or non-empty.
		fragment.getActivity().invalidateOptionsMenu();
	}
}

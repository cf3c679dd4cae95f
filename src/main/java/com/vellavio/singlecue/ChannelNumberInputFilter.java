package com.vellavio.singlecue;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for channel numbers for the Favorite Channels fragment.
 * Allows only letters and digits to be entered
 */
final class ChannelNumberInputFilter implements InputFilter {
	
	@Override
	public CharSequence filter(final CharSequence source, final int start, final int end, 
			final Spanned dest, final int dstart, final int dend) {
		
		// An empty source passes so deletions go through. A source made only of ASCII letters and
		// digits is kept as typed.
		if (source.equals("") || source.toString().matches("[a-zA-Z1234567890]+")) {
			return source;
		}
		return "";
	}
}

/*
 * Checks edits in the six channel name fields, which is where refreshContent attaches it, against
 * a fixed character set. It also keeps each name tied to its row: when the row's number field is
 * empty, the name is cleared. Unlike the number-field listener, it does not rebuild the options
 * menu.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnEditTextChangeListener;
import com.vellavio.singlecue.components.SCEditTextUnderLine;

/**
 * Text change listener of the channel name fields. Flags names with unsupported
 * characters and updates the related row of the screen.
 */
final class ChannelNumberChangeListener implements OnEditTextChangeListener {
	
	/**
	 * One instance serves all six name fields; the row is picked from the edited field's view id.
	 */
	private FavoriteChannelsFragment fragment;
	
	/**
	 * Constructor - Create a new channel name on text change listener
	 * @param pFragment - The FavoriteChannelsFragment this listener is attached to
	 */
	ChannelNumberChangeListener(final FavoriteChannelsFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onTextChanged(final SCEditTextUnderLine editText, final String pNewText) {
		final String text = pNewText;
		
		// Empty text is skipped. Otherwise every character must be one of the listed letters,
		// digits, accented letters, currency signs or "!+&": for example "HBO2" passes, while "CNN
		// HD" fails on the space.
		if (!text.equals("") && !text.matches("[a-zA-Z1234567890Çüéâäàåçêëèïîì"
				+ "ÄÅÉæÆôöòûùÿÖÜ¢¥£₧ƒáíóúñÑªº¿!+&]+")) {
			
        	// Flags the field through setError; the fragment's isActionEnabled checks isError on
        	// every name field.
        	editText.setError("");
		}
		
		// activity is set by refreshContent, so edits made before a model is loaded are ignored.
		if (fragment.activity != null) {
			final boolean empty = text.equals("");
			
			switch (editText.getId()) {
			// The number-field cases match the other listener's and only run when this listener is
			// attached to a number field.
			case R.id.channel_num_1_uet:
				fragment.defaultToggle1.setEnabled(!empty);
				fragment.updateHint(fragment.channelNameField1, text);
				break;

			case R.id.channel_name_1_uet:
				// For example, typing "News" in row 1 while its number field is empty sets the
				// name back to "" with watchers off, so this listener is not re-entered.
				if (fragment.channelNumberField1.getText().equals("")) {
					editText.setTextNoTextWatcher("");
				}
				break;

			case R.id.channel_num_2_uet:
				fragment.defaultToggle2.setEnabled(!empty);
				fragment.updateHint(fragment.channelNameField2, text);
				break;

			case R.id.channel_name_2_uet:
				if (fragment.channelNumberField2.getText().equals("")) {
					editText.setTextNoTextWatcher("");
				}
				break;

			case R.id.channel_num_3_uet:
				fragment.defaultToggle3.setEnabled(!empty);
				fragment.updateHint(fragment.channelNameField3, text);
				break;

			case R.id.channel_name_3_uet:
				if (fragment.channelNumberField3.getText().equals("")) {
					editText.setTextNoTextWatcher("");
				}
				break;

			case R.id.channel_num_4_uet:
				fragment.defaultToggle4.setEnabled(!empty);
				fragment.updateHint(fragment.channelNameField4, text);
				break;

			case R.id.channel_name_4_uet:
				if (fragment.channelNumberField4.getText().equals("")) {
					editText.setTextNoTextWatcher("");
				}
				break;

			case R.id.channel_num_5_uet:
				fragment.defaultToggle5.setEnabled(!empty);
				fragment.updateHint(fragment.channelNameField5, text);
				break;
	
			case R.id.channel_name_5_uet:
				if (fragment.channelNumberField5.getText().equals("")) {
					editText.setTextNoTextWatcher("");
				}
				break;

			case R.id.channel_num_6_uet:
				fragment.defaultToggle6.setEnabled(!empty);
				fragment.updateHint(fragment.channelNameField6, text);
				break;
	
			case R.id.channel_name_6_uet:
				if (fragment.channelNumberField6.getText().equals("")) {
					editText.setTextNoTextWatcher("");
				}
				break;
			
			default:
				break;
			}

		}
	}

}

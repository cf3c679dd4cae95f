/*
 * Edits up to six favorite channels (number, name, default flag) and the 3- or 4-digit channel
 * mode of the SCActivity supplied by the hosting DevicesNavigator. onCreateView binds the views;
 * refreshContent must follow it, because it loads the activity, blanks every row, attaches the
 * text listeners and then fills rows from the model. The package-private fields are shared with
 * the listener classes: number edits enable a row's default toggle and set the name hint, name
 * edits are checked for allowed characters, and the digit toggles call applyDigitMode. onDone,
 * onRefresh and onPrevious all write the screen back into the activity through saveChannels, and
 * onDone also updates the model's list.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.FavoriteChannel;
import com.vellavio.singlecue.model.FavoriteChannels;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Favorite Channels Screen.
 */
@SuppressLint("ValidFragment")
public final class FavoriteChannelsFragment extends ScreenFragment implements OnToggleChangeListener {

	//layouts that contain the screen elements.
	private LinearLayout progressLayout;
	/**
	 * Hidden by populateFields when the activity watches channels, shown otherwise.
	 */
	private LinearLayout bottomBar;
	
	// required Labels.
	private TextView threeDigitLabel;
	/**
	 * The two digit-mode labels are recoloured by applyDigitMode: white for the chosen mode, gray
	 * for the other.
	 */
	private TextView fourDigitLabel;
	/**
	 * Tapping this label opens the channel name help alert.
	 */
	private TextView channelNameHelpLabel;
	/**
	 * Tapping this label opens the default channel help alert.
	 */
	private TextView defaultHelpLabel;
	
	/**
	 * The activity being edited, read from the host in refreshContent. It stays null until then,
	 * and populateFields and both text listeners do nothing while it is null.
	 */
	SCActivity activity;
	
	/**
	 * Package-private so the digit toggle listeners can uncheck the opposite toggle.
	 */
	ToggleImageButton threeDigitToggle;
	ToggleImageButton fourDigitToggle;
	
	/**
	 * True when hosted by ActivitiesEditActivity. isDoneVisible returns it and isNextVisible returns
	 * its inverse.
	 */
	private boolean editMode;

	/**
	 * Number inputs for rows 1 to 6; their text decides whether a row counts as filled, and
	 * isSearchable checks that all six are empty.
	 */
	SCEditTextUnderLine channelNumberField1;
	SCEditTextUnderLine channelNumberField2;
	SCEditTextUnderLine channelNumberField3;
	SCEditTextUnderLine channelNumberField4;
	SCEditTextUnderLine channelNumberField5;
	SCEditTextUnderLine channelNumberField6;

	/**
	 * Name inputs for rows 1 to 6; their hint shows the row's number, or "####" while the number
	 * is empty.
	 */
	SCEditTextUnderLine channelNameField1;
	SCEditTextUnderLine channelNameField2;
	SCEditTextUnderLine channelNameField3;
	SCEditTextUnderLine channelNameField4;
	SCEditTextUnderLine channelNameField5;
	SCEditTextUnderLine channelNameField6;

	/**
	 * Each toggle's enabled state doubles as the row's "has a number" flag: it is enabled by
	 * populateFields or by a non-empty number edit, and saveChannels stores only enabled rows.
	 */
	ToggleImageButton defaultToggle1;
	ToggleImageButton defaultToggle2;
	ToggleImageButton defaultToggle3;
	ToggleImageButton defaultToggle4;
	ToggleImageButton defaultToggle5;
	ToggleImageButton defaultToggle6;
	
	/**
	 * Reused on every save, so each key holds the last value written. Only rows 1 to 3 report
	 * number and name keys.
	 */
	private Map<String, Object> analyticsParams = new HashMap<String, Object>();
	/**
	 * Incremented once for each filled row among rows 1 to 3 during saveChannels; onRefresh sends
	 * it as num_of_fav.
	 */
	private int favoriteCount = 0;
	/**
	 * Reset at the start of each save and incremented for each filled row among all six; sent as
	 * the value of the activity_fav_channels event.
	 */
	private int enabledCount;
	
	/**
	 * Updates the hint of a given EditText, "####" when the channel number is empty.
	 * @param channelNameField the field whose hint is set
	 * @param channelNumber the channel number used as hint
	 */
	static void updateHint(final SCEditTextUnderLine channelNameField, final String channelNumber) {
		// For example, an empty number gives the hint "####", and "042" gives "042".
		if (channelNumber.equals("")) {
			channelNameField.setHint("####");
		} else {
			channelNameField.setHint(channelNumber);
		}
	}

	/**
	 * Reads the user's favorite channels from the screen into the given activity
	 * and reports them to analytics.
	 */
	private void saveChannels(final SCActivity pActivity) {
		// Restarted so the count reflects only this save.
		enabledCount = 0;
		
		// The three-digit toggle alone decides the mode: checked gives 3, and anything else,
		// including neither toggle checked, gives 4.
		if (threeDigitToggle.isChecked()) {
			pActivity.setChannelNumDigits(3);
			analyticsParams.put("max_digits", 3);
		} else {
			pActivity.setChannelNumDigits(4);
			analyticsParams.put("max_digits", 4);
		}

		FavoriteChannel channel;
		final List<FavoriteChannel> list = pActivity.getFavoriteChannels().getList();
		
		// The stored list is rebuilt from scratch in row order, so blank rows close up. For
		// example, rows 1 and 3 filled with row 2 empty are saved as list items 0 and 1, and
		// populateFields then shows the row 3 channel in row 2.
		list.clear();

		// An enabled toggle means the row has a number; disabled rows are skipped and, for rows 1
		// to 3, reported to analytics as -1 and "n/a".
		if (defaultToggle1.isEnabled()) {
			enabledCount++;
			channel = new FavoriteChannel();
			channel.setNumber(channelNumberField1.getText());
			channel.setLable(channelNameField1.getText());
			list.add(channel);

			if (defaultToggle1.isChecked()) {
				// Each checked row overwrites the default; onToggleChanged keeps at most one
				// checked, so this is the only row that sets it.
				pActivity.setDefaultChannel(channel);
			}
			
			favoriteCount ++;
			analyticsParams.put("fav_1_num", channel.getNumber());
			analyticsParams.put("fav_1_name", channel.getLable());
		} else {
			analyticsParams.put("fav_1_num", -1);
			analyticsParams.put("fav_1_name","n/a");
		}

		if (defaultToggle2.isEnabled()) {
			enabledCount++;
			channel = new FavoriteChannel();
			channel.setNumber(channelNumberField2.getText());
			channel.setLable(channelNameField2.getText());
			list.add(channel);

			if (defaultToggle2.isChecked()) {
				pActivity.setDefaultChannel(channel);
			}
			
			favoriteCount ++;
			analyticsParams.put("fav_2_num", channel.getNumber());
			analyticsParams.put("fav_2_name", channel.getLable());
		} else {
			analyticsParams.put("fav_2_num", -1);
			analyticsParams.put("fav_2_name", "n/a");
		}

		if (defaultToggle3.isEnabled()) {
			enabledCount++;
			channel = new FavoriteChannel();
			channel.setNumber(channelNumberField3.getText());
			channel.setLable(channelNameField3.getText());
			list.add(channel);

			if (defaultToggle3.isChecked()) {
				pActivity.setDefaultChannel(channel);
			}
			
			favoriteCount ++;
			analyticsParams.put("fav_3_num", channel.getNumber());
			analyticsParams.put("fav_3_name", channel.getLable());
		} else {
			analyticsParams.put("fav_3_num", -1);
			analyticsParams.put("fav_3_name", "n/a");
		}

		// Rows 4 to 6 are saved the same way but add nothing to favoriteCount or the per-row
		// analytics keys.
		if (defaultToggle4.isEnabled()) {
			enabledCount++;
			channel = new FavoriteChannel();
			channel.setNumber(channelNumberField4.getText());
			channel.setLable(channelNameField4.getText());
			list.add(channel);

			if (defaultToggle4.isChecked()) {
				pActivity.setDefaultChannel(channel);
			}
		}

		if (defaultToggle5.isEnabled()) {
			enabledCount++;
			channel = new FavoriteChannel();
			channel.setNumber(channelNumberField5.getText());
			channel.setLable(channelNameField5.getText());
			list.add(channel);

			if (defaultToggle5.isChecked()) {
				pActivity.setDefaultChannel(channel);
			}
		}

		if (defaultToggle6.isEnabled()) {
			enabledCount++;
			channel = new FavoriteChannel();
			channel.setNumber(channelNumberField6.getText());
			channel.setLable(channelNameField6.getText());
			list.add(channel);

			if (defaultToggle6.isChecked()) {
				pActivity.setDefaultChannel(channel);
			}
		}
		
		
		// Sends the digit count as the label and the number of saved rows as the value.
		SCAnalytics.getInstance(getMqttActivity()).sendEvent(getMqttActivity(), "activities", "activity_fav_channels", ""+pActivity.getChannelNumDigits(), enabledCount);
	}

	/**
	 * Populate screen fields.
	 */
	private void populateFields() {

		// Nothing to show before refreshContent has loaded an activity.
		if (activity == null) {
			return;
		}

		final FavoriteChannels favoriteChannels = activity.getFavoriteChannels();
		final FavoriteChannel defaultChannel = activity.getDefaultChannel();
		
		// hide the bottom bar when the activity watches channels
		if (activity.isWatchChannels()) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
		
		// Only a stored value of 4 selects four-digit mode; any other value shows three-digit
		// mode. The toggles are set without firing their listeners, so applyDigitMode is called
		// directly.
		if (activity.getChannelNumDigits() == 4) {
			threeDigitToggle.setCheckedNoUpdate(false);
			fourDigitToggle.setCheckedNoUpdate(true);
			applyDigitMode(4);
		} else {
			threeDigitToggle.setCheckedNoUpdate(true);
			fourDigitToggle.setCheckedNoUpdate(false);
			applyDigitMode(3);
		}
		
		// Only the first six channels get a row; the default branch ignores any further entries.
		final int size = favoriteChannels.size();
		boolean isDefaultChannel;

		for (int i = 0; i < size; i++) {
			final FavoriteChannel channel = favoriteChannels.get(i);

			// A row's default toggle is checked when the default channel exists and its number
			// matches this channel's number under ==.
			if (defaultChannel != null && defaultChannel.getNumber() == channel.getNumber()) {
				isDefaultChannel = true;
			} else {
				isDefaultChannel = false;
			}

			switch (i) {
			case 0:
				
				channelNumberField1.setText("" + channel.getNumber());
				channelNameField1.setText(channel.getLable());
				channelNameField1.setHint("" + channel.getNumber());
				// Enabling the toggle marks the row as filled, matching what a number edit would
				// do, so saveChannels keeps it.
				defaultToggle1.setEnabled(true);
				defaultToggle1.setCheckedNoUpdate(isDefaultChannel);
				break;

			case 1:
				channelNumberField2.setText("" + channel.getNumber());
				channelNameField2.setText(channel.getLable());
				channelNameField2.setHint("" + channel.getNumber());
				defaultToggle2.setEnabled(true);
				defaultToggle2.setCheckedNoUpdate(isDefaultChannel);
				break;

			case 2:
				channelNumberField3.setText("" + channel.getNumber());
				channelNameField3.setText(channel.getLable());
				channelNameField3.setHint("" + channel.getNumber());
				defaultToggle3.setEnabled(true);
				defaultToggle3.setCheckedNoUpdate(isDefaultChannel);
				break;

			case 3:
				channelNumberField4.setText("" + channel.getNumber());
				channelNameField4.setText(channel.getLable());
				channelNameField4.setHint("" + channel.getNumber());
				defaultToggle4.setEnabled(true);
				defaultToggle4.setCheckedNoUpdate(isDefaultChannel);
				break;

			case 4:
				channelNumberField5.setText("" + channel.getNumber());
				channelNameField5.setText(channel.getLable());
				channelNameField5.setHint("" + channel.getNumber());
				defaultToggle5.setEnabled(true);
				defaultToggle5.setCheckedNoUpdate(isDefaultChannel);
				break;

			case 5:
				channelNumberField6.setText("" + channel.getNumber());
				channelNameField6.setText(channel.getLable());
				channelNameField6.setHint("" + channel.getNumber());
				defaultToggle6.setEnabled(true);
				defaultToggle6.setCheckedNoUpdate(isDefaultChannel);
				break;

			default:
			}
		}

	}


	@Override
	public final boolean isToolbarVisible() {
		return true;
	}

	@Override
	public final boolean onDone() {
		// The keyboard is hidden before the fields are read. The channels are then saved into the
		// activity and the model's edited activity is written back to its list.
		Utils.hideKeyboardFromFocus(getMqttActivity());
		this.saveChannels(activity);
		Model.getInstance(getMqttActivity()).updateCurrentEditActivityToList(getMqttActivity());
		return true;
	}

	@Override
	public final boolean isDoneVisible() {
		// Done is shown only when editing an existing activity, and Next only in the wizard; the
		// two are always opposites.
		return editMode;
	}
	
	@Override
	public final boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public final void onRefresh() {
		// Saves the screen and then reports the whole analytics map, including num_of_fav.
		Utils.hideKeyboardFromFocus(getMqttActivity());
		this.saveChannels(activity);

		analyticsParams.put("num_of_fav", favoriteCount);
		SCAnalytics.getInstance(getMqttActivity()).trackEvent("activity_setup_favorite_channels", analyticsParams);
	}

	@Override
	public final void onPrevious() {
		Utils.hideKeyboardFromFocus(getMqttActivity());
		// Saves the screen when stepping back, so the edits are kept on the activity.
		this.saveChannels(activity);
	}

	@Override
	public final void refreshContent() {
		// Casts the host to DevicesNavigator, so this fragment needs such a host. It must run
		// after onCreateView, since every field below is bound there.
		activity = ((DevicesNavigator) getMqttActivity()).getScActivity();
		
		//check if we are in an activity editing mode.
		if (getMqttActivity() instanceof ActivitiesEditActivity) {
			editMode = true;
		} else {
			editMode = false;
		}
		
		final InputFilter[] InputFilters = new InputFilter[] { new ChannelNumberInputFilter(), 
				new InputFilter.LengthFilter(4) };
		
		// The fields are paired by view id: number fields get ChannelNameChangeListener and name
		// fields get ChannelNumberChangeListener.
		final ChannelNumberChangeListener channelNumberLister = new ChannelNumberChangeListener(this);
		final ChannelNameChangeListener channelNameLister = new ChannelNameChangeListener(this);

		// Every row is blanked with watchers off and its toggle is unchecked and disabled, so
		// leftovers from an earlier activity are cleared before populateFields fills only the rows
		// the model has.
		channelNumberField1.setTextNoTextWatcher("");
		channelNumberField1.setOnEditTextChangeListener(channelNameLister);

		channelNameField1.setTextNoTextWatcher("");
		channelNameField1.setOnEditTextChangeListener(channelNumberLister);
		defaultToggle1.setCheckedNoUpdate(false);
		defaultToggle1.setEnabled(false);

		channelNumberField2.setTextNoTextWatcher("");
		channelNumberField2.setOnEditTextChangeListener(channelNameLister);

		channelNameField2.setTextNoTextWatcher("");
		channelNameField2.setOnEditTextChangeListener(channelNumberLister);
		defaultToggle2.setCheckedNoUpdate(false);
		defaultToggle2.setEnabled(false);

		channelNumberField3.setTextNoTextWatcher("");
		channelNumberField3.setOnEditTextChangeListener(channelNameLister);

		channelNameField3.setTextNoTextWatcher("");
		channelNameField3.setOnEditTextChangeListener(channelNumberLister);
		defaultToggle3.setCheckedNoUpdate(false);
		defaultToggle3.setEnabled(false);

		channelNumberField4.setTextNoTextWatcher("");
		channelNumberField4.setOnEditTextChangeListener(channelNameLister);

		channelNameField4.setTextNoTextWatcher("");
		channelNameField4.setOnEditTextChangeListener(channelNumberLister);
		defaultToggle4.setCheckedNoUpdate(false);
		defaultToggle4.setEnabled(false);

		channelNumberField5.setTextNoTextWatcher("");
		channelNumberField5.setOnEditTextChangeListener(channelNameLister);

		channelNameField5.setTextNoTextWatcher("");
		channelNameField5.setOnEditTextChangeListener(channelNumberLister);
		defaultToggle5.setCheckedNoUpdate(false);
		defaultToggle5.setEnabled(false);

		channelNumberField6.setTextNoTextWatcher("");
		channelNumberField6.setOnEditTextChangeListener(channelNameLister);

		channelNameField6.setTextNoTextWatcher("");
		channelNameField6.setOnEditTextChangeListener(channelNumberLister);
		defaultToggle6.setCheckedNoUpdate(false);
		defaultToggle6.setEnabled(false);

		populateFields();
		
		
		// Default toggle listeners are attached only after the rows are filled.
		defaultToggle1.setOnCheckedChangeListener(this);
		defaultToggle2.setOnCheckedChangeListener(this);
		defaultToggle3.setOnCheckedChangeListener(this);
		defaultToggle4.setOnCheckedChangeListener(this);
		defaultToggle5.setOnCheckedChangeListener(this);
		defaultToggle6.setOnCheckedChangeListener(this);
	}

	/**
	 * Sets digit mode for favorite channel .
	 * @param digitMode 3/4
	 */
	protected final void applyDigitMode(final int digitMode) {
		// The mode is also the maximum length of each number field: 3 or 4 characters.
		channelNumberField1.setMaxLength(digitMode);
		channelNumberField2.setMaxLength(digitMode);
		channelNumberField3.setMaxLength(digitMode);
		channelNumberField4.setMaxLength(digitMode);
		channelNumberField5.setMaxLength(digitMode);
		channelNumberField6.setMaxLength(digitMode);
		
		// Only the values 3 and 4 recolour the labels; any other value changes the lengths but
		// keeps the current colours.
		if (digitMode == 3) {
			threeDigitLabel.setTextColor(getResources().getColor(R.color.white));
			fourDigitLabel.setTextColor(getResources().getColor(R.color.gray));
		} else if (digitMode == 4) {
			threeDigitLabel.setTextColor(getResources().getColor(R.color.gray));
			fourDigitLabel.setTextColor(getResources().getColor(R.color.white));
		}
	}

	// Ensures there is only one toggle checked in the default channel
	// column
	@Override
	public final void onToggleChanged(final ToggleImageButton toggleImageButton, final boolean pChecked) {

		// Unchecks all six default toggles and then restores the touched one to its new state.
		// This keeps at most one default, and also lets the user uncheck it and leave none.
		defaultToggle1.setCheckedNoUpdate(false);
		defaultToggle2.setCheckedNoUpdate(false);
		defaultToggle3.setCheckedNoUpdate(false);
		defaultToggle4.setCheckedNoUpdate(false);
		defaultToggle5.setCheckedNoUpdate(false);
		defaultToggle6.setCheckedNoUpdate(false);

		toggleImageButton.setCheckedNoUpdate(pChecked);
	}

	@Override
	public final boolean isNextVisible() {
		return !editMode;
	}

	@Override
	public final boolean isActionEnabled() {
		// Blocks the action while any name field is flagged with an error by the name listener.
		return !channelNameField1.isError() && !channelNameField2.isError()
				&& !channelNameField3.isError() && !channelNameField4.isError()
				&& !channelNameField5.isError() && !channelNameField6.isError();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.main_menu_add_act);
	}

	@Override
	public final String getSubtitle() {
		return getString(R.string.fav_error_msg);
	}

	@Override
	public final boolean isSearchable() {
		// True only while all six number fields are empty.
		return channelNumberField1.getText().equals("")
				&& channelNumberField2.getText().equals("")
				&& channelNumberField3.getText().equals("")
				&& channelNumberField4.getText().equals("")
				&& channelNumberField5.getText().equals("")
				&& channelNumberField6.getText().equals("");
	}
	
	/**
	 * Create a new FavoriteChannelsFragment - Used from static newInstance()
	 * DO NOT USE DIRECTLY
	 * @param pageNum - The page number
	 */
	private FavoriteChannelsFragment(final int pageNum) {
		super(pageNum);
	}

	/**
	 * Create a new FavoriteChannelsFragment
	 * @param pageNum - The page number
	 * @return a new instance of FavoriteChannelsFragment
	 */
	public static FavoriteChannelsFragment newInstance(final int pageNum) {
		return new FavoriteChannelsFragment(pageNum);
	}
	
	/**
	 * Public no-argument constructor lets the framework re-create the fragment; this path does not
	 * go through super(pageNum).
	 */
	public FavoriteChannelsFragment() {}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(
				R.layout.fragment_activities_favorit_channels, container,
				false);

		Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.title_tv), Utils.boldFont);

		progressLayout = (LinearLayout) view.findViewById(R.id.wiz_progress_ll);

		//when editing an existing activity, hide the wizard progress indication.
		if (getMqttActivity() instanceof ActivitiesEditActivity) {
			// 4 is View.INVISIBLE, so the progress strip keeps its space but is not drawn in edit
			// mode.
			progressLayout.setVisibility(4);
		}
		
		threeDigitToggle = (ToggleImageButton) view.findViewById(R.id.three_dig_tib);
		fourDigitToggle = (ToggleImageButton) view.findViewById(R.id.four_dig_tib);
		threeDigitLabel = (TextView) view.findViewById(R.id.three_dig_tv);
		fourDigitLabel = (TextView) view.findViewById(R.id.four_dig_tv);
		
		// Each digit toggle's listener unchecks the other toggle and applies its own mode.
		threeDigitToggle.setOnCheckedChangeListener(new ThreeDigitToggleListener(this));
		fourDigitToggle.setOnCheckedChangeListener(new FourDigitToggleListener(this));
		
		channelNumberField1 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_num_1_uet);
		channelNumberField2 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_num_2_uet);
		channelNumberField3 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_num_3_uet);
		channelNumberField4 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_num_4_uet);
		channelNumberField5 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_num_5_uet);
		channelNumberField6 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_num_6_uet);

		channelNameField1 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_name_1_uet);
		channelNameField2 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_name_2_uet);
		channelNameField3 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_name_3_uet);
		channelNameField4 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_name_4_uet);
		channelNameField5 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_name_5_uet);
		channelNameField6 = (SCEditTextUnderLine) view
				.findViewById(R.id.channel_name_6_uet);

		defaultToggle1 = (ToggleImageButton) view.findViewById(R.id.default_channel_1_tib);
		defaultToggle2 = (ToggleImageButton) view.findViewById(R.id.default_channel_2_tib);
		defaultToggle3 = (ToggleImageButton) view.findViewById(R.id.default_channel_3_tib);
		defaultToggle4 = (ToggleImageButton) view.findViewById(R.id.default_channel_4_tib);
		defaultToggle5 = (ToggleImageButton) view.findViewById(R.id.default_channel_5_tib);
		defaultToggle6 = (ToggleImageButton) view.findViewById(R.id.default_channel_6_tib);

		bottomBar = (LinearLayout) view.findViewById(R.id.bottom3LL);
		
		// Set here as well as in refreshContent, so isDoneVisible and isNextVisible are already
		// correct before the first refresh.
		editMode = getMqttActivity() instanceof ActivitiesEditActivity;
		
		channelNameHelpLabel = (TextView) view.findViewById(R.id.fav_title_ch_name_tv);
		channelNameHelpLabel.setOnClickListener( new ChannelNameHelpClickListener(this));
		defaultHelpLabel = (TextView) view.findViewById(R.id.fav_title_default_tv);
		defaultHelpLabel.setOnClickListener( new DefaultChannelHelpClickListener(this));
		
		super.onCreateView(inflater, container, savedInstanceState);

		return view;

	}
}

package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

/**
 * Fragment for inserting manually device brand
 * 
 */

@SuppressLint("ValidFragment")
public final class SelectModelFragment extends ScreenFragment {

	/** view to be inflated */
	private View rootView;

	/** text to be entered by user */
	private EditText brandEditText;

	/** type of device (to take icon and strings from) */
	private DeviceType deviceType;

	/** the title view related to device type */
	private TextView titleView;

	/** the image view related to device type */
	private ImageView brandImageView;

	/** hint view related to device type */
	private TextView hintView;

	/** progress bar */
	private ProgressBar progressBar;

	/** Default constructor */
	public SelectModelFragment() {
		super();
	}

	/** Constructor */
	private SelectModelFragment(final int id) {
		super(id);
	}

	/**
	 * Factory method
	 * 
	 * @param id
	 *            The id of the fragment
	 * @return The fragment
	 */
	public static SelectModelFragment newInstance(final int id) {
		return new SelectModelFragment(id);
	}

	@Override
	public String getTitle() {
		return getString(R.string.devices_select_brand_action_bar_title);
	}

	@Override
	public void refreshContent() {
		// Cleared first so a brand typed on an earlier visit is not carried into the next device
		// setup.
		brandEditText.setText("");
		// if there is a valid host
		if (getMqttActivity() != null && !getMqttActivity().isFinishing()) {
			// current configured device
			final SCDevice tempDevice = Model.getInstance(getActivity()).getCurrentConfiguredDevice();

			// With no device being configured, the title, hint, image and keyboard are left as
			// they were.
			if (tempDevice != null) {
				deviceType = tempDevice.getDeviceType();
				if (deviceType != null) {
					// set title and hint to inserted type
					if (getHost() != null) {
						// The short type name fills the format placeholder, in upper case for the
						// title and as is for the hint. getString needs the fragment attached,
						// which is why the host is checked first.
						titleView.setText(String.format(getString(R.string.devices_select_brand_main_title), getString(deviceType.getResourceShortName())
								.toUpperCase()));
						hintView.setText(String.format(getString(R.string.devices_insert_brand_text), getString(deviceType.getResourceShortName())));
					}
					// set image
					brandImageView.setImageResource(deviceType.getResourceImage());

					// showing keyboard
					InputMethodManager inputMethodManager = (InputMethodManager) getMqttActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
					// SHOW_IMPLICIT lets the system decline to show the keyboard when the user has
					// not explicitly asked for input.
					inputMethodManager.showSoftInput(brandEditText, InputMethodManager.SHOW_IMPLICIT);
				}

			}
		}
	}

	@Override
	public boolean onDone() {
		return true;
	}

	@Override
	public boolean isNextVisible() {
		return true;
	}

	@Override
	public boolean isSwipeEnabled() {
		// Swiping forward is allowed only once a non-blank brand has been entered.
		return isActionEnabled();
	}

	@Override
	public boolean isToolbarVisible() {
		return true;
	}

	@Override
	public void onRefresh() {
		// get the entered text by the user
		final String brandName = brandEditText.getText().toString().trim();
		// current configured device
		final SCDevice tempDevice = Model.getInstance(getActivity()).getCurrentConfiguredDevice();

		// Nothing is stored when no device is being configured, and the keyboard then stays up.
		if (tempDevice != null) {
			// hide the keyboard
			final InputMethodManager inputMethodManager = (InputMethodManager) getMqttActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(brandEditText.getWindowToken(), 0);

			final Brand brand = new Brand();
			// manual brand: name doubles as id
			brand.setName(brandName);
			// Because the id is the trimmed name, two manual brands typed the same way get the
			// same id.
			brand.setId(brandName);
			brand.setManualBrand(true);
			// re set the device name to default
			tempDevice.setUserDeviceName(null);
			// set the brand
			tempDevice.setBrand(brand);
			// Called after the user name is cleared and the brand is set, so it sees both changes.
			Model.getInstance(getActivity()).setDefaultNameForCurrentConfiguredDevice(getMqttActivity());
		}
	}

	@Override
	public void onPrevious() {
		// do nothing
	}

	@Override
	public boolean isActionEnabled() {
		// Whitespace-only input counts as empty, matching the trim applied when the brand is
		// stored.
		return !"".equals(brandEditText.getText().toString().trim());
	}

	@Override
	public String getSubtitle() {
		// The prompt shows only while the field is blank; otherwise the subtitle is empty.
		return "".equals(brandEditText.getText().toString().trim()) ? getString(R.string.please_select_brand) : "";
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// inflate view according to layout
		rootView = inflater.inflate(R.layout.fragment_devices_brand_insert, container, false);
		// Apply font for the entire rootView
		Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
		// Applied after the default font so the title ends up bold rather than being overwritten.
		Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.select_brand_main_title_tv), Utils.boldFont);

		titleView = (TextView) rootView.findViewById(R.id.select_brand_main_title_tv);

		brandImageView = (ImageView) rootView.findViewById(R.id.select_brand_main_image_iv);

		hintView = (TextView) rootView.findViewById(R.id.select_brand_text_tv);

		progressBar = (ProgressBar) rootView.findViewById(R.id.main_prog_bar);
		// SRC_IN keeps the spinner's shape and replaces its colour with the app colour.
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

		// set text watcher
		brandEditText = (EditText) rootView.findViewById(R.id.input_brand_et);
		// reset text value
		brandEditText.setText("");
		// add listener on text changes
		brandEditText.addTextChangedListener(new BrandTextWatcher(this));

		rootView.findViewById(R.id.select_brand_error_indicator_ll);

		super.onCreateView(inflater, container, savedInstanceState);

		// get text input focus
		brandEditText.requestFocus();

		return rootView;
	}
}

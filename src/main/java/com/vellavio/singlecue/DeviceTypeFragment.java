/*
 * Drives the brand-selection step of device setup. refreshContent reads the device being
 * configured from the Model singleton, sets the title and image from its type, and starts a
 * connectivity check. When the device is online, ConnectionCheckCallback runs BrandLoadTask, which
 * fills brandList and brandNames and attaches the input listeners. Picking a brand starts
 * ModelLoadTask, whose onModelsLoaded call passes control to the host DevicesActivity. The
 * package-private fields are state shared with the helper classes, and while a task runs their
 * loading flag keeps isActionEnabled false.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.BrandList;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.FunctionList;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCModel;
import com.vellavio.singlecue.model.SCModelList;

/**
 * The lint check is suppressed for the private constructor that takes a position. When the
 * framework recreates this fragment, it uses the empty public constructor instead.
 */
@SuppressLint("ValidFragment")
public final class DeviceTypeFragment extends ScreenFragment {
    /**
     * Stays null until a brand load succeeds. It is written on BrandLoadTask's background thread
     * and read by the validation methods and the selection listeners.
     */
    BrandList brandList;
    Brand selectedBrand;
    /**
     * Written by ModelLoadTask and null after a failed load.
     */
    SCModelList modelList;
    private SCModel selectedModel;
    private SCDevice device;
    /**
     * Taken from the configured device in refreshContent. The listeners dereference it, so it must
     * be set before any brand is picked.
     */
    DeviceType deviceType;

    // Brands Autocomplete
    String[] brandNames;
    /**
     * Set true by a load task's onPreExecute and cleared in its onPostExecute; BrandLoadTask
     * clears it only while the activity is alive.
     */
    boolean loading = false;

    // UI Variables
    AutoCompleteTextView brandInput;
    private View rootView;
    private TextView titleText;
    private ImageView brandImage;
    ProgressBar progressBar;
    ImageButton arrowButton;
    LinearLayout errorIndicator;
    Button notOnListButton;


    public DeviceTypeFragment() {
    }

    private DeviceTypeFragment(int position) {
        super(position);
    }

    /**
     * @param position Position passed to the base screen fragment.
     * @return Instance of this fragment
     */
    public static DeviceTypeFragment newInstance(int position) {
        return new DeviceTypeFragment(position);
    }

    /**
     * Uses the brand field's window token, so it assumes the activity is attached and the view has
     * been created.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getMqttActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(brandInput.getWindowToken(), 0);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.devices_select_brand_action_bar_title);
    }

    @Override
    public final void refreshContent() {
        brandInput.setText("");
        if (null != getMqttActivity() && !getMqttActivity().isFinishing()) {
            device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();

            // Check device type
            if (device != null){
                deviceType = device.getDeviceType();

                if (deviceType != null) {
                    // Set screen title text
                    if (getHost() != null) {
                        titleText.setText(String.format(getString(R.string.devices_select_brand_main_title), getString(deviceType.getResourceShortName()).toUpperCase()));
                    }
                    // Hidden again by ConnectionCheckCallback once the check reports. If the
                    // device or its type is null, no load starts at all.
                    progressBar.setVisibility(View.VISIBLE);
                    // check internet connectivity
                    Utils.checkInternetConnected(getMqttActivity(), new ConnectionCheckCallback(this));
                    brandImage.setImageResource(deviceType.getResourceImage());
                }
            }
        }
    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final boolean isNextVisible() {
        boolean hasBrands = false;
        boolean hasModel = false;

        // Example: text equal to a listed brand name on a device whose function list is empty
        // gives hasBrands true and hasModel false, so Next stays hidden.
        if((brandList != null) && (brandList.IsBrandNameExists(brandInput.getText().toString()))){
            hasBrands = true;
        }

        // Check that the current device has functions.
        FunctionList functionList = Model.getInstance(getActivity()).getCurrentConfiguredDevice().getFunctionList();
        if ((null != functionList) && (functionList.getList().size() > 0)){
            hasModel = true;
        }
        return hasBrands && hasModel;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return isActionEnabled();
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final boolean isActionEnabled() {
        // Returns false while either task is loading, even if the text names a listed brand;
        // otherwise it needs an exact name as IsBrandNameExists decides.
        return !loading && (brandList != null) && brandList.IsBrandNameExists(brandInput.getText().toString());
    }

    @Override
    public final String getSubtitle() {
        final String header;
        if (null != getHost()) {
            // Loading takes precedence over a valid name. A detached fragment gets an empty
            // subtitle because getString needs a host.
            if (loading) {
                header = getString(R.string.in_process);
            } else if ((brandList != null) && brandList.IsBrandNameExists(brandInput.getText().toString())) {
                header = getString(R.string.please_select_brand);
            } else {
                header = "";
            }
        } else {
            header = "";
        }
        return header;
    }


    public final void onModelsLoaded() {
        FragmentActivity a = getMqttActivity();
        if ((null != a) && !(a.isFinishing())) {
            // A null list, left by a failed ModelLoadTask, ends the activity.
            if ((modelList == null) || (modelList.getList() == null)) a.finish();
            else {
                // Check if there is one model only to skip this screen.
                if (modelList.getList().size() == 1) {
                    // With exactly one model, the model choice is made automatically. Three device
                    // kinds then go straight to their own screens and return before the general
                    // setup below.
                    hideKeyboard();
                    selectedModel = (SCModel) modelList.getList().get(0);
                    Model.getInstance(getActivity()).getCurrentConfiguredDevice().setModel(selectedModel);
                    if (Model.getInstance(getActivity()).getCurrentConfiguredDevice().isPhilipsHue()){
                        Model.getInstance(getActivity()).getCurrentConfiguredDevice().setModel(selectedModel);
                        ((DevicesActivity) a).showHueScreen();
                        return;
                    } else if (Model.getInstance(getActivity()).getCurrentConfiguredDevice().isNest()) {
                        Model.getInstance(getActivity()).getCurrentConfiguredDevice().setModel(selectedModel);
                        ((DevicesActivity) a).showNestScreen();
                        return;
                    } else if (Model.getInstance(getActivity()).getCurrentConfiguredDevice().isAmazonEcho()) {
                        Model.getInstance(getActivity()).getCurrentConfiguredDevice().setModel(selectedModel);
                        ((DevicesActivity) a).showEchoScreen();
                        return;
                    }
                }
                // Reached with zero models, with several, or with one model of any other kind. The
                // list is stored and the host's onSetup takes over.
                Model.getInstance(getActivity()).getCurrentConfiguredDevice().setModelList(modelList);
                ((DevicesActivity) a).onSetup();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup UI
        rootView = inflater.inflate(R.layout.fragment_devices_brand_select, container, false);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.select_brand_main_title_tv), Utils.boldFont);
        rootView.findViewById(R.id.select_brand_scroll_view);
        rootView.findViewById(R.id.select_brand_input_ll);
        titleText = (TextView)rootView.findViewById(R.id.select_brand_main_title_tv);
        brandImage = (ImageView)rootView.findViewById(R.id.select_brand_main_image_iv);

        // Progress Bar
        progressBar = (ProgressBar)rootView.findViewById(R.id.main_prog_bar);
        // SRC_IN tints the spinner drawable with the app colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), android.graphics.PorterDuff.Mode.SRC_IN);

        // Input
        brandInput = (AutoCompleteTextView)rootView.findViewById(R.id.select_brand_auto_complete_input_ac);
        arrowButton = (ImageButton)rootView.findViewById(R.id.arrow_btn);
        // The arrow stays disabled until BrandTextWatcher2 validates the text, so it cannot start
        // a model load before brands are loaded.
        arrowButton.setEnabled(false);
        arrowButton.setOnClickListener(new ArrowClickListener(this));
        errorIndicator = (LinearLayout)rootView.findViewById(R.id.select_brand_error_indicator_ll);
        notOnListButton = (Button)rootView.findViewById(R.id.select_brand_not_on_list_btn);
        notOnListButton.setOnClickListener(new NotOnListClickListener3(this));

        super.onCreateView(inflater, container, savedInstanceState);

        //  Clear old text
        brandInput.setText("");

        super.onCreateView(inflater, container, savedInstanceState);

        // Focus goes to the brand field, so BrandLoadTask's later showSoftInput call targets it.
        brandInput.requestFocus();
        return rootView;
    }


    @Override
    public final void setHasOptionsMenu(final boolean hasMenu){
        super.setHasOptionsMenu(hasMenu);
    }
}

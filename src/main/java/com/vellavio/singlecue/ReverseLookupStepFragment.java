/*
 * Screen shown when no IR code was captured, offering cancel and try again. onCreateView builds
 * the layout, applies the fonts and reads the display and code names from the arguments. It then
 * wires the two buttons to listeners that pass those names to the host activity. refreshContent
 * picks the edit or configured device by host type and keeps its short name as the title, and the
 * remaining screen callbacks do nothing or return true.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

@SuppressLint("ValidFragment")
public final class ReverseLookupStepFragment extends ScreenFragment {

    /**
     * Read by NoIrCodeCancelListener and NoIrCodeRetryListener when a button is pressed.
     */
    String displayName;
    String codeName;
    private Button cancelButton;
    private Button tryAgainButton;
    private Bundle arguments;
    private SCDevice device;
    private String deviceName;

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -    INITIALIZE      -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Init this fragment.
     */
    public ReverseLookupStepFragment() {
        super();
    }

    /**
     * The id goes to ScreenFragment, and newInstance is the way to reach this constructor.
     */
    private ReverseLookupStepFragment(final int id) {
        super(id);
    }

    /**
     * Get an instance to this fragment.
     *
     * @return this fragment instance
     */
    public static ReverseLookupStepFragment newInstance(final int title) {
        return new ReverseLookupStepFragment(title);
    }

    @Override
    public final String getTitle() {
        // Null until refreshContent has run.
        return this.deviceName;
    }

    @Override
    public final void refreshContent() {
        // The host type decides whether the device comes from the edit slot or the configured
        // slot.
        if (getActivity() instanceof DevicesEditActivity) {
            this.device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        } else {
            this.device = Model.getInstance(getMqttActivity()).getCurrentConfiguredDevice();
        }
        Model.getInstance(getMqttActivity()).getCurrentActiveSingleCue();
        this.deviceName = this.device.
                getShortDeviceName(getMqttActivity());

    }

    @Override
    public final boolean onDone() {
        return true;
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
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_devices_ir_no_code, container,
                false);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.text_1_tv), Utils.boldFont);

        super.onCreateView(inflater, container, savedInstanceState);

        // Needs an arguments Bundle; the names it holds are what the buttons hand on.
        this.arguments = getArguments();

        this.displayName = this.arguments.getString(
                "DISPLAY_NAME");
        this.codeName = this.arguments.getString(
                "CODE_NAME");

        this.cancelButton = (Button) rootView.findViewById(
                R.id.cancel_btn);
        this.tryAgainButton = (Button) rootView.findViewById(
                R.id.try_again_btn);

        // Each listener keeps this fragment and reads its names when clicked, not at this point.
        this.cancelButton.setOnClickListener(new NoIrCodeCancelListener(this));
        this.tryAgainButton.setOnClickListener(new NoIrCodeRetryListener(this));

        return rootView;
    }
}

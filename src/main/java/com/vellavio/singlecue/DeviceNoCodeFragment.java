/*
 * Shows the screen for a failed learning attempt in one of two variants, chosen by the
 * NOT_RECEIVED and UNCLEAR arguments. onCreateView reads the flags and the function name and picks
 * the title and texts. refreshContent loads the configured device and logs the matching analytics
 * event. The cancel button goes to SwitchToManualClickListener, which offers a dialog to retry or
 * switch to manual setup. The try-again button goes to TryAgainClickListener, which returns to the
 * learning step. Those listeners read command, args, the flags and device directly, which is why
 * these fields are package-private.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class DeviceNoCodeFragment extends ScreenFragment {
    private TextView titleView;
    private TextView text1View;
    private TextView text2View;
    private Button cancelButton;
    private Button tryAgainButton;
    String command;
    Bundle args;
    boolean notReceived;
    boolean unclear;
    /**
     * Set only in refreshContent; the button listeners dereference it to report the device type,
     * so it has to be loaded before a click is handled.
     */
    SCDevice device;

    public DeviceNoCodeFragment() {
    }

    private DeviceNoCodeFragment(int i) {
        super(i);
    }

    public static DeviceNoCodeFragment newInstance(int i) {
        return new DeviceNoCodeFragment(i);
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final String getTitle() {
        return getString(R.string.devices_select_brand_action_bar_title);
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
    public final void refreshContent() {
        device = Model.getInstance(getMqttActivity()).getCurrentConfiguredDevice();
        Model.getInstance(getMqttActivity()).getCurrentActiveSingleCue();
        // NOT_RECEIVED takes precedence when both flags are true; when neither is set, no event is
        // logged.
        if(notReceived) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", device.getDeviceType().getId());
            eventProperties.put("command", command);
            SCAnalytics.getInstance(getActivity()).trackEvent("idenfity_your_device_code_not_received", eventProperties);
        } else if(unclear) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", device.getDeviceType().getId());
            eventProperties.put("command", command);
            SCAnalytics.getInstance(getActivity()).trackEvent("idenfity_your_device_unclear_code", eventProperties);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices_ir_no_code, container, false);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.text_1_tv), Utils.boldFont);
        super.onCreateView(inflater, container, savedInstanceState);
        this.titleView = (TextView) view.findViewById(R.id.title_tv);
        this.text1View = (TextView) view.findViewById(R.id.text_1_tv);
        this.text2View = (TextView) view.findViewById(R.id.text_2_tv);
        // getArguments has to be non-null, because the flags are read without a check. Missing
        // boolean keys read as false, and FUNCTION defaults to an empty string.
        this.args = getArguments();
        this.notReceived = this.args.getBoolean("NOT_RECEIVED");
        this.unclear = this.args.getBoolean("UNCLEAR");
        this.command = this.args.getString("FUNCTION", "");
        // Uses the same precedence as refreshContent. If both flags are false, the three text
        // views keep whatever text the layout gives them.
        if (this.notReceived) {
            this.titleView.setText(R.string.code_not_received);
            this.text1View.setText(R.string.code_not_received_1);
            this.text2View.setText(R.string.code_not_received_2);
        } else if (this.unclear) {
            this.titleView.setText(R.string.unclear_code_title);
            this.text1View.setText(R.string.unclear_code_1);
            this.text2View.setText(R.string.unclear_code_2);
        }
        this.cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        this.tryAgainButton = (Button) view.findViewById(R.id.try_again_btn);
        // Both buttons log an action event first; cancel then leads to the switching dialog, while
        // try again goes straight back into the lookup flow.
        this.cancelButton.setOnClickListener(new SwitchToManualClickListener(this));
        this.tryAgainButton.setOnClickListener(new TryAgainClickListener(this));
        return view;
    }
}

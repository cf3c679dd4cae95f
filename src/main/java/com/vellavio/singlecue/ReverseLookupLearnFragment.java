/*
 * Runs one step of learning a remote's codes, for the step index passed in CURRENT_STEP.
 * refreshContent picks the function to press, shows its icon, image and name, starts a 20 s
 * ProgressCountdownTimer and launches a CodeSendTask to capture the code. The two race. A captured
 * code cancels the timer and is stored. An unparsable code cancels the timer and opens the
 * unclear-code screen. If the timer finishes first, it opens the not-received screen. Going back,
 * skipping and pausing each cancel the timer; back and skip also start a DeviceStatusTask. The
 * package-private fields are the state the helper classes read.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.DonutProgress;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.DevicesReverseLookupHelper;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class ReverseLookupLearnFragment extends ScreenFragment implements View.OnClickListener {
    private TextView skipView;
    private TextView functionText;
    private TextView titleView;
    private ImageView functionIcon;
    private ImageView illuView;
    /**
     * Created anew on each successful refreshContent; null until the first one.
     */
    private CountDownTimer timer;
    private Bundle args;
    private DevicesReverseLookupHelper lookupHelper;
    /**
     * Zero-based index of the function being learned. CodeSendTask stores the code under this
     * index and reports it plus one.
     */
    int currentStep;
    DonutProgress progressView;
    ImageView doneView;
    SingleCue activeCue;
    /**
     * Passed unchanged into every bundle the helper classes build.
     */
    int currentScreen;
    DeviceType deviceType;
    /**
     * Key of the function for the current step; it also becomes the learned code's name.
     */
    String function;
    SCDevice device;

    public ReverseLookupLearnFragment() {
        lookupHelper = new DevicesReverseLookupHelper();
    }

    /**
     * lookupHelper is created in both constructors, and refreshContent needs it.
     */
    private ReverseLookupLearnFragment(int i) {
        super(i);
        lookupHelper = new DevicesReverseLookupHelper();
    }

    public static ReverseLookupLearnFragment newInstance(int i) {
        return new ReverseLookupLearnFragment(i);
    }

    @Override
    public final void onPrevious() {
        cancelTimer();
        startDeviceStatusTask();
    }

    @Override
    public final boolean isDoneVisible() {
        return false;
    }

    @Override
    public final boolean isActionEnabled() {
        return true;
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
    public final boolean isNextVisible() {
        return false;
    }

    @Override
    public final boolean isSwipeEnabled() {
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
        if (getMqttActivity() != null && !getMqttActivity().isFinishing()) {
            device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();
            if (device != null) {
                deviceType = device.getDeviceType();
                if (deviceType != null) {
                    activeCue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();
                    titleView.setText(String.format(getString(R.string.device_rev_look_learn_text1), getString(deviceType.getResourceShortName())));
                    // The helper maps the step and device type to a function key, and the icon,
                    // illustration and label are looked up from that key.
                    function = lookupHelper.getFunction(currentStep, deviceType);
                    int ico = lookupHelper.getIcon(function);
                    int illu = lookupHelper.getImage(function);
                    String func = getString(lookupHelper.getFunctionDisplayString(function));
                    functionIcon.setImageResource(ico);
                    illuView.setImageResource(illu);
                    functionText.setText(func);
                    new Handler(Looper.getMainLooper()).postDelayed(new ProgressSizeRunnable(this), 100L);
                    timer = new ProgressCountdownTimer(this);
                    timer.start();
                    // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind
                    // other AsyncTasks on the default serial executor. The byte argument only
                    // selects the package-private constructor.
                    new CodeSendTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    Map<String, Object> eventProperties = new HashMap<String, Object>();
                    eventProperties.put("type", deviceType.getId());
                    eventProperties.put("command", function);
                    SCAnalytics.getInstance(getActivity()).trackEvent("idenfity_your_device_point_and_press", eventProperties);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.skip_tv) {
            cancelTimer();
            startDeviceStatusTask();
            // SkipRunnable leaves the screen 1000 ms later on the main thread, after the timer has
            // already been cancelled and the status task started.
            new Handler(Looper.getMainLooper()).postDelayed(new SkipRunnable(this), 1000L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices_reverse_lookup_learn, container, false);
        this.titleView = (TextView) view.findViewById(R.id.text_1_tv);
        this.skipView = (TextView) view.findViewById(R.id.skip_tv);
        this.skipView.setOnClickListener(this);
        this.functionIcon = (ImageView) view.findViewById(R.id.function_iv);
        this.functionText = (TextView) view.findViewById(R.id.function_tv);
        this.progressView = (DonutProgress) view.findViewById(R.id.progress_dp);
        this.illuView = (ImageView) view.findViewById(R.id.progress_illu_iv);
        this.doneView = (ImageView) view.findViewById(R.id.hot_spot_prog_done_iv);
        // 4 is View.INVISIBLE; CodeSendTask makes it visible when a code is captured.
        this.doneView.setVisibility(4);
        this.args = getArguments();
        // Defaults are step 0 and screen 1 when the keys are missing; getArguments has to be
        // non-null.
        this.currentStep = this.args.getInt("CURRENT_STEP", 0);
        this.currentScreen = this.args.getInt("CURRENT_SCREEN", 1);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.title_tv), Utils.boldFont);
        super.onCreateView(inflater, container, savedInstanceState);
        Utils.setupToolbar(getMqttActivity(), getString(R.string.devices_select_brand_action_bar_title));
        return view;
    }

    private void startDeviceStatusTask() {
        // Starts the status task on the pool executor, passing no codes.
        new DeviceStatusTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Code[0]);
    }

    /**
     * A null timer is skipped and exceptions from cancel are swallowed, so this can be called
     * before any refresh or several times. It is package-private so CodeSendTask can call it.
     */
    final void cancelTimer() {
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPause() {
        // Cancelling here keeps the timer from opening the not-received screen while paused.
        // Errors are only printed, so super.onPause still runs.
        try {
            cancelTimer();
            illuView.setVisibility(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}

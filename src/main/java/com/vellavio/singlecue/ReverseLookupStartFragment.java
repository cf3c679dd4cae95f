/*
 * Screen that waits for the device to capture one IR code. onCreateView builds it and reads the
 * display and code names from the arguments. refreshContent then picks the edit or configured
 * device and restarts a 20-second countdown together with a background learn-status request. The
 * countdown fills the donut progress and moves the screen on when it runs out, and the status task
 * stops it and reports success or an unclear code. A help toggle and help list slide a help panel
 * in and out, and several package-private fields are shared with these helper classes.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.DonutProgress;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SingleCue;

@SuppressLint("ValidFragment")
public final class ReverseLookupStartFragment extends ScreenFragment {

    /**
     * Comes from the DISPLAY_NAME argument; listeners and the timer pass it on when they navigate.
     */
    String displayName;
    /**
     * Comes from the CODE_NAME argument; LearnStatusTask stores the learned code under this name.
     */
    String codeName;
    /**
     * Set in refreshContent; LearnStatusTask reads its IoT support, serial number and IP URL.
     */
    SingleCue singleCue;
    /**
     * The edit device or the configured device, depending on the host; it receives the learned
     * code.
     */
    SCDevice device;
    ToggleImageButton helpToggle;
    LinearLayout helpLayout;
    ImageView progressIcon;
    ImageView doneIcon;
    /**
     * TeachCountdownTimer updates this on every tick.
     */
    DonutProgress progress;
    private TextView instructionText;
    private TextView displayNameText;
    private ListView helpList;
    private Bundle arguments;
    private String deviceName;
    /**
     * Only the latest timer is kept, so cancelTimer must run before startTimer, or the replaced
     * timer keeps running with nothing to stop it.
     */
    private CountDownTimer timer;

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -    INITIALIZE      -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Init this fragment.
     */
    public ReverseLookupStartFragment() {
        super();
    }

    /**
     * The id goes to ScreenFragment, and newInstance is the way to reach this constructor.
     */
    private ReverseLookupStartFragment(final int id) {
        super(id);
    }

    /**
     * Get an instance to this fragment.
     *
     * @return this fragment instance
     */
    public static ReverseLookupStartFragment newInstance(final int title) {
        return new ReverseLookupStartFragment(title);
    }

    final void cancelTimer() {
        // The timer is null before the first startTimer; errors from cancel are swallowed so
        // callers such as onPause carry on.
        if (this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception ignore) {
                //ignore
            }
        }
    }

    final void startTimer() {
        this.timer = new TeachCountdownTimer(this);
        this.timer.start();
    }

    final void startLearning() {
        // Runs on the thread-pool executor so it can run alongside other AsyncTasks instead of
        // queuing behind them on the serial executor.
        new LearnStatusTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new Code[0]);
    }

    final void requestCapture() {
        new ConnectionCheckTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final String getTitle() {
        // Null until refreshContent has run.
        return this.deviceName;
    }

    @Override
    public final void refreshContent() {

        // The host type picks which device is being learned for.
        if (getMqttActivity() instanceof DevicesEditActivity) {
            this.device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        } else {
            this.device = Model.getInstance(getMqttActivity()).getCurrentConfiguredDevice();
        }
        this.singleCue = Model.getInstance(getMqttActivity()).getCurrentActiveSingleCue();

        // The short name fills both the instruction text and the title.
        this.deviceName = this.device.getShortDeviceName(getMqttActivity());
        this.instructionText.setText(String.format(getString(R.string.device_edit_ir_learning_title2), this.deviceName));
        // Cancel, then restart: any earlier countdown stops before a new one begins alongside a
        // new status request.
        cancelTimer();
        startTimer();
        startLearning();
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
        return false;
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
        // Going back asks for a new capture check.
        requestCapture();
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
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_devices_ir_teach, container,
                false);
        rootView.findViewById(R.id.title_tv);
        this.instructionText = (TextView) rootView.findViewById(R.id.text_1_tv);
        this.displayNameText = (TextView) rootView.findViewById(R.id.text_2_tv);
        this.progress = (DonutProgress) rootView.findViewById(R.id.progress_dp);
        this.progressIcon = (ImageView) rootView.findViewById(R.id.hot_spot_prog_progress_illu_iv);
        this.doneIcon = (ImageView) rootView.findViewById(R.id.hot_spot_prog_done_iv);
        // The done icon stays hidden until LearnStatusTask reports success.
        this.doneIcon.setVisibility(View.INVISIBLE);

        // The fragment must be created with an arguments Bundle; a null one throws here.
        this.arguments = getArguments();
        this.displayName = this.arguments.getString(
                "DISPLAY_NAME");
        this.codeName = this.arguments.getString(
                "CODE_NAME");

        this.displayNameText.setText(this.displayName);

        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.text_1_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.text_2_tv), Utils.fontSemibold);

        super.onCreateView(inflater, container, savedInstanceState);

        Utils.getStringResourceId(getMqttActivity(), this.deviceName);
        super.onCreateView(inflater, container, savedInstanceState);

        this.helpList = (ListView) rootView.findViewById(R.id.help_list_view);
        // Each string of help_ir_learning becomes one row, and only the first row reacts to taps.
        final String[] helpDataArray = getResources().getStringArray(R.array.help_ir_learning);
        final HelpListAdapter2 adapter = new HelpListAdapter2(this,
                getMqttActivity(), helpDataArray);
        this.helpList.setAdapter(adapter);
        this.helpList.setOnItemClickListener(new HelpItemClickListener2(this));
        this.helpLayout = (LinearLayout) rootView.findViewById(R.id.help_linear_layout);
        // The panel starts hidden, so the first time the toggle is switched on it slides in.
        this.helpLayout.setVisibility(LinearLayout.INVISIBLE);

        this.helpToggle = (ToggleImageButton) rootView.findViewById(R.id.hlp_btn);
        this.helpToggle.setOnCheckedChangeListener(new HelpToggleListener2(this));

        return rootView;
    }

    @Override
    public final void onPause() {
        try {
            // Stopping the timer on pause keeps onFinish from navigating while the screen is not
            // shown; errors are only logged so that super.onPause still runs.
            cancelTimer();
            this.progressIcon.setVisibility(View.INVISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onPause();
    }
}

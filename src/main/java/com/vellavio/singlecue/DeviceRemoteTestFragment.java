/*
 * Screen where the user checks the IR codes of the device currently being configured by pressing
 * buttons on an on-screen remote. refreshContent reads the device from Model, shows or hides
 * button groups by device type id, and enables each button only when the device's function list
 * names its function. onClick looks up the tapped view's tag in the codeset and hands the code to
 * IrSendTask. IrSendTask disables buttonsLayout while it sends, and onClick ignores taps during
 * that time. The "it worked" button finishes through onTestComplete, but before any remote button
 * has been pressed it first shows a dialog backed by TryCodesClickListener and
 * MoveOnClickListener.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.FunctionList;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCModel;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"ValidFragment"})
public final class DeviceRemoteTestFragment extends ScreenFragment implements View.OnClickListener {
    private Button itWorkedButton;
    private ImageButton hdmiButton;
    private ImageButton powerButton;
    private ImageButton volumeDownButton;
    private ImageButton volumeUpButton;
    private ImageButton muteButton;
    private ImageButton channelUpButton;
    private ImageButton channelDownButton;
    private ImageButton back1Button;
    private ImageButton back2Button;
    private ImageButton arrowDownButton;
    private ImageButton arrowUpButton;
    private ImageButton arrowUp2Button;
    private ImageButton guideButton;
    private ImageButton menuButton;
    private ImageButton arrowLeftButton;
    private ImageButton arrowRightButton;
    private ImageButton selectButton;
    private ImageButton digit1Button;
    private ImageButton digit2Button;
    private ImageButton digit3Button;
    private ImageButton digit4Button;
    private ImageButton digit5Button;
    private ImageButton digit6Button;
    private ImageButton digit7Button;
    private ImageButton digit8Button;
    private ImageButton digit9Button;
    private ImageButton digit0Button;
    private TextView titleText;
    private TextView bodyText;
    // Package-visible so IrSendTask can disable it during a send and enable it afterwards. onClick
    // reads its enabled flag to drop taps that arrive mid-send.
    LinearLayout buttonsLayout;
    private Vibrator vibrator;
    // Package-visible together with device, because IrSendTask reads both to build the connection
    // and to pass the device id.
    SingleCue singleCue;
    private DeviceType deviceType;
    // Counts codes handed to IrSendTask since the last refreshContent, whether or not they
    // succeeded. onTestComplete reports it.
    private int pressCount;
    SCDevice device;
    private FunctionList functionList;
    private Codeset codeset;
    private Bundle arguments;
    private Brand brand;
    private SCModel model;
    private LinearLayout backUpGuideLayout;
    private LinearLayout backUpMenuLayout;
    private LinearLayout keyPadLayout;
    private LinearLayout channelUpDownLayout;
    private LinearLayout leftRightSelLayout;
    private LinearLayout downLayout;
    private LinearLayout soundSplitterLayout;
    // False until any view other than "it worked" is tapped. While it is false, "it worked" shows
    // the not-tried dialog instead of finishing.
    private boolean hasPressed;

    // Private so that callers go through newInstance. The action is passed on to ScreenFragment.
    private DeviceRemoteTestFragment(int action) {
        super(action);
    }

    // Public no-argument constructor, which Android needs to recreate the fragment after process
    // death. It leaves the superclass default action in place.
    public DeviceRemoteTestFragment() {
    }

    public static DeviceRemoteTestFragment newInstance(int action) {
        return new DeviceRemoteTestFragment(action);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_devices_remote_test, container, false);
        // Reset on every view creation, so a recreated view asks for a button press again before
        // "it worked" can finish.
        this.hasPressed = false;
        Utils.applyFontRecursive(getMqttActivity(), v.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), v.findViewById(R.id.title_tv), Utils.boldFont);
        this.vibrator = (Vibrator) getMqttActivity().getSystemService(Context.VIBRATOR_SERVICE);

        this.arguments = getArguments();
        this.arguments.getBoolean("PREV_FRAG_ID");

        // Test specific
        this.titleText = (TextView) v.findViewById(R.id.title_tv);
        this.bodyText = (TextView) v.findViewById(R.id.text_tv);

        // Next Button
        this.itWorkedButton = (Button) v.findViewById(R.id.it_worked_btn);
        // The remote buttons found here are reused for the view's lifetime. refreshContent and
        // onClick only change their visibility, enabled state and tags.
        this.hdmiButton = (ImageButton) v.findViewById(R.id.hdmi_ib);
        this.powerButton = (ImageButton) v.findViewById(R.id.power_ib);
        this.volumeDownButton = (ImageButton) v.findViewById(R.id.vol_down_ib);
        this.volumeUpButton = (ImageButton) v.findViewById(R.id.vol_up_ib);
        this.muteButton = (ImageButton) v.findViewById(R.id.mute_ib);
        this.channelUpButton = (ImageButton) v.findViewById(R.id.ch_up_btn);
        this.channelDownButton = (ImageButton) v.findViewById(R.id.ch_down_btn);
        this.back1Button = (ImageButton) v.findViewById(R.id.back1_ib);
        this.back2Button = (ImageButton) v.findViewById(R.id.back2_ib);
        this.menuButton = (ImageButton) v.findViewById(R.id.menu_ib);
        this.guideButton = (ImageButton) v.findViewById(R.id.guid_ib);
        this.arrowUpButton = (ImageButton) v.findViewById(R.id.up1_ib);
        this.arrowUp2Button = (ImageButton) v.findViewById(R.id.up2_ib);
        this.arrowDownButton = (ImageButton) v.findViewById(R.id.down_ib);
        this.arrowLeftButton = (ImageButton) v.findViewById(R.id.left_ib);
        this.arrowRightButton = (ImageButton) v.findViewById(R.id.right_ib);
        this.selectButton = (ImageButton) v.findViewById(R.id.select_ib);
        this.digit1Button = (ImageButton) v.findViewById(R.id.dig_1_ib);
        this.digit2Button = (ImageButton) v.findViewById(R.id.dig_2_ib);
        this.digit3Button = (ImageButton) v.findViewById(R.id.dig_3_ib);
        this.digit4Button = (ImageButton) v.findViewById(R.id.dig_4_ib);
        this.digit5Button = (ImageButton) v.findViewById(R.id.dig_5_ib);
        this.digit6Button = (ImageButton) v.findViewById(R.id.dig_6_ib);
        this.digit7Button = (ImageButton) v.findViewById(R.id.dig_7_ib);
        this.digit8Button = (ImageButton) v.findViewById(R.id.dig_8_ib);
        this.digit9Button = (ImageButton) v.findViewById(R.id.dig_9_ib);
        this.digit0Button = (ImageButton) v.findViewById(R.id.dig_0_ib);

        this.backUpGuideLayout = (LinearLayout) v.findViewById(R.id.back_up_guid_ll);
        this.backUpMenuLayout = (LinearLayout) v.findViewById(R.id.back_up_menu_ll);
        this.keyPadLayout = (LinearLayout) v.findViewById(R.id.key_pad_ll);
        this.buttonsLayout = (LinearLayout) v.findViewById(R.id.buttons_ll);
        this.channelUpDownLayout = (LinearLayout) v.findViewById(R.id.channel_up_down_ll);
        this.leftRightSelLayout = (LinearLayout) v.findViewById(R.id.left_right_sel_ll);
        this.downLayout = (LinearLayout) v.findViewById(R.id.down_ll);
        this.soundSplitterLayout = (LinearLayout) v.findViewById(R.id.sound_splitter_ll);

        // This fragment is the single click listener for the whole remote. onClick tells the
        // buttons apart by identity and by tag.
        this.itWorkedButton.setOnClickListener(this);
        this.hdmiButton.setOnClickListener(this);
        this.powerButton.setOnClickListener(this);
        this.volumeDownButton.setOnClickListener(this);
        this.volumeUpButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.channelUpButton.setOnClickListener(this);
        this.channelDownButton.setOnClickListener(this);
        this.back1Button.setOnClickListener(this);
        this.back2Button.setOnClickListener(this);
        this.arrowDownButton.setOnClickListener(this);
        this.arrowUpButton.setOnClickListener(this);
        this.arrowUp2Button.setOnClickListener(this);
        this.guideButton.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.arrowLeftButton.setOnClickListener(this);
        this.arrowRightButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.digit1Button.setOnClickListener(this);
        this.digit2Button.setOnClickListener(this);
        this.digit3Button.setOnClickListener(this);
        this.digit4Button.setOnClickListener(this);
        this.digit5Button.setOnClickListener(this);
        this.digit6Button.setOnClickListener(this);
        this.digit7Button.setOnClickListener(this);
        this.digit8Button.setOnClickListener(this);
        this.digit9Button.setOnClickListener(this);
        this.digit0Button.setOnClickListener(this);

        // The superclass result is discarded, and the inflated view v is what the fragment shows.
        super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.devices_select_type_action_bar_title);
    }

    @Override
    public final void refreshContent() {

        // A null device, or a null device type, leaves the screen untouched.
        this.device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();
        if (this.device != null)
        {
            this.deviceType = device.getDeviceType();
            // hdmiButton is only non-null after onCreateView, so a refresh that arrives before the
            // view exists does nothing.
            if (this.deviceType != null && this.hdmiButton != null) {
                this.brand = device.getBrand();
                this.model = device.getModel();

                // Set Title text
                this.titleText.setText(String.format(getString(R.string.devices_remote_test_main_title), getString(this.deviceType.getResourceShortName()).toUpperCase()));
                this.bodyText.setText(String.format(getString(R.string.devices_remote_test_main_text), this.device.getShortDeviceName(getMqttActivity())));

                this.functionList = this.device.getFunctionList();
                this.codeset = this.device.getCodeset();
                this.singleCue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();

                // "It worked" appears only inside DevicesActivity. In other hosts isNextVisible
                // returns true instead, so the toolbar's Next takes its place.
                if (getMqttActivity() instanceof DevicesActivity) {
                    this.itWorkedButton.setVisibility(View.VISIBLE);
                } else {
                    this.itWorkedButton.setVisibility(View.GONE);
                }

                // Each case sets only the groups it lists. Groups a case leaves out keep the
                // visibility they had from the layout or a previous refresh. Examples are the
                // keypad and HDMI for "disc-player" and "ipod-dock", everything for
                // "game-console", and any unknown id.
                switch (this.deviceType.getId()) {
                    // TV
                    case "tv":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.GONE);
                        this.backUpGuideLayout.setVisibility(View.GONE);
                        this.backUpMenuLayout.setVisibility(View.GONE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        this.leftRightSelLayout.setVisibility(View.GONE);
                        this.soundSplitterLayout.setVisibility(View.GONE);
                        this.downLayout.setVisibility(View.GONE);
                        this.hdmiButton.setVisibility(View.VISIBLE);
                        break;

                    // Projector
                    case "projector":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.GONE);
                        this.backUpGuideLayout.setVisibility(View.GONE);
                        this.backUpMenuLayout.setVisibility(View.VISIBLE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        this.hdmiButton.setVisibility(View.VISIBLE);
                        break;

                    // Cable Box / Satellite Receiver
                    case "cable-satellite":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.VISIBLE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.backUpGuideLayout.setVisibility(View.VISIBLE);
                        this.backUpMenuLayout.setVisibility(View.GONE);
                        this.channelUpDownLayout.setVisibility(View.VISIBLE);
                        this.hdmiButton.setVisibility(View.GONE);
                        break;

                    // Disk Player
                    case "disc-player":

                        //Views Visibility
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        break;

                    // Media Player
                    case "media-player":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.GONE);
                        this.backUpGuideLayout.setVisibility(View.GONE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.backUpMenuLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        this.hdmiButton.setVisibility(View.GONE);
                        break;

                    // AV Receiver
                    case "amplifier":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.GONE);
                        this.backUpGuideLayout.setVisibility(View.GONE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.backUpMenuLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        this.hdmiButton.setVisibility(View.VISIBLE);
                        break;

                    // Home Theater Receiver
                    case "home-theater":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.GONE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.backUpGuideLayout.setVisibility(View.GONE);
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.backUpMenuLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        this.hdmiButton.setVisibility(View.VISIBLE);
                        break;

                    // Sound Bar / Subwoofer
                    case "soundbar-subwoofer":

                        //Views Visibility
                        this.keyPadLayout.setVisibility(View.GONE);
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.backUpGuideLayout.setVisibility(View.GONE);
                        this.backUpMenuLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        this.hdmiButton.setVisibility(View.VISIBLE);
                        break;

                    // Dock
                    case "ipod-dock":

                        //Views Visibility
                        this.leftRightSelLayout.setVisibility(View.VISIBLE);
                        this.soundSplitterLayout.setVisibility(View.VISIBLE);
                        this.downLayout.setVisibility(View.VISIBLE);
                        this.channelUpDownLayout.setVisibility(View.GONE);
                        break;

                    // Game Console
                    case "game-console":

                        //Views Visibility
                        break;

                    default:
                        break;
                }

                // The button is enabled and disabled on the same condition that sets its
                // visibility.
                if (getMqttActivity() instanceof DevicesActivity) {
                    this.itWorkedButton.setEnabled(true);
                } else {
                    this.itWorkedButton.setEnabled(false);
                }

                // Set Buttons states
                this.hdmiButton.setEnabled(this.functionList.contains("source_hdmi_1"));
                this.volumeDownButton.setEnabled(this.functionList.contains("volume_down"));
                this.volumeUpButton.setEnabled(this.functionList.contains("volume_up"));
                this.muteButton.setEnabled(this.functionList.contains("mute_toggle"));
                this.channelUpButton.setEnabled(this.functionList.contains("channel_up"));
                this.channelDownButton.setEnabled(this.functionList.contains("channel_down"));
                this.back1Button.setEnabled(this.functionList.contains("back"));
                // Both back buttons, and likewise both up arrows, hang on one function name. A
                // list containing "back" enables both at once.
                this.back2Button.setEnabled(this.functionList.contains("back"));
                this.arrowDownButton.setEnabled(this.functionList.contains("arrow_down"));
                this.arrowUpButton.setEnabled(this.functionList.contains("arrow_up"));
                this.arrowUp2Button.setEnabled(this.functionList.contains("arrow_up"));
                this.guideButton.setEnabled(this.functionList.contains("guide"));
                this.menuButton.setEnabled(this.functionList.contains("menu"));
                this.arrowLeftButton.setEnabled(this.functionList.contains("arrow_left"));
                this.arrowRightButton.setEnabled(this.functionList.contains("arrow_right"));
                this.digit1Button.setEnabled(this.functionList.contains("digit_1"));
                this.digit2Button.setEnabled(this.functionList.contains("digit_2"));
                this.digit3Button.setEnabled(this.functionList.contains("digit_3"));
                this.digit4Button.setEnabled(this.functionList.contains("digit_4"));
                this.digit5Button.setEnabled(this.functionList.contains("digit_5"));
                this.digit6Button.setEnabled(this.functionList.contains("digit_6"));
                this.digit7Button.setEnabled(this.functionList.contains("digit_7"));
                this.digit8Button.setEnabled(this.functionList.contains("digit_8"));
                this.digit9Button.setEnabled(this.functionList.contains("digit_9"));
                this.digit0Button.setEnabled(this.functionList.contains("digit_0"));

                // The first name present wins and becomes the tag sent on press. For example, a
                // list with "cursor_enter" and "enter" but no "select" sends "cursor_enter". With
                // none of the three, the button is disabled and its old tag is left in place.
                if (this.functionList.contains("select")) {
                    this.selectButton.setEnabled(true);
                    this.selectButton.setTag("select");
                } else if (this.functionList.contains("cursor_enter")) {
                    this.selectButton.setEnabled(true);
                    this.selectButton.setTag("cursor_enter");
                } else if (this.functionList.contains("enter")) {
                    this.selectButton.setEnabled(true);
                    this.selectButton.setTag("enter");
                } else {
                    this.selectButton.setEnabled(false);
                }

                // A single toggle code is preferred. Otherwise both discrete codes must exist,
                // because onClick alternates the tag between them. The tag starts at "power_on".
                if (this.functionList.contains("power_toggle")) {
                    this.powerButton.setEnabled(true);
                    this.powerButton.setTag("power_toggle");
                } else if (this.functionList.contains("power_on") && this.functionList.contains("power_off")) {
                    this.powerButton.setEnabled(true);
                    this.powerButton.setTag("power_on");
                } else
                    this.powerButton.setEnabled(false);

                // Rebuilds the options menu for the newly loaded device.
                this.getMqttActivity().invalidateOptionsMenu();
                // Each refresh starts a new count for the loaded device.
                this.pressCount = 0;
            }
        }
    }

    @Override
    public final void onClick(View v) {

        // Marking the code as tested regardless of the user actions in this fragment
        if((device.getReverseLookup()!= null) && (device.getReverseLookup().getReverseLookupQueryResult()!=null)){
            device.getReverseLookup().getReverseLookupQueryResult().setTested(brand, model);
        }

        // Also guards "it worked", so it cannot complete while an IrSendTask is still running.
        if (this.buttonsLayout.isEnabled()) {
            vibrator.vibrate(50);
            if (v == this.itWorkedButton) {
                // With no button pressed yet, the dialog is shown and the method returns. It also
                // returns if showing the dialog throws. Either way onTestComplete is not reached:
                // Try codes only dismisses the dialog, and Move on calls onTestComplete itself.
                if (!this.hasPressed) {
                    try {
                        AlertDialogFragment electronicsNotFoundFrag = new AlertDialogFragment();
                        electronicsNotFoundFrag.setTitle(this.getString(R.string.ir_test_not_try_msg_title));
                        electronicsNotFoundFrag.setCancelable(false);
                        electronicsNotFoundFrag.setMessage(this.getString(R.string.ir_test_not_try_msg_body));
                        electronicsNotFoundFrag.setPositiveButton(this.getString(R.string.try_codes), new TryCodesClickListener(this));
                        electronicsNotFoundFrag.setNegativeButton(this.getString(R.string.move_on), new MoveOnClickListener(this));
                        electronicsNotFoundFrag.show(getMqttActivity().getSupportFragmentManager(), "");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }

            else this.hasPressed = true;

            Code code = null;
            if (v == this.itWorkedButton) {
                onTestComplete();
            } else {
                // The view's tag must name a code in the codeset. The result is used without a
                // null check.
                code = this.codeset.getCode((String) v.getTag());
                // Alternates discrete power codes. The first press sends power_on and retags the
                // button power_off, and the next press sends power_off and retags it power_on. The
                // second check tests the code's name, not the new tag, so one press flips the tag
                // only once.
                if (code.getName().equals("power_on")) {
                    v.setTag("power_off");
                }
                if (code.getName().equals("power_off")) {
                    v.setTag("power_on");
                }
            }
            // Code stays null on the "it worked" path, so completing sends nothing and records no
            // press.
            if (code != null) {
                Map<String, Object> values = new HashMap();
                values.put("type", this.deviceType.getId());
                values.put("function_name", code.getName());
                values.put("brand", this.device.getBrand().getId());
                // Devices without a model are reported as "n/a", so the event always carries a
                // model key.
                if (this.device.hasModel()) {
                    values.put("model", this.device.getModel().getId());
                } else {
                    values.put("model", "n/a");
                }

                SCAnalytics.getInstance(getActivity()).trackEvent("device_validation_remote_button_press", values);

                // Counted before the send starts, so failed sends are counted too.
                this.pressCount++;
                SCAnalytics.getInstance(getMqttActivity()).sendEvent(getMqttActivity(), "devices", "device_button_press_type", code.getName());
                // Uses the thread-pool executor rather than AsyncTask's default serial one, so the
                // send doesn't queue behind other AsyncTasks in the app.
                new IrSendTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Code[]{code});
            }
        }
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final boolean isActionEnabled() {
        return true;
    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final boolean isNextVisible() {
        // Opposite of the "it worked" visibility check in refreshContent: Next is shown only
        // outside DevicesActivity.
        return !(getMqttActivity() instanceof DevicesActivity);
    }

    @Override
    public final void onPrevious() {
    }

    // Shared by the "it worked" button and MoveOnClickListener. It reports the type id and press
    // count, then lets DevicesActivity move on through onSetup. In other hosts only the event is
    // sent.
    final void onTestComplete() {
        SCAnalytics.getInstance(getMqttActivity()).sendEvent(getMqttActivity(), "devices", "device_button_press", this.deviceType.getId(), this.pressCount);

        MqttActivity activity = getMqttActivity();
        if (activity instanceof DevicesActivity) {
            ((ActivityCallbacks) activity).onSetup();
        }
    }
}

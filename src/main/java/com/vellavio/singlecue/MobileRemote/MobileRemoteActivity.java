package com.vellavio.singlecue.MobileRemote;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.bluetooth.BleListener;
import com.vellavio.singlecue.bluetooth.BleManager;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.components.LongPressButton;
import com.vellavio.singlecue.components.LongPressImageButton;
import com.vellavio.singlecue.components.ToggleButton2;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.MobileRemoteInfo;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SingleCue;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone as a remote of the active unit: one toggle per activity plus stand-by, the power and
 * inputs menus listing the unit's devices, and the keys of the selected activity. Commands go to
 * the unit through its SettingsStore (MQTT or local HTTP); while the unit is linked over Bluetooth
 * (remoteController), held keys go straight to it.
 */
public class MobileRemoteActivity extends MqttActivity implements BleListener
{
    SingleCue activeCue;
    MobileRemoteInfo remoteInfo;
    SCActivity selectedActivity;
    List<SCActivity> activities;
    List<ToggleImageButton> activityButtons = new ArrayList<ToggleImageButton>();
    ToggleImageButton standbyButton;
    ToggleButton2 powerToggle;
    ToggleButton2 inputsToggle;
    ImageView inputsIcon;
    ImageView powerIcon;
    View powerInputsContainer;
    ViewGroup activityContainer;
    ProgressBar progressBar;
    DeviceListAdapter devicesAdapter;
    View.OnClickListener powerClickListener = new PowerClickListener(this);
    View.OnClickListener deviceClickListener = new InputClickListener(this);
    View.OnClickListener defaultClickListener = new CloseButtonListener(this);
    Vibrator vibrator;
    CountDownTimer idleTimer;
    BleManager remoteController;

    boolean paused;
    boolean pendingClick;
    boolean commandSent;
    boolean selectionLocked;
    boolean activitySelected;

    private ListView devicesList;
    private TextView emptyView;
    private CountDownTimer actionTimer;
    private AlertDialog noSingleCueDialog;
    private View.OnClickListener keyClickListener = new KeyClickListener(this);
    private View.OnClickListener lightClickListener = new LightClickListener(this);
    private MainTouchListener mainTouchListener = new MainTouchListener(this);

    /**
     * Bytes for the direct link while a key is held: phase is "START", "CONTINUE" or "STOP". The
     * unit knows each device's codes from the set-up, so the device id and the function name
     * identify the key. Null when the info names neither.
     */
    static byte[] encodeCommand(MobileRemoteInfo info, String phase)
    {
        if (info.getDeviceId() == null || info.getFunction() == null)
        {
            return null;
        }

        try
        {
            JSONObject command = new JSONObject();
            command.put("cmd", "remote_key");
            command.put("phase", phase);
            command.put("device_id", info.getDeviceId());
            command.put("function", info.getFunction());
            return command.toString().getBytes("UTF-8");
        }
        catch (JSONException e)
        {
            return null;
        }
        catch (UnsupportedEncodingException e)
        {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_remote);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Utils.setupToolbar(this, getString(R.string.mr_standby_title));
        Utils.setHomeAsUpEnabled(this, true);

        activeCue = Model.getInstance(this).getCurrentActiveSingleCue();
        activities = Model.getInstance(this).getActivities().getList();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        idleTimer = new InactivityTimer(this);
        actionTimer = new ActionTimeoutTimer(this);

        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        activityContainer = (ViewGroup) findViewById(R.id.mr_activity_container_ll);
        emptyView = (TextView) findViewById(R.id.mr_empty_tv);
        powerInputsContainer = findViewById(R.id.mr_power_inputs_ll);
        devicesList = (ListView) findViewById(R.id.mr_devices_lv);
        powerToggle = (ToggleButton2) findViewById(R.id.mr_power_tb);
        inputsToggle = (ToggleButton2) findViewById(R.id.mr_inputs_tb);
        powerIcon = (ImageView) findViewById(R.id.mr_power_iv);
        inputsIcon = (ImageView) findViewById(R.id.mr_inputs_iv);
        standbyButton = (ToggleImageButton) findViewById(R.id.mr_standby_tib);

        MenuCheckedListener menuCheckedListener = new MenuCheckedListener(this);
        powerToggle.setOnCheckedChangeListener(menuCheckedListener);
        inputsToggle.setOnCheckedChangeListener(menuCheckedListener);
        powerInputsContainer.setVisibility(View.GONE);
        powerIcon.setVisibility(View.INVISIBLE);
        inputsIcon.setVisibility(View.INVISIBLE);

        // One toggle per activity, in the model's order, which is the order the unit numbers
        // them in. Stand-by and the menus follow, so activityButtons indexes match activities.
        ViewGroup activitiesBar = (ViewGroup) findViewById(R.id.mr_activities_ll);
        MenuToggleListener menuToggleListener = new MenuToggleListener(this);
        for (SCActivity activity : activities)
        {
            ToggleImageButton button = new ToggleImageButton(this);
            button.setImageResource(activity.getIcon());
            button.setTag(activity.getId());
            button.setContentDescription(activity.getName(this));
            button.setBackgroundResource(R.drawable.mr_toggle_bg);
            button.setRadioGroupOnly(true);
            button.setOnCheckedChangeListener(menuToggleListener);
            activitiesBar.addView(button);
            activityButtons.add(button);
        }
        standbyButton.setRadioGroupOnly(true);
        standbyButton.setOnCheckedChangeListener(new StandbyToggleListener(this));
        activityButtons.add(standbyButton);
        // The power and inputs menus are toggles of the same bar, after the activities.
        for (int menuId : new int[] {R.id.mr_power_tib, R.id.mr_inputs_tib})
        {
            ToggleImageButton menuButton = (ToggleImageButton) findViewById(menuId);
            menuButton.setRadioGroupOnly(true);
            menuButton.setOnCheckedChangeListener(menuToggleListener);
            activityButtons.add(menuButton);
        }

        Utils.applyFontRecursive(this, findViewById(R.id.content), Utils.defaultFont);

        // BleManager asks for location only; from Android 12 on, scanning and connecting need
        // the Bluetooth permissions as well, so without them the remote works without the link.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
        {
            remoteController = BleManager.getInstance(this, this);
            remoteController.initBluetooth();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        paused = false;
        pendingClick = false;
        actionTimer.start();
        // A unit reached over MQTT is asked once the broker link is up (onCommStatusChanged).
        if (commStatus == ConnectionState.Connected || !activeCue.isSupportIot(this))
        {
            askUnit();
        }
    }

    @Override
    public void onCommStatusChanged(ConnectionState state, Throwable error)
    {
        super.onCommStatusChanged(state, error);
        if (state == ConnectionState.Connected && !paused)
        {
            askUnit();
        }
    }

    /**
     * Runs a launcher shortcut's activity (once), then asks the unit which activity runs. A
     * shortcut names an activity by its place in the reversed list (ShortcutHelper.prepareShortcuts).
     */
    private void askUnit()
    {
        int shortcutIndex = getIntent().getIntExtra("ACTIVITY_INDEX", -1);
        getIntent().removeExtra("ACTIVITY_INDEX");
        if (shortcutIndex >= 0 && shortcutIndex < activities.size())
        {
            int index = activities.size() - 1 - shortcutIndex;
            commandSent = true;
            new SendCodeTask(this, (byte) 0).execute(index);
            runOnUiThread(new SelectActionRunnable(this, index));
        }
        activityContainer.post(new HomeActionRunnable(this));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends any held key: RepeatSendTask stops when paused is set.
        paused = true;
        if (remoteInfo != null)
        {
            remoteInfo = null;
            new StopSendTask(this, (byte) 0).execute();
        }
        actionTimer.cancel();
        idleTimer.cancel();
    }

    @Override
    protected void onDestroy()
    {
        if (noSingleCueDialog != null)
        {
            noSingleCueDialog.dismiss();
        }
        // The Bluetooth manager outlives the screen: its scan and link end with it.
        if (hasRemoteController())
        {
            remoteController.disconnect();
            remoteController.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        defaultClickListener.onClick(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            defaultClickListener.onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasRemoteController())
        {
            remoteController.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasRemoteController())
        {
            remoteController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Bluetooth is usable: look for the unit, which advertises under its name.
     */
    @Override
    public void onEnabledChanged(boolean enabled)
    {
        if (enabled && activeCue != null)
        {
            remoteController.startScanning(activeCue.getName());
        }
    }

    /**
     * The link is up: ask the unit which activity runs; the answer comes to onValueRead.
     */
    @Override
    public void onReady()
    {
        remoteController.readStringCharacteristic();
    }

    @Override
    public void onValueRead(int value)
    {
        if (!commandSent)
        {
            runOnUiThread(new SelectActionRunnable(this, value));
        }
    }

    boolean isRemoteConnected()
    {
        return remoteController != null && remoteController.isConnected();
    }

    boolean hasRemoteController()
    {
        return remoteController != null;
    }

    /**
     * Shows the keys of the activity behind toggle. With run set, the unit is also told to run it.
     */
    void selectActivity(ToggleImageButton toggle, boolean run)
    {
        int index = activityButtons.indexOf(toggle);
        if (index < 0 || index >= activities.size())
        {
            return;
        }

        selectedActivity = activities.get(index);
        activitySelected = true;
        Utils.setTitleText(this, selectedActivity.getName(this));
        resetMenus();
        selectedActivity.generateMobileRemoteData(this);

        emptyView.setVisibility(View.GONE);
        activityContainer.removeAllViews();
        activityContainer.setVisibility(View.VISIBLE);
        runOnUiThread(new AddViewRunnable(this, View.inflate(this, R.layout.mr_activity_keys, null)));

        if (run)
        {
            pendingClick = false;
            commandSent = true;
            new SendCodeTask(this, (byte) 0).execute(index);
            resetInactivityTimer();
        }
    }

    /**
     * Stand-by: no keys, only message, with the stand-by toggle as the one selected.
     */
    void showEmptyState(String message)
    {
        activityContainer.removeAllViews();
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
        for (ToggleImageButton button : activityButtons)
        {
            button.setCheckedNoUpdate(false);
        }
        standbyButton.setCheckedNoUpdate(true);
    }

    void setProgressVisible(boolean visible)
    {
        runOnUiThread(new InProgressRunnable(this, visible));
    }

    /**
     * What every key press does first: clears pendingClick, plays the click sound and buzzes.
     */
    void keyClicked(View view)
    {
        pendingClick = false;
        view.playSoundEffect(SoundEffectConstants.CLICK);
        vibrator.vibrate(50);
    }

    void sendCommand(MobileRemoteInfo info)
    {
        if (info == null || !info.isActive() || info.getCode() == null)
        {
            Log.e("MR", "no code to send");
            return;
        }
        commandSent = true;
        new SendInfoTask(this, (byte) 0).execute(info);
    }

    void sendLightCommand(String endPoint)
    {
        commandSent = true;
        new SendCommandTask(this).execute(new String[] {endPoint});
    }

    /**
     * A key is held: RepeatSendTask keeps sending remoteInfo until it is cleared or the screen
     * pauses. It gets its own thread, so other requests are not queued behind it.
     */
    void startPressTimer()
    {
        pendingClick = false;
        new RepeatSendTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void resetInactivityTimer()
    {
        idleTimer.cancel();
        idleTimer.start();
    }

    /**
     * Nothing was touched for a while after an activity was chosen: ask the unit again which
     * activity runs, since gestures may have changed it.
     */
    void onIdleTimeout()
    {
        getHomeActionAsync();
    }

    void getHomeActionAsync()
    {
        new HomeActionTask(this).execute();
    }

    void showNoSingleCueDialog(View.OnClickListener closeListener)
    {
        View view = View.inflate(this, R.layout.alert_custom_view_new, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText(getString(R.string.connection_fail_title));
        ((TextView) view.findViewById(R.id.message_tv)).setText(getString(R.string.connection_fail_body));
        view.findViewById(R.id.layout_two_buttons).setVisibility(View.GONE);
        Button button = (Button) view.findViewById(R.id.btn);
        button.setText(getString(R.string.ok));
        button.setOnClickListener(closeListener);
        Utils.applyFontRecursive(this, view, Utils.defaultFont);

        noSingleCueDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        noSingleCueDialog.show();
    }

    void showInputsMenu()
    {
        inputsToggle.setChecked(true);
    }

    void showPowerMenu()
    {
        powerToggle.setChecked(true);
    }

    /**
     * Hides the keys of the selected activity, so a device menu shows alone.
     */
    void hideSelectionMenus()
    {
        activityContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    void resetMenus()
    {
        powerToggle.setCheckedNoUpdate(false);
        inputsToggle.setCheckedNoUpdate(false);
        powerIcon.setVisibility(View.INVISIBLE);
        inputsIcon.setVisibility(View.INVISIBLE);
        powerInputsContainer.setVisibility(View.GONE);
        activityContainer.setVisibility(View.VISIBLE);
    }

    void onInputsChecked()
    {
        showDevices(Model.getInstance(this).getDevices().getDevicesWithInputs(), false);
    }

    void onPowerChecked()
    {
        showDevices(Model.getInstance(this).getDevices().getDevicesWithPowers(), true);
    }

    private void showDevices(List<SCDevice> devices, boolean powerMode)
    {
        devicesAdapter = new DeviceListAdapter(this, devices, powerMode);
        devicesList.setAdapter(devicesAdapter);
        if (powerMode)
        {
            devicesList.setOnItemClickListener(new DeviceItemClickListener(this));
        }
        else
        {
            devicesList.setOnItemClickListener(new DeviceSelectListener(this));
        }
    }

    /**
     * Each view tagged with a function name is a key: light keys (tags holding "_light_") show in
     * light activities, other keys when the selected activity has an active code for them.
     */
    void configureButtons(View view)
    {
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                configureButtons(group.getChildAt(i));
            }
            return;
        }

        if (!(view.getTag() instanceof String))
        {
            return;
        }

        String function = (String) view.getTag();
        if (function.contains("_light_"))
        {
            view.setVisibility(Utils.booleanToVisibility(selectedActivity.isControlLight()));
            view.setOnClickListener(lightClickListener);
            return;
        }

        MobileRemoteInfo info = selectedActivity.getMobileRemoteInfo(function);
        view.setVisibility(Utils.booleanToVisibility(info != null && info.isActive()));
        view.setOnClickListener(keyClickListener);
        if (view instanceof LongPressImageButton)
        {
            ((LongPressImageButton) view).setOnLongTouchListener(mainTouchListener);
        }
        else if (view instanceof LongPressButton)
        {
            ((LongPressButton) view).setOnLongTouchListener(mainTouchListener);
        }
    }

    /**
     * Hides every group whose children are all gone; returns whether view still shows.
     */
    boolean hideEmptyGroups(View view)
    {
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
        {
            ViewGroup group = (ViewGroup) view;
            boolean shown = false;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                shown |= hideEmptyGroups(group.getChildAt(i));
            }
            if (!shown)
            {
                group.setVisibility(View.GONE);
            }
        }
        return view.getVisibility() != View.GONE;
    }
}

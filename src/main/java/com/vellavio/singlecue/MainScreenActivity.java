package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

/**
 * The main screen. Its layout holds MainFragment, which shows the unit's state; the options menu
 * leads to the settings, devices, activities, help and about screens. The menu is disabled while
 * the fragment disables the layout (sync, update).
 */
public class MainScreenActivity extends MqttActivity {

    private boolean layoutEnabled = true;
    private boolean mobileRemoteAvailable;
    private boolean recording;
    private View remoteButton;

    /**
     * Opens the main screen as the only activity of a fresh task, so Back cannot return to the
     * screen that called it.
     */
    public static void startMainScreen(Activity activity) {
        Intent intent = new Intent(activity, MainScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a menu item. Wi-Fi polling stops first, as for every screen the
     * fragment leaves for.
     */
    static void selectMenuItem(MainScreenActivity screen, int itemId) {
        Class<?> target;
        switch (itemId) {
            case R.id.action_settings:
                target = SettingsActivity.class;
                break;
            case R.id.action_devices:
                target = DevicesActivity.class;
                break;
            case R.id.action_activities:
                target = ActivitiesActivity.class;
                break;
            case R.id.action_switch_sc:
                target = SettingsSwitchSinglecueActivity.class;
                break;
            case R.id.action_record:
                target = RecordActivity.class;
                break;
            case R.id.action_help:
                target = HelpActivity.class;
                break;
            case R.id.action_about:
                target = AboutActivity.class;
                break;
            case R.id.action_internal:
                target = InternalActivity.class;
                break;
            default:
                return;
        }
        MainFragment fragment = screen.currentFragment();
        if (fragment != null) {
            fragment.cancelWifiPolling();
        }
        screen.startActivity(new Intent(screen, target));
        screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    MainFragment currentFragment() {
        return (MainFragment) getFragmentManager().findFragmentById(R.id.main_fragment);
    }

    void setLayoutEnabled(boolean enabled) {
        layoutEnabled = enabled;
        invalidateOptionsMenu();
    }

    /**
     * Records whether the unit offers the mobile remote, and shows the remote button only then.
     */
    void setMobileRemoteAvailable(boolean available) {
        mobileRemoteAvailable = available;
        remoteButton.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    void setRecordingState(boolean recording) {
        this.recording = recording;
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        remoteButton = findViewById(R.id.main_remote_btn);
        remoteButton.setOnClickListener(new OpenRemoteClickListener(this));

        // An IoT unit is reached through the broker: its serial is set before the service binds
        // in onStart, which then connects.
        SingleCue singleCue = Model.getInstance(this).getCurrentActiveSingleCue();
        if (singleCue != null && singleCue.isSupportIot(this)) {
            subscribe(singleCue.getSerialNum());
        }

        // Written by the activities flow when the user chose to add a device first.
        if (getIntent().getBooleanExtra("ADD_DEVICE", false)) {
            startActivity(new Intent(this, DevicesActivity.class));
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    public void onCommStatusChanged(ConnectionState state, Throwable error) {
        super.onCommStatusChanged(state, error);
        runOnUiThread(new ErrorNotifyRunnable(this, state, error));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_screen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(layoutEnabled);
        }
        menu.findItem(R.id.action_record).setVisible(recording);
        menu.findItem(R.id.action_internal).setVisible(ScreenFragment.isDebugMode());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The check mark is cleared and the screen opened once the menu has closed.
        new Handler().post(new MenuItemCheckRunnable(this, item));
        return true;
    }
}

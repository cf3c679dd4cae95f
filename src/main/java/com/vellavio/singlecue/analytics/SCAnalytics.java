/*
 * Sends app analytics to two back ends: Google Analytics hits through the tracker held by the
 * application object, and CoolaData events that pass the stored Configuration check. getInstance
 * hands out one shared instance and swaps in the caller's context on every call. The CoolaData
 * methods use that context to read the configuration, environment name, first-setup flag and
 * active unit serial number. The string constants give callers category, action, label and event
 * names. The first-setup flag is kept in its own preferences file.
 */
package com.vellavio.singlecue.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cooladata.android.CoolaDataTracker;
import com.vellavio.singlecue.SCApplication;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class SCAnalytics {
    /**
     * Created on the first getInstance call and never cleared.
     */
    private static SCAnalytics mSCAnalytics;
    /**
     * Set only by getInstance, never by the constructor, so the trackEvent methods and both
     * private helpers depend on an instance obtained through getInstance; it holds the context of
     * the most recent caller.
     */
    private Context mContext;

    /**
     * Integer codes for an activity-list change: 0 for deleted, 1 for added.
     */
    public static final int FieldValueEventActListDeleted = 0;
    public static final int FieldValueEventActListAdded = 1;

    public static final String START_TIME_SYNC = "START_TIME_SYNC";
    public static final String START_TIME_CONN_END = "START_TIME_CONN_END";

    public static final String FieldValueEventHelpTutorial = "tutorial";
    public static final String FieldValueEventHelpWhatsNew = "whats_new";
    public static final String FieldValueEventHelpContactUs = "contact_us";
    public static final String FieldValueEventHelpTroubleshoot = "troubleshoot";

    public static final String FieldValueEventSoundOn = "sound_on";
    public static final String FieldValueEventSoundOff = "sound_off";

    public static final String FieldValueEventUnitSettingsWifi = "change_wifi";
    public static final String FieldValueEventUnitSettingsSound = "change_sound";
    public static final String FieldValueEventUnitSettingsLocale = "change_locale";
    public static final String FieldValueEventUnitSettingsPlacement = "change_placement";
    public static final String FieldValueEventUnitSettingsSensitivity = "change_sensitivity";

    public static final String FieldValueEventDeviceSettingsDVR = "change_dvr";
    public static final String FieldValueEventDeviceSettingsPower = "change_power";
    /**
     * Same string as FieldValueEventHelpContactUs, so a receiver cannot tell these two values
     * apart.
     */
    public static final String FieldValueEventActionContactUs = "contact_us";

    public static final String FieldValueEventModelNotInListLetsTry = "model_not_in_list_lets_try";
    public static final String FieldValueEventModelNotInListMoveOn = "model_not_in_list_move_on";

    public static final String FieldValueEventWifiHelpDontHaveWifi = "dont_have_wifi";
    public static final String FieldValueEventWifiHelpNeedMacAddress = "need_mac_address";
    public static final String FieldValueEventWifiHelpNotInList = "network_not_in_list";

    public static final String CategoryConnectivity = "connectivity";
    public static final String CategoryConnectivityError = "connectivity_error";

    public static final String CategorySync = "sync";
    public static final String CategoryDevicesError = "devices_error";
    public static final String CategoryGeneralError = "general_error";
    public static final String CategoryActivitiesError = "activities_error";

    public static final String CategoryPostSetup = "post_setup";
    public static final String CategoryPostSetupError = "post_setup_error";

    public static final String CategoryGeneral = "general";
    public static final String CategoryDevices = "devices";
    public static final String CategoryActivities = "activities";

    public static final String CategorySyncError = "sync_error";
    public static final String CategoryTutorialError = "tutorial_error";
    public static final String CategoryTutorial = "tutorial";

    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";

    public static final String ADD = "add";
    public static final String DELETE = "delete";
    public static final String ChangeName = "change_name";
    public static final String ConfirmChannel = "change_confirm_channel";

    public static final String ANALYTICS_PREF_TAG = "ANALYTICS";
    public static final String TimeUnitConnectivitySetup = "unit_connectivity_setup";

    public static final String TimeUnitFirstSetup = "unit_first_setup";

    // ############# Events #############

    public static final String EventAttributeStatus = "status";
    public static final String EventAttributeAction = "action";

    public static final String EventMetricCount = "count";
    public static final String EventMetricDuration = "duration";

    public static final String EventDeviceCountButtonPress = "device_button_press";
    public static final String EventDeviceCountButtonPressType = "device_button_press_type";

    public static final String EventAddUnit = "unit_add";
    public static final String EventDeleteUnit = "unit_delete";

    /**
     * Equal to TimeUnitFirstSetup, just as EventUnitConnectivitySetup equals
     * TimeUnitConnectivitySetup and EventSync equals CategorySync; the shared strings are
     * indistinguishable once sent.
     */
    public static final String EventUnitFirstSetup = "unit_first_setup";

    public static final String EventNetSwitchWF = "network_switching_wf";
    public static final String EventNetSwitchSkip = "network_switching_skip";

    public static final String EventDevicesChangeList = "devices_change_list";
    public static final String EventActivitiesChangeList = "activities_change_list";
    public static final String EventActivityListChange = "activity_list_changed";

    public static final String EventUnitConnectivitySetup = "unit_connectivity_setup";

    public static final String EventSyncFailed = "sync_failed";

    public static final String EventConnectionContactUs = "Connection_contact_us";

    public static final String EventWifiConnected = "wf_connected";
    public static final String EventWifiNetworkFail = "wf_network_fail";
    public static final String EventWifiDidntTurn = "wifi_didnt_turn";
    public static final String EventWifiConnectionFailed = "wf_connection_fail";

    public static final String EventRestartSinglecue = "restart_sc";

    public static final String EventSync = "sync";

    public static final String EventWifiHelp = "wifi_help";

    public static final String EventWifiOffScreen = "wifi_off";

    public static final String EventDeviceSetup = "device_setup";
    public static final String EventActivitySetup = "activity_setup";
    public static final String EventNumOfActivities = "num_of_activities";
    public static final String EventFavoriteChannels = "activity_fav_channels";

    public static final String EventModelNotInList = "device_model_not_in_list";
    public static final String EventBrandNotInList = "device_brand_not_in_list";
    public static final String EventDeviceNotSopported = "device_not_supported";
    public static final String EventTutorialSelected = "tutorial_selected";
    public static final String EventHelpSelected = "help_selected";
    public static final String EventDeviceSettings = "device_select_settings";

    public static final String EventChangeSound = "unit_change_sound";
    public static final String EventSettingsSelected = "unit_select_settings";

    public static final String EventPrivacyPolicyClicked = "privacy_policy_clicked";


    /**
     * Returns the serial number of the active unit from Model. It returns null when there is no
     * active unit or when the lookup throws, because any exception is printed and swallowed.
     * Callers then leave out alternative_user_id.
     */
    private String getSN() {
        String sn = null;
        try {
            SingleCue sc = Model.getInstance(mContext).getCurrentActiveSingleCue();
            if (sc != null) {
                sn = sc.getSerialNum();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return sn;
    }

    /**
     * A configuration that is missing or unparseable disables every event. Each check is logged at
     * error level with its result, for example "sync, isEnable: false".
     */
    private boolean isEventEnable(String eventName) {
        Configuration conf = Configuration.getInstance(mContext);
        boolean isEnable = (conf != null && conf.isEnabled(eventName));
        if (conf == null) {
            Log.e("CoolaDataTracker_sc", "configuration is null");
        }
        Log.e("CoolaDataTracker_sc", eventName + ", isEnable: " + isEnable);

        return isEnable;
    }

    /**
     * The instance is built from the first caller's context, but mContext is overwritten on each
     * call, so later CoolaData calls use whichever context was passed most recently.
     */
    public static SCAnalytics getInstance(Context context) {
        if (mSCAnalytics == null) {
            mSCAnalytics = new SCAnalytics(context);
        }
        mSCAnalytics.mContext = context;
        return mSCAnalytics;
    }

    /**
     * Returns the flag as the string "1" or "0" instead of a boolean, which is the form trackEvent
     * stores under first_setup. It reads "0" until setInFirstSetup has stored true.
     */
    public static String isInFirstSetup(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NANALY", Context.MODE_PRIVATE);
        boolean in_first_setup = sp.getBoolean("FIRST_SETUP", false);
        return (in_first_setup) ? "1" : "0";
    }

    public static void setInFirstSetup(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("NANALY", Context.MODE_PRIVATE);
        // commit writes synchronously, so an isInFirstSetup call right after sees the new value.
        sp.edit().putBoolean("FIRST_SETUP", value).commit();
    }

    /**
     * Puts the GoogleAnalytics singleton into dry-run mode, where hits are built but not sent,
     * unless ServerConfig reports production. This is a process-wide setting, not tied to this
     * instance.
     */
    public SCAnalytics(Context context) {
        GoogleAnalytics.getInstance(context).setDryRun(!ServerConfig.isProduction(context));
    }

    /**
     * The activity's application must be an SCApplication or the cast throws ClassCastException;
     * the same holds for every Google Analytics method below.
     */
    public void sendEvent(AppCompatActivity context, String category, String action) {
        Tracker tracker = ((SCApplication) context.getApplication()).getTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public void sendEvent(AppCompatActivity context, String category, String action, String label) {
        Tracker tracker = ((SCApplication) context.getApplication()).getTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * A null label is left off the hit instead of being passed to setLabel. The value is always
     * attached, for example 3 for three presses.
     */
    public void sendEvent(AppCompatActivity context, String category, String action, String label, long value) {
        Tracker tracker = ((SCApplication) context.getApplication()).getTracker();
        if (label == null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setValue(value)
                    .build());
        }else {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        }
    }

    /**
     * The screen name is set on the shared tracker and stays there, so later hits from that
     * tracker carry it as well.
     */
    public void sendScreenName(AppCompatActivity context, String name) {
        Tracker tracker = ((SCApplication) context.getApplication()).getTracker();
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * name becomes the timing variable and value the measured time; as with events, a null label
     * is omitted from the hit.
     */
    public void sendTime(AppCompatActivity context, String category, long value, String name, String label) {
        Tracker tracker = ((SCApplication) context.getApplication()).getTracker();
        if (label == null) {
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setValue(value)
                    .setVariable(name)
                    .build());
        } else {
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setValue(value)
                    .setVariable(name)
                    .setLabel(label)
                    .build());
        }
    }

    // CooladataTracker methods !!!

    public void trackEvent(String eventName) {

        // A disabled event returns here with nothing sent and nothing logged.
        if (isEventEnable(eventName)){
            Map<String, Object> params = new HashMap<>();
            // mobile_channel holds the environment name in lower case, so each environment always
            // gives one spelling.
            params.put("mobile_channel", ServerConfig.getEnvironmentName(mContext).toLowerCase());
            // first_setup is "1" or "0", read from the NANALY preferences.
            params.put("first_setup", isInFirstSetup(mContext));
            String sn = getSN();
            // When no unit is active or the lookup fails, the event goes out without
            // alternative_user_id.
            if ( sn != null) {
                params.put("alternative_user_id", sn);
            }

            CoolaDataTracker.trackEvent(eventName, params);

            Log.e("CoolaDataTracker_sc", "trackEvent: " + eventName + ", " + Utils.mapToString(params));
        }
    }

    public void trackEvent(String eventName, Map<String, Object> params) {

        // The common keys are written into the caller's own map, replacing any existing
        // mobile_channel, first_setup or alternative_user_id entries. The map must therefore be
        // mutable, and the caller sees the additions. A disabled event leaves the map untouched.
        if (isEventEnable(eventName)){
            params.put("mobile_channel", ServerConfig.getEnvironmentName(mContext).toLowerCase());
            params.put("first_setup", isInFirstSetup(mContext));
            String sn = getSN();
            if ( sn != null) {
                params.put("alternative_user_id", sn);
            }

            CoolaDataTracker.trackEvent(eventName, params);

            Log.e("CoolaDataTracker_sc", "trackEvent: " + eventName + ", " + Utils.mapToString(params));
        }
    }

    /**
     * Uses the given serial number instead of looking up the active unit, and stores it under
     * alternative_user_id even when it is null.
     */
    public void trackEvent(String eventName, String sn) {

        if (isEventEnable(eventName)){
            Map<String, Object> params = new HashMap<>();
            params.put("mobile_channel", ServerConfig.getEnvironmentName(mContext).toLowerCase());
            params.put("first_setup", isInFirstSetup(mContext));
            params.put("alternative_user_id", sn);

            CoolaDataTracker.trackEvent(eventName, params);

            Log.e("CoolaDataTracker_sc", "trackEvent: " + eventName + ", " + Utils.mapToString(params));
        }
    }

    /**
     * Combines both behaviours: the caller's map is filled in place with the common keys and the
     * given sn, which is stored even when null.
     */
    public void trackEvent(String eventName, String sn, Map<String, Object> params) {

        if (isEventEnable(eventName)){
            params.put("mobile_channel", ServerConfig.getEnvironmentName(mContext).toLowerCase());
            params.put("first_setup", isInFirstSetup(mContext));
            params.put("alternative_user_id", sn);

            CoolaDataTracker.trackEvent(eventName, params);

            Log.e("CoolaDataTracker_sc", "trackEvent: " + eventName + ", " + Utils.mapToString(params));
        }
    }
}

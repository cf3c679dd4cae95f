/*
 * Lists the current activity's checked devices and lets each be chosen as the volume device and as
 * the channel device, or as the play/pause device in custom and watch-VOD activities.
 * refreshContent settles default roles in the model and computes hasVolumeControl and
 * hasChannelControl. It then builds a DeviceListAdapter, swipe menu and listeners over the devices
 * list, all of which read these package fields. onDone stores the activity in the model as edited
 * or newly configured and saves the model.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActDevice;
import com.vellavio.singlecue.model.SCActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class VolumeChannelFragment extends ScreenFragment {
    private ImageView icon;
    private TextView titleText;
    private ImageView colorIcon;

    private TextView tapToSwitchText;

    /**
     * Set by refreshContent before the adapter is attached; DeviceListAdapter reads them to choose
     * between INVISIBLE and GONE for toggles a device lacks.
     */
    boolean hasVolumeControl;
    boolean hasChannelControl;
    SCActivity activity;
    private boolean isEditActivity;
    private LinearLayout wizProgressLayout;
    /**
     * Checked devices of the current activity, shared by row position with DeviceListAdapter and
     * ActivityMenuItemClickListener.
     */
    List<SCActDevice> devices;
    SwipeMenuListView listView;
    private DeviceListAdapter adapter;
    private View rootView;
    private LinearLayout climateDividerLayout;
    private LinearLayout climateLayout;

    public VolumeChannelFragment() {
    }

    private VolumeChannelFragment(final int position) {
        super(position);
    }

    public static VolumeChannelFragment newInstance(final int sectionNumber) {
        return new VolumeChannelFragment(sectionNumber);
    }

    @Override
    public String getTitle() {
        return getString(R.string.main_menu_add_act);
    }

    @Override
    public void refreshContent() {
        // listView is set in onCreateView, so a refresh before the view exists does nothing.
        if (listView != null) {
            hasVolumeControl = false;
            hasChannelControl = false;

            activity = ((ActivityCallbacks) getActivity()).getScActivity();
            isEditActivity = getActivity() instanceof ActivitiesEditActivity;

            boolean needUpdateVolume = false;
            boolean needUpdateChannel = false;
            boolean needUpdatePlayPause = false;

            // A new configuration gets all three default roles assigned up front. An edited one
            // marks all three for reassignment, and the counts below then drop any role already
            // held by exactly one device.
            if (!isEditActivity) { // new config
                Model.getInstance(getActivity()).updateDefaultChannelVolumForActivity(activity, true, true, true);
            }
            else {
                needUpdateVolume = true;
                needUpdateChannel = true;
                needUpdatePlayPause = true;
            }

            if (activity.isClimate()) {
                tapToSwitchText.setVisibility(View.GONE);
                climateDividerLayout.setVisibility(View.VISIBLE);
                climateLayout.setVisibility(View.VISIBLE);
            }
            else {
                tapToSwitchText.setVisibility(View.VISIBLE);
                climateDividerLayout.setVisibility(View.GONE);
                climateLayout.setVisibility(View.GONE);
            }

            devices = activity.getCheckedDevicesList();
            int numOfChecked = 0;
            int numOfCheckedChannel = 0;
            int numOfChecked2 = 0;
            // Counts how many devices hold each role, and notes whether any device can take the
            // volume role or the second column's role.
            for (final SCActDevice actDevice : (devices)) {
                if (actDevice.isVolumeControl()) {
                    numOfChecked++;
                }
                if (actDevice.isChannelControl()) {
                    numOfCheckedChannel++;
                }
                if (actDevice.isPlayPauseControl()) {
                    numOfChecked2++;
                }
                final boolean volControl = actDevice.getDevice().hasVolFunc();
                final boolean chanControl = actDevice.getDevice().hasChannelFunc();
                final boolean playPauseControl = actDevice.getDevice().hasPayPauseFunc();
                if (actDevice.getDevice().getDeviceType().canBeVolumeDevice() && volControl) {
                    hasVolumeControl = true;
                }
                // In custom and watch-VOD activities the second column is play/pause, so a
                // device's play/pause function decides hasChannelControl instead of its channel
                // function.
                if (activity.isCustom() || activity.isWatchVOD()) {
                    if (playPauseControl) {
                        hasChannelControl = true;
                    }
                }
                else if (actDevice.getDevice().getDeviceType().canBeChannelDevice() && chanControl) {
                    hasChannelControl = true;
                }
            }

            // A role held by exactly one device needs no reassignment. Example in edit mode: one
            // volume device, none for channel and two for play/pause leads to a model update with
            // volume false, channel true and play/pause true. In a new configuration all flags
            // start false, so no second update happens.
            if (numOfChecked == 1) {
                needUpdateVolume = false;
            }
            if (numOfCheckedChannel == 1) {
                needUpdateChannel = false;
            }
            if (numOfChecked2 == 1) {
                needUpdatePlayPause = false;
            }

            if (needUpdateVolume || needUpdateChannel || needUpdatePlayPause) {
                Model.getInstance(getActivity()).updateDefaultChannelVolumForActivity(activity, needUpdateVolume, needUpdateChannel, needUpdatePlayPause);
            }

            // The adapter is built only after the flags above, since its getView reads them; it is
            // editable for custom and watch-VOD activities.
            adapter = new DeviceListAdapter(this, (activity.isCustom() || activity.isWatchVOD()));
            listView.setAdapter(adapter);
            // Menu creator, click listener and swipe listener are attached anew on each refresh.
            ActivityMenuCreator activityMenuCreator = new ActivityMenuCreator(this);
            listView.setMenuCreator(activityMenuCreator);
            listView.setOnMenuItemClickListener(new ActivityMenuItemClickListener(this));
            listView.setOnSwipeListener(new EmptySwipeListener());

            icon.setImageDrawable(getResources().getDrawable(activity.getIcon()));
            colorIcon.setImageDrawable(getResources().getDrawable(activity.getColorIcon()));
            titleText.setText(activity.getName(getActivity()));
        }
    }

    @Override
    public boolean onDone() {
        // Edited activities go to updateCurrentEditActivityToList. New ones go to
        // updateCurrentConfiguredActivityToList and are reported to analytics. Both paths then
        // save the model to shared preferences and return true.
        final Model m = Model.getInstance(getActivity());
        if (isEditActivity) {
            m.updateCurrentEditActivityToList(getActivity());
        }
        else {
            m.updateCurrentConfiguredActivityToList(getActivity());

            SCAnalytics.getInstance(getMqttActivity()).
                    sendEvent(getMqttActivity(), "activities", "activity_list_changed", activity.getName(getMqttActivity()), 1L);

            final Map<String, Object> eventAtributes = new HashMap<>();
            eventAtributes.put("action", "added");
            eventAtributes.put("type", activity.getTypeId());
            // The activity count is read after updateCurrentConfiguredActivityToList has run.
            eventAtributes.put("num_of_activities", Model.getInstance(getActivity()).getActivities().getList().size());

            SCAnalytics.getInstance(getMqttActivity()).trackEvent("activities_list_changed", eventAtributes);
        }
        m.saveToSharePreferences(getActivity());

        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Refreshing this screen asks the model for a new configured device; no list state is
        // saved here.
        final Model m = Model.getInstance(getActivity());
        m.newConfiguredDevice();
    }

    @Override
    public void onPrevious() {

    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activities_volume_channel,
                container, false);

        // listView is bound first; refreshContent's null check on it gates every refresh.
        listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);

        Utils.applyFontRecursive(getActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getActivity(), rootView.findViewById(R.id.vol_chan_title_tv), Utils.boldFont);

        wizProgressLayout = (LinearLayout) rootView.findViewById(R.id.wiz_progress_ll);

        // Hidden in edit mode; INVISIBLE keeps its space in the layout.
        if (getActivity() instanceof ActivitiesEditActivity) {
            wizProgressLayout.setVisibility(View.INVISIBLE);
        }

        colorIcon = (ImageView) rootView.findViewById(R.id.vol_chan_color_iv);
        icon = (ImageView) rootView.findViewById(R.id.vol_chan_icon_iv);
        titleText = (TextView) rootView.findViewById(R.id.vol_chan_title_tv);
        rootView.findViewById(R.id.vol_chan_title_2_tv);
        tapToSwitchText = (TextView) rootView.findViewById(R.id.tap_to_sw_tv);
        // Climate-only views: refreshContent shows them and hides the tap-to-switch hint for
        // climate activities.
        climateDividerLayout = (LinearLayout) rootView.findViewById(R.id.nest_divider_ll);
        climateLayout = (LinearLayout) rootView.findViewById(R.id.nest_layout);

        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}

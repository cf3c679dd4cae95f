/*
 * Screen that lists the activities for the current SingleCue. onCreateView merges the available
 * and disabled activities for its capabilities into the activities field, and a swipe list shows
 * them with a settings item and a delete item per row. The menu click listener reads that field by
 * row position. The static helper shows a dialog naming the devices that an activity type still
 * needs.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Capabilities;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCActivityList;
import com.vellavio.singlecue.model.SingleCue;

import java.util.List;

/**
 * List of available and disabled activities.
 */
@SuppressLint("ValidFragment")
public final class ActivityListFragment extends ScreenFragment {

    private SwipeMenuListView listView;
    private ActivitiesAdapter adapter;
    /**
     * Available activities come first, then disabled ones; list view positions index into this
     * list.
     */
    SCActivityList activities;

    public ActivityListFragment() {
    }

    private ActivityListFragment(int id) {
        super(id);
    }

    public static ActivityListFragment newInstance(int id) {
        return new ActivityListFragment(id);
    }

    /**
     * Shows a dialog telling which devices are missing for the given activity type.
     */
    static void showMissingDevicesDialog(ActivityListFragment fragment, int type) {
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // caller carries on without a dialog.
        try {
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            alertDialog.setTitle(fragment.getString(R.string.msg_no_devices1_title));
            // Not cancelable: the user must choose either adding a device or cancel.
            alertDialog.setCancelable(false);
            alertDialog.setMessage(ActivityDefaultType.getMissingDeviceMessageByType(fragment.getMqttActivity(), type));
            alertDialog.setPositiveButton(fragment.getString(R.string.msg_no_devices_btn), new OpenAddDeviceClickListener(fragment));
            alertDialog.setNegativeButton(fragment.getString(R.string.cancel), new CancelDialogListener());
            alertDialog.show(fragment.getMqttActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.main_menu_add_act);
    }

    @Override
    public final void refreshContent() {
    }

    @Override
    public final boolean onDone() {
        // There is nothing to save here, so done always succeeds.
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
    public final void onPrevious() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View layout = inflater.inflate(R.layout.fragment_activities_default_activity_list, container, false);
        View allView = layout.findViewById(R.id.main_layout);
        Utils.applyFontRecursive(getMqttActivity(), allView, Utils.defaultFont);
        View titleView = layout.findViewById(R.id.title_tv);
        Utils.applyFontRecursive(getMqttActivity(), titleView, Utils.boldFont);
        Model model = Model.getInstance(getMqttActivity());
        SingleCue singleCue = model.getCurrentActiveSingleCue();

        // Falls back to the configured SingleCue when none is active; if both are null, the next
        // line throws NullPointerException.
        if (singleCue == null) {
            singleCue = Model.getInstance(getMqttActivity()).getCurrentConfiguredSingleCue();
        }

        Capabilities caps = singleCue.getCapabilities();
        List<SCActivity> activitiesList1 = Model.getInstance(getMqttActivity()).getAvailableActivities(caps).getList();
        List<SCActivity> activitiesList2 = Model.getInstance(getMqttActivity()).getDisabledActivities(caps).getList();
        // Rebuilt on every onCreateView, so the list shows the model as it was when the view was
        // created.
        activities = new SCActivityList();

        for (SCActivity activity : activitiesList1) {
            activities.add(activity);
        }

        for (SCActivity activity : activitiesList2) {
            activities.add(activity);
        }

        listView = (SwipeMenuListView) layout.findViewById(R.id.listView);
        // The adapter and the listeners receive the fragment; the menu click listener reads the
        // activities field built above.
        adapter = new ActivitiesAdapter(this);
        listView.setAdapter(adapter);
        ActivityListMenuCreator menuCreator = new ActivityListMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new ActivityListMenuItemClickListener(this));
        // The start and end of a swipe are ignored.
        listView.setOnSwipeListener(new EmptySwipeListener2());

        super.onCreateView(inflater, container, savedInstance);

        return layout;
    }

}

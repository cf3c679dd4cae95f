/*
 * Main screen for the saved activities, listed in a swipe-menu list with a floating add button and
 * filled from the shared Model into the fragment's own SCActivityList. onCreateView finds the
 * views, creates and fills the list, then builds the adapter and attaches the menu creator and the
 * click, menu and swipe listeners. onResume refills the list and redraws it, but only once the
 * view exists. The helper objects all receive this fragment and reach its state through
 * package-visible fields.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.RequestListener;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCActivityList;
import com.vellavio.singlecue.model.SingleCue;

/**
 * Activities Main screen
 */
@SuppressLint("ValidFragment")
public final class ActivitiesFragment extends ScreenFragment implements RequestListener {

    private View rootView;
    /**
     * Left package-visible; the helpers created in onCreateView receive this fragment and can read
     * these fields.
     */
    SwipeMenuListView listView;
    ActivityListAdapter adapter;
    private ImageButton addButton;
    /**
     * Owned by this fragment and refilled in place by refreshActivities, so the same object stays
     * in use across refreshes.
     */
    SCActivityList activityList;

    /**
     * Public no-argument constructor for framework recreation; an instance made this way does not
     * get the id that newInstance passes to ScreenFragment.
     */
    public ActivitiesFragment() { }

    private ActivitiesFragment(int id) {
        super(id);
    }

    public static ActivitiesFragment newInstance(int id) {
        return new ActivitiesFragment(id);
    }

    /**
     * Expects the Model to hold an active or a configured cue. The configured one is used only
     * when no active cue exists, and with neither the capability call fails on null.
     */
    final void refreshActivities() {
        SingleCue singleCue = Model.getInstance(getMqttActivity()).getCurrentActiveSingleCue();
        if (singleCue == null) {
            singleCue = Model.getInstance(getMqttActivity()).getCurrentConfiguredSingleCue();
        }
        singleCue.getCapabilities().hasCapa("no_v1_watch_activities");
        // Clearing first keeps repeated calls from duplicating rows; every activity the Model
        // holds is then appended in order.
        activityList.getList().clear();
        SCActivityList activities = Model.getInstance(getMqttActivity()).getActivities();
        for (SCActivity activity : activities.getList()) {
            activityList.add(activity);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.activities_action_bar_title);
    }

    @Override
    public void onComplete(String first, String second) {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public boolean onDone() {
        return true;
    }

    @Override
    public boolean isNextVisible() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activities_activity_list, container, false);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);

        listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        addButton = (ImageButton) rootView.findViewById(R.id.act_plus_float_ib);
        addButton.setOnClickListener(new ActivitiesClickListener(this));
        // Must exist before refreshActivities runs, since that method clears and fills it.
        activityList = new SCActivityList();

        refreshActivities();

        adapter = new ActivityListAdapter(this);
        listView.setAdapter(adapter);
        DeviceRowMenuCreator creator = new DeviceRowMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnItemClickListener(new BrandClickListener(this));
        listView.setOnMenuItemClickListener(new ActivitySwipeMenuListener(this));
        listView.setOnSwipeListener(new NoOpSwipeMenuListener());

        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds and redraws the rows on return. The adapter is null until onCreateView has run.
        if (adapter != null) {
            refreshActivities();
            adapter.notifyDataSetChanged();
        }
    }
}

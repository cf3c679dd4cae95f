/*
 * Screen that lists the paired devices of the current active SingleCue in a swipe-menu list.
 * onCreateView connects the list to a DevicesAdapter and to helper listener classes. Each helper
 * gets this fragment and works through its package-visible fields listView, adapter, serialNum and
 * skipSingleDeviceWarning. The device data lives in the shared Model, which the adapter reads on
 * every draw, so calling notifyDataSetChanged is enough to show changes. onDone holds the user on
 * the screen when at most one device is paired.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

@SuppressLint("ValidFragment")
public final class DeviceListFragment extends ScreenFragment {
    private SingleCue singleCue;
    private ImageButton addButton;
    /**
     * DevicesNoThanksListener sets this so that onDone lets the user leave with a single device;
     * onCreateView resets it to false.
     */
    boolean skipSingleDeviceWarning;
    SwipeMenuListView listView;
    DevicesAdapter adapter;
    /**
     * Serial number of the active SingleCue, read in onCreateView and used to unpair Alexa after
     * an Echo device is deleted.
     */
    String serialNum;

    public DeviceListFragment() {
    }

    private DeviceListFragment(int transitAnimation) {
        super(transitAnimation);
    }

    public static DeviceListFragment newInstance(int transitAnimation) {
        return new DeviceListFragment(transitAnimation);
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.devices_action_bar_title);
    }

    @Override
    public final void refreshContent() {
    }

    @Override
    public final boolean onDone() {
        // Returns true to allow leaving. With 1 or 0 devices and the flag unset it returns false
        // and shows a dialog. One button starts adding a device; the other sets the flag and
        // finishes.
        boolean goBack = true;
        // With a single device left, ask the user before leaving the screen
        if (!skipSingleDeviceWarning && Model.getInstance(this.getActivity()).getDevices().getCount() <= 1) {
            goBack = false;

            try {
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitle(this.getString(R.string.one_device_msg_title));
                dialog.setCancelable(false);
                dialog.setMessage(this.getString(R.string.one_device_msg_body));
                dialog.setPositiveButton(this.getString(R.string.one_device_msg_btn_add_more), new DevicesAddMoreListener(this));
                dialog.setNegativeButton(this.getString(R.string.one_device_msg_btn_no_thanks), new DevicesNoThanksListener(this));
                dialog.show(getMqttActivity().getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return goBack;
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
    public final void onRefresh() {
        Model.getInstance(this.getActivity()).newConfiguredDevice();
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final boolean isDoneVisible() {
        return true;
    }

    @Override
    public final boolean isActionEnabled() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_devices_paired, container, false);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        skipSingleDeviceWarning = false;
        addButton = (ImageButton) view.findViewById(R.id.devices_plus_float_ib);
        addButton.setOnClickListener(new DevicesAddClickListener(this));

        singleCue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();
        singleCue.getDeviceId();
        serialNum = singleCue.getSerialNum();
        SwipeMenuListView listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        // The adapter keeps no device list of its own and asks Model for every row.
        ListAdapter adapter = new DevicesAdapter(this);
        this.listView = listView;
        this.adapter = (DevicesAdapter) adapter;
        this.listView.setAdapter(adapter);

        SwipeMenuCreator menuCreator = new DevicesMenuCreator(this);
        listView.setMenuCreator(menuCreator);

        AdapterView.OnItemClickListener listener = new DevicesItemClickListener(this);
        listView.setOnItemClickListener(listener);

        SwipeMenuListView.OnMenuItemClickListener onMenuItemClick = new DevicesMenuItemListener(this);
        listView.setOnMenuItemClickListener(onMenuItemClick);

        SwipeMenuListView.OnSwipeListener onSwipe = new DevicesSwipeListener();
        listView.setOnSwipeListener(onSwipe);

        super.onCreateView(layoutInflater, container, savedInstanceState);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter stays null until onCreateView has run. Otherwise the rows are redrawn from the
        // Model's current device list when the screen comes back.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

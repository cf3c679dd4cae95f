/*
 * Device settings screen showing the current edit device's icon, its short name and a list of edit
 * actions, each opening another screen through ActionItemClickListener2. refreshContent reads the
 * device from the Model and starts a CodesetLoadTask when the device has a model but no codeset.
 * It then checks the cue for the get_rx_code capability and builds the rows from that flag.
 * CodesetLoadTask uses the package-visible progressBar and device fields. Views are found in
 * onCreateView, and refreshContent returns early until they exist.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCModel;
import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.pair.StringIntPair;

import java.util.List;

@SuppressLint("ValidFragment")
public final class DeviceSummaryFragment extends ScreenFragment {

    /**
     * Package-visible for CodesetLoadTask, which shows it before the download and hides it
     * afterwards.
     */
    ProgressBar progressBar;
    private ImageView actionIcon;
    private ListView actionList;
    private TextView deviceNameLabel;
    /**
     * Set by refreshContent and read by CodesetLoadTask; null before the first refresh that finds
     * an edit device.
     */
    SCDevice device;
    /**
     * Whether the cue reports the get_rx_code capability; passed to both action-list builders to
     * choose which actions appear.
     */
    private boolean hasRxCode;

    private DeviceSummaryFragment(int id) {
        super(id);
    }

    public static DeviceSummaryFragment newInstance(int id) {
        return new DeviceSummaryFragment(id);
    }

    @Override
    public String getTitle() {
        return "DEVICE SETTINGS";
    }

    @Override
    public void refreshContent() {
        // Returns early until onCreateView has set the views, using actionIcon as the marker, and
        // while the fragment is detached.
        if (actionIcon == null || getActivity() == null) {
            return;
        }

        Model model = Model.getInstance(getMqttActivity());
        device = model.getCurrentEditDevice();

        // Nothing is shown without an edit device or its type, whose image supplies the icon.
        if (device == null || device.getDeviceType() == null) {
            return;
        }

        actionIcon.setImageResource(device.getDeviceType().getResourceImage());
        deviceNameLabel.setText(device.getShortDeviceName(getMqttActivity()));
        // A fetch starts only while no codeset is stored, so later refreshes after a successful
        // load start none. The thread-pool executor lets the task run alongside other AsyncTasks
        // instead of queueing behind them.
        if (device.getCodeset() == null && device.isAmazonEcho() == false && device.hasModel()) {
            SCModel scModel = device.getModel();
            new CodesetLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, scModel.getKey());
        }

        // Prefers the configured cue and falls back to the active one; the codeset task uses the
        // active cue only.
        SingleCue cue = Model.getInstance(getActivity()).getCurrentConfiguredSingleCue();
        if (cue == null) {
            cue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();
        }
        // Any failure here, including a null cue, counts as not having the capability.
        try {
            hasRxCode = cue.getCapabilities().hasCapa("get_rx_code");
        } catch (Exception e) {
            hasRxCode = false;
        }

        List<String> strings = device.getEditActionList(getMqttActivity(), hasRxCode);
        // The pair list backs the rows; each pair's second value is the screen the click listener
        // opens.
        List<StringIntPair> strings2 = device.getEditActionListNV(getMqttActivity(), hasRxCode);
        ActionAdapter actionAdapter = new ActionAdapter(getMqttActivity(), strings2);
        new ActionNameAdapter(getMqttActivity(), strings);
        actionList.setAdapter(actionAdapter);
        actionList.setOnItemClickListener(new ActionItemClickListener2(this));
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

    /**
     * Closes the hosting activity with a slide-right transition; any exception is printed, not
     * propagated.
     */
    @Override
    public void onPrevious() {
        try {
            getMqttActivity().finish();
            getMqttActivity().overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices_edit_summary, container, false);
        actionIcon = (ImageView) view.findViewById(R.id.act_icon_iv);
        actionList = (ListView) view.findViewById(R.id.act_main_lv);
        deviceNameLabel = (TextView) view.findViewById(R.id.device_name_tv);
        progressBar = (ProgressBar) view.findViewById(R.id.main_prog_bar);
        // Tints the indeterminate spinner with the app's progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.act_title_tv), Utils.boldFont);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }
}

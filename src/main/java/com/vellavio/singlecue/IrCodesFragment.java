/*
 * Lists a device's IR codes so the user can learn, send, delete or restore them. The host activity
 * picks one of two modes: edit mode inside DevicesEditActivity works on Model's current edit
 * device, and setup mode elsewhere works on the current configured device as one page of a wizard.
 * onCreateView inflates the list and a separate header view. refreshContent then picks the device,
 * fills the header text, loads or builds the code list, attaches the adapter and swipe menu once,
 * and restores the saved scroll position. Helper listener classes reach back into the package
 * fields codes, device and adapter, while onPause saves the scroll position and onDone writes the
 * device back and saves it.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.model.DeviceCodesHelper;
import com.vellavio.singlecue.model.DeviceIRCode;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class IrCodesFragment extends ScreenFragment {

    private LinearLayout progressLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;
    private TextView hintView;
    private TextView restoreDefaultsView;
    private String deviceName;
    private View headerView;

    private SwipeMenuListView codesList;
    /**
     * Background colour of both swipe menu items, read by IrCodeMenuCreator.
     */
    final int menuColor = Color.rgb(0x00, 0x2e, 0x38);

    /**
     * Package-visible so the listener and task classes can use them. codes is the list shown and
     * device is the device it belongs to; refreshContent sets both, along with singleCue.
     */
    IrCodeAdapter adapter;
    List<DeviceIRCode> codes;
    SCDevice device;
    SingleCue singleCue;
    /**
     * Set in onCreateView; sendCode uses it before each send.
     */
    Vibrator vibrator;

    /** Empty constructor to support Android instantiation. */
    public IrCodesFragment() {}

    private IrCodesFragment(int pageNumber) {
        super(pageNumber);
    }

    public static IrCodesFragment newInstance(int pageNumber) {
        IrCodesFragment fragmentFirst = new IrCodesFragment(pageNumber);
        return fragmentFirst;
    }

    /**
     * Edit mode: hosted by DevicesEditActivity, working on the device being edited.
     */
    boolean isEditMode() {
        return getActivity() instanceof DevicesEditActivity;
    }

    // Vibrates briefly, then sends the code in the background.
    void sendCode(Code code) {
        vibrator.vibrate(50L);
        new SendIrCodeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Code[]{code});
    }

    /**
     * Saves the first visible row and its pixel offset from the list's top padding onto the
     * device, so refreshContent can restore the same scroll with setSelectionFromTop. For example,
     * row 3 drawn 12 px above the padding gives pos 3 and top -12. An empty list has no child, so
     * the offset saved is 0.
     */
    void saveLearningPosition() {
        int pos = codesList.getFirstVisiblePosition();
        View childView = codesList.getChildAt(0);
        int top = (childView == null) ? 0 : (childView.getTop() - codesList.getPaddingTop());
        device.saveIRLearningPos(pos, top);
    }

    @Override
    public String getTitle() {
        return deviceName;
    }

    @Override
    public void refreshContent() {
        // The host activity decides which Model device is used, and the same instanceof test below
        // picks the header text, the analytics and the way Done saves.
        if (getActivity() instanceof DevicesEditActivity)
            device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        else
            device = Model.getInstance(getMqttActivity()).getCurrentConfiguredDevice();

        singleCue = Model.getInstance(getMqttActivity()).getCurrentActiveSingleCue();
        deviceName = device.getShortDeviceName(getMqttActivity());

        if (getActivity() instanceof DevicesEditActivity) {
            progressLayout.setVisibility(View.GONE);
            titleView.setText(R.string.device_edit_ir_codes_title1);
            subtitleView.setText(String.format(getString(R.string.device_edit_ir_codes_title2), deviceName));
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.device_edit_ir_learning_title1);
            subtitleView.setText(R.string.teach_sc_text_3);
            statusView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }

        // On the first visit the initial code list is built and stored on the device, so later
        // refreshes read it from the device instead of building it again.
        if (device.getIRLearningCodeList() == null) {
            DeviceCodesHelper deviceCodesHelper = DeviceCodesHelper.getInstance(getMqttActivity());
            codes = deviceCodesHelper.getInitIRList(getMqttActivity(), device);
            device.setIRLearningCodeList(codes);
        } else {
            codes = device.getIRLearningCodeList();
        }

        if (getActivity() instanceof DevicesEditActivity) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("action", "ir_codes");
            parameters.put("type", device.getDeviceType().getId());
            parameters.put("brand", device.getBrand().getId());

            if (device.hasModel()) {
                parameters.put("model", device.getModel().getId());
            } else {
                parameters.put("model", "n/a");
            }

            SCAnalytics.getInstance(getMqttActivity()).trackEvent("device_select_settings", parameters);
        }

        // A null adapter means the list has not been set up yet, so the adapter, header and swipe
        // menu are attached only once. The header is added before setAdapter because ListView on
        // older platforms rejects headers added afterwards.
        if (codesList.getAdapter() == null) {
            adapter = new IrCodeAdapter(this);
            codesList.addHeaderView(headerView);
            codesList.setAdapter(adapter);

            IrCodeMenuCreator creator = new IrCodeMenuCreator(this);
            codesList.setMenuCreator(creator);
            codesList.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
            codesList.setOnSwipeListener(new NoOpSwipeListener());
        }

        // Restores the position saved by saveLearningPosition; only on Lollipop and later is it
        // applied.
        int pos = device.getIRLearningPosIndex();
        int top = device.getIRLearningPosTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            codesList.setSelectionFromTop(pos, top);
        }

        // Rebuilds the options menu now that the device, title and codes are loaded.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean onDone() {
        boolean ok;

        // In setup mode this is false until at least one code has been learned, so onDone returns
        // false and nothing is saved.
        if (isActionEnabled()) {
            Utils.isTablet(getMqttActivity());
            Model model = Model.getInstance(getMqttActivity());

            if (getActivity() instanceof DevicesEditActivity) {
                // Edit mode writes the edit copy back. Setup mode writes the configured device
                // back and also sets the model's sync dirty flag.
                model.updateCurrentEditDeviceToList(getMqttActivity());
            } else {
                model.updateCurrentConfiguredDeviceToList();
                model.setSyncDirtyFlag(getMqttActivity());
            }

            model.saveToSharePreferences(getMqttActivity());
            ok = true;
        } else {
            ok = false;
        }

        return ok;
    }

    @Override
    public boolean isNextVisible() {
        return !(getActivity() instanceof DevicesEditActivity);
    }

    @Override
    public boolean isSwipeEnabled() {
        return !(getActivity() instanceof DevicesEditActivity);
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
        return getActivity() instanceof DevicesEditActivity;
    }

    @Override
    public boolean isActionEnabled() {
        // Setup mode needs at least one code with a learned value or a Pronto value, so an empty
        // list gives false; codes must already be loaded by refreshContent. Edit mode always
        // allows the action.
        if (!(getActivity() instanceof DevicesEditActivity)) {
            boolean codeLearned = false;

            for (DeviceIRCode code : codes) {
                if (code.hasCode() || code.hasPronto()) {
                    codeLearned = true;
                    break;
                }
            }

            return codeLearned;
        } else {
            return true;
        }
    }

    @Override
    public String getSubtitle() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("origin", getActivity() instanceof DevicesEditActivity ? "device_settings" : "setup");
        SCAnalytics.getInstance(getActivity()).trackEvent("ir_learning_something_missing", parameters);
        return getString(R.string.teach_no_code_msg_body);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devices_ir_codes, container, false);

        codesList = (SwipeMenuListView) rootView.findViewById(R.id.codes_list_lv);

        // The header is inflated on its own and added to the list later in refreshContent, so its
        // text views are bound here but appear as the list's first row.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.ir_learning_header, null);
        progressLayout = (LinearLayout) headerView.findViewById(R.id.progress_ll);
        titleView = (TextView) headerView.findViewById(R.id.device_ircodes_title_tv);
        subtitleView = (TextView) headerView.findViewById(R.id.device_ircodes_title2_tv);
        statusView = (TextView) headerView.findViewById(R.id.device_ircodes_title3_tv);
        hintView = (TextView) headerView.findViewById(R.id.device_ircodes_title4_tv);
        restoreDefaultsView = (TextView) headerView.findViewById(R.id.device_ircodes_title4_tv);
        restoreDefaultsView.setOnClickListener(new RestoreDefaultsClickListener(this));

        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.device_ircodes_title_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.device_ircodes_title2_tv), Utils.defaultFont);

        super.onCreateView(inflater, container, savedInstanceState);

        vibrator = (Vibrator) getMqttActivity().getSystemService(Context.VIBRATOR_SERVICE);

        Utils.setupToolbar(getMqttActivity(), deviceName);
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveLearningPosition();
    }

}

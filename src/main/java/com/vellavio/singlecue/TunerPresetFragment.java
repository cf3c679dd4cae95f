/*
 * Lets the user name up to seven tuner favourites of the activity's tuner device and pick one as
 * the home favourite. It uses seven parallel sets of a name field, a toggle and a row layout,
 * numbered 1 to 7. refreshContent resets every row, shows as many rows as the device has
 * favourites, fills them from the device's TunerFav and attaches listeners. saveTunerFav copies
 * the rows back; onDone, onRefresh and onPrevious all call it, and onDone also pushes the edited
 * activity to the model. The toggles act as a radio group, and a focused name field swaps its
 * row's default name for an empty field.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.OnEditTextChangeListener;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActDevice;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.TunerFav;

/**
 * The annotation silences the lint check on the private constructor; the system still recreates
 * the fragment through the public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public final class TunerPresetFragment extends ScreenFragment implements View.OnFocusChangeListener, OnEditTextChangeListener, OnToggleChangeListener {
    /**
     * The name fields, toggles and row layouts are parallel: field, button and layout with the
     * same number form one row, and row n maps to index n-1 of TunerFav's name array.
     */
    private SCEditTextUnderLine channelName7Et;
    private SCEditTextUnderLine channelName6Et;
    private SCEditTextUnderLine channelName5Et;
    private SCEditTextUnderLine channelName4Et;
    private SCEditTextUnderLine channelName3Et;
    private SCEditTextUnderLine channelName2Et;
    private SCEditTextUnderLine channelName1Et;
    private ToggleImageButton defaultChannel7Button;
    private ToggleImageButton defaultChannel6Button;
    private ToggleImageButton defaultChannel5Button;
    private ToggleImageButton defaultChannel4Button;
    private ToggleImageButton defaultChannel3Button;
    private ToggleImageButton defaultChannel2Button;
    private ToggleImageButton defaultChannel1Button;
    private LinearLayout channel7Layout;
    private LinearLayout channel6Layout;
    private LinearLayout channel5Layout;
    private LinearLayout channel4Layout;
    private LinearLayout channel3Layout;
    private LinearLayout channel2Layout;
    private LinearLayout channel1Layout;
    /**
     * Device whose favourites are edited. Only refreshContent sets it, and only when the host
     * provides an activity; saveTunerFav depends on it.
     */
    private SCActDevice actDevice;

    private LinearLayout wizProgressLayout;
    private SCActivity activity;
    /**
     * True when hosted by ActivitiesEditActivity. It shows Done and hides Next and swipe, the
     * reverse of the add flow.
     */
    private boolean editMode;

    /**
     * Public no-argument constructor kept for framework recreation of the fragment.
     */
    public TunerPresetFragment() {
    }

    private TunerPresetFragment(final int position) {
        super(position);
    }

    /**
     * Factory used in place of the private constructor; the section number is passed to the
     * ScreenFragment constructor.
     */
    public static TunerPresetFragment newInstance(int sectionNumber) {
        return new TunerPresetFragment(sectionNumber);
    }

    /**
     * Writes the screen back into the device's TunerFav. It requires that refreshContent has set
     * actDevice and that the name array holds at least seven entries.
     */
    private void saveTunerFav() {
        // The first checked toggle from 1 to 7 becomes the home index. onToggleChanged keeps at
        // most one checked, and when none is checked the stored home index is left as it was.
        if (defaultChannel1Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(1);
        }
        else if (defaultChannel2Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(2);
        }
        else if (defaultChannel3Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(3);
        }
        else if (defaultChannel4Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(4);
        }
        else if (defaultChannel5Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(5);
        }
        else if (defaultChannel6Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(6);
        }
        else if (defaultChannel7Button.isChecked()) {
            actDevice.getTunerFav().setHomeIndex(7);
        }

        // All seven names are written, hidden rows included: a device with three favourites still
        // has the text that refreshContent cleared rows 4 to 7 to copied into indices 3 to 6.
        final String[] name = actDevice.getTunerFav().getName();
        name[0] = channelName1Et.getText();
        name[1] = channelName2Et.getText();
        name[2] = channelName3Et.getText();
        name[3] = channelName4Et.getText();
        name[4] = channelName5Et.getText();
        name[5] = channelName6Et.getText();
        name[6] = channelName7Et.getText();
    }

    @Override
    public String getTitle() {
        return getString(R.string.main_menu_add_act);
    }

    @Override
    public void onTextChanged(SCEditTextUnderLine editText, String text) {
        if (editText == channelName1Et) {
            text.equals("");
        }
    }

    @Override
    public void onToggleChanged(final ToggleImageButton button, final boolean isChecked) {
        defaultChannel1Button.setCheckedNoUpdate(false);
        defaultChannel2Button.setCheckedNoUpdate(false);
        defaultChannel3Button.setCheckedNoUpdate(false);
        defaultChannel4Button.setCheckedNoUpdate(false);
        defaultChannel5Button.setCheckedNoUpdate(false);
        defaultChannel6Button.setCheckedNoUpdate(false);
        defaultChannel7Button.setCheckedNoUpdate(false);
        button.setCheckedNoUpdate(isChecked);
    }

    @Override
    public void refreshContent() {
        activity = ((ActivityCallbacks) getMqttActivity()).getScActivity();
        editMode = getMqttActivity() instanceof ActivitiesEditActivity;

        channelName1Et.setTextNoTextWatcher("");
        channelName2Et.setTextNoTextWatcher("");
        channelName3Et.setTextNoTextWatcher("");
        channelName4Et.setTextNoTextWatcher("");
        channelName5Et.setTextNoTextWatcher("");
        channelName6Et.setTextNoTextWatcher("");
        channelName7Et.setTextNoTextWatcher("");

        defaultChannel1Button.setCheckedNoUpdate(false);
        defaultChannel2Button.setCheckedNoUpdate(false);
        defaultChannel3Button.setCheckedNoUpdate(false);
        defaultChannel4Button.setCheckedNoUpdate(false);
        defaultChannel5Button.setCheckedNoUpdate(false);
        defaultChannel6Button.setCheckedNoUpdate(false);
        defaultChannel7Button.setCheckedNoUpdate(false);

        channel1Layout.setVisibility(View.INVISIBLE);
        channel2Layout.setVisibility(View.INVISIBLE);
        channel3Layout.setVisibility(View.INVISIBLE);
        channel4Layout.setVisibility(View.INVISIBLE);
        channel5Layout.setVisibility(View.INVISIBLE);
        channel6Layout.setVisibility(View.INVISIBLE);
        channel7Layout.setVisibility(View.INVISIBLE);

        // With no activity, every row stays hidden and only the edit and toggle listeners below
        // are attached.
        if (activity != null) {
            // actDevice is re-read on every refresh, so later saves target the device loaded last.
            actDevice = activity.getDeviceWithTunerFavList();
            final int numOfTunerFav = actDevice.getDevice().getNumOfTunerFav();

            final TunerFav fav = actDevice.getTunerFav();
            final String[] name = fav.getName();
            // show one row per favourite, falling through to the lower ones
            switch (numOfTunerFav) {
                // Example: with 3 favourites the switch enters at case 3 and fills rows 3, 2 and 1
                // from name[2], name[1] and name[0]. A count above 7 or below 1 matches no case
                // and leaves every row hidden.
                case 7:
                    channelName7Et.setText(name[6]);
                    channel7Layout.setVisibility(View.VISIBLE);
                case 6:
                    channelName6Et.setText(name[5]);
                    channel6Layout.setVisibility(View.VISIBLE);
                case 5:
                    channelName5Et.setText(name[4]);
                    channel5Layout.setVisibility(View.VISIBLE);
                case 4:
                    channelName4Et.setText(name[3]);
                    channel4Layout.setVisibility(View.VISIBLE);
                case 3:
                    channelName3Et.setText(name[2]);
                    channel3Layout.setVisibility(View.VISIBLE);
                case 2:
                    channelName2Et.setText(name[1]);
                    channel2Layout.setVisibility(View.VISIBLE);
                case 1:
                    channelName1Et.setText(name[0]);
                    channel1Layout.setVisibility(View.VISIBLE);
                    break;
            }

            // Checks the toggle of the stored home index. An index outside 1 to 7 leaves all
            // toggles unchecked, and saveTunerFav then keeps that index unchanged.
            switch (fav.getHomeIndex()) {
                case 1:
                    defaultChannel1Button.setCheckedNoUpdate(true);
                    break;
                case 2:
                    defaultChannel2Button.setCheckedNoUpdate(true);
                    break;
                case 3:
                    defaultChannel3Button.setCheckedNoUpdate(true);
                    break;
                case 4:
                    defaultChannel4Button.setCheckedNoUpdate(true);
                    break;
                case 5:
                    defaultChannel5Button.setCheckedNoUpdate(true);
                    break;
                case 6:
                    defaultChannel6Button.setCheckedNoUpdate(true);
                    break;
                case 7:
                    defaultChannel7Button.setCheckedNoUpdate(true);
                    break;
            }

            channelName1Et.clearFocus();
            channelName2Et.clearFocus();
            channelName3Et.clearFocus();
            channelName4Et.clearFocus();
            channelName5Et.clearFocus();
            channelName6Et.clearFocus();
            channelName7Et.clearFocus();

            // Focus listeners are attached only when an activity is present, unlike the edit and
            // toggle listeners below.
            channelName1Et.setOnFocusChangeListener(this);
            channelName2Et.setOnFocusChangeListener(this);
            channelName3Et.setOnFocusChangeListener(this);
            channelName4Et.setOnFocusChangeListener(this);
            channelName5Et.setOnFocusChangeListener(this);
            channelName6Et.setOnFocusChangeListener(this);
            channelName7Et.setOnFocusChangeListener(this);
        }

        // Edit and toggle listeners are attached on every refresh, whether or not an activity was
        // found.
        channelName1Et.setOnEditTextChangeListener(this);
        channelName2Et.setOnEditTextChangeListener(this);
        channelName3Et.setOnEditTextChangeListener(this);
        channelName4Et.setOnEditTextChangeListener(this);
        channelName5Et.setOnEditTextChangeListener(this);
        channelName6Et.setOnEditTextChangeListener(this);
        channelName7Et.setOnEditTextChangeListener(this);

        defaultChannel1Button.setOnCheckedChangeListener(this);
        defaultChannel2Button.setOnCheckedChangeListener(this);
        defaultChannel3Button.setOnCheckedChangeListener(this);
        defaultChannel4Button.setOnCheckedChangeListener(this);
        defaultChannel5Button.setOnCheckedChangeListener(this);
        defaultChannel6Button.setOnCheckedChangeListener(this);
        defaultChannel7Button.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onDone() {
        Utils.hideKeyboardFromFocus(getMqttActivity());

        saveTunerFav();

        Model.getInstance(getMqttActivity()).updateCurrentEditActivityToList(getMqttActivity());
        return true;
    }

    @Override
    public boolean isNextVisible() {
        // Next and swipe are offered only in the add flow, and Done only in edit mode.
        return !editMode;
    }

    @Override
    public boolean isSwipeEnabled() {
        return !editMode;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    /**
     * Saves the rows only. Unlike onDone, nothing is pushed to the model's list.
     */
    @Override
    public void onRefresh() {
        Utils.hideKeyboardFromFocus(getMqttActivity());

        saveTunerFav();
    }

    @Override
    public void onPrevious() {
        Utils.hideKeyboardFromFocus(getMqttActivity());

        saveTunerFav();
    }

    @Override
    public boolean isDoneVisible() {
        return editMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activities_tuner_preset,
                container, false);

        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);

        // The progress bar is hidden in edit mode; INVISIBLE keeps its space in the layout.
        wizProgressLayout = (LinearLayout) rootView.findViewById(R.id.wiz_progress_ll);

        if (getMqttActivity() instanceof ActivitiesEditActivity) {
            wizProgressLayout.setVisibility(View.INVISIBLE);
        }

        // Views are bound here and only read in refreshContent, which therefore must not run
        // before onCreateView.
        channelName1Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_1_uet);
        channelName2Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_2_uet);
        channelName3Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_3_uet);
        channelName4Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_4_uet);
        channelName5Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_5_uet);
        channelName6Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_6_uet);
        channelName7Et = (SCEditTextUnderLine) rootView.findViewById(R.id.channel_name_7_uet);

        defaultChannel1Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_1_tib);
        defaultChannel2Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_2_tib);
        defaultChannel3Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_3_tib);
        defaultChannel4Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_4_tib);
        defaultChannel5Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_5_tib);
        defaultChannel6Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_6_tib);
        defaultChannel7Button = (ToggleImageButton) rootView.findViewById(R.id.default_channel_7_tib);

        channel1Layout = (LinearLayout) rootView.findViewById(R.id.channel_1_ll);
        channel2Layout = (LinearLayout) rootView.findViewById(R.id.channel_2_ll);
        channel3Layout = (LinearLayout) rootView.findViewById(R.id.channel_3_ll);
        channel4Layout = (LinearLayout) rootView.findViewById(R.id.channel_4_ll);
        channel5Layout = (LinearLayout) rootView.findViewById(R.id.channel_5_ll);
        channel6Layout = (LinearLayout) rootView.findViewById(R.id.channel_6_ll);
        channel7Layout = (LinearLayout) rootView.findViewById(R.id.channel_7_ll);

        channelName1Et.setHint("");
        channelName2Et.setHint("");
        channelName3Et.setHint("");
        channelName4Et.setHint("");
        channelName5Et.setHint("");
        channelName6Et.setHint("");
        channelName7Et.setHint("");

        // Set here so isNextVisible, isSwipeEnabled and isDoneVisible are correct before the first
        // refreshContent.
        editMode = getMqttActivity() instanceof ActivitiesEditActivity;

        // ScreenFragment's onCreateView runs after all fields are bound; its returned view is
        // ignored and rootView is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // The cast holds because this listener is set only on the seven name fields.
        final SCEditTextUnderLine editText = (SCEditTextUnderLine) view;

        if (editText == channelName1Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(1))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(1));
            }
        }
        if (editText == channelName2Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(2))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(2));
            }
        }
        if (editText == channelName3Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(3))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(3));
            }
        }
        if (editText == channelName4Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(4))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(4));
            }
        }
        if (editText == channelName5Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(5))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(5));
            }
        }
        if (editText == channelName6Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(6))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(6));
            }
        }
        if (editText == channelName7Et) {
            if (hasFocus && editText.getText().equals(TunerFav.getDefaultName(7))) {
                editText.setText("");
            }
            else if (!hasFocus && editText.getText().equals("")) {
                editText.setText(TunerFav.getDefaultName(7));
            }
        }
    }
}

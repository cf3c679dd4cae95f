/*
 * Edit page for renaming an activity and choosing its colour from eight toggle buttons.
 * onCreateView binds the views and registers the fragment as every toggle's listener.
 * refreshContent then loads the current activity from the host and copies its icon, colour, name
 * and colour number into the views. A toggle tap makes the buttons act as a single-choice group
 * and writes the chosen colour number onto the activity object. onDone copies the typed name onto
 * it, logs an analytics event and has the shared Model store the edited activity and persist it.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class ColorEditFragment extends ScreenFragment implements OnToggleChangeListener {
    private SCActivity activity;
    private ImageView colorImage;
    private ImageView iconImage;
    private TextView nameTitle;
    private SCEditTextUnderLine nameEdit;

    private ToggleImageButton colorButton1;
    private ToggleImageButton colorButton2;
    private ToggleImageButton colorButton3;
    private ToggleImageButton colorButton4;
    private ToggleImageButton colorButton5;
    private ToggleImageButton colorButton6;
    private ToggleImageButton colorButton7;
    private ToggleImageButton colorButton8;
    /**
     * Index i holds the button for colour number i. The slots are filled in onCreateView, so the
     * loops over this array need that method to have run first.
     */
    private ToggleImageButton[] colorButtons = new ToggleImageButton[]{ null, null, null, null, null, null, null, null };

    public static ColorEditFragment newInstance(int index) {
        return new ColorEditFragment(index);
    }

    /**
     * Android recreates fragments through a public no-argument constructor; newInstance is the
     * path that passes an index to ScreenFragment.
     */
    public ColorEditFragment() {
    }

    private ColorEditFragment(int index) {
        super(index);
    }

    @Override
    public String getTitle() {
        return getString(R.string.activitiey_edit_name_action_bar_title);
    }

    @Override
    public boolean isNextVisible() {
        return false;
    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onToggleChanged(ToggleImageButton toggle, boolean value) {
        // Every button is unchecked without firing listeners, then only the tapped one is checked,
        // so the group acts like radio buttons whatever value the toggle reported.
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setCheckedNoUpdate(false);
        }
        toggle.setCheckedNoUpdate(true);
        // Each button's tag holds its colour number as a string; for example, tag "3" picks entry
        // 3 of activity_color_big_icon for the large preview.
        int colorNumber = Integer.parseInt((String) toggle.getTag());
        int colorImageResource = ActivityDefaultType.activity_color_big_icon[colorNumber];
        colorImage.setImageDrawable(getResources().getDrawable(colorImageResource));
        // Only the in-memory activity changes here; nothing is saved until onDone.
        activity.setColorNumber(colorNumber);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void refreshContent() {
        // iconImage stays null until onCreateView has run, so a refresh before the view exists
        // does nothing.
        if (iconImage != null) {
            // The activity is fetched again from the host on each refresh, so the fields always
            // reflect the host's current object.
            activity = ((ActivityCallbacks) getMqttActivity()).getScActivity();
            iconImage.setImageDrawable(getResources().getDrawable(activity.getIcon()));
            colorImage.setImageDrawable(getResources().getDrawable(activity.getColorIcon()));
            nameEdit.setText(activity.getName(getMqttActivity()));
            for (int i = 0; i < colorButtons.length; i++) {
                // setCheckedNoUpdate lets this sync set the buttons without calling
                // onToggleChanged back.
                colorButtons[i].setCheckedNoUpdate(activity.getColorNumber() == i);
            }
        }
    }

    @Override
    public void onPrevious() {

    }

    @Override
    public boolean onDone() {
        Utils.hideKeyboardFromFocus(getMqttActivity());
        // The name is set on the activity before the analytics event, which logs the same text,
        // and before the model saves.
        activity.setName(nameEdit.getText());

        // Analytics
        Map<String, Object> eventParamsMap = new HashMap<String, Object>();
        eventParamsMap.put("new_activity_name", nameEdit.getText());
        eventParamsMap.put("activity_type", ActivityDefaultType.getActivityTypeId(activity.getType()));
        SCAnalytics.getInstance(getMqttActivity()).trackEvent("activity_name_changed", eventParamsMap);

        // updateCurrentEditActivityToList runs before saveToSharePreferences so that the saved
        // data includes this edit.
        Model model = Model.getInstance(getMqttActivity());
        model.updateCurrentEditActivityToList(getMqttActivity());
        model.saveToSharePreferences(getMqttActivity());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = (View) inflater.inflate(R.layout.fragment_activities_edit_color, container, false);
        colorImage = (ImageView) ret.findViewById(R.id.act_color_iv);
        iconImage = (ImageView) ret.findViewById(R.id.act_icon_iv);
        nameTitle = (TextView) ret.findViewById(R.id.activity_name_title_tv);
        nameEdit = (SCEditTextUnderLine) ret.findViewById(R.id.act_activity_name_etul);

        colorButton1 = (ToggleImageButton) ret.findViewById(R.id.col1_tib);
        colorButton2 = (ToggleImageButton) ret.findViewById(R.id.col2_tib);
        colorButton3 = (ToggleImageButton) ret.findViewById(R.id.col3_tib);
        colorButton4 = (ToggleImageButton) ret.findViewById(R.id.col4_tib);
        colorButton5 = (ToggleImageButton) ret.findViewById(R.id.col5_tib);
        colorButton6 = (ToggleImageButton) ret.findViewById(R.id.col6_tib);
        colorButton7 = (ToggleImageButton) ret.findViewById(R.id.col7_tib);
        colorButton8 = (ToggleImageButton) ret.findViewById(R.id.col8_tib);

        colorButtons[0] = colorButton1;
        colorButtons[1] = colorButton2;
        colorButtons[2] = colorButton3;
        colorButtons[3] = colorButton4;
        colorButtons[4] = colorButton5;
        colorButtons[5] = colorButton6;
        colorButtons[6] = colorButton7;
        colorButtons[7] = colorButton8;

        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setOnCheckedChangeListener(this);
        }

        // The default font goes on the whole layout first and the bold font on the title
        // afterwards; in the reverse order the title would end up in the default font.
        Utils.applyFontRecursive(getMqttActivity(), ret.findViewById(R.id.main_layout),
                Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), nameTitle, Utils.boldFont);

        super.onCreateView(inflater, container, savedInstanceState);
        return ret;
    }
}

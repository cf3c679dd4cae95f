/*
 * Screen for editing one activity's name, color and icon. refreshContent loads the activity from
 * the hosting DevicesNavigator into the views. The eight color toggles (handled here) and the
 * eight icon toggles (handled by IconSelectionListener) each act as a single-choice group that
 * writes the choice straight into that activity. onDone then stores the name and saves the model.
 * The activity field is shared with IconSelectionListener, so onCreateView must build the views
 * and refreshContent must run before any toggle is tapped.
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
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

/**
 * Suppressed because the fragment has a constructor that takes an id; the public empty one is kept
 * so the framework can re-create the fragment.
 */
@SuppressLint("ValidFragment")
public final class ActivityCustomizeFragment extends ScreenFragment implements OnToggleChangeListener {

    private TextView nameTitleView;
    private TextView colorTitleView;
    private TextView iconTitleView;

    private SCEditTextUnderLine nameEditText;
    private ImageView colorImageView;
    ImageView iconImageView;

    private ToggleImageButton colorButton1;
    private ToggleImageButton colorButton2;
    private ToggleImageButton colorButton3;
    private ToggleImageButton colorButton4;
    private ToggleImageButton colorButton5;
    private ToggleImageButton colorButton6;
    private ToggleImageButton colorButton7;
    private ToggleImageButton colorButton8;

    /**
     * Indexed by color number 0 to 7 and filled in onCreateView, so every loop over it assumes all
     * eight buttons were found in the layout.
     */
    private ToggleImageButton[] colorButtons = {null, null, null, null, null, null, null, null};

    /**
     * The object being edited; it is set only in refreshContent and is also written by
     * IconSelectionListener.
     */
    SCActivity activity;

    public ActivityCustomizeFragment() {
    }

    private ActivityCustomizeFragment(int id) {
        super(id);
    }

    /**
     * Factory for the id-taking constructor, which stays private.
     */
    public static ActivityCustomizeFragment newInstance(int id) {
        return new ActivityCustomizeFragment(id);
    }

    /**
     * Copies the typed text into the activity; it runs before anything is saved.
     */
    private void saveName() {
        activity.setName(nameEditText.getText());
    }

    @Override
    public final String getTitle() {
        return getString(R.string.activitiey_edit_name_action_bar_title);
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggleImageButton, boolean newValue) {
        // Clears the whole group and then checks the tapped button, so only one color stays
        // selected.
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setCheckedNoUpdate(false);
        }

        toggleImageButton.setCheckedNoUpdate(true);

        // The button tag must be a numeric string from 0 to 7: for tag "3", the big icon at index
        // 3 is shown and 3 is stored as the color number. A non-numeric tag throws
        // NumberFormatException.
        int colorNumber = Integer.parseInt((String) toggleImageButton.getTag());
        int colorID = ActivityDefaultType.activity_color_big_icon[colorNumber];
        colorImageView.setImageDrawable(getResources().getDrawable(colorID));
        activity.setColorNumber(colorNumber);
    }

    @Override
    public final void refreshContent() {
        // The views exist only after onCreateView, so a call before that does nothing.
        if (iconImageView != null) {
            // The host must be a DevicesNavigator, or the cast throws.
            activity = ((DevicesNavigator) getMqttActivity()).getScActivity();

            iconImageView.setImageDrawable(getResources().getDrawable(activity.getIcon()));
            colorImageView.setImageDrawable(getResources().getDrawable(activity.getColorIcon()));
            nameEditText.setText(activity.getName(getMqttActivity()));

            for (int i = 0; i < colorButtons.length; i++) {
                // Checks the button whose index equals the color number; a number outside 0 to 7
                // leaves no button checked.
                colorButtons[i].setCheckedNoUpdate(activity.getColorNumber() == i);
            }

            int iconNumber = ActivityDefaultType.getIconNumberByDrawable(activity.getIcon());

            for (int i = 0; i < iconButtons.length; i++) {
                iconButtons[i].setCheckedNoUpdate(false);
            }

            // getIconNumberByDrawable must return 0 to 7 here, or the array access throws.
            iconButtons[iconNumber].setCheckedNoUpdate(true);
        }
    }

    @Override
    public final boolean onDone() {
        Utils.isTablet(getMqttActivity());
        // The name is written into the activity first, so it is included when the current edit
        // activity is put into the list and saved to preferences.
        saveName();

        Model model = Model.getInstance(getMqttActivity());
        model.updateCurrentEditActivityToList(getMqttActivity());
        model.saveToSharePreferences(getMqttActivity());

        return true;
    }

    @Override
    public final boolean isNextVisible() {
        // Next and swipe are enabled only when the host is an ActivitiesActivity.
        return getMqttActivity() instanceof ActivitiesActivity;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return getMqttActivity() instanceof ActivitiesActivity;
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final void onRefresh() {
        Utils.isTablet(getMqttActivity());
        // Keeps the typed name in the activity on refresh, without saving the model.
        saveName();
    }

    @Override
    public final void onPrevious() {
    }

    public final boolean isInEditActivity() {
        return getMqttActivity() instanceof ActivitiesEditActivity;
    }

    /**
     * Indexed by icon button position 0 to 7; it is package-private because IconSelectionListener
     * loops over it.
     */
    ToggleImageButton[] iconButtons = {null, null, null, null, null, null, null, null};
    private ToggleImageButton iconButton1;
    private ToggleImageButton iconButton2;
    private ToggleImageButton iconButton3;
    private ToggleImageButton iconButton4;
    private ToggleImageButton iconButton5;
    private ToggleImageButton iconButton6;
    private ToggleImageButton iconButton7;
    private ToggleImageButton iconButton8;

    /**
     * Created along with the fragment, but it reads the activity field only when an icon toggle
     * fires.
     */
    private OnToggleChangeListener iconListener = new IconSelectionListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup containerGroup, Bundle savedInstance) {
        View layout = inflater.inflate(R.layout.fragment_activities_custom_name_color, containerGroup, false);

        colorImageView = (ImageView) layout.findViewById(R.id.act_color_iv);
        iconImageView = (ImageView) layout.findViewById(R.id.act_icon_iv);
        nameTitleView = (TextView) layout.findViewById(R.id.activity_name_title_tv);
        iconTitleView = (TextView) layout.findViewById(R.id.activity_icon_title_tv);
        colorTitleView = (TextView) layout.findViewById(R.id.activity_color_title_tv);
        nameEditText = (SCEditTextUnderLine) layout.findViewById(R.id.act_activity_name_etul);
        colorButton1 = (ToggleImageButton) layout.findViewById(R.id.col1_tib);
        colorButton2 = (ToggleImageButton) layout.findViewById(R.id.col2_tib);
        colorButton3 = (ToggleImageButton) layout.findViewById(R.id.col3_tib);
        colorButton4 = (ToggleImageButton) layout.findViewById(R.id.col4_tib);
        colorButton5 = (ToggleImageButton) layout.findViewById(R.id.col5_tib);
        colorButton6 = (ToggleImageButton) layout.findViewById(R.id.col6_tib);
        colorButton7 = (ToggleImageButton) layout.findViewById(R.id.col7_tib);
        colorButton8 = (ToggleImageButton) layout.findViewById(R.id.col8_tib);
        iconButton1 = (ToggleImageButton) layout.findViewById(R.id.icon1);
        iconButton2 = (ToggleImageButton) layout.findViewById(R.id.icon2);
        iconButton3 = (ToggleImageButton) layout.findViewById(R.id.icon3);
        iconButton4 = (ToggleImageButton) layout.findViewById(R.id.icon4);
        iconButton5 = (ToggleImageButton) layout.findViewById(R.id.icon5);
        iconButton6 = (ToggleImageButton) layout.findViewById(R.id.icon6);
        iconButton7 = (ToggleImageButton) layout.findViewById(R.id.icon7);
        iconButton8 = (ToggleImageButton) layout.findViewById(R.id.icon8);
        // The order of this array sets the color number each button stands for, which must match
        // the index compare in refreshContent.
        colorButtons[0] = colorButton1;
        colorButtons[1] = colorButton2;
        colorButtons[2] = colorButton3;
        colorButtons[3] = colorButton4;
        colorButtons[4] = colorButton5;
        colorButtons[5] = colorButton6;
        colorButtons[6] = colorButton7;
        colorButtons[7] = colorButton8;

        iconButtons[0] = iconButton1;
        iconButtons[1] = iconButton2;
        iconButtons[2] = iconButton3;
        iconButtons[3] = iconButton4;
        iconButtons[4] = iconButton5;
        iconButtons[5] = iconButton6;
        iconButtons[6] = iconButton7;
        iconButtons[7] = iconButton8;

        for (int i = 0; i < colorButtons.length; i++) {
            // Color toggles go to this fragment's onToggleChanged, and icon toggles go to the
            // separate IconSelectionListener.
            colorButtons[i].setOnCheckedChangeListener(this);
        }

        for (int i = 0; i < iconButtons.length; i++) {
            iconButtons[i].setOnCheckedChangeListener(iconListener);
        }

        View mainLayout = layout.findViewById(R.id.main_layout);
        Utils.applyFontRecursive(getMqttActivity(), mainLayout, Utils.defaultFont);
        // Bold is applied after the default font, so these titles stay bold even if they sit
        // inside main_layout.
        Utils.applyFontRecursive(getMqttActivity(), nameTitleView, Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), iconTitleView, Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), colorTitleView, Utils.boldFont);

        super.onCreateView(inflater, containerGroup, savedInstance);

        return layout;
    }

}

/*
 * Shows a voice-commands page that holds no device data. onCreateView inflates it, applies the
 * fonts and sets edit mode from the host activity. In edit mode the page shows Done and hides
 * Next, swiping and the title progress row. Elsewhere it acts as a wizard step with Next and
 * swiping on and the progress row shown. refreshContent does nothing, and onDone always returns
 * true.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellavio.singlecue.Utils.Utils;

@SuppressLint("ValidFragment")
public final class VoiceCommandsFragment extends ScreenFragment {

    /**
     * Assigned in onCreateView. Until then it is false, so isNextVisible and isSwipeEnabled both
     * return true.
     */
    private boolean editMode;

    /** Empty constructor to support Android instantiation. */
    public VoiceCommandsFragment() {}

    private VoiceCommandsFragment(int pageNumber) {
        super(pageNumber);
    }

    public static VoiceCommandsFragment newInstance(int pageNumber) {
        VoiceCommandsFragment fragmentFirst = new VoiceCommandsFragment(pageNumber);
        return fragmentFirst;
    }

    @Override
    public String getTitle() {
        return getString(R.string.devices_select_brand_action_bar_title);
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public boolean onDone() {
        // There is nothing to save, so Done always succeeds.
        return true;
    }

    @Override
    public boolean isNextVisible() {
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

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public boolean isDoneVisible() {
        return editMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devices_amazon_echo_voice_cmnds, container, false);

        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);

        // Set when the view is created, so the mode follows whichever activity hosts this
        // instance; the methods reading it give wizard defaults before then.
        editMode = getActivity() instanceof DevicesEditActivity;
        LinearLayout progressLayout = (LinearLayout) rootView.findViewById(R.id.title_progress_ll);
        // The progress row's visibility follows !editMode through Utils.booleanToVisibility, so it
        // depends on the flag set just above.
        progressLayout.setVisibility(Utils.booleanToVisibility(!editMode));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

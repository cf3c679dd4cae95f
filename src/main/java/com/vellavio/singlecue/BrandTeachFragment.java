/*
 * Teaching step in the device-setup screen flow. onCreateView inflates the layout, applies fonts,
 * reads the launch arguments and caches the two text views. refreshContent later fills those views
 * with the default name of the device being configured, so it depends on onCreateView having run
 * first. Every flag method returns true, so none of them holds the user on this screen, and
 * onDone, onRefresh and onPrevious add no behaviour of their own.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

/**
 * Teaching screen whose texts name the device being configured. The FROM_SELECT_MODEL argument
 * changes what handleBackPressed does.
 */
@SuppressLint({"ValidFragment"})
public final class BrandTeachFragment extends ScreenFragment {
    // Read once from the arguments in onCreateView; only handleBackPressed consults it.
    private boolean fromSelectModel;
    private TextView teachText2;
    private TextView teachText1;
    // Kept from getArguments so the launch flag can be read from it.
    private Bundle arguments;
    private View rootView;

    public BrandTeachFragment() {
    }

    private BrandTeachFragment(int position) {
        super(position);
    }

    public static BrandTeachFragment newInstance(int position) {
        return new BrandTeachFragment(position);
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.devices_select_brand_action_bar_title);
    }

    @Override
    public final void refreshContent() {
        // Does nothing once the hosting activity is gone or finishing. When no device is being
        // configured, the two texts keep the values from the layout.
        if (this.getMqttActivity() != null && !this.getMqttActivity().isFinishing()) {
            SCDevice device = Model.getInstance(this.getActivity()).getCurrentConfiguredDevice();
            if (device != null) {
                String deviceName = device.getDefaultDeviceName(this.getActivity());
                // Each teach string is used as a format pattern whose placeholder receives
                // deviceName, so both lines name the same device.
                this.teachText1.setText(String.format(this.getString(R.string.teach_text_1), deviceName));
                this.teachText2.setText(String.format(this.getString(R.string.teach_text_2), deviceName));
            }
        }

    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final boolean isNextVisible() {
        return true;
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
    public final boolean isActionEnabled() {
        return true;
    }

    @Override
    public final boolean handleBackPressed() {
        boolean handled;
        // When opened from model selection, Back goes to the brand screen and reports the press as
        // handled. Otherwise the base class decides.
        if (this.fromSelectModel) {
            ((DevicesActivity) this.getActivity()).showBrandScreen();
            handled = true;
        } else {
            handled = super.handleBackPressed();
        }

        return handled;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_devices_teach_sc, container, false);
        // The default font goes to the whole layout first, then the title and first text are
        // overridden with the bold font; reversing the order would lose the bold.
        Utils.applyFontRecursive(this.getMqttActivity(), this.rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this.getMqttActivity(), this.rootView.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(this.getMqttActivity(), this.rootView.findViewById(R.id.text1_tv), Utils.boldFont);
        this.arguments = this.getArguments();
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle. A bundle without the key gives false.
        this.fromSelectModel = this.arguments.getBoolean("FROM_SELECT_MODEL", false);
        this.teachText1 = (TextView) this.rootView.findViewById(R.id.text1_tv);
        this.teachText2 = (TextView) this.rootView.findViewById(R.id.text2_tv);
        // The base onCreateView runs last, after the views are cached. Its return value is ignored
        // and rootView is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }
}

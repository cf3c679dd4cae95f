/*
 * Caches the views of one device-list row and stores itself as the row's tag, so a reused row
 * needs no repeated lookups.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.components.ToggleImageButton;

final class DeviceViewHolder {

    /**
     * Kept so the constructor can reach the fragment's resources for the toggle icon.
     */
    final DeviceListAdapter adapter;

    ImageView icon;

    TextView brandText;

    TextView detailsText;

    ToggleImageButton volumeButton;

    ToggleImageButton channelButton;

    public DeviceViewHolder(DeviceListAdapter adapter, View layout, boolean editable) {
        this.adapter = adapter;
        icon = (ImageView) layout.findViewById(R.id.iv_icon);
        brandText = (TextView) layout.findViewById(R.id.device_type__brand_tv);
        detailsText = (TextView) layout.findViewById(R.id.device_details_tv);
        layout.findViewById(R.id.dots_iv);
        volumeButton = (ToggleImageButton) layout.findViewById(R.id.volume_tib);
        channelButton = (ToggleImageButton) layout.findViewById(R.id.channel_tib);
        // The second toggle shows a play/pause icon when editable and a channel icon otherwise;
        // ControlToggleListener uses the same flag to choose which setting it changes.
        if (editable) {
            channelButton.setImageDrawable(adapter.fragment.getResources().getDrawable(R.drawable.btn_sum_play_pause));

        }
        else {
            channelButton.setImageDrawable(adapter.fragment.getResources().getDrawable(R.drawable.btn_sum_channel));
        }
        layout.setTag(this);
    }
}

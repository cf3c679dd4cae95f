/*
 * List adapter that draws each WifiData as a row with its SSID, a signal icon, a lock icon for
 * networks that need a password, and a center button. A tap on that button goes through a
 * WifiItemClickListener to the WifiNetworkClickHandler set with setClickListener, which receives
 * the WifiData at the row's position.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.model.WifiData;

import java.util.List;

final class WifiListAdapter extends BaseAdapter {
// ------------------------------ FIELDS ------------------------------

    List<WifiData> networks;
    /**
     * Null until setClickListener is called, and rows clicked before then are ignored.
     */
    WifiNetworkClickHandler clickListener;
    private LayoutInflater inflater = null;

// --------------------------- CONSTRUCTORS ---------------------------

    public WifiListAdapter(Context context, List networks) {
        // The caller's list is kept by reference, so rows show whatever that list holds when they
        // are drawn.
        this.networks = networks;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public final void setClickListener(WifiNetworkClickHandler channelClickListener) {
        this.clickListener = channelClickListener;
    }

// ------------------------ OVERRIDDEN METHODS ------------------------


// --------------------- Interface Adapter ---------------------

    @Override
    public final int getCount() {
        return networks.size();
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        WifiItemViewHolder viewHolder = new WifiItemViewHolder();
        if (v == null) {
            v = inflater.inflate(R.layout.merge_wf_round_text_view, null);
        }
        // A recycled row is filled again too, so it shows the network at this position.
        viewHolder.nameText = (TextView) v.findViewById(R.id.item_text_tv);
        viewHolder.lockIcon = (ImageView) v.findViewById(R.id.item_lock_iv);
        viewHolder.signalIcon = (ImageView) v.findViewById(R.id.item_level_iv);
        viewHolder.centerButton = (ImageButton) v.findViewById(R.id.center_image_btn);


        WifiData network = networks.get(i);

        // calculateSignalLevel maps the RSSI from getLevel() onto three buckets, 0 to 2, from
        // weakest to strongest. The bucket picks the one-, two- or three-bar icon.
        switch (WifiManager.calculateSignalLevel(network.getLevel(), 3)) {
            case 0:
                viewHolder.signalIcon.setImageResource(R.drawable.small_wf_signal_1);
                break;
            case 1:
                viewHolder.signalIcon.setImageResource(R.drawable.small_wf_signal_2);
                break;
            case 2:
                viewHolder.signalIcon.setImageResource(R.drawable.small_wf_signal_3);
                break;
            default:
                viewHolder.signalIcon.setImageResource(R.drawable.small_lock);
                break;
        }
        viewHolder.nameText.setText(network.getSSID());
        // INVISIBLE rather than GONE keeps the lock's space, so names line up whether or not a
        // network needs a password.
        if (network.isNeedPassword()) {
            viewHolder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockIcon.setVisibility(View.INVISIBLE);
        }
        // A new listener on each bind holds this row's current position, so a recycled row sends
        // clicks for the network it now shows.
        viewHolder.centerButton.setOnClickListener(new WifiItemClickListener(this, i));

        return v;
    }
}

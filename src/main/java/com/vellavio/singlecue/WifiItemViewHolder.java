/*
 * Holds the four views of one network row that WifiListAdapter looks up and fills.
 */
package com.vellavio.singlecue;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class WifiItemViewHolder {
    TextView nameText;
    ImageView lockIcon;
    ImageView signalIcon;
    ImageButton centerButton;
}

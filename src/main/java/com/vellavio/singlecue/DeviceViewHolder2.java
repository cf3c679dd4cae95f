/*
 * Holds the icon and name views of one device row. DevicesAdapter creates it once for each newly
 * inflated row and reads it back from the view's tag when the row is reused.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder2 {
    ImageView iconView;
    TextView nameView;

    // Registers itself as the view's tag
    public DeviceViewHolder2(View view) {
        super();
        this.iconView = (ImageView)view.findViewById(R.id.iv_icon);
        this.nameView = (TextView)view.findViewById(R.id.device_name_tv);
        view.setTag(this);
    }
}

/*
 * Caches the child views of one activity list row so ActivitiesAdapter can rebind a recycled row
 * without finding them again. The constructor looks up each view and stores itself as the row's
 * tag, which getView casts back; it also keeps the adapter so bind code can reach the fragment's
 * resources and strings.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ActivityItemViewHolder {

    final ActivitiesAdapter adapter;
    ImageView colorIcon;
    ImageView icon;
    TextView title;
    TextView subtitle;
    ImageView dotsIcon;
    ImageButton addButton;
    LinearLayout disabledLayout;
    RelativeLayout mainLayout;

    public ActivityItemViewHolder(ActivitiesAdapter adapter, View view) {
        this.adapter = adapter;

        colorIcon = (ImageView) view.findViewById(R.id.act_color_iv);
        icon = (ImageView) view.findViewById(R.id.act_icon_iv);
        title = (TextView) view.findViewById(R.id.text_1_tv);
        subtitle = (TextView) view.findViewById(R.id.text_2_tv);
        dotsIcon = (ImageView) view.findViewById(R.id.dots_iv);
        addButton = (ImageButton) view.findViewById(R.id.plus_ib);
        disabledLayout = (LinearLayout) view.findViewById(R.id.disable_layout);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout_rl);
        view.setTag(this);
    }
}

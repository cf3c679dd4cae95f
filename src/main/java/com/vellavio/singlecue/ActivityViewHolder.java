/*
 * Holds the views of one activity list row, looked up once when the row is inflated, together with
 * the adapter that owns them.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ActivityViewHolder {

    final ActivityListAdapter owner;

    ImageView iconImageView;
    ImageView dotsImageView;
    ImageView colorImageView;
    ImageButton plusButton;
    RelativeLayout mainLayout;
    TextView text1View;
    TextView text2View;

    public ActivityViewHolder(ActivityListAdapter adapter, View view) {
        owner = adapter;
        colorImageView = (ImageView) view.findViewById(R.id.act_color_iv);
        iconImageView = (ImageView) view.findViewById(R.id.act_icon_iv);
        text1View = (TextView) view.findViewById(R.id.text_1_tv);
        text2View = (TextView) view.findViewById(R.id.text_2_tv);
        dotsImageView = (ImageView) view.findViewById(R.id.dots_iv);
        plusButton = (ImageButton) view.findViewById(R.id.plus_ib);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout_rl);
        // Stored as the row's tag, so a recycled row view can return this holder through getTag
        // instead of repeating findViewById.
        view.setTag(this);
    }

}

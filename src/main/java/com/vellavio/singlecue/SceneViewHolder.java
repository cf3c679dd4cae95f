/*
 * Views of one scene row. getView sets only the fields its layout has and leaves the others null.
 */
package com.vellavio.singlecue;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class SceneViewHolder {
    TextView nameView;
    TextView testButton;
    ImageButton iconButton;
    ImageButton deleteButton;
    ImageView iconView;
}

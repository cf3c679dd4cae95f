/*
 * Looks up the five views of one input row once and stores itself as the row's tag, which
 * InputListAdapter reads back and casts without a null check whenever it rebinds a row.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.components.ToggleImageButton;

final class InputViewHolder {

    final TextView testText;
    final TextView nameText;
    final TextView testedText;
    final ToggleImageButton toggleButton;
    final LinearLayout separator;

    public InputViewHolder(View row) {
        this.toggleButton = (ToggleImageButton) row.findViewById(R.id.input_tib);
        this.nameText = (TextView) row.findViewById(R.id.input_name_tv);
        this.testedText = (TextView) row.findViewById(R.id.tested_tv);
        this.testText = (TextView) row.findViewById(R.id.test_tv);
        this.separator = (LinearLayout) row.findViewById(R.id.seperator_ll);
        row.setTag(this);
    }
}

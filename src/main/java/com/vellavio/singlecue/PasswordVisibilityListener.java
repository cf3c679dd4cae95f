/*
 * Switches the password field between plain and masked text when the visibility checkbox changes,
 * and keeps the cursor at the end.
 */
package com.vellavio.singlecue;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFPasswordActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    PasswordVisibilityListener(SingleCueWFPasswordActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface CompoundButton.OnCheckedChangeListener ---------------------

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Both branches keep TYPE_CLASS_TEXT and change only the variation, so the keyboard
            // stays a text keyboard while only the masking flips.
            this.activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //code for un hiding password
        } else {
            this.activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //code for hiding password
        }

        // Setting the selection to the text length puts the cursor after the last character, so
        // typing carries on from the end once the input type has been swapped.
        this.activity.passwordEditText.getEditText().setSelection(this.activity.passwordEditText.getText().length()); // move the cursor to end.
    }

}

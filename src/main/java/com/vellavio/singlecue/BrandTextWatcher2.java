/*
 * Revalidates the brand field after every edit. It toggles the not-on-list button, colours the
 * error indicator, and enables the arrow button only when the fragment's isActionEnabled accepts
 * the text. It depends on brandNames and brandList, which BrandLoadTask fills before it adds this
 * watcher.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class BrandTextWatcher2 implements TextWatcher {
    private DeviceTypeFragment brandFragment;

    BrandTextWatcher2(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String mText = s.toString();
        // Any non-empty text shows the not-on-list button; the valid branch below may hide it
        // again.
        if (!mText.equals("")){
            brandFragment.notOnListButton.setVisibility(View.VISIBLE);
        } else {
            brandFragment.notOnListButton.setVisibility(View.INVISIBLE);
        }

        FragmentActivity a = brandFragment.getMqttActivity();
        if ((null != a) && !(a.isFinishing())) {

            // With no brand names loaded the screen cannot continue, so the activity is closed.
            if (brandFragment.brandNames == null){
                a.finish();
            } else {
                if ((Utils.containsPrefixIgnoreCase(brandFragment.brandNames, mText))) {

                    // getResources and getString need the fragment to be attached, hence the host
                    // check.
                    if (brandFragment.getHost() != null) {
                        brandFragment.errorIndicator.setBackgroundColor(brandFragment.getResources().getColor(R.color.white));
                        brandFragment.notOnListButton.setText(brandFragment.getString(R.string.devices_select_brand_button_valid_text));
                    }

                    // Passing the prefix check is not enough. The arrow is enabled only if
                    // isActionEnabled also finds the full name and no load is running, so a
                    // partial entry keeps the arrow disabled and the not-on-list button visible.
                    final boolean enabled = brandFragment.isActionEnabled();
                    Log.e("TAG", "isValid: "+enabled);

                    brandFragment.arrowButton.setEnabled(enabled);

                    if (enabled && !mText.equals("")) {
                        brandFragment.notOnListButton.setVisibility(View.INVISIBLE);
                    }

                } else {
                    brandFragment.arrowButton.setEnabled(false);
                    if (brandFragment.getHost() != null) {
                        // Rebuilds the toolbar menu so that it reflects that no brand is
                        // selectable.
                        brandFragment.getMqttActivity().invalidateOptionsMenu();
                        brandFragment.errorIndicator.setBackgroundColor(brandFragment.getResources().getColor(R.color.red));
                        brandFragment.notOnListButton.setText(brandFragment.getString(R.string.devices_select_brand_button_valid_text));
                    }
                    brandFragment.notOnListButton.setVisibility(View.VISIBLE);
                }

                Log.e("TAG", "afterTextChanged: "+s.toString());
            }
        }
    }
}

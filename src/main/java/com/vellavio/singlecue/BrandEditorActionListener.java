/*
 * Runs the brand-selection steps when the soft keyboard's Done action is pressed in the brand
 * field, but only while the arrow button is enabled. The steps match ArrowClickListener. It looks
 * up the lowercased, trimmed text in brandList and stores the brand and a default name on the
 * configured device. It then hides the keyboard and either alerts or starts ModelLoadTask.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;

final class BrandEditorActionListener implements TextView.OnEditorActionListener {
    private DeviceTypeFragment brandFragment;

    BrandEditorActionListener(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall straight through to the return.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            // BrandTextWatcher2 enables the arrow only when isActionEnabled accepted the text at
            // the last edit, so Done cannot select text that is not an exact listed brand name.
            if (brandFragment.arrowButton.isEnabled()) {
                String inputBrandName = brandFragment.brandInput.getText().toString().toLowerCase().trim();
                FragmentActivity a = brandFragment.getMqttActivity();
                if ((null != a) && !(a.isFinishing())) {
                    brandFragment.brandInput.dismissDropDown();
                    brandFragment.selectedBrand = brandFragment.brandList.getBrandByName(inputBrandName);
                    a.invalidateOptionsMenu();
                    Model.getInstance(brandFragment.getActivity()).getCurrentConfiguredDevice().setBrand(brandFragment.selectedBrand);
                    // Set default name
                    Model.getInstance(brandFragment.getActivity()).setDefaultNameForCurrentConfiguredDevice(brandFragment.getMqttActivity());
                    brandFragment.hideKeyboard();


                    // Check if seleceted vendor is amazon
                    if ((brandFragment.deviceType.getId().equals("virtual-assistant")) && (brandFragment.selectedBrand.getId().equalsIgnoreCase("amazon"))
                            && (Model.getInstance(brandFragment.getActivity()).getDevices().hasAmazonEcho())){
                        // Show alert message (Alexa is already Installed)
                        Utils.showAlertWithListener((AppCompatActivity) brandFragment.getActivity(), brandFragment.getString(R.string.alexa_msg_exists_title)
                                , brandFragment.getString(R.string.alexa_msg_exists_body), null);

                    } else {
                        // Index 0 must be the device type id and index 1 the brand id, because
                        // ModelLoadTask reads them in that order.
                        new ModelLoadTask(brandFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{brandFragment.deviceType.getId(), brandFragment.selectedBrand.getId()});
                    }
                }
            }
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for
        // Done still runs.
        return false;
    }
}

/*
 * Runs the brand-selection steps when a suggestion row in the brand field's dropdown is tapped. It
 * reads the tapped row's text instead of the typed text. Then, as in ArrowClickListener, it
 * resolves the Brand, stores it and a default name on the configured device, hides the keyboard,
 * and either alerts or starts ModelLoadTask.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;

final class BrandItemClickListener implements AdapterView.OnItemClickListener {
    private DeviceTypeFragment brandFragment;

    BrandItemClickListener(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds for the single-line dropdown layout that BrandLoadTask gives the adapter,
        // whose rows are TextViews. The text is used exactly as shown, with no lowercasing or
        // trimming, because it comes from brandNames itself.
        String inputBrandName = ((TextView) view).getText().toString();
        FragmentActivity a = brandFragment.getMqttActivity();
        if ((null != a) && !(a.isFinishing())) {
            brandFragment.brandInput.dismissDropDown();
            brandFragment.selectedBrand = brandFragment.brandList.getBrandByName(inputBrandName);
            a.invalidateOptionsMenu();
            Model.getInstance(brandFragment.getActivity()).getCurrentConfiguredDevice().setBrand(brandFragment.selectedBrand);
            // Set default name
            Model.getInstance(brandFragment.getActivity()).setDefaultNameForCurrentConfiguredDevice(brandFragment.getMqttActivity());
            brandFragment.hideKeyboard();

            // Check if selceted vendor is amazon
            if ((brandFragment.deviceType.getId().equals("virtual-assistant")) && (brandFragment.selectedBrand.getId().equalsIgnoreCase("amazon"))
                    && (Model.getInstance(brandFragment.getActivity()).getDevices().hasAmazonEcho())){
                // Show alert message (Alexa is already Installed)
                Utils.showAlertWithListener((AppCompatActivity)brandFragment.getActivity(), brandFragment.getString(R.string.alexa_msg_exists_title)
                        , brandFragment.getString(R.string.alexa_msg_exists_body), null);

            } else {
                // The order is the device type id and then the brand id, as ModelLoadTask expects.
                new ModelLoadTask(brandFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{brandFragment.deviceType.getId(), brandFragment.selectedBrand.getId()});
            }
        }
    }
}

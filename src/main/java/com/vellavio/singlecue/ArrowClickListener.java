/*
 * Handles a tap on the arrow button of the brand screen. It resolves the typed text to a Brand
 * from the fragment's brandList and records that brand and a default name on the device being
 * configured in the Model singleton. It then hides the keyboard and either shows an
 * already-installed alert or starts a ModelLoadTask. BrandEditorActionListener and
 * BrandItemClickListener run the same steps and differ only in how they read the text.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;

final class ArrowClickListener implements View.OnClickListener {
    private DeviceTypeFragment brandFragment;

    ArrowClickListener(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void onClick(View v) {
        // The input is lowercased and trimmed before the lookup, so the result depends on
        // getBrandByName accepting that form.
        String inputBrandName = brandFragment.brandInput.getText().toString().toLowerCase().trim();
        FragmentActivity a = brandFragment.getMqttActivity();
        if ((null != a) && !(a.isFinishing())) {
            brandFragment.brandInput.dismissDropDown();
            brandFragment.selectedBrand = brandFragment.brandList.getBrandByName(inputBrandName);
            // Rebuilds the toolbar menu so that it is read again with the newly chosen brand.
            a.invalidateOptionsMenu();
            Model.getInstance(brandFragment.getActivity()).getCurrentConfiguredDevice().setBrand(brandFragment.selectedBrand);
            // Set default name
            Model.getInstance(brandFragment.getActivity()).setDefaultNameForCurrentConfiguredDevice(brandFragment.getMqttActivity());
            brandFragment.hideKeyboard();


            // Check if seleceted vendor is amazon
            if ((brandFragment.deviceType.getId().equals("virtual-assistant")) && (brandFragment.selectedBrand.getId().equalsIgnoreCase("amazon"))
                && (Model.getInstance(brandFragment.getActivity()).getDevices().hasAmazonEcho())){
                // Show alert message (Alexa is already Installed)
                Utils.showAlertWithListener((AppCompatActivity)brandFragment.getActivity(), brandFragment.getString(R.string.alexa_msg_exists_title)
                        , brandFragment.getString(R.string.alexa_msg_exists_body), null);

            } else {
                // The parameter order matters: ModelLoadTask reads index 0 as the device type id
                // and index 1 as the brand id.
                new ModelLoadTask(brandFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{brandFragment.deviceType.getId(), brandFragment.selectedBrand.getId()});
            }
        }
    }
}

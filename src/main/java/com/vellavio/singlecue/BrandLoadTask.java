/*
 * Fetches the brand list for one device type from the server on a background thread, then sets up
 * the fragment's brand field as an autocomplete input. doInBackground writes brandList and
 * brandNames straight onto the fragment. onPostExecute, back on the UI thread, attaches the
 * adapter and the listeners and restores any brand already chosen for the device. onPostExecute
 * never reads the returned error string; it judges success by whether brandNames is set.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.BrandList;
import com.vellavio.singlecue.model.Model;

import org.json.JSONArray;

final class BrandLoadTask extends AsyncTask {
    private DeviceTypeFragment brandFragment;

    BrandLoadTask(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    protected final void onPreExecute() {
        // Loading stays true until onPostExecute, so isActionEnabled returns false meanwhile; the
        // text is cleared before this load's listeners are attached.
        brandFragment.loading = true;
        brandFragment.brandInput.setText("");
        brandFragment.progressBar.setVisibility(View.VISIBLE);
        brandFragment.brandInput.setEnabled(false);
    }

    private String loadBrands(String... values) {

        // The only parameter is the device type id passed by ConnectionCheckCallback.
        String type = values[0];
        String version = Model.getInstance(brandFragment.getActivity()).getCurrentActiveSingleCue().getVersion();

        final FragmentActivity a = brandFragment.getMqttActivity();
        JSONArray providers = null;

        // Reload all list of brands
        if ((null != a) && !(a.isFinishing())) {
            ServerClient server = new ServerClient(a);
            try {
                server.getBrands(type, Utils.getAppVersionName(), version);
                // If the BrandList parsing throws, providers is already set, so an empty error
                // string is returned even though brandList keeps its old value.
                providers = server.getResponseArray();
                brandFragment.brandList = new BrandList(providers.toString());
                brandFragment.brandNames = brandFragment.brandList.getStringArray();

            } catch (Exception e) {
                // Error connecting
                e.printStackTrace();
            }
        }

        final String error;
        if (providers == null) {
            error = "ConnectionError";
        } else {
            error = "";
        }

        return error;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBrands((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object response) {
        final FragmentActivity a = brandFragment.getMqttActivity();
        if ((null != a) && !(a.isFinishing())) {
            // A failed load leaves brandNames unchanged, so it is null only until some load
            // succeeds. In that case the field is re-enabled with no adapter and no listeners.
            if (brandFragment.brandNames == null){
                brandFragment.loading = false;
                brandFragment.progressBar.setVisibility(View.INVISIBLE);
                brandFragment.brandInput.setEnabled(true);
            } else {
                brandFragment.loading = false;
                FragmentActivity b = brandFragment.getMqttActivity();
                if ((null != b) && !(b.isFinishing())) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(b, android.R.layout.simple_dropdown_item_1line, brandFragment.brandNames);
                    // A threshold of 1 shows suggestions after a single typed character. The set
                    // listener calls replace earlier listeners, while addTextChangedListener adds
                    // one more watcher on each successful load.
                    brandFragment.brandInput.setThreshold(1);
                    brandFragment.brandInput.setAdapter(adapter);
                    brandFragment.brandInput.setOnItemClickListener(new BrandItemClickListener(brandFragment));
                    brandFragment.brandInput.setOnTouchListener(new ClearTextTouchListener());
                    brandFragment.brandInput.setOnEditorActionListener(new BrandEditorActionListener(brandFragment));
                    brandFragment.brandInput.addTextChangedListener(new BrandTextWatcher2(brandFragment));

                    Brand currentBrand = Model.getInstance(brandFragment.getActivity()).getCurrentConfiguredDevice().getBrand();
                    if (currentBrand == null) {
                        brandFragment.brandInput.setText("");
                    } else {
                        // Setting the text fires the watcher just added, which validates it. Any
                        // dropdown this opens is dismissed, and CursorToEndRunnable moves the
                        // caret to the end after 200 ms.
                        brandFragment.brandInput.setText(currentBrand.getName());
                        brandFragment.brandInput.dismissDropDown();
                        brandFragment.brandInput.postDelayed(new CursorToEndRunnable(brandFragment), 200);
                    }
                }
                brandFragment.progressBar.setVisibility(View.INVISIBLE);
                brandFragment.brandInput.setEnabled(true);
                InputMethodManager mgr = (InputMethodManager) brandFragment.getMqttActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(brandFragment.brandInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}

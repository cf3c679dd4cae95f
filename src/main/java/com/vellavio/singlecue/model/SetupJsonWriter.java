/*
 * Writes one activity device's Id and input settings into a JSONObject supplied by the caller,
 * which keeps ownership of it.
 */
package com.vellavio.singlecue.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupJsonWriter {

    private final JSONObject mJson;

    public SetupJsonWriter(JSONObject json){
        this.mJson = json;
    }

    /**
     * A "source_scroll" input or no input source at all gives "scroll"; any other input id gives
     * "direct".
     */
    public void writeDevice(SCActDevice actDevice) throws JSONException {
        mJson.put("Id", actDevice.getDevice().getId());

        if (actDevice.getInputSource()!=null){
            String inputId = actDevice.getInputSource().getId();
            mJson.put("InputSource", inputId);

            if (inputId.equals("source_scroll"))
                mJson.put("InputSwitchingMethod", "scroll");
            else
                mJson.put("InputSwitchingMethod", "direct");
        } else
            mJson.put("InputSwitchingMethod", "scroll");
    }
}

/*
 * Builds the setup JSON that describes every configured device and activity, reading both lists
 * from the shared Model when the object is created. generateJson walks the device list first, then
 * the activity list, and puts each into its own array. For each activity it checks the activity
 * type and each ticked, enabled device to decide which role keys to fill. SetupJsonWriter fills
 * the shared Id and input-source fields of a device. Any exception during the build shows an alert
 * on the given activity and makes the whole result null.
 */
package com.vellavio.singlecue.model;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupJson {

    /**
     * Taken from the Model singleton once, in the constructor, so later edits to the Model lists
     * show up here only if the Model hands back the same objects.
     */
    private SCDevices mDevices;
    private SCActivityList mActivities;


    public SetupJson(Context context) {
        mDevices = Model.getInstance(context).getDevices();
        mActivities = Model.getInstance(context).getActivities();
    }


    /**
     * Returns an object with Version, Activities, Devices and, when uJson carries it,
     * Capabilities. uJson may be null. On any failure it returns null after showing an alert, so
     * callers must check for null before sending the result.
     */
    public JSONObject generateJson(AppCompatActivity appCompatActivity, JSONObject uJson) {

        JSONObject targetJson = new JSONObject();
        JSONArray activities = new JSONArray();
        JSONArray devices = new JSONArray();
        JSONObject capabilities = null;

        try {

            // A uJson without a "capabilities" object is only logged, and the output then has no
            // Capabilities key; this inner catch keeps the gap from aborting the whole build.
            if (uJson != null)
                try {
                    capabilities = uJson.getJSONObject("capabilities");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            // setup SC Device list
            for (SCDevice device : mDevices.getList()) {
                // One object per device, in the order of the device list.
                JSONObject dvc = new JSONObject();
                dvc.put("Id", device.getId());
                dvc.put("Type", device.getDeviceType().getId());
                dvc.put("BrandId", device.getBrand().getId());
                // The flag is inverted, so a device with power control on is written as
                // DontControlPower false.
                dvc.put("DontControlPower", !device.isPowerControl());
                dvc.put("IRRepeatOverride", device.isIRRepeatOverride());

                // Only setting 2 gives "discrete"; 1 and any other value, such as 0, fall back to
                // "toggle".
                if (device.getPowerSettings() == 1)
                    dvc.put("PowerMode", "toggle");
                else if (device.getPowerSettings() == 2)
                    dvc.put("PowerMode", "discrete");
                else
                    dvc.put("PowerMode", "toggle");

                // A model key is preferred over the model id. A device with no model still gets
                // ModelId, set to an empty string.
                if (device.hasModel()) {
                    if (device.getModel().getKey() != null)
                        dvc.put("ModelKey", device.getModel().getKey());
                    else
                        dvc.put("ModelId", device.getModel().getId());
                } else
                    dvc.put("ModelId", "");

                // True only when confirm-channel is both enabled and set.
                dvc.put("ConfirmChannel", device.isConfirmChannelEnable() && device.isConfirmChannelSet());


                // philips hue parameters
                if (device.isPhilipsHue()) {
                    JSONObject p = new JSONObject();
                    p.put("user_name", device.getPHBridge().getUsername());
                    p.put("bridge_id", device.getPHBridge().getId());
                    p.put("bridge_ip", device.getPHBridge().getIp());
                    dvc.put("Parameters", p);
                }

                // nest parameters
                else if (device.isNest()) {
                    JSONObject p = new JSONObject();
                    p.put("access_token", device.getNestAccessToken().getToken());
                    p.put("device_id", device.getNestThermostat().getDeviceID());
                    dvc.put("Parameters", p);
                }

                // ---- optional sending ir code sets ----//
                if (device.hadIRLearningChanges()) {

                    JSONArray irLearningList = new JSONArray();

                    for (DeviceIRCode irCode : device.getIRLearningCodeList()) {

                        if (irCode.isModified()) {
                            JSONObject irCodeJson = new JSONObject();
                            irCodeJson.put("Name", irCode.getCodeName());

                            if (irCode.isCleared())
                                irCodeJson.put("Code1", "");
                            else {
                                irCodeJson.put("Code1", irCode.getPronto());
                                if (irCode.getPronto2() != null && !irCode.getPronto2().equals(""))
                                    irCodeJson.put("Code2", irCode.getPronto2());
                            }

                            irLearningList.put(irCodeJson);
                        }
                    }

                    dvc.put("Codeset", irLearningList);
                }


                devices.put(dvc);
            }


            // setup SC activity list
            for (SCActivity activity : mActivities.getList()) {

                // Type and Color are written for every activity; the other keys depend on its type
                // and on its devices.
                JSONObject act = new JSONObject();
                act.put("Type", activity.getTypeId());
                act.put("Color", activity.getColorCode());


                // Type 11 activities also get a named icon and a Devices array of every ticked,
                // enabled device, each written through SetupJsonWriter. Their Devices array can be
                // empty.
                if (activity.getType() == 11) {
                    act.put("Icon", ActivityDefaultType.getIconName(activity.getCustomIconNumber()));
                }


                if (activity.getType() == 11) {

                    JSONArray spareDeviceJsonArray = new JSONArray();

                    for (SCActDevice spareDevice : activity.getDevices()) {

                        if (spareDevice.isChecked() && spareDevice.isEnabled()) {

                            JSONObject spareDeviceJson = new JSONObject();
                            SetupJsonWriter setupJsonWriter = new SetupJsonWriter(spareDeviceJson);
                            setupJsonWriter.writeDevice(spareDevice);

                            spareDeviceJsonArray.put(spareDeviceJson);
                        }
                    }
                    act.put("Devices", spareDeviceJsonArray);
                }




                // JSONObject.put replaces an existing key. So when several ticked devices fill the
                // same role (for example two Nest devices), the last one in the list is the one
                // written.
                for (SCActDevice actDevice : activity.getDevices()) {


                    if (actDevice.isChecked()  && actDevice.isEnabled()) {

                        // climate control
                        if (actDevice.getDevice().isNest()) {
                            JSONObject climateDevice = new JSONObject();
                            climateDevice.put("Id", actDevice.getDevice().getId());
                            act.put("ClimateDevice", climateDevice);
                        }

                        // lighting control
                        if (activity.getType() == 9 && actDevice.getDevice().isPhilipsHue()) {
                            JSONObject lightDevice = new JSONObject();
                            lightDevice.put("Id", actDevice.getDevice().getId());
                            JSONArray scenes = new JSONArray();

                            for (PhilipsHueScene scene : actDevice.getSceneList()) {
                                if (scene.isSelected()) {
                                    JSONObject sceneJson = new JSONObject();
                                    sceneJson.put("scene_name", scene.getPhScene().getSceneIdentifier());
                                    sceneJson.put("scene_icon", scene.getIconResourceName());
                                    scenes.put(sceneJson);
                                }
                            }

                            lightDevice.put("scenes", scenes);
                            act.put("LightDevice", lightDevice);
                        }

                        // appletv
                        if (activity.getType() == 5 && actDevice.getDevice().isAppleTV()) {
                            JSONObject appletvDevice = new JSONObject();
                            appletvDevice.put("Id", actDevice.getDevice().getId());
                            act.put("AppleDevice", appletvDevice);
                        }

                        // media player
                        if (activity.getType() == 8 && actDevice.getDevice().getDeviceType().getId().equals("media-player")) {
                            JSONObject deviceJson = new JSONObject();
                            deviceJson.put("Id", actDevice.getDevice().getId());
                            act.put("MediaPlayerDevice", deviceJson);
                        }

                        // disc player
                        if (activity.getType() == 4 && actDevice.getDevice().getDeviceType().getId().equals("disc-player")) {
                            JSONObject deviceJson = new JSONObject();
                            deviceJson.put("Id", actDevice.getDevice().getId());
                            act.put("DiscDevice", deviceJson);
                        }


                        // volume device
                        if (actDevice.isVolumeControl()) {
                            JSONObject volDevice = new JSONObject();
                            SetupJsonWriter setupJsonWriter = new SetupJsonWriter(volDevice);
                            setupJsonWriter.writeDevice(actDevice);
                            act.put("VolumeDevice", volDevice);
                        }

                        // channel device
                        if (actDevice.isChannelControl()) {
                            JSONObject chlDevice = new JSONObject();
                            chlDevice.put("Id", actDevice.getDevice().getId());

                            if (activity.getDefaultChannel() != null)
                                chlDevice.put("DefaultChannel", activity.getDefaultChannel().getNumber());

                            chlDevice.put("NumDigits", activity.getChannelNumDigits());

                            JSONArray favArray = new JSONArray();

                            for (FavoriteChannel favoriteChannel : activity.getFavoriteChannels().getList()) {
                                JSONObject favJson = new JSONObject();
                                favJson.put("Label", favoriteChannel.getLable());
                                favJson.put("Number", favoriteChannel.getNumber());
                                favArray.put(favJson);
                            }

                            chlDevice.put("FavoriteChannels", favArray);
                            act.put("ChannelDevice", chlDevice);

                            if (actDevice.getDevice().isDVR()){
                                JSONObject dvrDevice = new JSONObject();
                                dvrDevice.put("Id", actDevice.getDevice().getId());
                                act.put("DvrDevice", dvrDevice);
                            }
                        }


                        // channel device
                        if (activity.getType() == 11) {
                            if (actDevice.isPlayPauseControl()) {

                                JSONObject chlDevice = new JSONObject();
                                chlDevice.put("Id", actDevice.getDevice().getId());
                                act.put("ChannelDevice", chlDevice);
                            }
                        }



                        // display device
                        if (activity.getType() != 11) {
                            if (actDevice.getDevice().getDeviceType().canBeDisplayDevice()) {
                                JSONObject dplDevice = new JSONObject();
                                dplDevice.put("Id", actDevice.getDevice().getId());

                                SetupJsonWriter setupJsonWriter = new SetupJsonWriter(dplDevice);
                                setupJsonWriter.writeDevice(actDevice);

                                act.put("DisplayDevice", dplDevice);
                            }
                        }
                    }
                }


                activities.put(act);
            }

            // Version is fixed at 1. Capabilities is copied from uJson as the same object, not
            // rebuilt.
            targetJson.put("Version", 1);
            targetJson.put("Activities", activities);
            targetJson.put("Devices", devices);
            if (capabilities != null)
                targetJson.put("Capabilities", capabilities);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showAlert(appCompatActivity, "ERROR", "fail to generate setup json");
            return null;
        }

        return targetJson;
    }

}

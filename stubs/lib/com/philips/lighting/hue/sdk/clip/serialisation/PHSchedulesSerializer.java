// Stand-in for the Philips Hue SDK (not served): schedule bodies.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.PHSchedule;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds {"name", "description", "command": {"address", "method", "body"}, "localtime"}. The body
 * is the schedule's light state, or the scene recall when it has a scene and no light state. The
 * time is written in the bridge's time zone.
 */
public final class PHSchedulesSerializer {
    private final PHLightSerializer lightSerializer;

    public PHSchedulesSerializer(PHLightSerializer lightSerializer) {
        this.lightSerializer = lightSerializer;
    }

    public JSONObject createSchedulePacket(PHSchedule schedule, String address, String method, String timeZone)
            throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("name", schedule.getName());
        packet.putOpt("description", schedule.getDescription());
        JSONObject body = new JSONObject();
        if (schedule.getLightState() != null) {
            body = lightSerializer.updateLightStatePacket(schedule.getLightState());
        } else if (schedule.getSceneIdentifier() != null) {
            body.put("scene", schedule.getSceneIdentifier());
        }
        JSONObject command = new JSONObject();
        command.put("address", address);
        command.put("method", method);
        command.put("body", body);
        packet.put("command", command);
        if (schedule.getDate() != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            if (timeZone != null) {
                format.setTimeZone(TimeZone.getTimeZone(timeZone));
            }
            packet.put("localtime", format.format(schedule.getDate()));
        }
        return packet;
    }

    /**
     * A change writes the same members as a creation.
     */
    public JSONObject updateSchedulePacket(PHSchedule schedule, String address, String method, String timeZone)
            throws JSONException {
        return createSchedulePacket(schedule, address, method, timeZone);
    }
}

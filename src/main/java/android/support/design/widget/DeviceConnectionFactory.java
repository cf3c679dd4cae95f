package android.support.design.widget;

import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.MqttCommandClient;
import com.vellavio.singlecue.communications.SettingsStore;

/**
 * Picks the link to a unit: MQTT through the activity's service for units that support IoT,
 * otherwise HTTPS straight to the unit.
 */
public final class DeviceConnectionFactory {

    private DeviceConnectionFactory() {
    }

    public static SettingsStore create(MqttActivity activity, boolean supportsIot, String serial) {
        if (supportsIot) {
            return new MqttCommandClient(activity, serial);
        }
        return new CommandClient(activity);
    }
}

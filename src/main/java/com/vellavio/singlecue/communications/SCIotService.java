/*
 * Sends JSON commands to one device over MQTT and matches the replies to them. Each outgoing
 * message gets an id that is added to pendingMessageIds and published to the device topic. A Timer
 * task reports TIMEOUT if the id is still pending when it fires. onMessageArrived removes the id
 * when a reply arrives on the reply topic and passes the result to the CommStatusListener. A reply
 * topic exists only after a serial is set, and a token received in a reply is kept for later
 * commands.
 */
package com.vellavio.singlecue.communications;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.vellavio.singlecue.Utils.AwsStorageClient;
import com.vellavio.singlecue.config.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SCIotService extends MqttService {

    /**
     * Per-install id appended to the reply topic. getReplyTopic loads or creates it on first use.
     */
    private String clientId = null;

    private String deviceSerial;
    private String token;
    /**
     * The reply topic last subscribed to. Null means not subscribed, and it is cleared whenever
     * the connection leaves Connected.
     */
    private String subscribedTopic;
    /**
     * Ids awaiting a reply. A timeout task and onMessageArrived each remove an id, and whichever
     * runs first decides whether TIMEOUT is reported.
     */
    protected List<String> pendingMessageIds = new ArrayList<>();

    CommStatusListener listener;


    /**
     * Builds the token request: an empty command, the literal token "request", and the reply topic
     * under requestTopic.
     */
    private JSONObject buildRequest(String messageId) {
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("command", "");
            cmd.put("messageId", messageId);
            cmd.put("token", "request");
            cmd.put("requestTopic", getReplyTopic());
        }
        catch (JSONException e) {
        }

        return cmd;
    }


    /**
     * Like buildRequest, but uses the caller's command and the stored token. While token is null,
     * org.json's put removes the key, so the token field is left out.
     */
    private JSONObject buildCommand(String cmd, String messageId) {
        JSONObject command = new JSONObject();
        try {
            command.put("command", cmd);
            command.put("messageId", messageId);
            command.put("token", token);
            command.put("requestTopic", getReplyTopic());
        }
        catch (JSONException e) {
        }

        return command;
    }


    public static String generateMessageId() {
        return UUID.randomUUID().toString();
    }


    /**
     * Returns prefix + "devices/" + serial + "/replies/" + clientId, or null when no serial is
     * set. The id is read from the IOT preferences, or generated and committed on first use, and
     * then cached. For example, serial "A1" and id "X" give prefix + "devices/A1/replies/X".
     */
    private String getReplyTopic() {
        String replyTopic = null;
        if (deviceSerial != null && !deviceSerial.equals("")) {
            replyTopic = IotSession.getTopicPrefix() + "devices/" + deviceSerial + "/replies/";
            if (clientId != null)
                replyTopic += clientId;
            else {
                // The client id is generated once and persisted
                SharedPreferences pref = getSharedPreferences("IOT", MODE_PRIVATE);
                String id = pref.getString("CLIENT_ID", "");
                if (id.equals(""))
                {
                    id = UUID.randomUUID().toString();
                    pref.edit().putString("CLIENT_ID", id).commit();
                }
                clientId = id;
                replyTopic += clientId;
            }
        }

        return replyTopic;
    }


    /**
     * Topic that commands and requests are published to: the reply topic's base without
     * "/replies/".
     */
    private String getDeviceTopic() {
        return IotSession.getTopicPrefix() + "devices/" + deviceSerial;
    }


    /**
     * The caller supplies the id and a timeout in milliseconds. The id is registered before
     * publishing, so a reply that comes back at once removes it instead of leaving it to time out.
     * Each call creates its own Timer.
     */
    public final String sendCommand(String messageId, String command, long timeout) {
        pendingMessageIds.add(messageId);
        JSONObject cmd = buildCommand(command, messageId);
        super.publish(cmd.toString(), getDeviceTopic());

        TimerTask task = new PublishTimeoutTask(this, messageId);
        Timer timer = new Timer();
        timer.schedule(task, timeout);
        return messageId;
    }



    /**
     * Leaving Connected clears subscribedTopic so that the next subscribe() subscribes again.
     * listener must already be set, because it is called here without a check.
     */
    @Override
    public final void onConnectionStatusChanged(ConnectionState state, Throwable e) {
        if (state != ConnectionState.Connected)
            subscribedTopic = null;

        listener.onCommStatusChanged(state, e);
    }


    public final void setListener(CommStatusListener l) {
        listener = l;
    }


    @Override
    public final void onMessageArrived(String topic, byte[] rawMessage) {
        String token = null, payload = null, messageStr = null;
        try {
            // UTF-8 is a standard charset on every Java platform, so this decode is not expected
            // to throw.
            messageStr = new String(rawMessage, "UTF-8");
            Log.e("SCIotService", "Message arrived:");
            Log.e("SCIotService", "Topic: " + topic);
            Log.e("SCIotService", "Message: " + messageStr);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Stays true except for a token_invalid failure, and is handed to onMessageArrived.
        boolean isRequest = true;
        try {
            JSONObject message = new JSONObject(messageStr);
            String messageId = message.getString("messageId");
            // The id is removed before the status is checked, so a pending timeout task returns
            // without reporting. A missing messageId or status throws JSONException, and the reply
            // is dropped without any callback.
            pendingMessageIds.remove(messageId);

            String status = message.getString("status");
            if (status.equals("success")) {
                // A token in a success reply replaces the one buildCommand sends, and handling
                // stops after onTokenArrived.
                if (message.has("token")) {
                    token = message.getString("token");
                    Log.e("SCIotService", "Token received");
                    this.token = token;
                    if (listener != null)
                        listener.onTokenArrived(messageId, token);
                    return;
                }
                else {
                    try {
                        payload = message.getString("payload");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After MISSING_PAYLOAD is reported, control still reaches
                        // onMessageArrived below, with a null payload.
                        if (listener != null)
                            listener.onRequestResult(messageId, ErrorCode.MISSING_PAYLOAD);
                    }
                }
            } else if (status.equals("fail")) {
                String reason = message.getString("reason");
                // token_invalid, and any reason not matched here, falls through to
                // onMessageArrived with a null payload. A missing reason field throws and drops
                // the reply.
                if (reason.equals("token_invalid"))
                    isRequest = false;
                else if (reason.equals("no_pairing")) {
                    if (listener != null)
                        listener.onRequestResult(messageId, ErrorCode.NO_PAIRING);
                    return;
                }
                else if (reason.equals("updating")) {
                    if (listener != null)
                        listener.onRequestResult(messageId, ErrorCode.UPDATING);
                    return;
                }
            }

            if (listener != null)
                listener.onMessageArrived(messageId, payload, isRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final void setDeviceSerial(String serial) {
        deviceSerial = serial;
        Log.e("SCIotService", "setDeviceSN: " + serial);
    }


    /**
     * Subscribes at most once per connection and returns early if a topic is already recorded.
     * Without a serial, getReplyTopic yields null, subscribedTopic stays null, and a later call
     * tries again.
     */
    public final void subscribe() {
        Log.e("SCIotService", "subscribe");

        if (subscribedTopic != null)
            return;

        subscribedTopic = getReplyTopic();
        if (subscribedTopic != null) {
            Log.e("SCIotService", "subscribe to topic: " + subscribedTopic);
            super.subscribe(subscribedTopic);
        }
    }


    /**
     * Directs the service at the unit with this serial. While connected it subscribes to the
     * unit's reply topic at once; otherwise subscribe() does once Connected.
     */
    @Override
    public final void subscribe(String serial) {
        setDeviceSerial(serial);
        if (getConnectionState() == ConnectionState.Connected)
            subscribeToReplyTopic();
    }


    public final void setToken(String token) {
        this.token = token;
    }


    /**
     * Unlike subscribe(), this subscribes even when a topic is already recorded and replaces it,
     * as subscribe(serial) needs after switching units.
     */
    public final void subscribeToReplyTopic() {
        Log.e("SCIotService", "subscribe");
        subscribedTopic = getReplyTopic();
        if (subscribedTopic != null) {
            Log.e("SCIotService", "subscribe to topic: " + subscribedTopic);
            super.subscribe(subscribedTopic);
        }
    }


    /**
     * Follows the same steps as sendCommand, but generates its own id and uses a fixed 10000 ms
     * timeout.
     */
    public final String sendRequest() {
        String messageId = UUID.randomUUID().toString();
        pendingMessageIds.add(messageId);
        JSONObject cmd = buildRequest(messageId);
        super.publish(cmd.toString(), getDeviceTopic());

        TimerTask task = new RequestTimeoutTask(this, messageId);
        Timer timer = new Timer();
        timer.schedule(task, 10000);
        return messageId;
    }


    /**
     * Read from IotSession's static getConnectionState, not from a field of this service.
     */
    public final ConnectionState getConnectionState() {
        return IotSession.getConnectionState();
    }


    /**
     * Intent extras fill deviceSerial and token only when they are still null, so values set
     * earlier take precedence. Each bind also downloads the analytics config, prod when the
     * environment is 0 and qa otherwise, which ConfigFileCallback then applies.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            if (deviceSerial == null && intent.hasExtra("SC_SERIAL_NUM"))
                deviceSerial = intent.getStringExtra("SC_SERIAL_NUM");
            if (token == null && intent.hasExtra("TOKEN"))
                token = intent.getStringExtra("TOKEN");
        }

        AwsStorageClient client = new AwsStorageClient(this);
        ConfigFileCallback callback = new ConfigFileCallback(this);
        int env = ServerConfig.getEnvironment(this);
        String key = env == 0 ?
                "analytics/android/prod/conf.txt" : "analytics/android/qa/conf.txt";

        client.downloadObject(key, callback);

        return super.onBind(intent);
    }


    public final void connect() {
        IotSession.connect();
    }


    /**
     * True once a reply-topic subscribe has been issued and no change away from Connected has
     * cleared it since.
     */
    public final boolean isSubscribed() {
        return subscribedTopic != null;
    }
}

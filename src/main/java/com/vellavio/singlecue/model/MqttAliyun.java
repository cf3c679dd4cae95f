/*
 * Holds MQTT broker connection settings that Gson fills from JSON by matching field names, and
 * persists them as one JSON string under the "MqttAliyun" key of the private "AppData"
 * preferences. loadFromSP returns null when nothing has been saved, saveToSP writes the current
 * fields back, and toString produces the same JSON.
 */
package com.vellavio.singlecue.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class MqttAliyun {
    private String clientId;
    private String host;
    private String port;
    private String pubkey;
    private String topicPrefix;
    private String username;

    public static MqttAliyun fromJson(String json) {
        return new Gson().fromJson(json, MqttAliyun.class);
    }

    public static MqttAliyun loadFromSP(Context context) {
        SharedPreferences pref = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        String v = pref.getString("MqttAliyun", null);

        MqttAliyun m = null;

        if (v != null) {
            m = new Gson().fromJson(v, MqttAliyun.class);
        }

        return m;
    }

    public String getClientId() {
        return clientId;
    }

    public String getHost() {
        return host;
    }

    public String getHostFullAddress() {
        return "tcp://" + host + ":"+ port;
    }

    public String getPort() {
        return port;
    }

    public String getPubkey() {
        return pubkey;
    }

    public String getTopicPrefix() {
        return topicPrefix;
    }

    /**
     * Drops exactly one character, so "/a/b" becomes "a/b"; an empty prefix makes substring throw.
     */
    public String getTopicPrefixNoSlashAtStart() {
        // The stored prefix starts with '/', which is dropped here
        return topicPrefix.substring(1);
    }

    public String getUsername() {
        return username;
    }

    /**
     * commit() writes synchronously, so a later loadFromSP sees these values.
     */
    public void saveToSP(Context context) {
        String v = new Gson().toJson(this);

        SharedPreferences pref = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        pref.edit().putString("MqttAliyun", v).commit();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
